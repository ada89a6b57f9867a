/*
 * Converts an ad break between a loosely typed map and a mutable model: fromMap builds one from a
 * full map, updateFromPartialMap patches one, and toMap writes it back. Type and state are stored
 * as their string values, and ads as nested creative maps.
 */
package com.valdano.top.player.common.ads

import com.valdano.top.player.common.AdState
import com.valdano.top.player.common.AdType
import com.valdano.top.player.common.model.UpdatableModelValue

data class AdBreak(
  var id: String? = null,
  var type: AdType? = null,
  var scheduleTime: Number? = null,
  var state: AdState? = null,
  var duration: Number? = null,
  var ads: List<AdCreative>? = null,
) : UpdatableModelValue {
  companion object {
    /**
     * Every key must be present with the right type, or a cast throws.
     */
    fun fromMap(data: Map<*, *>): AdBreak {
      return AdBreak(
        id = data["id"] as String,
        type = AdType.findByValue(data["type"] as String) as AdType,
        scheduleTime = data["scheduleTime"] as Number,
        state = AdState.findByValue(data["state"] as String) as AdState,
        duration = data["duration"] as Number,
        ads = (data["ads"] as List<Map<*, *>>).map { AdCreative.fromMap(it) },
      )
    }
  }

  /**
   * Only keys present with non-null values overwrite fields, so absent keys keep their current
   * values.
   */
  override fun updateFromPartialMap(data: Map<*, *>) {
    data["id"]?.let {
      id = it as String
    }
    data["type"]?.let {
      type = AdType.findByValue(it as String)
    }
    data["scheduleTime"]?.let {
      scheduleTime = it as Number
    }
    data["state"]?.let {
      state = AdState.findByValue(it as String)
    }
    data["duration"]?.let {
      duration = it as Number
    }
    (data["ads"] as? List<Map<*, *>>)?.let {
      ads = it.map { adData ->
        AdCreative.fromMap(adData)
      }
    }
  }

  /**
   * Null fields are left out, so AdBreak(id = "a", duration = 5) yields {id=a, duration=5}.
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
    state?.let {
      map["state"] = state!!.value
    }
    duration?.let {
      map["duration"] = duration!!
    }
    ads?.let {
      map["ads"] = it.map { ad -> ad.toMap() }
    }
    return map
  }
}
