package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.AdBreak

/**
 * Base class for an event related to an [AdBreak].
 *
 * @param adBreak The advertising break in which the event occurred.
 */
abstract class AdBreakEvent constructor(
    val adBreak: AdBreak? = null
) : BitmovinPlayerEvent()
