// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.chunk;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.SampleStream;
import com.bitmovin.android.exoplayer2.source.SequenceableLoader;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.Loader;
import java.io.IOException;

/** A chunked stream of the stand-in engine: it holds its chunk source and loads no chunks. */
public class ChunkSampleStream<T extends ChunkSource> implements SampleStream, SequenceableLoader, Loader.Callback<Chunk> {

    public interface ReleaseCallback<T extends ChunkSource> {
        void onSampleStreamReleased(ChunkSampleStream<T> chunkSampleStream);
    }

    public final int primaryTrackType;
    protected final int[] embeddedTrackTypes;
    protected final Format[] embeddedTrackFormats;
    protected final T chunkSource;
    protected final SequenceableLoader.Callback<ChunkSampleStream<T>> callback;
    protected final MediaSourceEventListener.EventDispatcher eventDispatcher;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final DrmSessionManager<?> drmSessionManager;
    protected long pendingResetPositionUs;
    protected long lastSeekPositionUs;
    protected boolean loadingFinished;

    public ChunkSampleStream(int primaryTrackType, int[] embeddedTrackTypes, Format[] embeddedTrackFormats,
            T chunkSource, SequenceableLoader.Callback<ChunkSampleStream<T>> callback, Allocator allocator,
            long positionUs, DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            MediaSourceEventListener.EventDispatcher eventDispatcher) {
        this.primaryTrackType = primaryTrackType;
        this.embeddedTrackTypes = embeddedTrackTypes;
        this.embeddedTrackFormats = embeddedTrackFormats;
        this.chunkSource = chunkSource;
        this.callback = callback;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.eventDispatcher = eventDispatcher;
        this.pendingResetPositionUs = positionUs;
        this.lastSeekPositionUs = positionUs;
    }

    public int getPrimaryTrackType() { return primaryTrackType; }

    public T getChunkSource() { return chunkSource; }

    public void seekToUs(long positionUs) {
        lastSeekPositionUs = positionUs;
        pendingResetPositionUs = positionUs;
    }

    public void release() { release(null); }

    /**
     * The callback runs at once here; ExoPlayer releases its sample queues and loader first and
     * calls back once the loader is released.
     */
    public void release(ReleaseCallback<T> callback) {
        if (callback != null) {
            callback.onSampleStreamReleased(this);
        }
    }

    /**
     * Always true here, while ExoPlayer reports ready only when samples are queued or loading has
     * finished.
     */
    @Override public boolean isReady() { return true; }
    /**
     * ExoPlayer also rethrows its loader's error first, and asks the chunk source only while
     * nothing is loading.
     */
    @Override public void maybeThrowError() throws IOException { chunkSource.maybeThrowError(); }
    /**
     * Skips nothing; ExoPlayer advances its sample queue and returns how many samples it skipped.
     */
    @Override public int skipData(long positionUs) { return 0; }

    @Override public long getBufferedPositionUs() { return loadingFinished ? C.TIME_END_OF_SOURCE : lastSeekPositionUs; }
    @Override public long getBufferStartPositionUs() { return lastSeekPositionUs; }
    @Override public long getNextLoadPositionUs() { return loadingFinished ? C.TIME_END_OF_SOURCE : lastSeekPositionUs; }
    /**
     * Never starts a load; ExoPlayer asks the chunk source for the next chunk and loads it.
     */
    @Override public boolean continueLoading(long positionUs) { return false; }
    @Override public boolean isLoading() { return false; }
    @Override public void reevaluateBuffer(long positionUs) {}

    @Override
    public void onLoadCompleted(Chunk loadable, long elapsedRealtimeMs, long loadDurationMs) {
        chunkSource.onChunkLoadCompleted(loadable);
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public void onLoadCanceled(Chunk loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {}

    @Override
    public Loader.LoadErrorAction onLoadError(Chunk loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount) {
        long blacklistDurationMs = loadErrorHandlingPolicy.getBlacklistDurationMsFor(loadable.type, loadDurationMs,
                error, errorCount);
        if (chunkSource.onChunkLoadError(loadable, true, error, blacklistDurationMs)) {
            return Loader.DONT_RETRY;
        }
        long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(loadable.type, loadDurationMs, error, errorCount);
        return retryDelayMs != C.TIME_UNSET ? Loader.createRetryAction(false, retryDelayMs) : Loader.DONT_RETRY_FATAL;
    }
}
