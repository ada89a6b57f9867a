/*
 * Plays ad sessions one at a time through a single VideoAdPlayer. setAd queues each session that
 * has not failed; only one session is current at a time. Once a current session reaches PLAYING,
 * content playback is paused and its media is loaded on the main handler. When the ad's source has
 * loaded, the session gets its ad data and break, which makes isAd true. When playback finishes,
 * or reset is called, listeners are detached, the session is reported finished and the next queued
 * one is taken.
 */
package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.castsync.LowLatencyController
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import java.util.Queue
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

internal class QueuedAdPlayer(
    private val player: VideoAdPlayer,
    private val mainHandler: Handler,
    internal val timeService: LowLatencyController,
    private val playbackService: PlaybackControls,
    private val eventSender: AdEventSender
) : AdPlaybackControl {

    private var currentItem: AdSession? = null
    /**
     * A LinkedBlockingQueue, so add and poll are thread-safe; poll returns null when it is empty.
     */
    private val pendingItems: Queue<AdSession> = LinkedBlockingQueue()

    /**
     * The ad is only assigned after the ad media reports its source loaded, so pause, play and
     * reset are ignored until then.
     */
    override fun isAd(): Boolean = currentItem?.ad != null

    override fun pause() {
        if (!isAd()) {
            return
        }
        AdTimeTracker.pause(player, mainHandler)
    }

    override fun play() {
        if (!isAd()) {
            return
        }
        AdTimeTracker.resume(player, mainHandler)
    }

    /**
     * Skipping goes through the same finish path as natural playback end.
     */
    override fun reset() {
        if (!isAd()) {
            return
        }
        AdTimeTracker.pause(player, mainHandler)
        onCurrentFinished()
    }

    override fun setAd(adSession: AdSession?) {
        // Null or errored sessions are never queued.
        if (adSession == null || adSession.loadState == AdLoadState.ERROR) {
            return
        }

        enqueue(adSession)
        playNextItem()
    }

    override fun release() {
        // No-op
    }

    private fun enqueue(adSession: AdSession) {
        pendingItems.add(adSession)
    }

    /**
     * Clearing ad makes isAd false for this session.
     */
    private fun resetCurrentItem() {
        currentItem?.also {
            it.ad = null
            it.adBreak = null
        }
    }

    /**
     * Despite the name, this is the source-loaded step: it assigns the ad data and then stops
     * listening for further source loads.
     */
    private fun finishCurrentItem() {
        startCurrentItem()

        player.removeEventListener(sourceLoadedListener)
        AdTimeTracker.resume(player, mainHandler)

        currentItem?.also {
            eventSender.cancelItem(it)
        }
    }

    /**
     * The ad and its break share one random id, and ad is assigned before adBreak because the
     * break reads it.
     */
    private fun startCurrentItem() {
        currentItem?.also { current ->
            val id = UUID.randomUUID().toString()
            current.ad = AdData(
                adDuration = player.duration,
                id = id,
                mediaFileUrl = AdTimeTracker.getMediaUrl(current)
            )
            current.adBreak = ScheduledAdBreak(
                id = id,
                adSession = current,
                queuedAdPlayer = this,
            )
        }
    }

    /**
     * The current item is cleared before playNextItem runs, because playNextItem does nothing
     * while an item is current. Content resumes only if no ad is active afterwards.
     */
    private fun onCurrentFinished() {
        currentItem?.also {
            player.removeEventListener(it.errorForwarder)
            player.removeEventListener(playbackFinishedListener)

            AdTimeTracker.release(it, timeService, playbackService)

            eventSender.finishItem(it)
            cleanupCurrent()
            playNextItem()

            if (!isAd()) {
                AdTimeTracker.resume(playbackService, mainHandler)
            }
        }
    }


    private val playbackFinishedListener = OnPlaybackFinishedListener {
        if (!isAd()) {
            return@OnPlaybackFinishedListener
        }

        onCurrentFinished()
    }

    private fun playNextItem() {
        // Only one session is handled at a time.
        if (currentItem != null) {
            return
        }

        pendingItems.poll()?.also {
            when (it.loadState) {
                // Items that already finished are dropped and the next one is tried
                AdLoadState.FINISHED -> {
                    // Recursion skips each consecutive finished session. The return comes before
                    // currentItem is set, so a finished session never becomes current.
                    it.removeStateListener(itemCallback)
                    playNextItem()

                    return
                }
                AdLoadState.PLAYING -> {
                    it.addStateListener(itemCallback)
                    AdTimeTracker.pause(playbackService, mainHandler)
                    startPlayback(player, it)
                }
                AdLoadState.LOADING, AdLoadState.LOADED -> {
                    // Loading sessions become current but wait; onItemStateChanged starts them
                    // once they reach PLAYING.
                    it.addStateListener(itemCallback)
                }
                else -> {
                    // No-op
                }
            }

            currentItem = it
        }
    }

    private fun cleanupCurrent() {
        currentItem?.also {
            it.removeStateListener(itemCallback)
            player.removeEventListener(it.errorForwarder)
            it.clearErrorListeners()

            resetCurrentItem()

            currentItem = null
        }
    }

    private fun startPlayback(player: VideoAdPlayer, adSession: AdSession) {
        // Listeners are attached before loadAd, so events raised by that load reach them.
        mainHandler.post(object : Runnable {
            override fun run() {
                player.addEventListener(sourceLoadedListener)
                player.addEventListener(playbackFinishedListener)
                player.addEventListener(adSession.errorForwarder)

                player.loadAd(
                    AdMediaInfo(AdTimeTracker.getMediaUrl(adSession))
                )
            }
        })
    }

    private val sourceLoadedListener = OnSourceLoadedListener {
        finishCurrentItem()
    }

    private fun onItemStateChanged(adSession: AdSession) {
        when (adSession.loadState) {
            AdLoadState.PLAYING -> {
                AdTimeTracker.pause(playbackService, mainHandler)
                startPlayback(player, adSession)
            }
            // A session that finishes without going through onCurrentFinished is cleaned up the
            // same way, and the next one is started.
            AdLoadState.FINISHED -> {
                cleanupCurrent()
                playNextItem()

                if (!isAd()) {
                    AdTimeTracker.resume(playbackService, mainHandler)
                }
            }
            else -> {
                // No-op
            }
        }
    }

    private val itemCallback = object : AdStateListener {
        override fun onStateChanged(adSession: AdSession, loadState: AdLoadState) {
            onItemStateChanged(adSession)
        }
    }
}
