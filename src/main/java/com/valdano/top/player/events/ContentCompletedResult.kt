package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for when content playback has completed.
 */
class ContentCompletedResult : BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * The map carries no payload beyond the type, so parsing only validates it.
         */
        fun fromMap(map: Map<*,*>): ContentCompletedResult {
            // Requires the event type to be present.
            val type = map["type"] as String
            // A missing or non-string "type" throws before this line is reached.
            return ContentCompletedResult()
        }
    }
}
