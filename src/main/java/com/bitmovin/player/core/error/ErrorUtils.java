package com.bitmovin.player.core.error;

/**
 * Helpers for the errors the media engine reports.
 */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /**
     * The innermost cause of the throwable, the throwable itself when it has none.
     */
    public static Throwable unwrapCause(Throwable throwable) {
        Throwable cause = throwable;
        while (cause != null && cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }
}
