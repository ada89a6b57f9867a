package com.bitmovin.player.model.advertising

/**
 * Representation of the model that is used to price an ad.
 *
 * @property value The monetary value of the ad.
 * @property model The model that the ad returned. Possible values can be 'cpm', 'cpc', or 'cpe'.
 * @property currency Best represented using the ISO-4217 currency symbol (optional).
 */
data class AdPricing internal constructor(
    val value: Double?,
    val model: String?,
    val currency: String?
)
