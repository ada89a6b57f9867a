package com.bitmovin.player.model.advertising

/**
 * A wrapper class to pass the ad tag url and type.
 *
 * @property url The ad tag URL requested for the current ad response.
 * @property type The  type of the ad tag that has been requested.
 */
class AdTag internal constructor(
    val url: String,
    val type: AdTagType,
)
