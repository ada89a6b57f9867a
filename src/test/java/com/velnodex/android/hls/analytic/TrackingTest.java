/*
 * Creates a non-linear session from the test server's VMAP and registers an analytic listener that
 * records break starts, advert starts and tracking types. It then feeds playhead updates to the
 * session through an EventSourceImpl set as its player state source. The test checks which
 * tracking types have fired after each update, then reads the requests the server received to
 * confirm that each tracking URL was called over HTTP.
 */
package com.velnodex.android.hls.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VmapPayload;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.hls.player.PlayerState;
import com.velnodex.util.event.EventSourceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

/** The tracking URLs of an advert are called as playback passes them. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private final VelnodexTestServer server = new VelnodexTestServer();
    /**
     * The list is copied into a new ArrayList before each comparison, so the assertion compares a
     * snapshot.
     */
    private final List<String> called = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    @Test
    public void playheadUpdatesFireDueTrackingUrlsOnce() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Session> created = new AtomicReference<>();
        SessionNonLinear.create(event -> {
            created.set(event.getPayload());
            latch.countDown();
        }, new Session.SessionProperties(server.url("/vmap")));
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        Session session = created.get();
        session.addAnalyticListener(new AnalyticEventListener() {
            @Override public void onAdvertBreakStart(AdBreak adBreak) { called.add("breakstart"); }
            @Override public void onAdvertBreakEnd(AdBreak adBreak) { }
            @Override public void onAdvertStart(Advert advert) { called.add("advertstart:" + advert.getId()); }
            @Override public void onAdvertEnd(Advert advert) { }
            @Override public void onTimelineUpdateReceived(VmapPayload vmapPayload) { }
            @Override public void onVastReceived(VastPayload vastPayload) { }
            @Override public void onTrackingUrlCalled(Advert advert, String type, String url) { called.add(type); }
        });
        EventSourceImpl<PlayerState> player = new EventSourceImpl<>();
        session.setPlayerStateSource(player);

        // At 1000 ms into the 10 s preroll, break start, advert start, Impression and start are
        // expected in exactly this order; pause never fires.
        player.notify(new PlayerState(PlaybackState.PLAYHEAD_UPDATE, 1000, false));
        assertEquals(new ArrayList<>(List.of("breakstart", "advertstart:ad1", "Impression", "start")), new ArrayList<>(called));

        // By 4000 ms, past the first quartile at 2500 ms of the 10 s advert, firstQuartile has
        // been added once and nothing earlier has repeated.
        player.notify(new PlayerState(PlaybackState.PLAYHEAD_UPDATE, 3000, false));
        player.notify(new PlayerState(PlaybackState.PLAYHEAD_UPDATE, 4000, false));
        assertEquals(List.of("breakstart", "advertstart:ad1", "Impression", "start", "firstQuartile"), new ArrayList<>(called));

        Set<String> pinged = new HashSet<>();
        // Takes the first four tracking requests, waiting up to 5 s for each. A request for any
        // other path, such as the VMAP or a playlist, gives its slot back through i--.
        for (int i = 0; i < 4; i++) {
            RecordedRequest request = server.server.takeRequest(5, TimeUnit.SECONDS);
            if (request != null && request.getPath().startsWith("/track/")) pinged.add(request.getPath());
            else if (request != null) i--;
        }
        // A set is used because the order in which the pings arrive is not fixed; breakStart comes
        // from the break-level tracking in the VMAP.
        assertEquals(Set.of("/track/breakStart", "/track/impression", "/track/start", "/track/firstQuartile"), pinged);
        session.shutdown();
    }
}
