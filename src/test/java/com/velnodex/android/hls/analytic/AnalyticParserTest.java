/*
 * Feeds VAST documents as UTF-8 bytes to AnalyticParser.parse and checks the ad break it builds:
 * durations, start offsets, the filler flag and the tracking reports. Each test creates its own
 * live session and shuts it down at the end. Variants of one shared document test three edge
 * cases: an ad without creatives, a tracking element without an event, and two progress offsets
 * that meet at one time.
 */
package com.velnodex.android.hls.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.AnalyticParser;
import com.velnodex.android.xml.AnalyticPayload;
import com.velnodex.android.xml.VastPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A VAST document from the analytics feed becomes one ad break of its adverts. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticParserTest {

    /**
     * Two inline linear ads: a1 lasts 15 s with midpoint and mute tracking, and a2 lasts 5 s with
     * no tracking. Tests derive variants with String.replace, so the substrings they replace must
     * stay exactly as written.
     */
    private static final String VAST = "<VAST version=\"3.0\">"
            + "<Ad id=\"a1\" sequence=\"1\"><InLine><AdSystem>local</AdSystem><AdTitle>One</AdTitle>"
            + "<Creatives><Creative id=\"c1\"><Linear><Duration>00:00:15.000</Duration>"
            + "<TrackingEvents><Tracking event=\"midpoint\">http://127.0.0.1/mid</Tracking>"
            + "<Tracking event=\"mute\">http://127.0.0.1/mute</Tracking></TrackingEvents>"
            + "<MediaFiles><MediaFile>http://127.0.0.1/a1.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives>"
            + "</InLine></Ad>"
            + "<Ad id=\"a2\" sequence=\"2\"><InLine><AdSystem>local</AdSystem><AdTitle>filler</AdTitle>"
            + "<Creatives><Creative id=\"c2\"><Linear><Duration>00:00:05.000</Duration>"
            + "<MediaFiles><MediaFile>http://127.0.0.1/a2.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives>"
            + "</InLine></Ad>"
            + "</VAST>";

    @Test
    public void vastPayloadBecomesOneAdBreak() {
        Session session = new SessionLive(new Session.SessionProperties("http://127.0.0.1/"), null, null);
        // The third argument, 4, comes back from getRetry as 4000.
        AnalyticPayload payload = AnalyticParser.parse(VAST.getBytes(StandardCharsets.UTF_8), session, 4);
        assertTrue(payload.isVastPayload());
        assertEquals(4000, payload.getRetry());
        AdBreak adBreak = ((VastPayload) payload).getAdbreak();
        // 20000 is the sum of both ads' Duration elements: 15000 + 5000 ms.
        assertEquals(20000, adBreak.getDuration());
        assertEquals(2, adBreak.getAdverts().size());
        Advert first = adBreak.getAdverts().get(0);
        Advert second = adBreak.getAdverts().get(1);
        assertEquals(15000, first.getDuration());
        // The second advert starts where the first one ends, 15000 ms into the break.
        assertEquals(15000, second.getStartMillis());
        assertTrue(second.isFiller());
        // The schedule's first key is the midpoint: half of 15000 ms gives 7500. Mute is fetched
        // by its event name on the next line.
        assertEquals(Integer.valueOf(7500), first.getTrackingSchedule().keySet().iterator().next());
        assertEquals("http://127.0.0.1/mute", first.getLinearTrackingReport("mute").getTrackingUrls().get(0));
        session.shutdown();
    }

    @Test
    public void advertWithoutCreativeIsDropped() {
        Session session = new SessionLive(new Session.SessionProperties("http://127.0.0.1/"), null, null);
        String noCreative = "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine><AdTitle>x</AdTitle></InLine></Ad></VAST>";
        // The only Ad has no Creatives, so parse returns null, not an empty ad break.
        assertNull(AnalyticParser.parse(noCreative.getBytes(StandardCharsets.UTF_8), session, 0));
        session.shutdown();
    }

    @Test
    public void trackingWithoutEventKeepsTheRestOfTheDocument() {
        Session session = new SessionLive(new Session.SessionProperties("http://127.0.0.1/"), null, null);
        // Dropping the event attribute from one Tracking element must not stop parsing: both
        // adverts are still read.
        String vast = VAST.replace("<Tracking event=\"mute\">", "<Tracking>");
        AnalyticPayload payload = AnalyticParser.parse(vast.getBytes(StandardCharsets.UTF_8), session, 4);
        assertEquals(2, ((VastPayload) payload).getAdbreak().getAdverts().size());
        session.shutdown();
    }

    @Test
    public void percentAndTimeProgressOffsetsOfOnePointShareOneReport() {
        Session session = new SessionLive(new Session.SessionProperties("http://127.0.0.1/"), null, null);
        // Replaces the midpoint with two progress events at the same point, given two ways: 20% of
        // the 15000 ms ad and the clock time 00:00:03 both come to 3000 ms.
        String vast = VAST.replace("<Tracking event=\"midpoint\">http://127.0.0.1/mid</Tracking>",
                "<Tracking event=\"progress\" offset=\"20%\">http://127.0.0.1/p1</Tracking>"
                + "<Tracking event=\"progress\" offset=\"00:00:03\">http://127.0.0.1/p2</Tracking>");
        Advert first = ((VastPayload) AnalyticParser.parse(vast.getBytes(StandardCharsets.UTF_8), session, 4)).getAdbreak().getAdverts().get(0);
        // Key 3000 maps to a single event name, and that event's first report holds both URLs in
        // document order.
        String event = first.getTrackingSchedule().get(3000);
        assertEquals(Arrays.asList("http://127.0.0.1/p1", "http://127.0.0.1/p2"), first.getTrackingReports(event).get(0).getTrackingUrls());
        session.shutdown();
    }
}
