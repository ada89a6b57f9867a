/*
 * Builds a view mode change event in which currentValue is required and previousValue is optional.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class ViewModeChangedResult(
  val currentValue: String,
  val previousValue: String?
) : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): ViewModeChangedResult {
            // A missing or non-string currentValue makes the cast throw, while previousValue
            // becomes null.
            return ViewModeChangedResult(
              data["currentValue"] as String,
              data["previousValue"] as? String
            )
        }
    }
}
