/*
 * Converts CCPA privacy flags between a typed data class and a string-keyed map, omitting unset
 * flags so a round trip keeps them null.
 */
package com.valdano.top.player.config

/**
 * CCPA (California Consumer Privacy Act) configuration
 */
data class CCPAConfig(
  val enabled: Boolean? = null,
  val doNotSell: Boolean? = null,
) {
  fun toMap(): Map<String, Any> {
    return buildMap {
      enabled?.let { put("enabled", it) }
      doNotSell?.let { put("doNotSell", it) }
    }
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromMap(data: Map<*, *>?): CCPAConfig? {
      // Check if data is null
      if (data == null) return null
      
      // Non-Boolean entries become null instead of throwing.
      return CCPAConfig(
        enabled = data["enabled"] as? Boolean,
        doNotSell = data["doNotSell"] as? Boolean,
      )
    }
  }
}
