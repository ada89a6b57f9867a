/*
 * Builds a field-less MediaSeekingStartedResult from a raw event map, reading only the type entry,
 * which must be a String.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

class MediaSeekingStartedResult: BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): MediaSeekingStartedResult {
            // Fails when the payload carries no type
            val type = data["type"] as String

            return MediaSeekingStartedResult()
        }
    }
}
