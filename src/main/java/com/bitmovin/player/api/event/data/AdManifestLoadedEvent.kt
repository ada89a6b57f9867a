package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.AdBreak
import com.bitmovin.player.model.advertising.AdConfiguration

/**
 * Sent when an ad manifest was loaded; downloadTime is in milliseconds.
 */
class AdManifestLoadedEvent(
    val adConfiguration: AdConfiguration?,
    adBreak: AdBreak?,
    val downloadTime: Long
) : AdBreakEvent(adBreak)
