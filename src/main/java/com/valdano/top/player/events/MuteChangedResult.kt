package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class MuteChangedResult(val muted: Boolean) : BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * Throws if type is missing or muted is absent or not a Boolean.
         */
        fun fromMap(data: Map<*, *>): MuteChangedResult {
            // The type entry is required even though its value is not used
            data["type"] as String
            return MuteChangedResult(data["muted"] as Boolean)
        }
    }
}
