/*
 * Offline download of a Smooth Streaming source that stores only the manifest. getManifest loads
 * and parses the manifest. getSegments then lists one segment at time 0 whose data spec is the
 * base class's manifest data spec, so no media chunk from the parsed manifest is listed, whatever
 * stream keys are passed.
 */
package com.bitmovin.player.source.smoothstreaming.offline

import android.net.Uri
import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.offline.DownloaderConstructorHelper
import com.bitmovin.android.exoplayer2.offline.SegmentDownloader
import com.bitmovin.android.exoplayer2.offline.StreamKey
import com.bitmovin.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.bitmovin.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.DataSpec
import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable

/**
 * Downloads a Smooth Streaming stream's manifest.
 */
class SmoothStreamingDownloader(
    manifestUri: Uri,
    streamKeys: List<StreamKey>,
    constructorHelper: DownloaderConstructorHelper,
) : SegmentDownloader<SsManifest>(manifestUri, streamKeys, constructorHelper) {

    /**
     * The load runs synchronously on the calling thread, and run yields the parsed result after
     * load returns. A failing load throws before result is read.
     */
    override fun getManifest(dataSource: DataSource, dataSpec: DataSpec): SsManifest =
        ParsingLoadable(dataSource, dataSpec, C.DATA_TYPE_MANIFEST, SsManifestParser()).run {
            load()
            result
        }

    /**
     * The list never depends on the parsed manifest; its single segment repeats the manifest
     * request.
     */
    override fun getSegments(dataSource: DataSource, manifest: SsManifest, allowIncompleteList: Boolean): MutableList<Segment> =
        mutableListOf(Segment(0, manifestDataSpec))
}
