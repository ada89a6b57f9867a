/*
 * Builds a view state change event from a map by turning the string entries under previousState
 * and currentState into ViewState values.
 */
package com.valdano.top.player.events

import com.valdano.top.player.common.ViewState
import com.valdano.top.std.events.BaseEventResult

data class ViewStateChangedResult(val previousState: ViewState?, val currentState: ViewState?) : BaseEventResult<PlayerEventType>() {

    companion object {
        fun fromMap(map: Map<*, *>): ViewStateChangedResult {
            // Absent or non-string entries become null without a lookup.
            return ViewStateChangedResult(
                    (map["previousState"] as? String)?.let { ViewState.findByValue(it) },
                    (map["currentState"] as? String)?.let { ViewState.findByValue(it) }
            )
        }
    }
}
