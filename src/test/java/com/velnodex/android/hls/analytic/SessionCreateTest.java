/*
 * Creates each kind of session (live, live pause, non-linear, start-over) through its static
 * create with SessionProperties naming a path on VelnodexTestServer. It checks the state, result
 * code and URLs each session ends with. The create helper turns the callback into a blocking call:
 * the listener stores the session in an AtomicReference and releases a latch the test thread waits
 * on. The server starts before each test and shuts down after it.
 */
package com.velnodex.android.hls.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnodex.android.hls.analytic.advert.AdBreak;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Sessions created from SessionProperties against a local stream server. */
@RunWith(RobolectricTestRunner.class)
public class SessionCreateTest {

    private final VelnodexTestServer server = new VelnodexTestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    /**
     * Matches the shape of the static create methods, so each can be passed as a method reference.
     */
    private interface Creator {
        void create(com.velnodex.util.event.EventListener<Session> callback, Session.SessionProperties properties);
    }

    private Session create(Creator creator, String path) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Session> result = new AtomicReference<>();
        creator.create(event -> {
            // The session is stored before countDown, so it is visible once await returns.
            result.set(event.getPayload());
            latch.countDown();
        }, new Session.SessionProperties(server.url(path)));
        // Fails the test after 10 s instead of returning a null session.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void liveSessionReadsAnalyticsUrlFromMasterPlaylist() throws Exception {
        Session session = create(SessionLive::create, "/live/master.m3u8");
        assertEquals(Session.State.INITIALISED, session.getState());
        assertEquals(server.url("/live/master.m3u8"), session.getPlayerUrl());
        // The master playlist names its analytics file relatively, and the session is expected to
        // resolve it against the playlist's directory /live/.
        assertEquals(server.url("/live/analytics.xml"), session.getAnalyticsUrl());
        session.shutdown();
    }

    @Test
    public void livePauseSessionWithoutPauseUrlReportsMinusEleven() throws Exception {
        // The pause master carries a PAUSE attribute and gives result code 0. The live master
        // lacks it and gives -11, yet both sessions reach INITIALISED.
        Session withPause = create(SessionLivePause::create, "/pause/master.m3u8");
        assertEquals(Session.State.INITIALISED, withPause.getState());
        assertEquals(0, withPause.getResultCode());
        Session withoutPause = create(SessionLivePause::create, "/live/master.m3u8");
        assertEquals(Session.State.INITIALISED, withoutPause.getState());
        assertEquals(-11, withoutPause.getResultCode());
        withPause.shutdown();
        withoutPause.shutdown();
    }

    @Test
    public void nonLinearSessionBuildsAdBreaksFromVmap() throws Exception {
        SessionNonLinear session = (SessionNonLinear) create(SessionNonLinear::create, "/vmap");
        assertEquals(Session.State.INITIALISED, session.getState());
        assertEquals("http://" + server.server.getHostName() + ":" + server.server.getPort() + "/vod/master.m3u8", session.getPlayerUrl());
        // The Stream duration 00:10:00.000 is expected as 600000 ms, and the break's 00:00:10.000
        // as 10000.
        assertEquals(600000, session.getDuration());
        assertEquals(1, session.getAdBreaks().size());
        AdBreak adBreak = session.getAdBreaks().get(0);
        assertEquals(10000, adBreak.getDuration());
        assertEquals("ad1", adBreak.getAdverts().get(0).getId());
        session.shutdown();
    }

    @Test
    public void startOverSessionJoinsVmapAndMasterPlaylist() throws Exception {
        Session session = create(SessionNonLinearStartOver::create, "/vmap");
        assertEquals(Session.State.INITIALISED, session.getState());
        // Only a substring is checked: the master path followed by ;jsessionid= and the Stream id
        // sess-1.
        assertTrue(session.getPlayerUrl(), session.getPlayerUrl().contains("/vod/master.m3u8;jsessionid=sess-1"));
        session.shutdown();
    }

    @Test
    public void failedPrimaryRequestLeavesSessionNotInitialised() throws Exception {
        // The server answers this path with 404. The callback still fires, with the session
        // NOT_INITIALISED and 404 as its result code.
        Session session = create(SessionLive::create, "/missing.m3u8");
        assertEquals(Session.State.NOT_INITIALISED, session.getState());
        assertEquals(404, session.getResultCode());
        session.shutdown();
    }

    @Test
    public void relativeRedirectIsResolvedAgainstThePlaylistDirectory() throws Exception {
        // The server answers with 302 and the relative Location master.m3u8; resolved against
        // /live/, it yields the same analytics URL as a direct request.
        Session session = create(SessionLive::create, "/live/moved.m3u8");
        assertEquals(Session.State.INITIALISED, session.getState());
        assertEquals(server.url("/live/analytics.xml"), session.getAnalyticsUrl());
        session.shutdown();
    }

    @Test
    public void notModifiedPrimaryResponseStillCompletesTheSession() throws Exception {
        // A 304 still fires the create callback, but it leaves the session NOT_INITIALISED with
        // 304 as its result code.
        Session session = create(SessionLive::create, "/unchanged.m3u8");
        assertEquals(Session.State.NOT_INITIALISED, session.getState());
        assertEquals(304, session.getResultCode());
        session.shutdown();
    }
}
