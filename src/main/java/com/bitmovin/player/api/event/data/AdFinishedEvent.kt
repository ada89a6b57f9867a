package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.Ad

/**
 * Sent when an ad has finished.
 */
class AdFinishedEvent(ad: Ad? = null) : AdEvent(ad)
