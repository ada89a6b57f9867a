// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.DataSpec;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.Loader;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;

/** A single-sample period of the stand-in engine: it offers one track group holding its format. */
public class SingleSampleMediaPeriod extends StandInMediaPeriod implements Loader.Callback<SingleSampleMediaPeriod.SourceLoadable> {

    public static final class SourceLoadable implements Loader.Loadable {
        public final DataSpec dataSpec;

        public SourceLoadable(DataSpec dataSpec) {
            this.dataSpec = dataSpec;
        }

        @Override public void cancelLoad() {}
        /**
         * Returns without reading anything, unlike ExoPlayer, which opens the data source and
         * reads the whole sample into memory.
         */
        @Override public void load() {}
    }

    protected final DataSpec dataSpec;
    protected final DataSource.Factory dataSourceFactory;
    protected final TransferListener transferListener;
    protected final Format format;
    protected final long durationUs;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final boolean treatLoadErrorsAsEndOfStream;

    public SingleSampleMediaPeriod(DataSpec dataSpec, DataSource.Factory dataSourceFactory,
            TransferListener transferListener, Format format, long durationUs,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher,
            boolean treatLoadErrorsAsEndOfStream) {
        super(eventDispatcher);
        this.dataSpec = dataSpec;
        this.dataSourceFactory = dataSourceFactory;
        this.transferListener = transferListener;
        this.format = format;
        this.durationUs = durationUs;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.treatLoadErrorsAsEndOfStream = treatLoadErrorsAsEndOfStream;
    }

    @Override protected TrackGroupArray buildTrackGroups() { return new TrackGroupArray(new TrackGroup(format)); }

    /**
     * Empty in this stub; ExoPlayer records the loaded sample, marks loading finished and reports
     * the completed load.
     */
    @Override
    public void onLoadCompleted(SourceLoadable loadable, long elapsedRealtimeMs, long loadDurationMs) {}

    @Override
    public void onLoadCanceled(SourceLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {}

    @Override
    public Loader.LoadErrorAction onLoadError(SourceLoadable loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount) {
        long retryDelay = loadErrorHandlingPolicy.getRetryDelayMsFor(C.DATA_TYPE_MEDIA, loadDurationMs, error, errorCount);
        boolean errorCanBePropagated = retryDelay == C.TIME_UNSET
                || errorCount >= loadErrorHandlingPolicy.getMinimumLoadableRetryCount(C.DATA_TYPE_MEDIA);
        // Unlike ExoPlayer, choosing DONT_RETRY here neither marks loading finished nor reports
        // the load error to the event dispatcher.
        if (treatLoadErrorsAsEndOfStream && errorCanBePropagated) {
            return Loader.DONT_RETRY;
        }
        return retryDelay != C.TIME_UNSET ? Loader.createRetryAction(false, retryDelay) : Loader.DONT_RETRY_FATAL;
    }
}
