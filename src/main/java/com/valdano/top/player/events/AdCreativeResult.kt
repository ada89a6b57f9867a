/*
 * Carries the ad break and creative ids of an ad event, read from a map.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class AdCreativeResult(
    val adBreakId: String,
    val adCreativeId: String
) : BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * Hard casts: a missing or non-string value throws instead of yielding null.
         */
        fun fromMap(data: Map<*, *>): AdCreativeResult {
            return AdCreativeResult(
                adBreakId = data["adBreakId"] as String,
                adCreativeId = data["adCreativeId"] as String
            )
        }
    }
}
