/*
 * Holds the ad break id of an ad event; fromMap throws if that value is missing or is not a
 * string.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class AdResult(
    val adBreakId: String
) : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): AdResult {
            return AdResult(
                adBreakId = data["adBreakId"] as String
            )
        }
    }
}
