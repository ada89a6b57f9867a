/*
 * Builds an event with no fields for media having loaded, and keeps nothing from the map.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

class MediaLoadedResult : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): MediaLoadedResult {
            val type = data["type"] as String
            return MediaLoadedResult()
        }
    }
}
