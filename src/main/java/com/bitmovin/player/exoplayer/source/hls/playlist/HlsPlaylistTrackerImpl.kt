package com.bitmovin.player.exoplayer.source.hls.playlist

import com.bitmovin.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.bitmovin.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy

/**
 * Tracks the playlists of an HLS source: the master playlist is loaded through its own data
 * source factory, the variant playlists through theirs.
 */
internal class HlsPlaylistTrackerImpl(
    masterDataSourceFactory: HlsDataSourceFactory,
    private val variantDataSourceFactory: HlsDataSourceFactory,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    playlistParserFactory: HlsPlaylistParserFactory,
) : DefaultHlsPlaylistTracker(masterDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory)
