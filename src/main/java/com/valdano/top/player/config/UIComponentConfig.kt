/*
 * Converts UI component settings to and from a string-keyed map; toMap writes only non-null fields
 * and fromMap reads them under the same keys.
 */
package com.valdano.top.player.config

/**
 * UI Component Configuration.
 */
data class UIComponentConfig(
    val disable: List<String>? = null,
    val active: List<String>? = null,
    val controls: Map<String, Map<String, Any>>? = null,
    val slates: Map<String, Map<String, Any>>? = null
) {
    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        disable?.let { map["disable"] = it }
        active?.let { map["active"] = it }
        controls?.let { map["controls"] = it }
        slates?.let { map["slates"] = it }
        return map
    }

    companion object {
        fun fromMap(data: Map<*, *>): UIComponentConfig {
            // Erasure means each cast checks only the outer List or Map, so wrong element types
            // pass here and fail later where an element is used.
            @Suppress("UNCHECKED_CAST")
            return UIComponentConfig(
                disable = data["disable"] as? List<String>,
                active = data["active"] as? List<String>,
                controls = data["controls"] as? Map<String, Map<String, Any>>,
                slates = data["slates"] as? Map<String, Map<String, Any>>
            )
        }
    }
}
