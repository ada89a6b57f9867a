/*
 * Parses a video profile's bitrate, dimensions and URL from a map.
 */
package com.valdano.top.player.common

data class VideoProfile(
    val bitrate: Double,
    val height: Double,
    val url: String,
    val width: Double,
) {
    companion object {
        fun fromMap(data: Map<*, *>): VideoProfile {
            return VideoProfile(
                bitrate = data["bitrate"] as Double,
                height = data["height"] as Double,
                width = data["width"] as Double,
                url = data["url"] as String,
            )
        }
    }
}
