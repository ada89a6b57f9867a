package com.valdano.top.player.config

/**
 * Configuration class for debug settings.
 *
 * @property enabled Optional global debug flag.
 * @property logging Optional debug logging configuration.
 */
data class DebugConfig(var enabled: Boolean? = null, var logging: DebugLogConfig? = null) {

  /**
   * fromMap always sets enabled and logging, so their null case only comes from direct
   * construction.
   */
  companion object {
    /**
     * Creates a [DebugConfig] instance from a map representation.
     *
     * The `enabled` value defaults to `false` when it is missing or not a Boolean.
     * The logging configuration is read from the same map.
     *
     * @param data A map containing the debug configuration.
     * @return A [DebugConfig] object constructed from the given map.
     */
    fun fromMap(data: Map<*, *>): DebugConfig =
      DebugConfig(enabled = data["enabled"] as? Boolean ?: false, logging = DebugLogConfig.fromMap(data))
  }

  /**
   * Converts the [DebugConfig] instance into a map representation.
   *
   * Only includes non-null values.
   *
   * @return A map containing the debug configuration.
   */
  fun toMap(): Map<String, Any> {
    return buildMap {
      // Logging keys are merged into this same flat map, which is where fromMap reads them.
      // Because they are added first, the outer "enabled", when set, wins over the logging one.
      logging?.let { putAll(it.toMap()) }
      enabled?.let { put("enabled", it) }
    }
  }
}
