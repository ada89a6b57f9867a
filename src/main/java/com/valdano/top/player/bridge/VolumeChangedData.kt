/*
 * Carries a volume number and turns it into a one-entry map.
 */
package com.valdano.top.player.bridge

data class VolumeChangedData(
  val volume: Number
) {
  fun toMap(): Map<String, Any> {
    return mapOf("volume" to volume)
  }
}
