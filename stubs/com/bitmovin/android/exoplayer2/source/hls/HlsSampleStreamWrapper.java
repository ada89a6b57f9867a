// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.drm.DrmInitData;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.SequenceableLoader;
import com.bitmovin.android.exoplayer2.source.chunk.Chunk;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.Loader;
import java.io.IOException;
import java.util.Map;

/** The samples of one HLS track type; the stand-in engine loads none. */
public class HlsSampleStreamWrapper implements SequenceableLoader, Loader.Callback<Chunk> {

    public interface Callback extends SequenceableLoader.Callback<HlsSampleStreamWrapper> {
        void onPrepared();

        void onPlaylistRefreshRequired(Uri playlistUrl);
    }

    protected final int trackType;
    protected final Callback callback;
    protected final HlsChunkSource chunkSource;
    protected final Map<String, DrmInitData> overridingDrmInitData;
    protected final Allocator allocator;
    protected final Format muxedAudioFormat;
    protected final DrmSessionManager<?> drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final MediaSourceEventListener.EventDispatcher eventDispatcher;
    protected final int metadataType;
    protected long lastSeekPositionUs;

    public HlsSampleStreamWrapper(int trackType, Callback callback, HlsChunkSource chunkSource,
            Map<String, DrmInitData> overridingDrmInitData, Allocator allocator, long positionUs,
            Format muxedAudioFormat, DrmSessionManager<?> drmSessionManager,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher,
            int metadataType) {
        this.trackType = trackType;
        this.callback = callback;
        this.chunkSource = chunkSource;
        this.overridingDrmInitData = overridingDrmInitData;
        this.allocator = allocator;
        this.muxedAudioFormat = muxedAudioFormat;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.eventDispatcher = eventDispatcher;
        this.metadataType = metadataType;
        this.lastSeekPositionUs = positionUs;
    }

    /** The fork's addition: the track type this wrapper was built for. */
    public int getPrimaryTrackType() { return trackType; }

    /**
     * Reports preparation at once with no tracks loaded, where ExoPlayer first loads chunks to
     * build its track groups.
     */
    public void continuePreparing() { callback.onPrepared(); }

    public boolean seekToUs(long positionUs, boolean forceReset) {
        lastSeekPositionUs = positionUs;
        return true;
    }

    /**
     * Empty here; ExoPlayer releases its sample queues and its loader.
     */
    public void release() {}

    @Override public long getBufferedPositionUs() { return lastSeekPositionUs; }
    @Override public long getBufferStartPositionUs() { return lastSeekPositionUs; }
    /**
     * Nothing is ever loaded: the next load position is always end of source, and continueLoading
     * never starts a load.
     */
    @Override public long getNextLoadPositionUs() { return C.TIME_END_OF_SOURCE; }
    @Override public boolean continueLoading(long positionUs) { return false; }
    @Override public boolean isLoading() { return false; }
    @Override public void reevaluateBuffer(long positionUs) {}

    @Override
    public void onLoadCompleted(Chunk loadable, long elapsedRealtimeMs, long loadDurationMs) {
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public void onLoadCanceled(Chunk loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {}

    @Override
    public Loader.LoadErrorAction onLoadError(Chunk loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount) {
        // Only the retry delay is consulted; ExoPlayer first asks the chunk source to blacklist
        // the track.
        long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(loadable.type, loadDurationMs, error, errorCount);
        return retryDelayMs != C.TIME_UNSET ? Loader.createRetryAction(false, retryDelayMs) : Loader.DONT_RETRY_FATAL;
    }
}
