/*
 * Scans a DASH manifest with a pull parser, keeping the text of the Location element and the
 * attributes of the analytics element. It then splits the location into scheme, host, port, last
 * path segment and query for a PlaylistPayload, which also carries the whole manifest as text.
 */
package com.velnodex.android.xml;

import android.net.Uri;

import com.velnodex.util.ConversionUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the analytics element of a DASH manifest: the MPD's {@code <Location>} and its
 * {@code <velnodex:Analytics url="..." pauseUrl="..." sessionId="..." intersegmentTimeout="..."/>}.
 */
public class DashManifestParser {

    private DashManifestParser() {
    }

    /**
     * @return the payload, or null when the manifest can't be parsed
     */
    public static PlaylistPayload parse(byte[] data) {
        String location = null;
        String analyticsUrl = null;
        String pauseUrl = null;
        String sessionId = null;
        int timeout = 0;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new ByteArrayInputStream(data), "UTF-8");
            boolean inLocation = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Reset on every start tag, so only text directly inside Location is taken,
                    // not text in a child element; a later Location replaces an earlier one.
                    inLocation = "Location".equals(parser.getName());
                    if ("velnodex:Analytics".equals(parser.getName())) {
                        analyticsUrl = parser.getAttributeValue(null, "url");
                        pauseUrl = parser.getAttributeValue(null, "pauseUrl");
                        sessionId = parser.getAttributeValue(null, "sessionId");
                        Integer t = ConversionUtils.toInteger(parser.getAttributeValue(null, "intersegmentTimeout"));
                        // When toInteger yields null, the timeout is 0.
                        timeout = t != null ? t : 0;
                    }
                } else if (event == XmlPullParser.TEXT && inLocation) {
                    location = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    inLocation = false;
                }
            }
        } catch (Exception e) {
            // Any parse or factory error makes the whole result null, even if the analytics
            // element was already read.
            return null;
        }
        // Without a Location, every URI part comes from Uri.EMPTY and is null; a port of -1,
        // meaning none was given, is passed as null.
        Uri uri = location != null ? Uri.parse(location) : Uri.EMPTY;
        return new PlaylistPayload(sessionId, location, uri.getScheme(), uri.getHost(),
                uri.getPort() < 0 ? null : String.valueOf(uri.getPort()), uri.getLastPathSegment(), uri.getQuery(),
                analyticsUrl, pauseUrl, timeout, new String(data, StandardCharsets.UTF_8));
    }
}
