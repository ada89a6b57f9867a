/*
 * Turns IMA's ad player calls into calls on VideoAdPlayer and echoes play and pause back to every
 * registered callback. Content completion travels the other way: the init block hooks into the ad
 * player's listener list.
 */
package com.bitmovin.player

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * Lets the IMA SDK play its ads with the player's ad player.
 */
internal class ImaPlayerAdapter(
    private val player: VideoAdPlayer
) : com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer {
    private val callbacks = mutableListOf<VideoAdPlayerCallback>()

    init {
        player.contentCompleteListeners.add { callbacks.forEach { it.onContentComplete() } }
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo?) {
        player.loadAd(adMediaInfo)
        // VideoAdPlayer.loadAd starts playback at once, so pausing here holds the ad ready until
        // IMA calls playAd.
        player.pause()
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        player.play()
        callbacks.forEach { it.onPlay(adMediaInfo) }
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        player.pause()
        callbacks.forEach { it.onPause(adMediaInfo) }
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        player.unload()
    }

    override fun release() {
        // This only drops the callbacks; the ad player itself is left running.
        callbacks.clear()
    }

    override fun addCallback(callback: VideoAdPlayerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    override fun getAdProgress(): VideoProgressUpdate {
        val duration = player.duration
        // A zero, negative or infinite duration means there is no usable progress yet.
        if (duration <= 0 || duration.isInfinite()) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }
        // Seconds become milliseconds: at 12.5 of 30 seconds, IMA receives 12500 and 30000.
        return VideoProgressUpdate((player.currentTime * 1000).toLong(), (duration * 1000).toLong())
    }

    override fun getVolume(): Int = player.volume
}
