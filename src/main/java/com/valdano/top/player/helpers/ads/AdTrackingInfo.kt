/*
 * Immutable pair of an advertising ID and a flag saying whether ad tracking is limited.
 */
package com.valdano.top.player.helpers.ads

data class AdTrackingInfo(
    val isLimitAdTrackingEnabled: Boolean,
    val id: String
)
