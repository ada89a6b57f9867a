/*
 * Wraps a MockWebServer whose dispatcher answers by path prefix. It serves a VMAP with one preroll
 * break, HLS master playlists with or without a pause attribute, and empty bodies for tracking
 * calls. It also serves a relative redirect, a 304, and a 404 for everything else. The URLs inside
 * the VMAP point back at this same server, so every request that sessions and tracking make lands
 * here and can be read back with takeRequest.
 */
package com.velnodex.android.hls.analytic;

import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Serves a VMAP timeline, HLS master playlists and the tracking URLs the sessions call. */
final class VelnodexTestServer {

    final MockWebServer server = new MockWebServer();

    String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Built on each request, because host and port are known only once the server runs. The Stream
     * has id sess-1, a 10-minute duration, and urlDomain plus urlSuffix giving the VOD master. One
     * linear break at offset 0 lasts 10 s and holds ad ad1, with Impression, start, firstQuartile
     * and pause tracking, plus a break-level breakStart; all of these go under /track/.
     */
    String vmap() {
        String base = url("/track/");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">\n"
                + " <velnodex:Stream xmlns:velnodex=\"urn:velnodex\" id=\"sess-1\" urlDomain=\"" + server.getHostName() + ":" + server.getPort()
                + "\" urlSuffix=\"/vod/master.m3u8\" duration=\"00:10:00.000\"/>\n"
                + " <vmap:AdBreak breakType=\"linear\" breakId=\"b1\" timeOffset=\"00:00:00.000\">\n"
                + "  <velnodex:AdBreak xmlns:velnodex=\"urn:velnodex\" duration=\"00:00:10.000\" position=\"preroll\"/>\n"
                + "  <vmap:AdSource><vmap:VASTAdData><VAST version=\"3.0\">\n"
                + "   <Ad id=\"ad1\" sequence=\"1\"><InLine>\n"
                + "    <AdSystem version=\"1\">local</AdSystem><AdTitle>Spot</AdTitle>\n"
                + "    <Impression>" + base + "impression</Impression>\n"
                + "    <Creatives><Creative id=\"c1\" AdID=\"ad1\" sequence=\"1\"><Linear>\n"
                + "     <Duration>00:00:10.000</Duration>\n"
                + "     <TrackingEvents>\n"
                + "      <Tracking event=\"start\">" + base + "start</Tracking>\n"
                + "      <Tracking event=\"firstQuartile\">" + base + "firstQuartile</Tracking>\n"
                + "      <Tracking event=\"pause\">" + base + "pause</Tracking>\n"
                + "     </TrackingEvents>\n"
                + "     <MediaFiles><MediaFile>" + base + "ad1.mp4</MediaFile></MediaFiles>\n"
                + "    </Linear></Creative></Creatives>\n"
                + "   </InLine></Ad>\n"
                + "  </VAST></vmap:VASTAdData></vmap:AdSource>\n"
                + "  <vmap:TrackingEvents><vmap:Tracking event=\"breakStart\">" + base + "breakStart</vmap:Tracking></vmap:TrackingEvents>\n"
                + " </vmap:AdBreak>\n"
                + "</vmap:VMAP>\n";
    }

    /**
     * One analytics tag names analytics.xml relatively, with SESSION sess-1 and
     * INTERSEGMENT-TIMEOUT 4000, and adds PAUSE only when withPause is set. One variant, low.m3u8,
     * follows.
     */
    static String master(boolean withPause) {
        return "#EXTM3U\n"
                + "#EXT-X-VELNODEX-ANALYTICS:ANALYTICS=\"analytics.xml\",SESSION=\"sess-1\",INTERSEGMENT-TIMEOUT=4000"
                + (withPause ? ",PAUSE=\"pause\"" : "") + "\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow.m3u8\n";
    }

    void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Matching by prefix lets a path still match when anything follows it.
                if (path.startsWith("/vmap")) return new MockResponse().setBody(vmap());
                // The VOD master reached through the VMAP's urlSuffix gets the same playlist as
                // the live one.
                if (path.startsWith("/live/master.m3u8") || path.startsWith("/vod/master.m3u8")) return new MockResponse().setBody(master(false));
                if (path.startsWith("/pause/master.m3u8")) return new MockResponse().setBody(master(true));
                if (path.startsWith("/track/")) return new MockResponse().setBody("");
                // The Location is relative, so a client resolving it against /live/ lands on
                // /live/master.m3u8.
                if (path.startsWith("/live/moved.m3u8")) return new MockResponse().setResponseCode(302).setHeader("Location", "master.m3u8");
                if (path.startsWith("/unchanged.m3u8")) return new MockResponse().setResponseCode(304);
                // Any other path, including the missing playlist, gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        // The dispatcher is installed before start, so the first request already gets routed.
        server.start();
    }
}
