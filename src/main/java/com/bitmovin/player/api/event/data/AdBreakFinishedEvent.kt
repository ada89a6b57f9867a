package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.AdBreak

/**
 * Sent when an ad break has finished.
 */
class AdBreakFinishedEvent(adBreak: AdBreak? = null) : AdBreakEvent(adBreak)
