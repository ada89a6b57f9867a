/*
 * Drives TruexAdRenderer against a MockWebServer that serves the ad config. Each test builds an
 * activity with a FrameLayout as the host view and creates a renderer whose listeners record event
 * names in order. It then calls init with the ad parameters and a slot type, calls start, and
 * polls the main looper until the expected event arrives. The recorded request, the order of the
 * events and the host's child count show what the renderer did.
 */
package com.fenlelia.adrenderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The renderer fetches its ad config, runs the unit in the host's view and reports its events. */
@RunWith(RobolectricTestRunner.class)
public class TruexAdRendererTest {

    /**
     * A new server for each test instance; setUp starts it and tearDown shuts it down, so enqueued
     * responses never carry over between tests.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Event names in the order the listeners reported them; every test compares or searches this
     * list as a whole.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TruexAdRenderer renderer(Activity activity) {
        TruexAdRenderer renderer = new TruexAdRenderer(activity);
        // Each of the five events gets its own listener, which records only the event's name and
        // ignores its data.
        for (String name : new String[]{TruexAdRendererConstants.AD_STARTED, TruexAdRendererConstants.AD_COMPLETED,
                TruexAdRendererConstants.AD_ERROR, TruexAdRendererConstants.AD_FREE_POD,
                TruexAdRendererConstants.NO_ADS_AVAILABLE}) {
            renderer.addEventListener(name, data -> events.add(name));
        }
        return renderer;
    }

    /**
     * Runs up to 200 rounds of 50 ms of looper time plus a 25 ms sleep, about 15 s at most, so
     * network replies can arrive and main-thread callbacks can run. On timeout it returns without
     * failing and leaves that to the assertions.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    @Test
    public void skipCardRunsThroughStartCreditAndCompletion() throws Exception {
        // A skip tag with no ads: the renderer has to start, report an ad-free pod and complete,
        // without keeping anything in the host view.
        server.enqueue(new MockResponse().setBody("{\"tag_type\":\"skip\",\"vast_session_id\":\"s1\",\"ads\":[]}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout base = new FrameLayout(activity);
        activity.setContentView(base);
        TruexAdRenderer renderer = renderer(activity);

        // The ad parameters carry the config URL on the mock server and a placement hash; PREROLL
        // is the slot type.
        renderer.init("http://127.0.0.1/creative", new JSONObject()
                .put("vast_config_url", server.url("/vast_config").toString())
                .put("placement_hash", "p1"), TruexAdRendererConstants.PREROLL);
        renderer.start(base);
        waitFor(TruexAdRendererConstants.AD_COMPLETED);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The slot type reaches the config request as the stream_position query parameter, which
        // is preroll here.
        assertEquals("preroll", request.getRequestUrl().queryParameter("stream_position"));
        // The order is checked as well: started, then the ad-free pod, then completed, and nothing
        // else.
        assertEquals(List.of(TruexAdRendererConstants.AD_STARTED, TruexAdRendererConstants.AD_FREE_POD,
                TruexAdRendererConstants.AD_COMPLETED), new ArrayList<>(events));
    }

    @Test
    public void shownAdStaysThroughPauseAndResumeUntilStop() throws Exception {
        // A generic tag with one ad and a card URL without a scheme, so the unit is shown and the
        // events stop at started.
        server.enqueue(new MockResponse().setBody("{\"tag_type\":\"generic\",\"vast_session_id\":\"s2\","
                + "\"card_creative_url\":\"//127.0.0.1/card.html\",\"card_creative_args\":{},\"ads\":[{\"id\":1}]}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout base = new FrameLayout(activity);
        activity.setContentView(base);
        TruexAdRenderer renderer = renderer(activity);

        renderer.init("http://127.0.0.1/creative", new JSONObject()
                .put("vast_config_url", server.url("/vast_config").toString()), TruexAdRendererConstants.MIDROLL);
        renderer.start(base);
        waitFor(TruexAdRendererConstants.AD_STARTED);
        assertEquals(List.of(TruexAdRendererConstants.AD_STARTED), new ArrayList<>(events));
        // The shown unit occupies the host view as its only child.
        assertEquals(1, base.getChildCount());

        // A pause followed by a resume has to leave the unit in place; idling runs any posted work
        // before the count.
        renderer.pause();
        renderer.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, base.getChildCount());

        // stop takes the unit out again, leaving the host view empty.
        renderer.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, base.getChildCount());
    }

    @Test
    public void failedConfigRequestReportsAdError() throws Exception {
        // A 500 answer to the config request ends in AD_ERROR, and nothing is added to the host
        // view.
        server.enqueue(new MockResponse().setResponseCode(500));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout base = new FrameLayout(activity);
        activity.setContentView(base);
        TruexAdRenderer renderer = renderer(activity);

        renderer.init("http://127.0.0.1/creative", new JSONObject()
                .put("vast_config_url", server.url("/vast_config").toString()), "midroll");
        renderer.start(base);
        waitFor(TruexAdRendererConstants.AD_ERROR);

        assertTrue(events.toString(), events.contains(TruexAdRendererConstants.AD_ERROR));
        assertEquals(0, base.getChildCount());
    }

    @Test
    public void missingVastConfigUrlReportsAdError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout base = new FrameLayout(activity);
        activity.setContentView(base);
        TruexAdRenderer renderer = renderer(activity);

        // Without vast_config_url the renderer has no config to fetch, and no response is
        // enqueued, so the error has to come from the parameters alone.
        renderer.init("http://127.0.0.1/creative", new JSONObject().put("placement_hash", "p1"),
                TruexAdRendererConstants.PREROLL);
        renderer.start(base);
        waitFor(TruexAdRendererConstants.AD_ERROR);

        assertTrue(events.toString(), events.contains(TruexAdRendererConstants.AD_ERROR));
        assertEquals(0, base.getChildCount());
    }
}
