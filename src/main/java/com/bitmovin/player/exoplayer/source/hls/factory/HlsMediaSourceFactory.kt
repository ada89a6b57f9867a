package com.bitmovin.player.exoplayer.source.hls.factory

import com.bitmovin.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.bitmovin.android.exoplayer2.source.hls.HlsMediaSource

/**
 * Builds the HLS media sources of the player.
 */
internal class HlsMediaSourceFactory(hlsDataSourceFactory: HlsDataSourceFactory) : HlsMediaSource.Factory(hlsDataSourceFactory)
