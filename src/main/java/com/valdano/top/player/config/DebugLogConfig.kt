package com.valdano.top.player.config

import com.valdano.top.std.logger.LogMessage

/**
 * Configuration class for fine-grained debug logging behavior.
 *
 * @property enabled Optional flag for debug logging.
 * @property allowedLevels Optional map of log levels to booleans indicating whether each level
 *                         is allowed.
 * @property categories Optional map of category names to booleans indicating whether each
 *                      category is allowed.
 */
data class DebugLogConfig(var enabled: Boolean?, var allowedLevels: Map<LogMessage.Level, Boolean>? = null, var categories: Map<String, Boolean>? = null) {

  companion object {
    /**
     * Creates a [DebugLogConfig] instance from a map representation.
     *
     * The `enabled` value defaults to `false` when it is missing or not a Boolean.
     *
     * Allowed levels are read from the `levels` key, keeping only levels set to `true`,
     * and categories from the `categories` key. Invalid log levels are ignored.
     *
     * @param data A map containing the log configuration.
     * @return A [DebugLogConfig] object.
     */
    fun fromMap(data: Map<*, *>): DebugLogConfig =
      DebugLogConfig(enabled = data["enabled"] as? Boolean ?: false,
        allowedLevels = (data["levels"] as? Map<*, *>)?.filter { it.value as Boolean }?.mapNotNull {
          // Entries set to false were already filtered out, and a non-Boolean value throws in that
          // filter, outside this catch.
          try {
            // Only the first letter is capitalized, so "debug" becomes "Debug" before the
            // case-sensitive valueOf. A non-String key or an unknown name becomes null and is
            // dropped by mapNotNull.
            LogMessage.Level.valueOf((it.key as String).replaceFirstChar { c -> c.uppercase() }) to (it.value as Boolean)
          } catch (_: Exception) {
            null
          }
        }?.toMap(),
        categories = (data["categories"] as? Map<String, Boolean>),
      )
  }

  /**
   * Converts the [DebugLogConfig] instance into a map representation.
   *
   * Only includes non-null values.
   *
   * @return A map containing the log configuration.
   */
  fun toMap(): Map<String, Any> {
    return buildMap {
      enabled?.let { put("enabled", it) }
      // Keys are fully lowercased here, while fromMap restores only the first letter's case. A
      // level therefore reads back only if its name differs from the lowercased key in that letter
      // alone.
      allowedLevels?.let { put("levels", it.mapKeys { level -> level.key.toString().lowercase() }) }
      categories?.let { put("categories", it) }

    }
  }
}
