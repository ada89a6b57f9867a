/*
 * Holds an ad's id, media file URL and length as one value, and reports that length as the Ad
 * duration.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.model.advertising.Ad

/**
 * An ad played from a media file by the player's own ad player.
 */
internal data class AdData(
    val adDuration: Double,
    override val id: String?,
    override val mediaFileUrl: String?,
) : Ad {
    override val duration: Double
        get() = adDuration
}
