/*
 * Bundles a playback time snapshot and flattens it with toMap into a string-keyed map, nesting the
 * seekable and buffered ranges as their own maps; duration may be null.
 */
package com.valdano.top.player.bridge

import com.valdano.top.player.utils.TimeRange

data class TimeChangedData(
    val time: Double,
    val absoluteTime: Int,
    val duration: Double?,
    val seekableRange: TimeRange,
    val bufferedRange: TimeRange
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "absoluteTime" to this.absoluteTime,
            "time" to this.time,
            "duration" to this.duration,
            "seekableRange" to this.seekableRange.toMap(),
            "bufferedRange" to this.bufferedRange.toMap(),
        )
    }
}
