/*
 * Holds the switch and the timeout for the live ad session monitor, and converts them to and from
 * a map, leaving out null fields.
 */
package com.valdano.top.player.config

data class LiveAdSessionMonitorConfig(
    val enabled: Boolean? = null,
    val timeout: Number? = null
) {

    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        enabled?.let {
            map["enabled"] = it
        }
        timeout?.let {
            map["timeout"] = it
        }

        return map
    }

    companion object {
        fun fromMap(data: Map<*, *>?): LiveAdSessionMonitorConfig? {
            data ?: return null

            // The timeout keeps whatever Number subtype the map held, such as Int or Double, while
            // a string like "30" becomes null.
            val enabled = data["enabled"] as? Boolean?
            val timeout = data["timeout"] as? Number?

            return LiveAdSessionMonitorConfig(
                enabled = enabled,
                timeout = timeout
            )
        }
    }
}
