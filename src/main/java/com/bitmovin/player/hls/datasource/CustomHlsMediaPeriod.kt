/*
 * Subclasses the HLS media period so that each sample stream wrapper it builds uses a chunk source
 * whose media requests carry a data type derived from the wrapper's track type, and is a
 * CustomHlsSampleStreamWrapper rather than the default wrapper. The constructor passes every
 * argument to the superclass unchanged. The build method reads fields such as extractorFactory,
 * playlistTracker and timestampAdjusterProvider from the superclass, because this class declares
 * none of its own.
 */
package com.bitmovin.player.hls.datasource

import android.net.Uri
import com.bitmovin.android.exoplayer2.Format
import com.bitmovin.android.exoplayer2.drm.DrmInitData
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager
import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoaderFactory
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener
import com.bitmovin.android.exoplayer2.source.hls.HlsChunkSource
import com.bitmovin.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.bitmovin.android.exoplayer2.source.hls.HlsExtractorFactory
import com.bitmovin.android.exoplayer2.source.hls.HlsMediaPeriod
import com.bitmovin.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.bitmovin.android.exoplayer2.upstream.Allocator
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.bitmovin.android.exoplayer2.upstream.TransferListener

internal class CustomHlsMediaPeriod(
    extractorFactory: HlsExtractorFactory,
    playlistTracker: HlsPlaylistTracker,
    dataSourceFactory: HlsDataSourceFactory,
    mediaTransferListener: TransferListener?,
    drmSessionManager: DrmSessionManager<*>,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    eventDispatcher: MediaSourceEventListener.EventDispatcher,
    allocator: Allocator,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    allowChunklessPreparation: Boolean,
    metadataType: Int,
    useSessionKeys: Boolean,
) : HlsMediaPeriod(
    extractorFactory,
    playlistTracker,
    dataSourceFactory,
    mediaTransferListener,
    drmSessionManager,
    loadErrorHandlingPolicy,
    eventDispatcher,
    allocator,
    compositeSequenceableLoaderFactory,
    allowChunklessPreparation,
    metadataType,
    useSessionKeys
) {
    /**
     * Overrides the superclass's construction of a sample stream wrapper, so every wrapper the
     * period creates goes through the typed data source path below.
     */
    override fun buildSampleStreamWrapper(
        trackType: Int,
        playlistUrls: Array<Uri>,
        playlistFormats: Array<Format>,
        muxedAudioFormat: Format?,
        muxedCaptionFormats: MutableList<Format>?,
        overridingDrmInitData: MutableMap<String, DrmInitData>,
        positionUs: Long
    ): HlsSampleStreamWrapper {
        // The base data source factory is wrapped so that requests made with C.DATA_TYPE_MEDIA are
        // re-tagged with the type mapped from trackType, while other data types reach
        // dataSourceFactory untouched. The playlist tracker and timestamp adjuster provider are
        // the ones shared by the whole period.
        val chunkSource = HlsChunkSource(
            extractorFactory,
            playlistTracker,
            playlistUrls,
            playlistFormats,
            FixedTypeHlsDataSourceFactory(HlsDataTypeMapper.toDataType(trackType), dataSourceFactory),
            mediaTransferListener,
            timestampAdjusterProvider,
            muxedCaptionFormats
        )
        // Passes this period as the wrapper's callback and hands it the period's allocator, DRM
        // manager, error policy and event dispatcher, so all wrappers share them. The wrapper
        // starts loading at positionUs.
        return CustomHlsSampleStreamWrapper(
            trackType,
            this,
            chunkSource,
            overridingDrmInitData,
            allocator,
            positionUs,
            muxedAudioFormat,
            drmSessionManager,
            loadErrorHandlingPolicy,
            eventDispatcher,
            metadataType
        )
    }
}
