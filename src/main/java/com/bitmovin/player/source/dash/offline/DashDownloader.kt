/*
 * SegmentDownloader for DASH. getManifest parses the manifest with PlayerDashManifestParser, and
 * getSegments lists every request to fetch for each period. For each representation in every
 * adaptation set it adds the initialization range, the index range and the single-segment URI when
 * present. It then adds each media segment that the representation index yields for the period's
 * duration. Each Segment pairs a start time with a DataSpec that carries the representation's
 * cache key.
 */
package com.bitmovin.player.source.dash.offline

import android.net.Uri
import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.offline.DownloaderConstructorHelper
import com.bitmovin.android.exoplayer2.offline.SegmentDownloader
import com.bitmovin.android.exoplayer2.offline.StreamKey
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest
import com.bitmovin.android.exoplayer2.source.dash.manifest.RangedUri
import com.bitmovin.android.exoplayer2.source.dash.manifest.Representation
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.DataSpec
import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable
import com.bitmovin.player.exoplayer.source.dash.manifest.PlayerDashManifestParser

/**
 * Downloads a DASH stream: the manifest, and of each representation its initialization data,
 * index and media.
 */
class DashDownloader(
    manifestUri: Uri,
    streamKeys: List<StreamKey>,
    constructorHelper: DownloaderConstructorHelper,
) : SegmentDownloader<DashManifest>(manifestUri, streamKeys, constructorHelper) {

    /**
     * load() blocks until the manifest is read and parsed, and result then holds the parsed
     * manifest.
     */
    override fun getManifest(dataSource: DataSource, dataSpec: DataSpec): DashManifest =
        ParsingLoadable(dataSource, dataSpec, C.DATA_TYPE_MANIFEST, PlayerDashManifestParser()).run {
            load()
            result
        }

    override fun getSegments(dataSource: DataSource, manifest: DashManifest, allowIncompleteList: Boolean): MutableList<Segment> {
        val segments = mutableListOf<Segment>()
        for (periodIndex in 0 until manifest.periodCount) {
            val period = manifest.getPeriod(periodIndex)
            // The period start in microseconds is added to each media segment's offset, which
            // makes start times absolute across periods.
            val periodStartUs = C.msToUs(period.startMs)
            period.adaptationSets.flatMap { it.representations }.forEach { representation ->
                representation.initializationUri?.let { segments.add(segment(representation, it, periodStartUs)) }
                representation.indexUri?.let { segments.add(segment(representation, it, periodStartUs)) }
                (representation as? Representation.SingleSegmentRepresentation)?.uri?.let {
                    segments.add(segment(representation, it, periodStartUs))
                }
                representation.index?.let { index ->
                    val firstSegmentNum = index.firstSegmentNum
                    // The segment count is bounded by the period duration: a 10 s period with 2 s
                    // segments and first number 1 gives segment numbers 1 to 5.
                    val segmentCount = index.getSegmentCount(manifest.getPeriodDurationUs(periodIndex))
                    for (segmentNum in firstSegmentNum until firstSegmentNum + segmentCount) {
                        segments.add(segment(representation, index.getSegmentUrl(segmentNum), periodStartUs + index.getTimeUs(segmentNum)))
                    }
                }
            }
        }
        return segments
    }

    /**
     * Ranged URIs are resolved against the representation base URL. start and length keep the byte
     * range, and the representation's cache key is attached to the request.
     */
    private fun segment(representation: Representation, rangedUri: RangedUri, startTimeUs: Long) =
        Segment(
            startTimeUs,
            DataSpec(rangedUri.resolveUri(representation.baseUrl), rangedUri.start, rangedUri.length, representation.cacheKey)
        )
}
