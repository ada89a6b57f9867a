/*
 * Turns a WebVTT thumbnail track into Thumbnail objects, one for each cue whose first text line is
 * not blank. parse checks the header, then scans for timing lines and reads the one line after
 * each as the image reference. It splits off an optional sprite region and resolves the URL
 * against the track URI. parseTime and resolve are its helpers, and a bad header or cue time
 * surfaces as IOException.
 */
package com.bitmovin.player.offline.thumbnail;

import android.net.Uri;

import com.bitmovin.player.config.Thumbnail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a WebVTT thumbnail track: each cue's text is the image URL, relative to the track, with
 * an optional "#xywh=x,y,w,h" region of a sprite.
 */
public class ThumbnailDecoder {

    public List<Thumbnail> parse(Uri trackUri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        List<Thumbnail> thumbnails = new ArrayList<>();
        String line = reader.readLine();
        // A missing or wrong first line rejects the whole stream before any cue is read.
        if (line == null || !line.startsWith("WEBVTT")) {
            throw new IOException("Not a WebVTT thumbnail track");
        }
        while ((line = reader.readLine()) != null) {
            // Only lines containing "-->" start a cue, so cue identifiers and blank lines fall
            // through here.
            int arrow = line.indexOf("-->");
            if (arrow < 0) {
                continue;
            }
            double start = parseTime(line.substring(0, arrow).trim());
            // Cue settings after the end time are dropped by keeping only the first
            // whitespace-separated token.
            double end = parseTime(line.substring(arrow + 3).trim().split("\\s+")[0]);
            // Only one text line is read per cue, and a blank one drops the cue.
            String text = reader.readLine();
            if (text == null || text.trim().isEmpty()) {
                continue;
            }
            text = text.trim();
            int x = 0, y = 0, width = 0, height = 0;
            String url = text;
            // Example: "sprite.jpg#xywh=0,90,160,90" gives the url "sprite.jpg" and a region at x
            // 0, y 90, 160 by 90. Without exactly four values all four stay 0. A non-numeric value
            // throws NumberFormatException.
            int region = text.indexOf("#xywh=");
            if (region >= 0) {
                url = text.substring(0, region);
                String[] values = text.substring(region + 6).split(",");
                if (values.length == 4) {
                    x = Integer.parseInt(values[0].trim());
                    y = Integer.parseInt(values[1].trim());
                    width = Integer.parseInt(values[2].trim());
                    height = Integer.parseInt(values[3].trim());
                }
            }
            // The full trimmed cue text, region included, is passed along with the resolved URL.
            thumbnails.add(new Thumbnail(start, end, x, y, width, height, resolve(trackUri, url), text));
        }
        return thumbnails;
    }

    private static Uri resolve(Uri trackUri, String url) {
        Uri uri = Uri.parse(url);
        // Absolute URLs, and any URL when there is no track URI, are returned as parsed.
        if (uri.isAbsolute() || trackUri == null) {
            return uri;
        }
        // java.net.URI does the relative resolution: "img/1.jpg" against a track at
        // ".../a/track.vtt" becomes ".../a/img/1.jpg".
        return Uri.parse(java.net.URI.create(trackUri.toString()).resolve(url).toString());
    }

    /**
     * "hh:mm:ss.ttt" or "mm:ss.ttt" in seconds.
     */
    private static double parseTime(String time) throws IOException {
        try {
            String[] parts = time.split(":");
            double seconds = 0;
            for (String part : parts) {
                // Each colon part multiplies the running total by 60, so "01:02:03.5" is
                // (1*60+2)*60+3.5 = 3723.5 seconds.
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return seconds;
        } catch (NumberFormatException e) {
            throw new IOException("Invalid cue time: " + time, e);
        }
    }
}
