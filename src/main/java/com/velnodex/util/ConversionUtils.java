package com.velnodex.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversionUtils {
    /**
     * Empty or null input gives 0; for example "01:02:03.500" gives 3600000 + 120000 + 3000 + 500
     * = 3723500.
     */
    public static int timeStringtoMillis(String timeString) {

        if (TextUtils.isEmpty(timeString))
            return 0;

        int millis = 0;
        String[] tokens = timeString.split(":");
        // Without exactly three colon-separated fields, the whole string is tried as seconds, so
        // "12.5" gives 12500, while anything unparseable falls through to 0.
        if (tokens.length != 3) { // Should be in HH:MM:SS.mmm format
            YoLog.w(Constant.getLogTag(), "Badly formed time string in VAST/VMAP:" + timeString);

            Double seconds = toDouble(timeString);
            if (seconds != null) {
                return (int) (seconds.doubleValue() * 1000);
            }
        } else {
            Integer hours = toInteger(tokens[0]);
            Integer minutes = toInteger(tokens[1]);
            Integer seconds = 0;
            Integer millisecond = 0;
            String[] secondsPlusMS = tokens[2].split("\\.");
            // With no dot, the third field is parsed as whole seconds and the milliseconds stay 0.
            if (secondsPlusMS.length != 2) {
                YoLog.w(Constant.getLogTag(), "no milliseconds in time string in VAST/VMAP:" + timeString);
                seconds = toInteger(tokens[2]);
            } else {
                seconds = toInteger(secondsPlusMS[0]);
                millisecond = toInteger(secondsPlusMS[1]);
            }
            // If any field fails to parse, the result stays 0 rather than a partial sum.
            if (hours != null && minutes != null && seconds != null && millisecond != null)
                millis = (hours * 60 * 60 * 1000) + (minutes * 60 * 1000) + (seconds * 1000) + millisecond;
            else
                YoLog.w(Constant.getLogTag(), "Badly formed time string in VAST/VMAP:" + timeString);

        }
        return millis;
    }
    /**
     * Hours wrap at 24 and the milliseconds follow a colon, so 3723500 gives "01:02:03:500".
     */
    public static String millisToTimeString (long millis) {
        long seconds =  (millis / 1000) % 60;
        long minutes =  (millis / (60 * 1000)) % 60;
        long hours   =  (millis / (60 * 60 * 1000)) % 24;
        long milliseconds = millis % 1000;
        return String.format ("%02d:%02d:%02d:%03d", hours, minutes, seconds, milliseconds);
    }
    public static Double toDouble(String input) {
        try {
            return Double.parseDouble(input);
        } catch (Exception e) {
            return null;
        }
    }

    public static Float toFloat(String input) {
        try {
            return Float.parseFloat(input);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * convert byte array into HEX characters representation
     *
     * @param bytes
     * @return
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(2 * bytes.length);

        for (byte b : bytes) {
            // Masking after the shift drops sign extension from negative bytes, so (byte) 0xAB
            // yields "ab".
            hex.append(HEX_CHAR[(b >> 4) & 0x0f]).append(HEX_CHAR[b & 0x0f]);
        }

        return hex.toString();
    }

    public static Integer toInteger(String input) {
        try {
            return Integer.parseInt (input);
        } catch (Exception e) {
            return null;
        }
    }

    public static Long toLong(String input) {
        try {
            return Long.parseLong(input);
        } catch (Exception e) {
            return null;
        }
    }

    public static Boolean toBoolean(String input) {
        try {
            return Boolean.parseBoolean(input);
        } catch (Exception e) {
            return null;
        }
    }

    private ConversionUtils() {}

    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f',};

    public static List<String> stringsBetweenElement(String element, String xmlString) {
        // The element name goes into the pattern unescaped; the opening tag may carry attributes,
        // and the lazy group trims surrounding whitespace, so element "a" over "<a x='1'> hi
        // </a><a>yo</a>" gives ["hi", "yo"].
        Pattern regex = Pattern.compile("<"+element+"[^>]*>[\\s]*([\\s\\S]*?)[\\s]*<\\/"+element+">");
        Matcher regexMatcher = regex.matcher(xmlString);
        List<String> results = new ArrayList<>();
        while (regexMatcher.find()) {
            results.add(regexMatcher.group(1));
        }
        return results;
    }
}
