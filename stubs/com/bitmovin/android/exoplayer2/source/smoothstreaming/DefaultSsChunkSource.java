// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.smoothstreaming;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.SeekParameters;
import com.bitmovin.android.exoplayer2.source.chunk.Chunk;
import com.bitmovin.android.exoplayer2.source.chunk.ChunkHolder;
import com.bitmovin.android.exoplayer2.source.chunk.MediaChunk;
import com.bitmovin.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.LoaderErrorThrower;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;
import java.util.List;

/** Holds one stream element's selection; the stand-in engine produces no chunks. */
public class DefaultSsChunkSource implements SsChunkSource {

    public static final class Factory implements SsChunkSource.Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public SsChunkSource createChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest,
                int elementIndex, TrackSelection trackSelection, TransferListener transferListener) {
            DataSource dataSource = dataSourceFactory.createDataSource();
            if (transferListener != null) {
                dataSource.addTransferListener(transferListener);
            }
            return new DefaultSsChunkSource(manifestLoaderErrorThrower, manifest, elementIndex, trackSelection,
                    dataSource);
        }
    }

    protected final LoaderErrorThrower manifestLoaderErrorThrower;
    protected final int streamElementIndex;
    protected final TrackSelection trackSelection;
    protected final DataSource dataSource;
    protected SsManifest manifest;

    public DefaultSsChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest,
            int streamElementIndex, TrackSelection trackSelection, DataSource dataSource) {
        this.manifestLoaderErrorThrower = manifestLoaderErrorThrower;
        this.manifest = manifest;
        this.streamElementIndex = streamElementIndex;
        this.trackSelection = trackSelection;
        this.dataSource = dataSource;
    }

    /**
     * Only swaps the manifest; ExoPlayer also shifts its chunk index offset for live streams.
     */
    @Override public void updateManifest(SsManifest newManifest) { manifest = newManifest; }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) { return positionUs; }

    @Override public void maybeThrowError() throws IOException { manifestLoaderErrorThrower.maybeThrowError(); }

    @Override
    public int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) { return queue.size(); }

    @Override
    public void getNextChunk(long playbackPositionUs, long loadPositionUs, List<? extends MediaChunk> queue,
            ChunkHolder out) {
        // Never sets a chunk, so nothing loads; for a live manifest the holder is left empty.
        out.endOfStream = !manifest.isLive;
    }

    @Override public void onChunkLoadCompleted(Chunk chunk) {}

    @Override
    public boolean onChunkLoadError(Chunk chunk, boolean cancelable, Exception e, long blacklistDurationMs) {
        return cancelable && blacklistDurationMs != C.TIME_UNSET
                && trackSelection.blacklist(trackSelection.indexOf(chunk.trackFormat), blacklistDurationMs);
    }
}
