/*
 * Converts GDPR settings to and from loosely typed maps, with the consent overrides nested as
 * their own map and parsed by GDPRConsentDataOverridesConfig.fromMap. Set fields survive a round
 * trip, while null fields are left out of the map.
 */
package com.valdano.top.player.config

data class GDPRConfig(
    val enabled: Boolean? = null,
    val consentDataOverrides: GDPRConsentDataOverridesConfig? = null,
) {

    /**
     * A key is written only for a non-null field, so a default instance yields an empty map.
     */
    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        enabled?.let {
            map["enabled"] = it
        }
        consentDataOverrides?.let {
            // The nested config is stored as its toMap() result, so this map holds only maps and
            // plain values.
            map["consentDataOverrides"] = it.toMap()
        }

        return map
    }

    companion object {
        fun fromMap(data: Map<*, *>?): GDPRConfig? {
            data ?: return null

            // A value of the wrong type, such as the string "true", is turned into null by the
            // safe cast rather than throwing.
            val enabled = data["enabled"] as? Boolean?
            val consentDataOverrides =
                GDPRConsentDataOverridesConfig.fromMap(data["consentDataOverrides"] as? Map<*, *>?)

            return GDPRConfig(
                enabled = enabled,
                consentDataOverrides = consentDataOverrides
            )
        }
    }
}
