/*
 * Builds an event with no fields for playback resuming, and keeps nothing from the map.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

class MediaResumedResult : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): MediaResumedResult {
            val type = data["type"] as String
            return MediaResumedResult()
        }
    }
}
