/*
 * Holds the bitrate bounds, the offset and the start bitrate as optional numbers, and converts
 * them to and from a map, skipping null fields.
 */
package com.valdano.top.player.config

data class MediaConfig(

    var minBitrate: Number? = null,
    var maxBitrate: Number? = null,
    val offset: Number? = null,
    val startBitrate: Number? = null,

) {

    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        minBitrate?.let {
            map["minBitrate"] = it
        }
        maxBitrate?.let {
            map["maxBitrate"] = it
        }
        offset?.let {
            map["offset"] = it
        }
        startBitrate?.let {
            map["startBitrate"] = it
        }

        return map
    }

    companion object {
        /**
         * Unlike the other configs, this takes a non-null map and always returns an instance, with
         * every field null for an empty map.
         */
        fun fromMap(data: Map<*, *>) = MediaConfig(
            minBitrate = data["minBitrate"] as? Number?,
            maxBitrate = data["maxBitrate"] as? Number?,
            offset = data["offset"] as? Number?,
            startBitrate = data["startBitrate"] as? Number?,
        )
    }
}
