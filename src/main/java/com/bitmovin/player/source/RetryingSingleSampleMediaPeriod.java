/*
 * Single-sample media period that gets ErrorUtils.shouldRetry to vet each load error before the
 * base class sees it. Accepted errors trigger a retry with the error count reset.
 */
package com.bitmovin.player.source;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.SingleSampleMediaPeriod;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.DataSpec;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.Loader;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import com.bitmovin.player.core.error.ErrorUtils;

import java.io.IOException;

/**
 * Single-sample period that keeps retrying errors ErrorUtils accepts; other errors go to the base
 * policy and treatLoadErrorsAsEndOfStream.
 */
public class RetryingSingleSampleMediaPeriod extends SingleSampleMediaPeriod {
    /**
     * All arguments go unchanged to SingleSampleMediaPeriod, including
     * treatLoadErrorsAsEndOfStream, which only takes effect for errors that reach the base
     * handler.
     */
    public RetryingSingleSampleMediaPeriod(DataSpec dataSpec, DataSource.Factory dataSourceFactory, TransferListener transferListener, Format format, long durationUs, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher, boolean treatLoadErrorsAsEndOfStream) {
        super(dataSpec, dataSourceFactory, transferListener, format, durationUs, loadErrorHandlingPolicy, eventDispatcher, treatLoadErrorsAsEndOfStream);
    }

    @Override // com.bitmovin.android.exoplayer2.source.SingleSampleMediaPeriod, com.bitmovin.android.exoplayer2.upstream.Loader.Callback
    public Loader.LoadErrorAction onLoadError(SingleSampleMediaPeriod.SourceLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        // An accepted error is retried no matter what errorCount says, so the same failure can be
        // retried any number of times.
        if (ErrorUtils.shouldRetry(error)) {
            return Loader.RETRY_RESET_ERROR_COUNT;
        }
        // Rejected errors take the base path, where the policy and treatLoadErrorsAsEndOfStream
        // decide what happens next.
        return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }
}
