package com.bitmovin.player.model.advertising

/**
 * Representation for advertiser specific details in the Vast 4 response.
 *
 * @property name The optional unique name of the vendor.
 * @property id The optional unique identifier of the vendor.
 */
data class Advertiser internal constructor(
    val name: String?,
    val id: String?
)
