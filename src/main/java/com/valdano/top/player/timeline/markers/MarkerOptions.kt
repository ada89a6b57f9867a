/*
 * Holds a marker's timing thresholds with defaults and copies them to and from maps keyed by
 * property name.
 */
package com.valdano.top.player.timeline.markers

data class MarkerOptions(
    var startBuffer: Number = 0.25,
    var approachingThreshold: Number = 10,
    var finishingThreshold: Number = 10,
    var activationLimit: Number = -1
) {

  companion object {
    fun fromMap(data: Map<*, *>): MarkerOptions {
      // Each key must hold a Number; a missing or non-numeric entry makes its cast throw instead
      // of falling back to the default.
      return MarkerOptions(
          data["startBuffer"] as Number,
          data["approachingThreshold"] as Number,
          data["finishingThreshold"] as Number,
          data["activationLimit"] as Number,
      )
    }
  }

  fun toMap(): Map<String, Any> {
    return mapOf(
        "startBuffer" to startBuffer,
        "approachingThreshold" to approachingThreshold,
        "finishingThreshold" to finishingThreshold,
        "activationLimit" to activationLimit,
    )
  }
}
