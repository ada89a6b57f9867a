/*
 * Progressive media period whose only change is how a failed load is answered:
 * ErrorUtils.shouldRetry decides first, and the base period's policy handles everything it
 * declines.
 */
package com.bitmovin.player.source;

import android.net.Uri;

import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.extractor.Extractor;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.Loader;
import com.bitmovin.player.core.error.ErrorUtils;

import java.io.IOException;

/**
 * Progressive media period that keeps retrying errors ErrorUtils accepts, instead of counting
 * them against the load error policy.
 */
public class RetryingProgressiveMediaPeriod extends ProgressiveMediaPeriod {
    /**
     * All arguments go unchanged to ProgressiveMediaPeriod; the period adds no state of its own.
     */
    public RetryingProgressiveMediaPeriod(Uri uri, DataSource originalDataSource, Extractor[] extractors, DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher, ProgressiveMediaPeriod.Listener listener, Allocator allocator, String customCacheKey, int continueLoadingCheckIntervalBytes) {
        super(uri, originalDataSource, extractors, drmSessionManager, loadErrorHandlingPolicy, eventDispatcher, listener, allocator, customCacheKey, continueLoadingCheckIntervalBytes);
    }

    @Override // com.bitmovin.android.exoplayer2.source.ProgressiveMediaPeriod, com.bitmovin.android.exoplayer2.upstream.Loader.Callback
    public Loader.LoadErrorAction onLoadError(ProgressiveMediaPeriod.ExtractingLoadable progressiveLoadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        // This check runs before the base handler, so the load error policy is never consulted for
        // an error that shouldRetry accepts.
        if (ErrorUtils.shouldRetry(error)) {
            // Because the error count is reset, a later error that shouldRetry rejects is counted
            // from the start again rather than after the retried ones.
            return Loader.RETRY_RESET_ERROR_COUNT;
        }
        // The base period applies the load error policy and may give up on the load.
        return super.onLoadError(progressiveLoadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }
}
