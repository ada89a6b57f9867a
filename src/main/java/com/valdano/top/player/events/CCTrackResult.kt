package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the state of closed captioning on the player.
 */
data class CCTrackResult(

    /**
     * The identifier of the caption [TimedTextTrack] that is selected.
     */
    val id: String
) : BaseEventResult<PlayerEventType>() {

    /**
     * Only "id" is read; a non-string id is treated like a missing one.
     */
    companion object {

        /**
         * Builds a result from the given map; a missing id becomes an empty string.
         */
        fun fromMap(map: Map<*, *>): CCTrackResult {
            // An empty id means the map carried no usable track identifier.
            return CCTrackResult(
                id = map["id"] as? String ?: ""
            )
        }
    }
}
