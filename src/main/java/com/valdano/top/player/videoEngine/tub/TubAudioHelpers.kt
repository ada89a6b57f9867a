/*
 * Converts a player audio track into the bridge's MediaAudioTrackData, turning each missing string
 * field into an empty string.
 */
package com.valdano.top.player.videoEngine.tub

import com.bitmovin.player.config.track.AudioTrack
import com.valdano.top.player.bridge.MediaAudioTrackData

class TubAudioHelpers {
    companion object {
        fun normalizeTubAudioTrack(track: AudioTrack): MediaAudioTrackData {
            // The result reports enabled as false whatever the track's state.
            return MediaAudioTrackData(
                id = track.id ?: "",
                isDefault = track.isDefault,
                enabled = false,
                label = track.label ?: "",
                kind = track.type?.name ?: "",
                lang = track.language ?: ""
            )
        }
    }
}
