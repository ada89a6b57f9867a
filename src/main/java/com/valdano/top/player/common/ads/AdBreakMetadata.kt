/*
 * Read-only ad break summary of id, type, schedule time and duration, converted to and from a
 * loosely typed map, with type stored as its string value.
 */
package com.valdano.top.player.common.ads

import com.valdano.top.player.common.AdType

data class AdBreakMetadata(
  val id: String? = null,
  val type: AdType? = null,
  val scheduleTime: Number? = null,
  val duration: Number? = null
) {
  companion object {
    /**
     * All four keys are required, or a cast throws.
     */
    fun fromMap(data: Map<*, *>): AdBreakMetadata {
      return AdBreakMetadata(
        id = data["id"] as String,
        type = AdType.findByValue(data["type"] as String) as AdType,
        scheduleTime = data["scheduleTime"] as Number,
        duration = data["duration"] as Number
      )
    }
  }

  /**
   * Null fields are omitted from the result.
   */
  fun toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    id?.let {
      map["id"] = it
    }
    type?.let {
      map["type"] = type!!.value
    }
    scheduleTime?.let {
      map["scheduleTime"] = scheduleTime!!
    }
    duration?.let {
      map["duration"] = duration!!
    }
    return map
  }
}
