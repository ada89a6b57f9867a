/*
 * Static helpers for engine failures: one walks a throwable's cause chain to its end, and the
 * other uses the HTTP status to decide whether a failed load is worth retrying.
 */
package com.bitmovin.player.core.error;

import com.bitmovin.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;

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
        // Stops at a throwable that names itself as its cause; a null input returns null.
        while (cause != null && cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }

    /**
     * Server errors (HTTP 5xx) are passing trouble and retried; other errors are not.
     */
    public static boolean shouldRetry(IOException error) {
        // Only InvalidResponseCodeException counts: for example, 503 retries, while 404 or a plain
        // IOException does not.
        return error instanceof HttpDataSource.InvalidResponseCodeException
                && ((HttpDataSource.InvalidResponseCodeException) error).responseCode >= 500;
    }
}
