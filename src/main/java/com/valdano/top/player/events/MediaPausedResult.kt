/*
 * Builds a pause event with no fields, and fromMap reads nothing from its map but keeps the same
 * fromMap(data) call shape as the other events.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

class MediaPausedResult : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(@Suppress("UNUSED_PARAMETER") data: Map<*, *>): MediaPausedResult {
            return MediaPausedResult()
        }
    }
}
