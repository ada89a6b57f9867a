package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for the playhead passing through a caption cue defined in an [TimedTextTrack].
 */
data class CCCueResult(

    /**
     * The identifier of the caption [TimedTextCue]; matches the [TimedTextCue.id].
     */
    val id: String,

    /**
     * The native identifier of the caption [TimedTextTrack].
     */
    val trackId: String
) : BaseEventResult<PlayerEventType>() {

    /**
     * Each fromMap reads only "id" and "trackId"; any other keys in the map are ignored.
     */
    companion object {

        /**
         * Builds a result from the given map; missing values become empty strings.
         */
        fun fromMap(map: Map<*, *>): CCCueResult {
            // A value of any non-string type is treated like a missing one and becomes an empty
            // string.
            return CCCueResult(
                id = map["id"] as? String ?: "",
                trackId = map["trackId"] as? String ?: ""
            )
        }
    }
}
