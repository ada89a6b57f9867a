/*
 * Builds a volume change event from the volume entry of a map.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class VolumeChangedResult(
  val volume: Double
) : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): VolumeChangedResult {
            // The cast needs a boxed Double, so an integer value such as 1 or a missing value
            // throws.
            return VolumeChangedResult(
              data["volume"] as Double
            )
        }
    }
}
