/*
 * Names the marker kinds, each with the string value used in maps.
 */
package com.valdano.top.player.timeline.markers

enum class MarkerType(val value: String) {
  UNKNOWN("unknown"),
  AD_BREAK("adBreak"),
  MEDIA("media");

  companion object {
    private val types = MarkerType.entries.associateBy(MarkerType::value)

    /**
     * Returns null for an unknown string.
     */
    fun findByValue(value: String) = types[value]
  }
}
