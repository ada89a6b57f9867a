/*
 * Implements the player's ad break model: scheduleTime is the content-relative start and
 * replaceContentDuration is always null. copy() shares the mutable ads list with the original, so
 * an ad added to one break shows in its copies.
 */
package com.bitmovin.player.integration.yospace

import com.bitmovin.player.model.advertising.Ad as BitmovinAd

/**
 * A Yospace ad break: where it starts in the content (relativeStart) and in the stream
 * (absoluteStart, absoluteEnd), its duration in seconds and its ads.
 */
data class AdBreak(
    override val id: String,
    val relativeStart: Double,
    val duration: Double,
    val absoluteStart: Double,
    val absoluteEnd: Double,
    override val ads: MutableList<BitmovinAd> = mutableListOf(),
) : com.bitmovin.player.model.advertising.AdBreak {
    override val scheduleTime: Double
        get() = relativeStart

    override val replaceContentDuration: Double?
        get() = null
}
