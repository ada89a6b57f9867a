package com.valdano.top.player.videoEngine.tub

import com.bitmovin.player.config.track.AudioTrack
import com.valdano.top.player.bridge.MediaAudioTrackData

class TubAudioHelpers {
    companion object {
        /**
         * Null fields become empty strings, and available always starts false whatever the track
         * reports.
         */
        fun normalizeTubAudioTrack(track: AudioTrack): MediaAudioTrackData {
            return MediaAudioTrackData(
                id = track.id ?: "",
                default = track.isDefault,
                available = false,
                label = track.label ?: "",
                type = track.type?.name ?: "",
                language = track.language ?: ""
            )
        }
    }
}
