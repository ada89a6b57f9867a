package com.bitmovin.player.core.error;

import com.bitmovin.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;

/**
 * Decides which loading errors are retried.
 */
public final class ErrorUtils2 {
    private ErrorUtils2() {
    }

    /**
     * Server errors (HTTP 5xx) are passing trouble and retried; other errors are not.
     */
    public static boolean shouldRetry(IOException error) {
        return error instanceof HttpDataSource.InvalidResponseCodeException
                && ((HttpDataSource.InvalidResponseCodeException) error).responseCode >= 500;
    }
}
