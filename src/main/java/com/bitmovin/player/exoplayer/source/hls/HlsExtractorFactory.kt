package com.bitmovin.player.exoplayer.source.hls

import com.bitmovin.android.exoplayer2.source.hls.DefaultHlsExtractorFactory

/**
 * The HLS extractor factory of the player, with the given payload reader flags.
 */
internal open class HlsExtractorFactory(payloadReaderFactoryFlags: Int) :
    DefaultHlsExtractorFactory(payloadReaderFactoryFlags, true)
