/*
 * Holds four optional labeler callbacks, one each for audio tracks, subtitle tracks, video
 * qualities and audio qualities. Each labeler is a fun interface, so Kotlin callers can pass a
 * lambda and Java callers a method reference. Every labeler may return null instead of a label.
 */
package com.bitmovin.player.config.labeling

import com.bitmovin.player.config.quality.AudioQuality
import com.bitmovin.player.config.quality.VideoQuality
import com.bitmovin.player.config.track.AudioTrack
import com.bitmovin.player.config.track.SubtitleTrack

/**
 * Callbacks that give tracks and qualities the labels the application wants shown.
 */
class LabelingConfiguration {
    /**
     * All labelers start as null and stay unset until the application assigns one.
     */
    var audioLabeler: AudioLabeler? = null
    var subtitleLabeler: SubtitleLabeler? = null
    var videoQualityLabeler: VideoQualityLabeler? = null
    var audioQualityLabeler: AudioQualityLabeler? = null

    fun interface AudioLabeler {
        fun getAudioLabel(audioTrack: AudioTrack): String?
    }

    fun interface SubtitleLabeler {
        fun getSubtitleLabel(subtitleTrack: SubtitleTrack): String?
    }

    fun interface VideoQualityLabeler {
        fun getVideoQualityLabel(videoQuality: VideoQuality): String?
    }

    fun interface AudioQualityLabeler {
        fun getAudioQualityLabel(audioQuality: AudioQuality): String?
    }
}
