/*
 * Subclasses the single-sample media source so that each period it creates is a
 * RetryingSingleSampleMediaPeriod. The period is built from the parent's data spec, data source
 * factory, transfer listener, format, duration, error policy and end-of-stream flag. The nested
 * factory returns this subclass instead of the parent's source and passes its own settings
 * through.
 */
package com.bitmovin.player.exoplayer;

import android.net.Uri;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.MediaPeriod;
import com.bitmovin.android.exoplayer2.source.SingleSampleMediaSource;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.player.source.RetryingSingleSampleMediaPeriod;

public class SingleSampleSource extends SingleSampleMediaSource {

    protected SingleSampleSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs, LoadErrorHandlingPolicy loadErrorHandlingPolicy, boolean treatLoadErrorsAsEndOfStream, Object tag) {
        super(uri, dataSourceFactory, format, durationUs, loadErrorHandlingPolicy, treatLoadErrorsAsEndOfStream, tag);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        // Each call builds a new period with an event dispatcher created for that period id.
        return new RetryingSingleSampleMediaPeriod(
                dataSpec, dataSourceFactory, transferListener, format, durationUs,
                loadErrorHandlingPolicy, createEventDispatcher(id), treatLoadErrorsAsEndOfStream);
    }

    public static class SingleSampleSourceFactory extends SingleSampleMediaSource.Factory {

        public SingleSampleSourceFactory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }

        @Override
        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            // Sets the same flag the parent factory sets on creation; the parent's setters check
            // this flag.
            this.isCreateCalled = true;
            return new SingleSampleSource(uri, this.dataSourceFactory, format, durationUs, this.loadErrorHandlingPolicy, this.treatLoadErrorsAsEndOfStream, this.tag);
        }
    }
}
