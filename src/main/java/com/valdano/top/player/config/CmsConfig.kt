/*
 * Maps CMS settings to and from a string-keyed map; preferDRM is always written and falls back to
 * true when missing or not Boolean.
 */
package com.valdano.top.player.config

data class CmsConfig(
  val preferDRM: Boolean = true,
  val providers: Providers? = null
  ) {
  fun toMap(): Map<String, Any> {
    return buildMap {
      put("preferDRM", preferDRM)
      providers?.toMap()?.let { put("providers", it) }
    }
  }

  companion object {
    fun fromMap(data: Map<*, *>): CmsConfig {
      return CmsConfig(
        preferDRM = data["preferDRM"] as? Boolean ?: true,
        providers = Providers.fromMap(data["providers"] as? Map<*, *>)
      )
    }
  }
}
