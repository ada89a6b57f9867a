/*
 * Wraps the default uncaught-exception handler. The constructor records the activity's simple
 * class name and the handler in place at that moment, and uncaughtException logs the error and
 * then delegates to that handler.
 */
package com.alnovex.mapsmanager.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an uncaught exception with the screen it happened on, then hands it to the handler that was in place before.
 */
public class EmkitExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "EmkitExceptionHandler";
    private final String screen;
    private final Thread.UncaughtExceptionHandler previous;

    public EmkitExceptionHandler(Activity activity) {
        // A null activity gives an empty screen name, so the log line still prints.
        this.screen = activity == null ? "" : activity.getClass().getSimpleName();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // When the current default is already one of these, its stored previous is taken instead.
        // Creating one per screen therefore never chains these handlers and never logs one crash
        // repeatedly.
        this.previous = current instanceof EmkitExceptionHandler ? ((EmkitExceptionHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception on " + screen, throwable);
        // Without an earlier handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
