package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.AdBreak
import com.bitmovin.player.model.advertising.AdConfiguration

/**
 * Event related to loading the ad manifest described by an [AdConfiguration].
 *
 * @param adConfiguration The configuration of the ad whose manifest is loaded.
 * @param adBreak The advertising break in which the event occurred.
 */
class AdManifestLoadEvent constructor(
    val adConfiguration: AdConfiguration,
    adBreak: AdBreak? = null
) : AdBreakEvent(adBreak)
