package com.valdano.top.player.config

 /**
 * Configuration for content stall monitoring
 */
data class ContentStallMonitorConfig(
  /**
   * Indicates whether the stall monitor is enabled or not.
   */
  val enabled: Boolean? = null,
  
  val timeout: Number? = null,
  
  val pollRate: Number? = null,
) {
  /**
   * Only non-null fields are written, so a config with every field null maps to an empty map.
   */
  fun toMap(): Map<String, Any> {
    return buildMap {
      enabled?.let { put("enabled", it) }
      timeout?.let { put("timeout", it) }
      pollRate?.let { put("pollRate", it) }
    }
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromMap(data: Map<*, *>?): ContentStallMonitorConfig? {
      // Check if data is null
      if (data == null) return null
      
      // Any Number subtype is kept as is, so an Int timeout stays Int and a Double stays Double.
      return ContentStallMonitorConfig(
        enabled = data["enabled"] as? Boolean,
        timeout = data["timeout"] as? Number,
        pollRate = data["pollRate"] as? Number,
      )
    }
  }
}
