/*
 * Converts a media provider setting to and from a loosely typed map: toMap writes only the
 * non-null fields under "host", "mediaTypes" and "platform", and fromMap reads the same keys back,
 * leaving missing or wrongly typed entries null.
 */
package com.valdano.top.player.config

/**
 * 媒体 JSON Provider 配置
 */
data class MediaJSONProviderConfig(
    val host: String? = null,
    val mediaTypes: List<String>? = null,
    val platform: String? = null
) {
    fun toMap(): Map<String, Any> {
        val characteristics = mutableMapOf<String, Any>()
        host?.let { characteristics["host"] = it }
        mediaTypes?.let { characteristics["mediaTypes"] = it }
        platform?.let { characteristics["platform"] = it }
        return characteristics
    }

    companion object {
        fun fromMap(characteristics: Map<*, *>?): MediaJSONProviderConfig? {
            // A null map yields no config, while an empty map yields a config with every field
            // null.
            if (characteristics == null) return null

            @Suppress("UNCHECKED_CAST")
            val mediaTypes = characteristics["mediaTypes"] as? List<String>

            return MediaJSONProviderConfig(
                host = characteristics["host"] as? String,
                mediaTypes = mediaTypes,
                platform = characteristics["platform"] as? String
            )
        }
    }
}
