/*
 * Pairs a requested seek time with a nullable actual time for map export.
 */
package com.valdano.top.player.bridge

data class MediaSeekingData(
    val requestedTime: Double,
    val time: Double?
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "requestedTime" to requestedTime,
        "time" to time
    )
}
