/*
 * Converts TVE playback settings to and from a string-keyed map; toMap writes only non-null fields
 * and fromMap reads them back under the same keys.
 */
package com.valdano.top.player.config

/**
 * TVE playback settings.
 */
data class TVEConfig(
    val enabled: Boolean? = null,
    var trapDuration: Number? = null,
    var enableTrueX: Boolean? = null
) {
    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        enabled?.let { map["enabled"] = it }
        trapDuration?.let { map["trapDuration"] = it }
        enableTrueX?.let { map["enableTrueX"] = it }
        return map
    }

    companion object {
        /**
         * A null map gives a null config; any value of the wrong type becomes a null field instead
         * of an error.
         */
        fun fromMap(data: Map<*, *>?): TVEConfig? {
            if (data == null) return null
            return TVEConfig(
                enabled = data["enabled"] as? Boolean,
                trapDuration = data["trapDuration"] as? Number,
                enableTrueX = data["enableTrueX"] as? Boolean
            )
        }
    }
}
