/*
 * Converts three optional path strings to and from a string-keyed map; toMap and fromMap use the
 * same keys, so a round trip keeps each set value.
 */
package com.valdano.top.player.config

/**
 * File path mappings for external resources.
 */
data class ResourcePaths(
    val css: String? = null,
    val js: String? = null,
    val cssOverride: String? = null
) {
    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        css?.let { map["css"] = it }
        js?.let { map["js"] = it }
        cssOverride?.let { map["cssOverride"] = it }
        return map
    }

    companion object {
        /**
         * A missing key, or a value that is not a String, becomes null instead of throwing.
         */
        fun fromMap(data: Map<*, *>): ResourcePaths {
            return ResourcePaths(
                css = data["css"] as? String,
                js = data["js"] as? String,
                cssOverride = data["cssOverride"] as? String
            )
        }
    }
}
