// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.extractor.Extractor;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.Loader;
import java.io.IOException;

/** A progressive period of the stand-in engine: it extracts nothing, so it offers no tracks. */
public class ProgressiveMediaPeriod extends StandInMediaPeriod implements Loader.Callback<ProgressiveMediaPeriod.ExtractingLoadable> {

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    public final class ExtractingLoadable implements Loader.Loadable {
        @Override public void cancelLoad() {}
        /**
         * This stub reads nothing. ExoPlayer's load opens the data source and runs the extractors.
         */
        @Override public void load() {}
    }

    protected final Uri uri;
    protected final DataSource dataSource;
    protected final Extractor[] extractors;
    protected final DrmSessionManager<?> drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final Listener listener;
    protected final Allocator allocator;
    protected final String customCacheKey;
    protected final long continueLoadingCheckIntervalBytes;

    public ProgressiveMediaPeriod(Uri uri, DataSource dataSource, Extractor[] extractors,
            DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            MediaSourceEventListener.EventDispatcher eventDispatcher, Listener listener, Allocator allocator,
            String customCacheKey, int continueLoadingCheckIntervalBytes) {
        super(eventDispatcher);
        this.uri = uri;
        this.dataSource = dataSource;
        this.extractors = extractors;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.listener = listener;
        this.allocator = allocator;
        this.customCacheKey = customCacheKey;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }

    @Override protected TrackGroupArray buildTrackGroups() { return TrackGroupArray.EMPTY; }

    @Override
    public void onLoadCompleted(ExtractingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs) {}

    @Override
    public void onLoadCanceled(ExtractingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {}

    @Override
    public Loader.LoadErrorAction onLoadError(ExtractingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount) {
        // This stub never dispatches loadError and never resets the error count. ExoPlayer does
        // both, resetting the count after a load that made progress.
        long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(C.DATA_TYPE_MEDIA, loadDurationMs, error, errorCount);
        return retryDelayMs == C.TIME_UNSET ? Loader.DONT_RETRY_FATAL : Loader.createRetryAction(false, retryDelayMs);
    }
}
