package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

/**
 * Carries no data; only the presence of the event matters.
 */
class PlayerInitializedResult : BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * Throws if type is missing or is not a String.
         */
        fun fromMap(map: Map<*, *>): PlayerInitializedResult {
            // The type entry is required even though its value is not used
            map["type"] as String
            return PlayerInitializedResult()
        }
    }
}
