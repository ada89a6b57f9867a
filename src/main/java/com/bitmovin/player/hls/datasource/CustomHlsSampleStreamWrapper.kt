package com.bitmovin.player.hls.datasource

import com.bitmovin.android.exoplayer2.Format
import com.bitmovin.android.exoplayer2.drm.DrmInitData
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener
import com.bitmovin.android.exoplayer2.source.hls.HlsChunkSource
import com.bitmovin.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.bitmovin.android.exoplayer2.upstream.Allocator
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy

/**
 * The sample stream wrapper of the player's HLS periods.
 */
internal class CustomHlsSampleStreamWrapper(
    trackType: Int,
    callback: Callback,
    chunkSource: HlsChunkSource,
    overridingDrmInitData: Map<String, DrmInitData>,
    allocator: Allocator,
    positionUs: Long,
    muxedAudioFormat: Format?,
    drmSessionManager: DrmSessionManager<*>,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    eventDispatcher: MediaSourceEventListener.EventDispatcher,
    metadataType: Int,
) : HlsSampleStreamWrapper(
    trackType, callback, chunkSource, overridingDrmInitData, allocator, positionUs, muxedAudioFormat,
    drmSessionManager, loadErrorHandlingPolicy, eventDispatcher, metadataType
)
