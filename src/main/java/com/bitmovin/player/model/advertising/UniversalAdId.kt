package com.bitmovin.player.model.advertising

/**
 * An identifier of an ad registered with an industry-maintained ad ID registry.
 *
 * @property idRegistry The source of the identifier.
 * @property value The value of the identifier.
 */
data class UniversalAdId internal constructor(
    val idRegistry: String?,
    val value: String?
)
