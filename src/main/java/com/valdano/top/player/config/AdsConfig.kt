/*
 * Holds an ads profile, optional string key-value pairs and a nullable enabled flag, and converts
 * them to and from a string-keyed map. fromMap reads the keys named by AdsKey and goes through the
 * private constructor so the flag is restored; toMap writes profile always and the other two only
 * when non-null.
 */
package com.valdano.top.player.config

data class AdsConfig(
    val profile: String,
    val kvps: Map<String, String>? = null
) {

    /**
     * AdsConfig(true) gives an empty profile, no pairs and enabled false.
     */
    constructor(disabled: Boolean) : this(
        "",
        null
    ) {
        enabled = !disabled
    }

    private constructor(
        enabled: Boolean?,
        profile: String,
        kvps: Map<String, String>?
    ) : this(
        profile, kvps
    ) {
        this.enabled = enabled
    }

    /**
     * Declared in the body, so the generated equals, hashCode and toString ignore it and copy
     * resets it to null.
     */
    var enabled: Boolean? = null

    enum class AdsKey(val value: String) {
        PROFILE("profile"),
        ENABLED("enabled"),
        KVPS("kvps");
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromMap(data: Map<*, *>): AdsConfig {
            // A missing or non-string profile throws here, while enabled and kvps fall back to
            // null through safe casts.
            val profile = data[AdsKey.PROFILE.value] as String
            val enabled = data[AdsKey.ENABLED.value] as? Boolean
            val kvps = data[AdsKey.KVPS.value] as? Map<String, String>

            return AdsConfig(enabled, profile, kvps)
        }
    }

    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = mutableMapOf()
        map[AdsKey.PROFILE.value] = profile
        enabled?.let { map[AdsKey.ENABLED.value] = it }
        kvps?.let { map[AdsKey.KVPS.value] = it }
        return map
    }
}
