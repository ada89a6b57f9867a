package com.valdano.top.player.events

import com.valdano.top.player.common.AudioTrack
import com.valdano.top.std.events.BaseEventResult

data class MediaAudioTrackAvailabilityChangedResult(val track: AudioTrack, val added: Boolean) :
    BaseEventResult<PlayerEventType>() {
    companion object {
        /**
         * The "track" entry must be a map, otherwise the cast throws; a removal is never reported
         * because added is always true.
         */
        fun fromMap(data: Map<*, *>): MediaAudioTrackAvailabilityChangedResult {
            val track = AudioTrack.fromMap(data["track"] as Map<*, *>)
            val added = true // the map carries no removal flag, so the track always counts as added
            return MediaAudioTrackAvailabilityChangedResult(track, added)
        }
    }
}
