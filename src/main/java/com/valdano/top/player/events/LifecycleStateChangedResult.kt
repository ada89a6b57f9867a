package com.valdano.top.player.events

import com.valdano.top.player.lifecycle.PlayerLifecycleState
import com.valdano.top.std.events.BaseEventResult

/**
 * Represents the data for when the [PlayerLifecycleState] changes.
 */
data class LifecycleStateChangedResult private constructor(

    /**
     * The previous `PlayerLifecycleState`.
     */
    val previousState: PlayerLifecycleState?,

    /**
     * The current `PlayerLifecycleState`.
     */
    val currentState: PlayerLifecycleState?
) : BaseEventResult<PlayerEventType>() {

    /**
     * The constructor is private and fromMap is internal, so instances are built only through this
     * parser within the module.
     */
    companion object {

        /**
         * Builds a result from the given map; missing states stay null.
         */
        internal fun fromMap(map: Map<*, *>): LifecycleStateChangedResult {
            // Both states are optional; either may be null independently.
            return LifecycleStateChangedResult(
                previousState = (map["previousState"] as? String)?.let {
                    // The lookup result is passed through without a non-null cast.
                    PlayerLifecycleState.findByValue(it)
                },
                currentState = (map["currentState"] as? String)?.let {
                    PlayerLifecycleState.findByValue(it)
                }
            )
        }
    }
}
