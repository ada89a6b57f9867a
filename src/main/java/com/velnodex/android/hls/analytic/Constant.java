/*
 * Builds log tags for the analytics code, adding the caller's location while VERBOSE_TAG is on.
 */
package com.velnodex.android.hls.analytic;

/**
 * Constants of the analytics layer.
 */
public class Constant {

    private static final boolean VERBOSE_TAG = true;

    private Constant() {
    }

    /**
     * Log tag naming the calling file, method and line.
     */
    public static String getLogTag() {
        if (VERBOSE_TAG) {
            StackTraceElement[] traceElements = new Throwable().fillInStackTrace().getStackTrace();
            // Index 0 of the trace is getLogTag itself and index 1 its caller, so a call from
            // method start in Session.java yields something like
            // "YoAnalytic:Session.java.start:42".
            return "YoAnalytic:" + traceElements[1].getFileName() + "." + traceElements[1].getMethodName() + ":" + traceElements[1].getLineNumber();
        }
        return "YoAnalytic";
    }
}
