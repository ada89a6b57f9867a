package com.valdano.top.player.config

/**
 * Configuration data class for Digital Rights Management settings.
 *
 * @property enabled Whether DRM is enabled
 * @property widevine Widevine DRM configuration
 * @property setHeaders Whether to set custom headers
 */
data class DrmConfig(
  val widevine: WidevineDRMConfig? = null, val setHeaders: Boolean? = null
) {
  /**
   * Declared outside the primary constructor, so it is excluded from equals, hashCode, toString
   * and copy.
   */
  var enabled: Boolean? = null

  companion object {
    fun fromMap(data: Map<*, *>): DrmConfig =
      DrmConfig(enabled = data["enabled"] as? Boolean,
        widevine = WidevineDRMConfig.fromMap(data["widevine"] as? Map<*, *>),
        setHeaders = data["setHeaders"] as? Boolean,
      )
  }

  /**
   * The flag is inverted, so DrmConfig(true) gives enabled = false.
   */
  constructor(disabled: Boolean) : this() {
    enabled = !disabled
  }

  /**
   * Lets fromMap set enabled, which the primary constructor cannot take.
   */
  private constructor(enabled: Boolean?, widevine: WidevineDRMConfig?, setHeaders: Boolean?) : this(widevine, setHeaders) {
    this.enabled = enabled
  }

  /**
   * Converts this configuration to a Map.
   *
   * @return Map representation of this configuration
   */
  fun toMap(): Map<String, Any> {
    return buildMap {
      enabled?.let { put("enabled", it) }
      widevine?.toMap()?.let { put("widevine", it) }
      setHeaders?.let { put("setHeaders", it) }
    }
  }
}
