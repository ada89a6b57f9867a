/*
 * Reports ad playback progress for one creative within an ad break, keeping time and duration as
 * generic Numbers.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class AdTimeChangedResult(
    val adBreakId: String,
    val adCreativeId: String,
    val time: Number,
    val duration: Number
) : BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * All four entries are required: a missing entry or a wrong type makes its hard cast
         * throw.
         */
        fun fromMap(data: Map<*, *>): AdTimeChangedResult {
            return AdTimeChangedResult(
                adBreakId = data["adBreakId"] as String,
                adCreativeId = data["adCreativeId"] as String,
                time = data["time"] as Number,
                duration = data["duration"] as Number,
            )
        }
    }
}
