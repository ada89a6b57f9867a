package com.bitmovin.player.model.advertising

/**
 * Representation of the creative in the Vast 4 response.
 *
 * @property id The optional ID of the creative.
 * @property adId The optional ID of the ad to which this creative belongs.
 * @property universalAdId The optional unique identifier of the ad.
 */
data class Creative internal constructor(
    val id: String?,
    val adId: String?,
    val universalAdId: UniversalAdId?
)
