/*
 * Tracks the single ad session being played and forwards play and pause to its ads manager.
 * Setting an ad pauses the content and starts the manager. Reset skips the ad, marks it FINISHED
 * and resumes the content.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Plays ads loaded through the IMA SDK with their ads manager, pausing the content meanwhile.
 */
internal class DefaultAdPlayer(
    private val player: VideoAdPlayer,
    private val eventEmitter: EventEmitter,
    private val playbackService: PlaybackControls,
) : AdPlaybackControl {
    private var current: AdSession? = null

    override fun play() {
        current?.adsManager?.resume()
    }

    override fun pause() {
        current?.adsManager?.pause()
    }

    override fun setAd(adSession: AdSession?) {
        // A null session, or one without an ads manager, is ignored and leaves the current ad as
        // it was.
        val session = adSession ?: return
        val adsManager = session.adsManager ?: return
        current = session
        playbackService.pause()
        adsManager.init()
        adsManager.start()
    }

    override fun release() {
        // Forgets the ad without skipping it or resuming the content.
        current = null
    }

    override fun reset() {
        val session = current ?: return
        session.adsManager?.skip()
        session.setLoadState(AdLoadState.FINISHED)
        current = null
        playbackService.play()
    }

    override fun isAd(): Boolean = current != null
}
