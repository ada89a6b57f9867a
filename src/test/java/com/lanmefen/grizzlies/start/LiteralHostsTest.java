/*
 * Checks that the ad renderer's tracking call to its built-in https host arrives at the local
 * server running in the test process. The server's routes are set before the renderer starts. The
 * VAST config route always answers 500, so the one tracked event the test expects is the
 * renderer's no-load report. The loop then pumps the main looper until that event is recorded or
 * the rounds run out.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.fenlelia.adrenderer.TruexAdRenderer;

import localserver.AppHostsServer;
import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A literal https host of the code (the ad renderer's tracker, https://serve.fenlelia.com) reaches the local server. */
@RunWith(RobolectricTestRunner.class)
public class LiteralHostsTest {

    @Test
    public void adErrorIsTrackedAtTheLiteralHttpsHostOnThisMachine() throws Exception {
        // The route handler adds to this list and the test thread reads it while polling, so the
        // list is synchronized.
        List<String> tracked = Collections.synchronizedList(new ArrayList<>());
        AppHostsServer.start();
        // The route is keyed by the tracker's host name plus its path, so an entry arrives here
        // only when the renderer's request for that https host reaches the local server.
        LocalServer.get().route("/serve.fenlelia.com/tracking_events", ex -> {
            // The body is form-encoded, so it is URL-decoded to let the assertion match the
            // literal bracketed key tracking_event[name].
            tracked.add(URLDecoder.decode(LocalServer.body(ex), StandardCharsets.UTF_8));
            LocalServer.json(ex, 200, "{}");
        });
        // Every request under this prefix gets a 500 with plain text, so the config the renderer
        // is pointed at can never load.
        LocalServer.get().route("/literal-hosts-test/", ex -> LocalServer.send(ex, 500, "text/plain", "no ads"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout base = new FrameLayout(activity);
        activity.setContentView(base);

        TruexAdRenderer renderer = new TruexAdRenderer(activity);
        // vast_config_url points at the failing route on the local server's own base URL, not at
        // any outside host.
        renderer.init("http://127.0.0.1/creative", new JSONObject()
                .put("vast_config_url", LocalServer.baseUrl() + "literal-hosts-test/vast_config"), "midroll");
        renderer.start(base);
        // At most 200 rounds, each 50 ms of looper time plus 25 ms of real sleep, so about 5 s of
        // wall time. The real sleep gives the server's handler time to run, and the loop stops as
        // soon as one event has been recorded.
        for (int i = 0; i < 200 && tracked.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }

        // The event count must be exactly one and must be the no-load event. The whole list is the
        // failure message.
        assertTrue(tracked.toString(), tracked.size() == 1 && tracked.get(0).contains("tracking_event[name]=player_no_load"));
    }
}
