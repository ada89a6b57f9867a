/*
 * Pairs an optional ad break id with a player error taken from the map's "error" entry.
 */
package com.valdano.top.player.events

import com.valdano.top.player.errors.PlayerError
import com.valdano.top.std.events.BaseEventResult

data class AdErrorResult(
    val adBreakId: String?,
    val error: PlayerError?
) : BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * error is never null here: an absent or malformed entry becomes PlayerError.fromMap's
         * unknown fallback.
         */
        fun fromMap(data: Map<*, *>): AdErrorResult {
            return AdErrorResult(
                adBreakId = data["adBreakId"] as? String,
                error = PlayerError.fromMap((data["error"] as? Map<*, *>))
            )
        }
    }
}
