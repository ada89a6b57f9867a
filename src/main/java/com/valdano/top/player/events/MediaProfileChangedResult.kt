/*
 * Carries a new video profile together with the media size reported alongside it, all read
 * strictly from a map.
 */
package com.valdano.top.player.events

import com.valdano.top.player.common.VideoProfile
import com.valdano.top.std.events.BaseEventResult

data class MediaProfileChangedResult(val profile: VideoProfile, val mediaHeight: Double, val mediaWidth: Double) :
    BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): MediaProfileChangedResult {
            val profile = VideoProfile.fromMap(data["profile"] as Map<*, *>)
            // These are hard casts, so a missing entry or a number stored as an Int, such as 720,
            // throws instead of being converted.
            val mediaHeight = data["mediaHeight"] as Double
            val mediaWidth = data["mediaWidth"] as Double
            return MediaProfileChangedResult(profile, mediaHeight, mediaWidth)
        }
    }
}
