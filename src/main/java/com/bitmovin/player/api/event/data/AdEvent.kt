package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.Ad

/**
 * Base class for an event related to an [Ad].
 *
 * @param ad The advertisement for which the event occurred.
 */
abstract class AdEvent constructor(
    val ad: Ad? = null
) : BitmovinPlayerEvent()
