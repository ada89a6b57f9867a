package com.valdano.top.player.events

import com.valdano.top.player.errors.PlayerError
import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for when an error was thrown during the playback of a source of playable content.
 */
data class ContentErrorResult(
    /**
     * The error that occurred at this time in the playback cycle.
     */
    val error: PlayerError
) : BaseEventResult<PlayerEventType>() {

    /**
     * Facilitates building this type from a map that represents it.
     */
    companion object {

        /**
         * Converts a map that is suitable for unmarshaling between
         * React Native and this Android implementation to an instance.
         *
         * @param map The map of data to convert.
         *
         * @return The converted instance.
         */
        fun fromMap(map: Map<*, *>): ContentErrorResult {

            // Require the event type to be present.
            val type = map["type"] as String

            // Get the error result if defined.
            val rawError = map["error"] as? Map<*, *>

            // Return the result.
            return ContentErrorResult(PlayerError.fromMap(rawError))
        }
    }
}
