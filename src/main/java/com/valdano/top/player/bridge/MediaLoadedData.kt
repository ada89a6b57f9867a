/*
 * Carries loaded-media properties and flattens them into a string-keyed map whose keys match the
 * property names.
 */
package com.valdano.top.player.bridge

import com.valdano.top.player.utils.TimeRange

data class MediaLoadedData(
    val isLive: Boolean?,
    val isProtected: Boolean,
    val isDynamic: Boolean,
    val viewWidth: Number,
    val viewHeight: Number,
    val duration: Number,
    val seekableRange: TimeRange,
    val bufferedRange: TimeRange
) {
    /**
     * isLive stays in the map even when null, and both time ranges become nested maps through
     * TimeRange.toMap.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "isLive" to isLive,
        "isProtected" to isProtected,
        "isDynamic" to isDynamic,
        "viewWidth" to viewWidth,
        "viewHeight" to viewHeight,
        "duration" to duration,
        "seekableRange" to seekableRange.toMap(),
        "bufferedRange" to bufferedRange.toMap()
    )
}
