/*
 * Each property holds one value reported by the receiver player, and its JSON key is given by the
 * @SerializedName next to it. A key that is missing from the JSON leaves the declared default: 0,
 * 0.0, false, null, or an empty version string. Outside code can only read the values, because
 * every var has a private setter and only deserialization fills them.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.config.quality.AudioQuality
import com.bitmovin.player.config.quality.VideoQuality
import com.bitmovin.player.config.track.AudioTrack
import com.bitmovin.player.config.track.SubtitleTrack
import com.google.gson.annotations.SerializedName

/**
 * Running state of a player on a cast receiver, read from JSON whose keys are the names of the
 * receiver player's methods.
 */
@Suppress("unused", "PropertyName")
open class PlayerState {
    /**
     * Track and quality objects are deserialized from nested JSON objects under these keys.
     */
    @SerializedName("getAudio")
    var audio: AudioTrack? = null
        private set

    @SerializedName("getAudioBufferLength")
    var audioBufferLength = 0.0
        private set

    @SerializedName("getCurrentTime")
    var currentTime = 0.0
        private set
    @SerializedName("getDownloadedAudioData")
    var downloadedAudioData: AudioQuality? = null
        private set
    @SerializedName("getDownloadedVideoData")
    var downloadedVideoData: VideoQuality? = null
        private set
    @SerializedName("getDroppedBufferLength")
    var droppedBufferLength = 0.0
        private set
    @SerializedName("getDroppedFrames")
    var droppedFrames = 0
        private set
    @SerializedName("getDuration")
    var duration = 0.0
        private set

    @SerializedName("hasEnded")
    var hasEnded = false
        private set

    /**
     * Returns the same value as the property. The property's JVM getter is getHasEnded, so this
     * method gives Java callers hasEnded() as well.
     */
    fun hasEnded(): Boolean {
        return hasEnded
    }

    @SerializedName("isLive")
    var isLive = false
        private set

    @SerializedName("isMuted")
    var isMuted = false
        private set

    @SerializedName("isPlaying")
    var isPlaying = false
        private set

    @SerializedName("isReady")
    var isReady = false
        private set

    @SerializedName("isStalled")
    var isStalled = false
        private set

    @SerializedName("getMaxTimeShift")
    var maxTimeShift = 0.0
        private set

    @SerializedName("getPlaybackAudioData")
    var playbackAudioData: AudioQuality? = null
        private set

    @SerializedName("getPlaybackVideoData")
    var playbackVideoData: VideoQuality? = null
        private set

    @SerializedName("getSubtitle")
    var subtitle: SubtitleTrack? = null
        private set

    @SerializedName("getTimeShift")
    var timeShift = 0.0
        private set

    @SerializedName("getTotalStalledTime")
    var totalStalledTime = 0.0
        private set

    @SerializedName("getVideoBufferLength")
    var videoBufferLength = 0.0
        private set

    @SerializedName("getVolume")
    var volume = 0
        private set

    /**
     * Unlike the other properties this is a val, so only deserialization can set it to anything
     * other than the empty default.
     */
    @SerializedName("getVersion")
    val version: String = ""
}
