/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.util;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
