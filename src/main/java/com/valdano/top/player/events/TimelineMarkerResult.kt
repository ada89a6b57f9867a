/*
 * Builds a timeline marker event by passing the nested marker map to Marker.fromMap.
 */
package com.valdano.top.player.events

import com.valdano.top.player.timeline.markers.Marker
import com.valdano.top.std.events.BaseEventResult

data class TimelineMarkerResult(
  val marker: Marker
) : BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): TimelineMarkerResult {
            // Throws if marker is absent or is not a map.
            return TimelineMarkerResult(
              Marker.fromMap(data["marker"] as Map<*, *>)
            )
        }
    }
}
