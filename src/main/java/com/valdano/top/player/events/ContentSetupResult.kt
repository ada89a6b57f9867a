package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for when content is set up.
 */
class ContentSetupResult : BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * Parsing only validates the type; the map carries no payload.
         */
        fun fromMap(map: Map<*,*>): ContentSetupResult {
            // Requires the event type to be present.
            val type = map["type"] as String
            // A missing or non-string "type" throws before this line is reached.
            return ContentSetupResult()
        }
    }
}
