// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.smoothstreaming;

import com.bitmovin.android.exoplayer2.source.chunk.ChunkSource;
import com.bitmovin.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.upstream.LoaderErrorThrower;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;

public interface SsChunkSource extends ChunkSource {

    interface Factory {
        SsChunkSource createChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest,
                int streamElementIndex, TrackSelection trackSelection, TransferListener transferListener);
    }

    void updateManifest(SsManifest newManifest);
}
