package com.bitmovin.player.integration.comscore

/**
 * Settings of the comScore measurement.
 */
data class ComScoreConfiguration @JvmOverloads constructor(
    val publisherId: String,
    val applicationName: String? = null,
    val userConsent: ComScoreUserConsent = ComScoreUserConsent.UNKNOWN,
    val adIdEnabled: Boolean = true,
    val isDebug: Boolean = false,
)
