package com.bitmovin.player.model.advertising

/**
 * Representation of the name and / or version of the AdServer that returned this advertisement.
 *
 * @property name The name of the ad system.
 * @property version The version of the ad system.
 */
data class AdSystem internal constructor(
    val name: String,
    val version: String?
)
