// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.bitmovin.android.exoplayer2.extractor.ExtractorsFactory;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;

/** A progressive source of the stand-in engine: its window is seekable and of unknown duration. */
public class ProgressiveMediaSource extends BaseMediaSource implements ProgressiveMediaPeriod.Listener {
    public static final int DEFAULT_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;

    public static class Factory implements MediaSourceFactory {
        protected final DataSource.Factory dataSourceFactory;
        protected ExtractorsFactory extractorsFactory;
        protected String customCacheKey;
        protected Object tag;
        protected DrmSessionManager<?> drmSessionManager;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy;
        protected int continueLoadingCheckIntervalBytes;
        protected boolean isCreateCalled;

        public Factory(DataSource.Factory dataSourceFactory) {
            this(dataSourceFactory, new DefaultExtractorsFactory());
        }

        public Factory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.extractorsFactory = extractorsFactory;
            this.drmSessionManager = DrmSessionManager.getDummyDrmSessionManager();
            this.loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            this.continueLoadingCheckIntervalBytes = DEFAULT_LOADING_CHECK_INTERVAL_BYTES;
        }

        public Factory setCustomCacheKey(String customCacheKey) {
            this.customCacheKey = customCacheKey;
            return this;
        }

        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
            return this;
        }

        public Factory setContinueLoadingCheckIntervalBytes(int continueLoadingCheckIntervalBytes) {
            this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
            return this;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager<?> drmSessionManager) {
            this.drmSessionManager = drmSessionManager != null ? drmSessionManager
                    : DrmSessionManager.getDummyDrmSessionManager();
            return this;
        }

        @Override
        public ProgressiveMediaSource createMediaSource(Uri uri) {
            // This stub only sets isCreateCalled. ExoPlayer's setters assert that it is still
            // false, so a Factory cannot be changed after createMediaSource.
            isCreateCalled = true;
            return new ProgressiveMediaSource(uri, dataSourceFactory, extractorsFactory, drmSessionManager,
                    loadErrorHandlingPolicy, customCacheKey, continueLoadingCheckIntervalBytes, tag);
        }

        @Override
        public int[] getSupportedTypes() { return new int[] {3}; }
    }

    protected final Uri uri;
    protected final DataSource.Factory dataSourceFactory;
    protected final ExtractorsFactory extractorsFactory;
    protected final DrmSessionManager<?> drmSessionManager;
    protected final LoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy;
    protected final String customCacheKey;
    protected final int continueLoadingCheckIntervalBytes;
    protected final Object tag;
    protected long timelineDurationUs = C.TIME_UNSET;
    protected boolean timelineIsSeekable = true;
    protected boolean timelineIsLive;
    protected TransferListener transferListener;

    protected ProgressiveMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy,
            String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadableLoadErrorHandlingPolicy = loadableLoadErrorHandlingPolicy;
        this.customCacheKey = customCacheKey;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.tag = tag;
    }

    @Override public Object getTag() { return tag; }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        transferListener = mediaTransferListener;
        notifySourceInfoRefreshed(timelineDurationUs, timelineIsSeekable, timelineIsLive);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        DataSource dataSource = dataSourceFactory.createDataSource();
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        return new ProgressiveMediaPeriod(uri, dataSource, extractorsFactory.createExtractors(), drmSessionManager,
                loadableLoadErrorHandlingPolicy, createEventDispatcher(id), this, allocator, customCacheKey,
                continueLoadingCheckIntervalBytes);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ((ProgressiveMediaPeriod) mediaPeriod).release();
    }

    @Override protected void releaseSourceInternal() {}

    @Override
    public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
        durationUs = durationUs == C.TIME_UNSET ? timelineDurationUs : durationUs;
        if (timelineDurationUs == durationUs && timelineIsSeekable == isSeekable && timelineIsLive == isLive) {
            return;
        }
        notifySourceInfoRefreshed(durationUs, isSeekable, isLive);
    }

    private void notifySourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
        timelineDurationUs = durationUs;
        timelineIsSeekable = isSeekable;
        timelineIsLive = isLive;
        refreshSourceInfo(new SinglePeriodTimeline(timelineDurationUs, timelineIsSeekable, false, timelineIsLive, null, tag));
    }
}
