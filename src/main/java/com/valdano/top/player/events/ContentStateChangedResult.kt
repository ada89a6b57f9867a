package com.valdano.top.player.events

import com.valdano.top.player.common.ContentState
import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for when the content state of the player changes, e.g. from idle to ready.
 */
data class ContentStateChangedResult(

    /**
     * The previous content state.
     */
    val previousState: ContentState?,

    /**
     * The current content state.
     */
    val currentState: ContentState?
) : BaseEventResult<PlayerEventType>() {

    /**
     * Unlike the closed caption variant, no non-null cast is applied, so both states may be null.
     */
    companion object {
        /**
         * Converts a map that is suitable for unmarshaling between
         * React Native and this Android implementation to an instance.
         *
         * @param map The map of data in which the instance is being found out of.
         *
         * @return The converted instance.
         */
        fun fromMap(map: Map<*, *>): ContentStateChangedResult {

            // Return the result of parsing.
            return ContentStateChangedResult(
                previousState = (map["previousState"] as? String)?.let(ContentState::findByValue),
                currentState = (map["currentState"] as? String)?.let(ContentState::findByValue)
            )
        }
    }
}
