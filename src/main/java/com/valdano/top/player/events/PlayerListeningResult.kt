package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

class PlayerListeningResult: BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * Requires a "type" string in the map; the value is read only to check that and is not
         * stored in the result.
         */
        fun fromMap(map: Map<*, *>): PlayerListeningResult {
            // Fails when the map carries no "type" string
            val eventType = map["type"] as String
            return PlayerListeningResult()
        }
    }
}
