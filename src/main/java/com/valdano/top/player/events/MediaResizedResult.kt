/*
 * Reports the view size and the media size after a resize, reading each value leniently from a
 * map.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class MediaResizedResult(val viewWidth: Double, val viewHeight: Double, val mediaWidth: Double, val mediaHeight: Double) :
    BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): MediaResizedResult {
            val viewWidth = data["viewWidth"] as? Double
            val viewHeight = data["viewHeight"] as? Double
            val mediaWidth = data["mediaWidth"] as? Double
            val mediaHeight = data["mediaHeight"] as? Double
            // Any absent or non-Double entry becomes 0.0, so {"viewWidth": 1280.0, "viewHeight":
            // 720} gives (1280.0, 0.0, 0.0, 0.0), because the Int 720 fails as? Double.
            return MediaResizedResult(viewWidth ?: 0.0, viewHeight ?: 0.0, mediaWidth ?: 0.0, mediaHeight ?: 0.0)
        }
    }
}
