package com.valdano.top.player.events

import com.valdano.top.player.captions.CCState
import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for when the state of closed captions changes.
 */
data class CCStateChangedResult(

    /**
     * The previous closed captions state.
     */
    val previousState: CCState?,

    /**
     * The current closed captions state.
     */
    val currentState: CCState?
) : BaseEventResult<PlayerEventType>() {

    /**
     * A missing or non-string state stays null without throwing.
     */
    companion object {

        /**
         * Builds a result from the given map; an unknown state value yields a null state.
         */
        fun fromMap(map: Map<*, *>): CCStateChangedResult {
            // If findByValue returns null for an unrecognized string, the safe cast
            // yields a null state.
            return CCStateChangedResult(
                previousState = (map["previousState"] as? String)?.let { CCState.findByValue(it) as? CCState },
                currentState = (map["currentState"] as? String)?.let { CCState.findByValue(it) as? CCState }
            )
        }
    }
}
