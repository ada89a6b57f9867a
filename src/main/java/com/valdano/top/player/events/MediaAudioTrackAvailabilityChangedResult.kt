package com.valdano.top.player.events

import com.valdano.top.player.common.AudioTrack
import com.valdano.top.std.events.BaseEventResult

data class MediaAudioTrackAvailabilityChangedResult(val track: AudioTrack, val added: Boolean) :
    BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * The "track" entry must be a map, otherwise the cast throws; a map without an "added"
         * flag counts as an added track.
         */
        fun fromMap(data: Map<*, *>): MediaAudioTrackAvailabilityChangedResult {
            val track = AudioTrack.fromMap(data["track"] as Map<*, *>)
            val added = data["added"] as? Boolean ?: true
            return MediaAudioTrackAvailabilityChangedResult(track, added)
        }
    }
}
