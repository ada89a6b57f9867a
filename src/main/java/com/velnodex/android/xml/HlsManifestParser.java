/*
 * Scans an HLS master playlist line by line for the analytics tag and collects its attribute list
 * into a map. It builds a PlaylistPayload from the playlist URL's parts, the analytics and pause
 * URLs made absolute against the base, the timeout and the full text.
 */
package com.velnodex.android.xml;

import android.net.Uri;

import com.velnodex.util.ConversionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the analytics element of an HLS master playlist: the tag
 * {@code #EXT-X-VELNODEX-ANALYTICS:ANALYTICS="...",PAUSE="...",SESSION="...",INTERSEGMENT-TIMEOUT=4000},
 * whose URLs may be relative to the playlist.
 */
public class HlsManifestParser {

    static final String TAG = "#EXT-X-VELNODEX-ANALYTICS:";
    /**
     * A value is either quoted, captured without its quotes in group 3 and free to hold commas, or
     * unquoted up to the next comma and captured in group 2.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"([^\"]*)\"|[^,]*)");

    private HlsManifestParser() {
    }

    /**
     * @param url     location of the master playlist
     * @param content the playlist text
     * @param base    URL that relative URLs are resolved against
     * @return the payload, or null when the playlist is not HLS
     */
    public static PlaylistPayload parse(String url, String content, String base) {
        if (content == null || !content.startsWith("#EXTM3U")) {
            return null;
        }
        Map<String, String> attributes = new HashMap<>();
        for (String line : content.split("\\r?\\n")) {
            if (line.startsWith(TAG)) {
                Matcher m = ATTRIBUTE.matcher(line.substring(TAG.length()));
                while (m.find()) {
                    // For INTERSEGMENT-TIMEOUT=4000, group 3 is null, so "4000" comes from group
                    // 2; a repeated attribute or tag line overwrites the earlier value.
                    attributes.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(2));
                }
            }
        }
        Uri location = Uri.parse(url);
        Integer timeout = ConversionUtils.toInteger(attributes.get("INTERSEGMENT-TIMEOUT"));
        return new PlaylistPayload(attributes.get("SESSION"), url, location.getScheme(), location.getHost(),
                location.getPort() < 0 ? null : String.valueOf(location.getPort()), location.getLastPathSegment(),
                location.getQuery(), absolute(attributes.get("ANALYTICS"), base), absolute(attributes.get("PAUSE"), base),
                timeout != null ? timeout : 0, content);
    }

    static String absolute(String url, String base) {
        if (url == null || url.isEmpty()) return null;
        if (url.contains("://") || base == null) return url;
        if (url.startsWith("/")) {
            Uri root = Uri.parse(base);
            return root.getScheme() + "://" + root.getEncodedAuthority() + url;
        }
        // Relative paths are joined by plain concatenation, so "a.xml" with a base ending in a
        // slash lands beside the playlist; a root path keeps only the base's scheme and authority.
        return base + url;
    }
}
