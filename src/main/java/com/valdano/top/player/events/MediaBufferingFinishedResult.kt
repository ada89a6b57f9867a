/*
 * Builds an event with no fields that marks the end of buffering, and the resulting object carries
 * nothing read from the map.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

class MediaBufferingFinishedResult : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): MediaBufferingFinishedResult {
            val type = data["type"] as String
            return MediaBufferingFinishedResult()
        }
    }
}
