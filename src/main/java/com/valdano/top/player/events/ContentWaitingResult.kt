package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for when content playback is waiting.
 */
class ContentWaitingResult : BaseEventResult<PlayerEventType>() {
    /**
     * Parsing only validates the type; the map carries no payload.
     */
    companion object {
        fun fromMap(map: Map<*,*>): ContentWaitingResult {
            // Requires the event type to be present.
            val type = map["type"] as String
            // A missing or non-string "type" throws before this line is reached.
            return ContentWaitingResult()
        }
    }
}
