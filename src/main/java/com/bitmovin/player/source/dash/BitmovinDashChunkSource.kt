/*
 * Builds DASH chunk sources that take their loading from DefaultDashChunkSource but can swap in
 * player-specific representation holders. The factory picks a data source for each chunk source,
 * attaches the optional transfer listener and hands everything to the constructor. The constructor
 * lets the superclass set up its holders first and then, if useBitmovinHolders is set, replaces
 * them with PlayerRepresentationHolder instances. These are built from the same representations
 * and track selection. The holder replacement therefore depends on the superclass having already
 * filled representations.
 */
package com.bitmovin.player.source.dash

import com.bitmovin.android.exoplayer2.Format
import com.bitmovin.android.exoplayer2.extractor.TrackOutput
import com.bitmovin.android.exoplayer2.source.chunk.ChunkExtractorWrapper
import com.bitmovin.android.exoplayer2.source.dash.DashChunkSource
import com.bitmovin.android.exoplayer2.source.dash.DashSegmentIndex
import com.bitmovin.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.bitmovin.android.exoplayer2.source.dash.PlayerEmsgHandler
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest
import com.bitmovin.android.exoplayer2.source.dash.manifest.Representation
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.LoaderErrorThrower
import com.bitmovin.android.exoplayer2.upstream.TransferListener
import com.bitmovin.player.network.datasource.RequestTypeDataSourceFactory as TypedDataSourceFactory
import com.bitmovin.player.source.trackTypeToRequestType

internal class BitmovinDashChunkSource : DefaultDashChunkSource {

    constructor(
        manifestLoaderErrorThrower: LoaderErrorThrower,
        manifest: DashManifest,
        periodIndex: Int,
        adaptationSetIndices: IntArray,
        trackSelection: TrackSelection,
        trackType: Int,
        dataSource: DataSource,
        elapsedRealtimeOffsetMs: Long,
        maxSegmentsPerLoad: Int,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: List<Format>,
        playerEmsgCallback: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
        useBitmovinHolders: Boolean
    ) : super(
        manifestLoaderErrorThrower,
        manifest,
        periodIndex,
        adaptationSetIndices,
        trackSelection,
        trackType,
        dataSource,
        elapsedRealtimeOffsetMs,
        maxSegmentsPerLoad,
        enableEventMessageTrack,
        closedCaptionFormats,
        playerEmsgCallback
    ) {
        // The super constructor has already created representationHolders; this block overwrites
        // them, so it must run after super completes.
        if (useBitmovinHolders) {
            // Every new holder gets the duration of the period given by periodIndex in the
            // manifest.
            val periodDurationUs = manifest.getPeriodDurationUs(periodIndex)
            val representations = this.representations
            // There is one holder per selected track, mapped through the track group: a selection
            // whose group indices are 3 and 0 gives holders[0] wrapping representations[3] and
            // holders[1] wrapping representations[0].
            representationHolders = Array(trackSelection.length()) { index ->
                representations[trackSelection.getIndexInTrackGroup(index)].wrapWithBitmovinHolder(
                    periodDurationUs,
                    trackType,
                    enableEventMessageTrack,
                    closedCaptionFormats,
                    playerEmsgCallback
                )
            }
        }
    }

    /**
     * Exposes both superclass constructors to subclasses. The first builds a holder from track and
     * emsg settings; the second takes a ready extractor, a segment number shift and a segment
     * index.
     */
    protected abstract class BitmovinRepresentationHolder : DefaultDashChunkSource.RepresentationHolder {
        protected constructor(
            periodDurationUs: Long,
            trackType: Int,
            representation: Representation,
            enableEventMessageTrack: Boolean,
            closedCaptionFormats: List<Format>,
            playerEmsgTrackOutput: TrackOutput?
        ) : super(
            periodDurationUs, trackType, representation, enableEventMessageTrack,
            closedCaptionFormats, playerEmsgTrackOutput
        )

        protected constructor(
            periodDurationUs: Long,
            representation: Representation,
            segmentExtractor: ChunkExtractorWrapper?,
            segmentNumShift: Long,
            segmentIndex: DashSegmentIndex?
        ) : super(periodDurationUs, representation, segmentExtractor, segmentNumShift, segmentIndex)
    }

    /**
     * By default each load requests one segment and the player-specific holders are enabled.
     */
    class ChunkSourceFactory(
        private val dataSourceFactory: DataSource.Factory,
        private val maxSegmentsPerLoad: Int = 1,
        private val useBitmovinHolders: Boolean = true
    ) : DashChunkSource.Factory {
        override fun createDashChunkSource(
            manifestLoaderErrorThrower: LoaderErrorThrower,
            manifest: DashManifest,
            periodIndex: Int,
            adaptationSetIndices: IntArray,
            trackSelection: TrackSelection,
            trackType: Int,
            elapsedRealtimeOffsetMs: Long,
            enableEventMessageTrack: Boolean,
            closedCaptionFormats: List<Format>,
            playerEmsgCallback: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
            transferListener: TransferListener?
        ): DashChunkSource {
            // A typed factory gets a request type derived from the track type; the elvis fallback
            // to createDataSource also covers a typed factory returning null.
            val dataSource = (dataSourceFactory as? TypedDataSourceFactory)
                ?.createTypedDataSource(trackType.trackTypeToRequestType()) ?: dataSourceFactory.createDataSource()

            // Without a transfer listener the data source is used as created.
            transferListener?.let {
                dataSource.addTransferListener(it)
            }

            // Each chunk source gets its own data source instance created above.
            return BitmovinDashChunkSource(
                manifestLoaderErrorThrower,
                manifest,
                periodIndex,
                adaptationSetIndices,
                trackSelection,
                trackType,
                dataSource,
                elapsedRealtimeOffsetMs,
                maxSegmentsPerLoad,
                enableEventMessageTrack,
                closedCaptionFormats,
                playerEmsgCallback,
                useBitmovinHolders
            )
        }
    }
}
