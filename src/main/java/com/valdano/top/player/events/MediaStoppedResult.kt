/*
 * Builds a field-less MediaStoppedResult from a raw event map; only the type entry is read, and it
 * must be a String.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

class MediaStoppedResult : BaseEventResult<PlayerEventType>() {

    companion object {
        fun fromMap(data: Map<*, *>): MediaStoppedResult {
            // Fails when the payload carries no type
            val type: String = data["type"] as String

            return MediaStoppedResult()
        }
    }
}
