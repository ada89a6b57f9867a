/*
 * Holds optional prune-monitor settings, an enabled flag plus sliding-window threshold and buffer
 * numbers, and converts them to and from a map with plain string keys.
 */
package com.valdano.top.player.config

data class PruneMonitorConfig(
    val enabled: Boolean? = null,
    val slidingWindowThreshold: Number? = null,
    val slidingWindowBuffer: Number? = null,
) {
    /**
     * Only set fields are written, so an all-null config maps to an empty map.
     */
    fun toMap(): Map<String, Any> = buildMap {
        enabled?.let { put("enabled", it) }
        slidingWindowThreshold?.let { put("slidingWindowThreshold", it) }
        slidingWindowBuffer?.let { put("slidingWindowBuffer", it) }
    }

    companion object {
        /**
         * No defaults are filled: wrong-typed entries become null fields. Numbers keep their
         * runtime type, so an Int 5 reads back as Int, not Double.
         */
        fun fromMap(data: Map<*, *>?): PruneMonitorConfig? = data?.let {
            PruneMonitorConfig(
                enabled = it["enabled"] as? Boolean,
                slidingWindowThreshold = it["slidingWindowThreshold"] as? Number,
                slidingWindowBuffer = it["slidingWindowBuffer"] as? Number,
            )
        }
    }
}
