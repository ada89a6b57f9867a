/*
 * Groups optional Comscore and Conviva settings with a nullable enabled flag and converts them to
 * and from nested maps. fromMap reads each sub-map under its ConfigKey name and hands it to that
 * provider's own fromMap, skipping values that are absent or not maps. toMap reverses this,
 * writing a key only when its value is non-null.
 */
package com.valdano.top.player.config

data class AnalyticsConfig(
    var comscoreConfig: ComscoreAnalyticsConfig? = null,
    var convivaConfig: ConvivaAnalyticsConfig? = null
) {

    private constructor(
        enabled: Boolean?,
        comscoreConfig: ComscoreAnalyticsConfig?,
        convivaConfig: ConvivaAnalyticsConfig?
    ) : this(comscoreConfig, convivaConfig) {
        this.enabled = enabled
    }

    /**
     * AnalyticsConfig(true) yields enabled false with both provider configs null.
     */
    constructor(disabled: Boolean) : this() {
        enabled = !disabled
    }

    /**
     * Lives in the class body, so the generated equals, hashCode and toString ignore it and copy
     * leaves it null.
     */
    var enabled: Boolean? = null

    enum class ConfigKey(val value: String) {
        ENABLED("enabled"),
        COMSCORE_CONFIG("comscore"),
        CONVIVA_CONFIG("conviva");
    }


    companion object {
        fun fromMap(data: Map<*, *>): AnalyticsConfig {
            // A non-Boolean value becomes null through the safe cast instead of throwing.
            val enabled = data[ConfigKey.ENABLED.value] as? Boolean
            val convivaConfig = data[ConfigKey.CONVIVA_CONFIG.value] as? Map<*, *>
            val comscoreConfig = data[ConfigKey.COMSCORE_CONFIG.value] as? Map<*, *>

            val convivaAnalyticsConfig =
                convivaConfig?.let { ConvivaAnalyticsConfig.fromMap(it) }
            val comscoreAnalyticsConfig =
                comscoreConfig?.let { ComscoreAnalyticsConfig.fromMap(it) }

            return AnalyticsConfig(enabled, comscoreAnalyticsConfig, convivaAnalyticsConfig)
        }
    }

    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf()
        enabled?.let { map[ConfigKey.ENABLED.value] = it }
        // The key is added only when convivaConfig is non-null, and its value is the provider's
        // own map form.
        convivaConfig?.let { map[ConfigKey.CONVIVA_CONFIG.value] = convivaConfig?.toMap() }
        comscoreConfig?.let { map[ConfigKey.COMSCORE_CONFIG.value] = comscoreConfig?.toMap() }
        return map
    }
}
