/*
 * Null-or-empty test; whitespace-only text such as " " counts as not empty.
 */
package com.valdano.android.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmptyOrNull(String value) {
        return value == null || value.isEmpty();
    }
}
