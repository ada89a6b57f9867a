/*
 * SegmentDownloader for HLS that parses with the default playlist parser. Its segments are only
 * playlists, never media: the playlist it was given, plus every variant playlist when that
 * playlist is a master playlist.
 */
package com.bitmovin.player.source.hls.offline

import android.net.Uri
import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.offline.DownloaderConstructorHelper
import com.bitmovin.android.exoplayer2.offline.SegmentDownloader
import com.bitmovin.android.exoplayer2.offline.StreamKey
import com.bitmovin.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.DataSpec
import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable

/**
 * Downloads an HLS stream: the master playlist and the playlists of its variants.
 */
class HlsDownloader(
    playlistUri: Uri,
    streamKeys: List<StreamKey>,
    constructorHelper: DownloaderConstructorHelper,
) : SegmentDownloader<HlsPlaylist>(playlistUri, streamKeys, constructorHelper) {

    /**
     * load() blocks for the download and parse, and result holds either a master or a media
     * playlist, depending on the content.
     */
    override fun getManifest(dataSource: DataSource, dataSpec: DataSpec): HlsPlaylist =
        ParsingLoadable(dataSource, dataSpec, C.DATA_TYPE_MANIFEST, DefaultHlsPlaylistParserFactory().createPlaylistParser()).run {
            load()
            result
        }

    override fun getSegments(dataSource: DataSource, manifest: HlsPlaylist, allowIncompleteList: Boolean): MutableList<Segment> {
        // The first entry reuses the base class's manifestDataSpec, and every entry gets start
        // time 0 because no timing is derived here.
        val segments = mutableListOf(Segment(0, manifestDataSpec))
        (manifest as? HlsMasterPlaylist)?.variants?.forEach {
            segments.add(Segment(0, DataSpec(it.url)))
        }
        return segments
    }
}
