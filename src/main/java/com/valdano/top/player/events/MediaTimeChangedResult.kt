/*
 * Converts a raw event map into a MediaTimeChangedResult that carries a single time value.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class MediaTimeChangedResult(
        val time: Double
) : BaseEventResult<PlayerEventType>(){

    companion object {
        fun fromMap(data: Map<*, *>): MediaTimeChangedResult {
            // Fails when the payload carries no type
            val type: String = data["type"] as String
            // The cast needs a boxed Double, so an integer such as 5 instead of 5.0 throws
            // ClassCastException.
            val time: Double = data["time"] as Double

            return MediaTimeChangedResult(time)
        }
    }
}
