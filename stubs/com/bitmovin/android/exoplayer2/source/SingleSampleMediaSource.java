// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.DataSpec;
import com.bitmovin.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;

public class SingleSampleMediaSource extends BaseMediaSource {

    public static class Factory {
        protected final DataSource.Factory dataSourceFactory;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy;
        protected boolean treatLoadErrorsAsEndOfStream;
        protected boolean isCreateCalled;
        protected Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        }

        /**
         * No check that createMediaSource has not yet been called, unlike ExoPlayer's factory
         * setters, which fail after it.
         */
        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
            return this;
        }

        public Factory setTreatLoadErrorsAsEndOfStream(boolean treatLoadErrorsAsEndOfStream) {
            this.treatLoadErrorsAsEndOfStream = treatLoadErrorsAsEndOfStream;
            return this;
        }

        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            isCreateCalled = true;
            return new SingleSampleMediaSource(uri, dataSourceFactory, format, durationUs, loadErrorHandlingPolicy,
                    treatLoadErrorsAsEndOfStream, tag);
        }
    }

    protected final DataSpec dataSpec;
    protected final DataSource.Factory dataSourceFactory;
    protected final Format format;
    protected final long durationUs;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final boolean treatLoadErrorsAsEndOfStream;
    protected final Timeline timeline;
    protected final Object tag;
    protected TransferListener transferListener;

    protected SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, boolean treatLoadErrorsAsEndOfStream, Object tag) {
        this.dataSourceFactory = dataSourceFactory;
        this.format = format;
        this.durationUs = durationUs;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.treatLoadErrorsAsEndOfStream = treatLoadErrorsAsEndOfStream;
        this.tag = tag;
        this.dataSpec = new DataSpec(uri, DataSpec.FLAG_ALLOW_GZIP);
        this.timeline = new SinglePeriodTimeline(durationUs, true, false, false, null, tag);
    }

    @Override public Object getTag() { return tag; }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        transferListener = mediaTransferListener;
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return new SingleSampleMediaPeriod(dataSpec, dataSourceFactory, transferListener, format, durationUs,
                loadErrorHandlingPolicy, createEventDispatcher(id), treatLoadErrorsAsEndOfStream);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ((SingleSampleMediaPeriod) mediaPeriod).release();
    }

    @Override protected void releaseSourceInternal() {}
}
