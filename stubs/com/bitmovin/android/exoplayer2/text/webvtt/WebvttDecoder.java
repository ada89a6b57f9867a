// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.text.webvtt;

import com.bitmovin.android.exoplayer2.text.Cue;
import com.bitmovin.android.exoplayer2.text.Subtitle;
import com.bitmovin.android.exoplayer2.text.SubtitleDecoderException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the cue timings and text lines of a WebVTT file (no styling). */
public final class WebvttDecoder {
    private static final Pattern TIMING = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+).*$");

    public WebvttDecoder() {}

    /**
     * This stub keeps cue text as trimmed plain lines with any tags left in, and reads no cue
     * settings or STYLE blocks, so each Cue carries only text. ExoPlayer turns tags into spans and
     * applies the settings.
     */
    public Subtitle decode(byte[] bytes, int length, boolean reset) throws SubtitleDecoderException {
        String[] lines = new String(bytes, 0, length, StandardCharsets.UTF_8).split("\\r?\\n");
        if (lines.length == 0 || !lines[0].replace("\uFEFF", "").startsWith("WEBVTT")) {
            throw new SubtitleDecoderException("Expected WEBVTT. Got " + (lines.length == 0 ? "" : lines[0]));
        }
        List<long[]> times = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            Matcher m = TIMING.matcher(lines[i].trim());
            if (!m.matches()) continue;
            long start = parseTimestampUs(m.group(1));
            long end = parseTimestampUs(m.group(2));
            StringBuilder text = new StringBuilder();
            while (i + 1 < lines.length && !lines[i + 1].trim().isEmpty()) {
                if (text.length() > 0) text.append('\n');
                text.append(lines[++i].trim());
            }
            times.add(new long[] {start, end});
            texts.add(text.toString());
        }
        return new WebvttSubtitle(times, texts);
    }

    public static long parseTimestampUs(String timestamp) throws SubtitleDecoderException {
        try {
            String[] parts = timestamp.split("\\.", 2);
            long value = 0;
            for (String subpart : parts[0].split(":")) {
                value = (value * 60) + Long.parseLong(subpart);
            }
            value *= 1000;
            if (parts.length == 2) {
                value += Long.parseLong(parts[1]);
            }
            return value * 1000;
        } catch (NumberFormatException e) {
            throw new SubtitleDecoderException("Invalid timestamp: " + timestamp, e);
        }
    }

    private static final class WebvttSubtitle implements Subtitle {
        private final List<long[]> times;
        private final List<String> texts;
        private final long[] sortedTimes;

        WebvttSubtitle(List<long[]> times, List<String> texts) {
            this.times = times;
            this.texts = texts;
            sortedTimes = new long[times.size() * 2];
            for (int i = 0; i < times.size(); i++) {
                sortedTimes[2 * i] = times.get(i)[0];
                sortedTimes[2 * i + 1] = times.get(i)[1];
            }
            java.util.Arrays.sort(sortedTimes);
        }

        @Override
        public int getNextEventTimeIndex(long timeUs) {
            for (int i = 0; i < sortedTimes.length; i++) {
                if (sortedTimes[i] > timeUs) return i;
            }
            return -1;
        }

        @Override public int getEventTimeCount() { return sortedTimes.length; }
        @Override public long getEventTime(int index) { return sortedTimes[index]; }

        @Override
        public List<Cue> getCues(long timeUs) {
            List<Cue> cues = new ArrayList<>();
            for (int i = 0; i < times.size(); i++) {
                if (times.get(i)[0] <= timeUs && timeUs < times.get(i)[1]) {
                    cues.add(new Cue(texts.get(i)));
                }
            }
            return cues.isEmpty() ? Collections.<Cue>emptyList() : cues;
        }
    }
}
