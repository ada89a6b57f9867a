package com.valdano.top.player.events

import com.valdano.top.player.errors.PlayerError
import com.valdano.top.std.events.BaseEventResult

class PlayerErrorResult private constructor(
    val error: PlayerError
) : BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * A missing or non-map error entry is passed on as null rather than throwing.
         */
        internal fun fromMap(map: Map<*, *>): PlayerErrorResult {
            // The type entry is required even though its value is not used
            map["type"] as String
            // The constructor is private, so a map is the only way to build this result.
            return PlayerErrorResult(PlayerError.fromMap(
                map["error"] as? Map<*, *>)
            )
        }
    }
}
