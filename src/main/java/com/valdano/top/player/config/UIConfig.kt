/*
 * Holds the player UI settings and converts them to and from a string-keyed map. The UIConfigKey
 * values supply the map keys for both toMap and fromMap, so writing and reading use the same keys.
 * Nested sections are converted through their own toMap and fromMap. Null fields are left out of
 * the output map, and input entries of the wrong type are read as null instead of causing a
 * failure.
 */
package com.valdano.top.player.config

data class UIConfig(
  val enabled: Boolean = true,
  val activeControlSet: String? = null,
  val components: UIComponentConfig? = null,
  val inactivityThreshold: Number? = null,
  val liveThreshold: Number? = null,
  val posterImage: String? = null,
  val sets: UIControlSetConfig? = null,
  val theme: UIThemeConfig? = null,
  val metadata: Map<String, Any>? = null,
  val debug: UIDebugConfig? = null,
  val resourcePaths: ResourcePaths? = null,
  val style: UIStyleConfig? = null
) {
  /**
   * Each value is the map key for the matching property, so changing one changes the key that is
   * both written and read.
   */
  enum class UIConfigKey(val value: String) {
    ENABLED("enabled"),
    ACTIVE_CONTROL_SET("activeControlSet"),
    COMPONENTS("components"),
    INACTIVITY_THRESHOLD("inactivityThreshold"),
    LIVE_THRESHOLD("liveThreshold"),
    POSTER_IMAGE("posterImage"),
    SETS("sets"),
    THEME("theme"),
    METADATA("metadata"),
    DEBUG("debug"),
    RESOURCE_PATHS("resourcePaths"),
    STYLE("style")
  }

  fun toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    // enabled is always written, even at its default, while every other field is added only when
    // it is non-null.
    map[UIConfigKey.ENABLED.value] = enabled
    activeControlSet?.let { map[UIConfigKey.ACTIVE_CONTROL_SET.value] = it }
    components?.let { map[UIConfigKey.COMPONENTS.value] = it.toMap() }
    inactivityThreshold?.let { map[UIConfigKey.INACTIVITY_THRESHOLD.value] = it }
    liveThreshold?.let { map[UIConfigKey.LIVE_THRESHOLD.value] = it }
    posterImage?.let { map[UIConfigKey.POSTER_IMAGE.value] = it }
    sets?.let { map[UIConfigKey.SETS.value] = it.toMap() }
    theme?.let { map[UIConfigKey.THEME.value] = it.toMap() }
    metadata?.let { map[UIConfigKey.METADATA.value] = it.toMap() }
    debug?.let { map[UIConfigKey.DEBUG.value] = it.toMap() }
    resourcePaths?.let { map[UIConfigKey.RESOURCE_PATHS.value] = it.toMap() }
    style?.let { map[UIConfigKey.STYLE.value] = it.toMap() }
    return map
  }

  companion object {
    /**
     * Missing or mistyped entries fall back instead of throwing. For example, {"enabled": "false"}
     * gives enabled = true because the value is a String, not a Boolean, and a "theme" that is not
     * a map leaves theme null.
     */
    fun fromMap(data: Map<*, *>): UIConfig = UIConfig(
      enabled = data[UIConfigKey.ENABLED.value] as? Boolean ?: true,
      activeControlSet = data[UIConfigKey.ACTIVE_CONTROL_SET.value] as? String,
      components = (data[UIConfigKey.COMPONENTS.value] as? Map<*, *>)?.let { UIComponentConfig.fromMap(it) },
      inactivityThreshold = data[UIConfigKey.INACTIVITY_THRESHOLD.value] as? Number,
      liveThreshold = data[UIConfigKey.LIVE_THRESHOLD.value] as? Number,
      posterImage = data[UIConfigKey.POSTER_IMAGE.value] as? String,
      sets = (data[UIConfigKey.SETS.value] as? Map<*, *>)?.let { UIControlSetConfig.fromMap(it) },
      theme = (data[UIConfigKey.THEME.value] as? Map<*, *>)?.let { UIThemeConfig.fromMap(it) },
      metadata = data[UIConfigKey.METADATA.value] as? MutableMap<String, Any>,
      debug = (data[UIConfigKey.DEBUG.value] as? Map<*, *>)?.let { UIDebugConfig.fromMap(it) },
      resourcePaths = (data[UIConfigKey.RESOURCE_PATHS.value] as? Map<*, *>)?.let { ResourcePaths.fromMap(it) },
      style = (data[UIConfigKey.STYLE.value] as? Map<*, *>)?.let { UIStyleConfig.fromMap(it) }
    )
  }
}
