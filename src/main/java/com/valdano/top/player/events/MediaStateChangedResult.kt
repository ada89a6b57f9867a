/*
 * Converts a raw event map into a MediaStateChangedResult that holds the previous and current
 * MediaState.
 */
package com.valdano.top.player.events

import com.valdano.top.player.common.MediaState
import com.valdano.top.std.events.BaseEventResult

data class MediaStateChangedResult(val previousState: MediaState?, val currentState: MediaState?) : BaseEventResult<PlayerEventType>() {

    companion object {
        fun fromMap(map: Map<*, *>): MediaStateChangedResult {
            // Safe casts turn a missing or non-String state into null instead of throwing; only a
            // String goes through MediaState.findByValue.
            val previousState = map["previousState"] as? String
            val currentState = map["currentState"] as? String

            return MediaStateChangedResult(
                    previousState?.let { MediaState.findByValue(it) },
                    currentState?.let { MediaState.findByValue(it) }
                    )
        }
    }
}
