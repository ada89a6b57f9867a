package com.velnodex.util;

import android.util.Log;

/**
 * YoLog class
 */
public final class YoLog {

    /**
     * Web server initialization flag
     */
    public static final int DEBUG_SERVER_INIT = 1 << 0;

    /**
     * Proxy server initialization flag
     */
    public static final int DEBUG_PROXY_INIT = 1 << 1;

    /**
     * Polling flag
     */
    public static final int DEBUG_POLLING = 1 << 2;

    /**
     * Raw XML output flag (VMAP and VAST)
     */
    public static final int DEBUG_RAW_XML = 1 << 3;

    /**
     * Reporting flag
     */
    public static final int DEBUG_REPORTS = 1 << 4;

    /**
     * Heartbeat State flag
     */
    public static final int DEBUG_HEARTBEAT_STATE = 1 << 7;

    /**
     * ID3v2 tag data flag
     */
    public static final int DEBUG_ID3TAG = 1 << 5;

    /**
     * Parsing flag
     */
    public static final int DEBUG_PARSING = 1 << 6;

    /**
     * Lifecycle flag
     */
    public static final int DEBUG_LIFECYCLE = 1 << 8;

    /**
     * Filler flag
     */
    public static final int DEBUG_FILLER = 1 << 9;

    /**
     * Watchdog flag
     */
    public static final int DEBUG_WATCHDOG = 1 << 10;

    /**
     * Http flag
     */
    public static final int DEBUG_HTTP = 1 << 11;

    /**
     * Playback state flag
     */
    public static final int DEBUG_PLAYBACK_STATE = 1 << 12;
    /**
     * Integer containing debug flag bits
     */
    public static int DEBUG_FLAGS = 0;

    /**
     * Composite flag for all logging
     */
    public static final int DEBUG_ALL =  (   YoLog.DEBUG_SERVER_INIT       |
            YoLog.DEBUG_PROXY_INIT    |
            YoLog.DEBUG_POLLING       |
            YoLog.DEBUG_RAW_XML       |
            YoLog.DEBUG_REPORTS       |
            YoLog.DEBUG_ID3TAG        |
            YoLog.DEBUG_PARSING       |
            YoLog.DEBUG_HEARTBEAT_STATE |
            YoLog.DEBUG_LIFECYCLE     |
            YoLog.DEBUG_FILLER        |
            YoLog.DEBUG_WATCHDOG      |
            YoLog.DEBUG_PLAYBACK_STATE |
            YoLog.DEBUG_HTTP);

    /**
     *
     * Print a debug message to the log if the level flag was set.
     *
     * @param level
     *            log level
     * @param tag
     *            log tag
     * @param msg
     *            log message
     */
    public static void d(int level, String tag, String msg) {
        // A message is logged only if at least one of its level bits is in DEBUG_FLAGS. With the
        // default of 0 nothing is printed. DEBUG_PLAYBACK_STATE is 1 << 12, so the result stays
        // positive and "> 0" works.
        if ((level & DEBUG_FLAGS) > 0) {
            Log.d(tag, msg);
        }
    }

    /**
     *
     * Print a error message to the log.
     *
     * @param tag
     *            log tag
     * @param msg
     *            log message
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     *
     * Print a error message to the log.
     *
     * @param tag
     *            log tag
     * @param msg
     *            log message
     * @param tr
     *            associated throwable.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     *
     * Print a info message to the log if the level flag was set.
     *
     * @param level
     *            log level
     * @param tag
     *            log tag
     * @param msg
     *            log message
     */
    public static void i(int level, String tag, String msg) {
        // Uses the same gating as d(): info output is suppressed unless a matching bit is set in
        // DEBUG_FLAGS.
        if ((level & DEBUG_FLAGS) > 0) {
            Log.i(tag, msg);
        }
    }

    /**
     *
     * Print a warning message to the log.
     *
     * @param tag
     *            log tag
     * @param msg
     *            log message
     */
    public static void w(String tag, String msg) {
        // Warnings and errors are always printed, whatever DEBUG_FLAGS holds.
        Log.w(tag, msg);
    }

    /**
     *
     * Print a warning message to the log.
     *
     * @param tag
     *            log tag
     * @param msg
     *            log message
     * @param tr
     *            the throwable to log.
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
