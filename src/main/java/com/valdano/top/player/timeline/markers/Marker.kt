/*
 * Holds one timeline marker and converts it to and from a plain map; fromMap fills missing or
 * mistyped entries with defaults, and toMap writes type as its string value and options and range
 * as nested maps.
 */
package com.valdano.top.player.timeline.markers

import com.valdano.top.player.utils.TimeRange

class Marker(
    var type: MarkerType? = null,
    var id: String? = null,
    var range: TimeRange? = null,
    var options: MarkerOptions? = null,
    var enabled: Boolean? = true) {

  companion object {
    fun fromMap(data: Map<*, *>): Marker {
      // If "type" is missing or not a String, it becomes UNKNOWN. An unrecognized string makes
      // findByValue return null, which also becomes UNKNOWN.
      val type = (data["type"] as? String)?.let { MarkerType.findByValue(it) as? MarkerType }
          ?: MarkerType.UNKNOWN
      val markerOptions =
          (data["options"] as? Map<*, *>)?.let { MarkerOptions.fromMap(it) }
              ?: MarkerOptions()
      // A missing range becomes 0.0 to 0.0, and a missing or non-Boolean enabled is passed as null
      // rather than the constructor's true.
      return Marker(
          type,
          data["id"] as? String,
          (data["range"] as? Map<*, *>)?.let { TimeRange.fromMap(it) }
              ?: TimeRange(0.0, 0.0),
          markerOptions,
          data["enabled"] as? Boolean,
      )
    }
  }

  fun toMap(): Map<String, Any?> {
    return mapOf(
        "type" to type?.value,
        "options" to options?.toMap(),
        "range" to range?.toMap(),
        "enabled" to enabled,
    )
  }
}
