/*
 * Chunk sample stream used for DASH track groups. It lets ErrorUtils.shouldRetry decide first
 * whether a failed chunk load is retried. Errors it rejects go through the base stream's load
 * error policy.
 */
package com.bitmovin.player.source.chunk;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.SequenceableLoader;
import com.bitmovin.android.exoplayer2.source.chunk.Chunk;
import com.bitmovin.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.bitmovin.android.exoplayer2.source.chunk.ChunkSource;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.Loader;
import com.bitmovin.player.core.error.ErrorUtils;

import java.io.IOException;

/**
 * Chunk sample stream that keeps retrying errors ErrorUtils accepts. Other errors go to the base
 * class.
 */
public class RetryingChunkSampleStream<T extends ChunkSource> extends ChunkSampleStream<T> {
    /**
     * All arguments go unchanged to ChunkSampleStream; PlayerDashMediaPeriod builds it in place of
     * the plain stream.
     */
    public RetryingChunkSampleStream(int primaryTrackType, int[] embeddedTrackTypes, Format[] embeddedTrackFormats, T chunkSource, SequenceableLoader.Callback<ChunkSampleStream<T>> callback, Allocator allocator, long positionUs, DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher) {
        super(primaryTrackType, embeddedTrackTypes, embeddedTrackFormats, chunkSource, callback, allocator, positionUs, drmSessionManager, loadErrorHandlingPolicy, eventDispatcher);
    }

    @Override // com.bitmovin.android.exoplayer2.source.chunk.ChunkSampleStream, com.bitmovin.android.exoplayer2.upstream.Loader.Callback
    public Loader.LoadErrorAction onLoadError(Chunk chunk, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        // The check comes before the base handler, so an accepted error never counts toward the
        // policy's retry limit.
        if (ErrorUtils.shouldRetry(error)) {
            // The chunk is loaded again with the error count reset, so repeated accepted errors do
            // not build up.
            return Loader.RETRY_RESET_ERROR_COUNT;
        }
        // The base stream applies the policy; a rejected chunk may be cancelled or end the load.
        return super.onLoadError(chunk, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }
}
