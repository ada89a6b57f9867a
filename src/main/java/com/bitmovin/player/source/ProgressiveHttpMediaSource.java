/*
 * Builds progressive (single-file) media sources whose periods keep retrying some load errors
 * instead of counting them. The factory creates a ProgressiveHttpMediaSource. For each period,
 * createPeriod opens a fresh data source and returns a RetryingProgressiveMediaPeriod. All loading
 * settings come from the base source's fields.
 */
package com.bitmovin.player.source;

import android.net.Uri;

import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.bitmovin.android.exoplayer2.extractor.ExtractorsFactory;
import com.bitmovin.android.exoplayer2.source.MediaPeriod;
import com.bitmovin.android.exoplayer2.source.MediaSource;
import com.bitmovin.android.exoplayer2.source.ProgressiveMediaSource;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;

/**
 * Differs from ProgressiveMediaSource only in the type of period it creates. Construction goes
 * through ProgressiveMediaSourceFactory.
 */
public class ProgressiveHttpMediaSource extends ProgressiveMediaSource {
    protected ProgressiveHttpMediaSource(Uri uri, DataSource.Factory factory, ExtractorsFactory extractorsFactory, DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag) {
        super(uri, factory, extractorsFactory, drmSessionManager, loadErrorHandlingPolicy, customCacheKey, continueLoadingCheckIntervalBytes, tag);
    }

    @Override // com.bitmovin.android.exoplayer2.source.ProgressiveMediaSource, com.bitmovin.android.exoplayer2.source.MediaSource
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId mediaPeriodId, Allocator allocator, long startPositionUs) {
        // A new DataSource is made per period, so periods never share connection state.
        DataSource dataSource = this.dataSourceFactory.createDataSource();
        TransferListener transferListener = this.transferListener;
        // The transfer listener is null until the base source is prepared with one; in that case
        // the data source is used without it.
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        // The loadable error policy is passed through, so errors ErrorUtils rejects are still
        // handled the normal way.
        return new RetryingProgressiveMediaPeriod(this.uri, dataSource, this.extractorsFactory.createExtractors(), this.drmSessionManager, this.loadableLoadErrorHandlingPolicy, createEventDispatcher(mediaPeriodId), this, allocator, this.customCacheKey, this.continueLoadingCheckIntervalBytes);
    }

    /**
     * Factory whose createMediaSource(Uri) returns the retrying subclass while reusing every
     * setting stored on the base factory.
     */
    public static class ProgressiveMediaSourceFactory extends ProgressiveMediaSource.Factory {
        public ProgressiveMediaSourceFactory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }

        @Override // com.bitmovin.android.exoplayer2.source.ProgressiveMediaSource.Factory, com.bitmovin.android.exoplayer2.source.MediaSourceFactory
        public ProgressiveMediaSource createMediaSource(Uri uri) {
            // Sets the flag that the base factory keeps once it has created a source.
            this.isCreateCalled = true;
            // A DefaultExtractorsFactory is created only when no extractors factory was set, so a
            // configured one is kept across calls.
            if (this.extractorsFactory == null) {
                this.extractorsFactory = new DefaultExtractorsFactory();
            }
            return new ProgressiveHttpMediaSource(uri, this.dataSourceFactory, this.extractorsFactory, this.drmSessionManager, this.loadErrorHandlingPolicy, this.customCacheKey, this.continueLoadingCheckIntervalBytes, this.tag);
        }
    }
}
