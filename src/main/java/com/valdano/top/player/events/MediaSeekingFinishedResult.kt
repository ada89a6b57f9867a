/*
 * Reports a finished seek, holding both the position that was requested and the position that was
 * actually reached.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class MediaSeekingFinishedResult(val requestedTime: Double, val time: Double) :
    BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): MediaSeekingFinishedResult {
            val type = data["type"] as String
            // Both times are required Doubles, so a missing entry or a value stored as an Int
            // throws.
            val requestedTime = data["requestedTime"] as Double
            val time = data["time"] as Double
            return MediaSeekingFinishedResult(requestedTime, time)
        }
    }
}
