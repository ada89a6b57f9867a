/*
 * Wraps the audio track from a map's "track" entry in a selection event; a missing or non-map
 * entry makes the cast throw.
 */
package com.valdano.top.player.events

import com.valdano.top.player.common.AudioTrack
import com.valdano.top.std.events.BaseEventResult

data class MediaAudioTrackSelectedResult(val track: AudioTrack) :
    BaseEventResult<PlayerEventType>() {
    companion object {
        fun fromMap(data: Map<*, *>): MediaAudioTrackSelectedResult {
            val track = AudioTrack.fromMap(data["track"] as Map<*, *>)
            return MediaAudioTrackSelectedResult(track)
        }
    }
}
