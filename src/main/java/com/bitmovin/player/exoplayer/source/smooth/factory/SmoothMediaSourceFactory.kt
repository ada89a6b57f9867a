package com.bitmovin.player.exoplayer.source.smooth.factory

import com.bitmovin.android.exoplayer2.source.smoothstreaming.SsChunkSource
import com.bitmovin.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.bitmovin.android.exoplayer2.upstream.DataSource

/**
 * Builds the Smooth Streaming media sources of the player.
 */
internal class SmoothMediaSourceFactory(
    chunkSourceFactory: SsChunkSource.Factory,
    manifestDataSourceFactory: DataSource.Factory,
) : SsMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory)
