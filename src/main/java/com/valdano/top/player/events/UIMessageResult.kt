/*
 * Builds a UI message event from a map, using defaults instead of failing on bad input.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class UIMessageResult(
  val name: String,
  val payload: Map<String, Any>
) : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): UIMessageResult {
            // The payload keys and values are not type-checked. A missing name becomes the fixed
            // error text, and a missing payload becomes an empty map.
            @Suppress("UNCHECKED_CAST")
            return UIMessageResult(
              data["name"] as? String ?: "Deserialization Error",
              data["payload"] as? Map<String, Any> ?: mapOf<String, Any>()
            )
        }
    }
}
