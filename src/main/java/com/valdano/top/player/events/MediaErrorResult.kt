/*
 * Wraps a player error in an event, and a missing or non-map "error" entry reaches
 * PlayerError.fromMap as null instead of throwing here.
 */
package com.valdano.top.player.events

import com.valdano.top.player.errors.PlayerError
import com.valdano.top.std.events.BaseEventResult

data class MediaErrorResult(val error: PlayerError) : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): MediaErrorResult {
            val error = PlayerError.fromMap(data["error"] as? Map<*, *>)
            return MediaErrorResult(error)
        }
    }
}
