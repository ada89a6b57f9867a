/*
 * Holds the ad sessions that are waiting for their turn and hands each one to the ad player once
 * it has loaded and its position is due. Every trigger runs the same scan: a new session, a time
 * change, the content finishing, or a load-state change on a pending session. So an ad that
 * finishes loading after its time has passed still plays at the next trigger. The listeners
 * registered at construction stay attached until release is called.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Loads the scheduled ads and hands each to the ad player once the content reaches its position:
 * "pre" at once, "post" when the content has finished, a time or percentage when the playback
 * time passes it.
 */
internal class AdLoadScheduler(
    private val eventEmitter: EventEmitter,
    private val timeService: LowLatencyController,
    private val playbackService: PlaybackControls,
    private val adLoader: AdLoader,
    private val adPlayer: AdPlaybackControl,
) : AdLoadHandler {
    private val pending = mutableListOf<AdSession>()
    /**
     * Set only by the playback-finished event and never cleared, so afterwards every loaded
     * pending ad counts as due.
     */
    private var contentFinished = false

    private val timeChangedListener = OnTimeChangedListener { playDueAds() }

    private val playbackFinishedListener = OnPlaybackFinishedListener {
        contentFinished = true
        playDueAds()
    }

    private val stateListener = AdStateListener { _, _ -> playDueAds() }

    init {
        eventEmitter.addEventListener(timeChangedListener)
        eventEmitter.addEventListener(playbackFinishedListener)
    }

    override fun handleAd(adSession: AdSession) {
        pending.add(adSession)
        adSession.addStateListener(stateListener)
        adLoader.loadAd(adSession)
        playDueAds()
    }

    override fun release() {
        eventEmitter.removeEventListener(timeChangedListener)
        eventEmitter.removeEventListener(playbackFinishedListener)
        pending.forEach { it.removeStateListener(stateListener) }
        pending.clear()
    }

    /**
     * A "post" ad, in any letter case, waits for the content's end. Every other position is due
     * once the content has ended or the current time has reached the ad's break.
     */
    private fun isDue(adSession: AdSession): Boolean =
        if (adSession.adItem.position.equals("post", ignoreCase = true)) {
            contentFinished
        } else {
            contentFinished || AdTimingUtils.hasReachedAdBreak(adSession, timeService.currentTime, timeService.duration)
        }

    private fun playDueAds() {
        // Sessions still loading stay pending, and sessions whose load state is ERROR are dropped
        // without ever playing.
        val due = pending.filter { it.loadState == AdLoadState.LOADED && isDue(it) }
        pending.removeAll(due)
        pending.removeAll { it.loadState == AdLoadState.ERROR }
        due.forEach {
            // The state listener is removed before the state changes to PLAYING, so this session
            // no longer triggers scans.
            it.removeStateListener(stateListener)
            it.setLoadState(AdLoadState.PLAYING)
            adPlayer.setAd(it)
        }
    }
}
