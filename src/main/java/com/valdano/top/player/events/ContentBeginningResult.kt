package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for when content playback is beginning.
 */
class ContentBeginningResult : BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * The map carries no payload beyond the type, so parsing only validates it.
         */
        fun fromMap(map: Map<*,*>): ContentBeginningResult {
            // Requires the event type to be present.
            val type = map["type"] as String
            // A missing or non-string "type" throws before this line is reached.
            return ContentBeginningResult()
        }
    }
}
