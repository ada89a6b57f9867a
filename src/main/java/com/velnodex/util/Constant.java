/*
 * Shared network limits, the user agent, numeric values for response error codes, and a log-tag
 * builder that can name its own caller.
 */
package com.velnodex.util;

public class Constant {
    public static final int CONNECTION_TIMEOUT = 5000;

    public static final int READ_TIMEOUT = 5000;
    private static final boolean VERBOSE_TAG = true;
    public static final int REQUEST_TIMEOUT = 15000;

    public static final int MAX_NUM_REDIRECTS = 3;

    public enum ResponseErrorCode {

        NONE, ERR_MALFORMED_URL, ERR_CONNECTION_FAILED, ERR_UNRESOLVABLE_HOST, ERR_READ_TIMEOUT, ERR_READ_STREAM;

        /**
         * Connection and host-resolution failures map to -1, read failures to -2, a malformed URL
         * to -3, and NONE to 0.
         */
        public int getValue() {
            switch (this) {
                case ERR_MALFORMED_URL:
                    return -3;

                case ERR_CONNECTION_FAILED:
                case ERR_UNRESOLVABLE_HOST:
                    return -1;

                case ERR_READ_STREAM:
                case ERR_READ_TIMEOUT:
                    return -2;

                default:
                    return 0;
            }
        }
    }

    /**
     * Read once, when the class loads, from the "http.agent" system property; it is null if that
     * property is not set.
     */
    public static final String USER_AGENT = System.getProperty("http.agent");

    private Constant() {
    }

    public static String getLogTag () {
        if (VERBOSE_TAG) {
            // Element 0 is getLogTag itself, so element 1 is its caller, and the tag names the
            // file, method and line that asked for it.
            StackTraceElement[] traceElements = new Throwable ().fillInStackTrace ().getStackTrace ();
            return "YoUtil:" + traceElements[1].getFileName () + "." + traceElements[1].getMethodName () + ":" + traceElements[1].getLineNumber ();
        }
        return "YoUtil";
    }

}
