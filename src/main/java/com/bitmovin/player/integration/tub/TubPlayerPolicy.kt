/*
 * Applies seek and ad-break skip rules for the player wrapped by tub, keeping watched breaks in a
 * map keyed by each break's start time. Time updates start a Handler-driven poll once an upcoming
 * break is under 1.2 away. The poll re-posts itself every 100 ms until the break is under 0.3
 * away, then force-seeks past the break if it was already watched. Source loads reset the map and
 * pre-mark zero-duration breaks, finished breaks are marked, and canSeekTo reads the same map and
 * trapDuration to decide whether to redirect a seek.
 */
package com.bitmovin.player.integration.tub

import android.os.Handler
import com.bitmovin.player.api.event.data.AdBreakFinishedEvent
import com.bitmovin.player.api.event.data.SourceLoadedEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.integration.tub.util.closestPreviousAdBreak
import com.bitmovin.player.integration.tub.util.closestUpcomingAdBreak
import com.bitmovin.player.integration.yospace.AdBreak
import com.bitmovin.player.integration.yospace.BitmovinYospacePlayerPolicy

/**
 * Decides seek and skip rules for Velnodex ad breaks; watchedAdBreaks is keyed by each break's
 * relativeStart.
 */
class TubPlayerPolicy(private val tub: Tub) : BitmovinYospacePlayerPolicy {
    private val watchedAdBreaks = mutableMapOf<Double, Boolean>()
    private val adBreakWillStartHandler = Handler()
    /**
     * Each run re-checks proximity; it may re-post itself, so one post can become a chain of 100
     * ms checks.
     */
    private val adBreakWillStartRunnable: Runnable = object : Runnable {
        override fun run() {
            checkAdBreakProximity()
        }
    }
    /**
     * Guards against posting the runnable again on every time update while a chain is already
     * pending.
     */
    private var isRunnableRunning = false
    var skipWatchedAds = true
    /**
     * Length of the zone after a break's start that seeks are pulled out of; 0 disables it, since
     * no difference is below 0.
     */
    var trapDuration = 0

    /**
     * Listeners are registered at construction, so tub must already accept event listeners when
     * this policy is built.
     */
    init {
        addEventListeners()
    }

    private fun addEventListeners() {
        tub.let { tub ->
            tub.addEventListener(object : OnTimeChangedListener {
                override fun onTimeChanged(timeChangedEvent: TimeChangedEvent) {
                    val adBreak = tub.adTimeline.closestUpcomingAdBreak(timeChangedEvent.time)

                    adBreak?.let {
                        // Starts polling only when the next break is close, not already playing an
                        // ad and no chain is pending.
                        if (it.relativeStart - timeChangedEvent.time < 1.2
                            && !isRunnableRunning
                            && !tub.isAd()
                        ) {
                            BitLog.d("Starting AdBreakWillStart timer")
                            isRunnableRunning = true
                            adBreakWillStartHandler.post(adBreakWillStartRunnable)
                        }
                    }
                }
            })

            tub.addEventListener(object : OnSourceLoadedListener {
                override fun onSourceLoaded(sourceLoadedEvent: SourceLoadedEvent) {
                    BitLog.d("Source loaded")
                    // Clearing first stops marks from a previous source matching start times in
                    // the new one.
                    watchedAdBreaks.clear()
                    val adTimeline = tub.adTimeline

                    if (adTimeline != null) {
                        // Destructuring takes the second and third components of each break as its
                        // start and duration.
                        for ((_, start, duration) in adTimeline.adBreaks) {
                            if (duration == 0.0) {
                                BitLog.d("Marking ad break as watched $start")
                                watchedAdBreaks[start] = true
                            }
                        }
                    }
                }
            })

            tub.addEventListener(object : OnAdBreakFinishedListener {
                override fun onAdBreakFinished(adBreakFinishedEvent: AdBreakFinishedEvent) {
                    val absolutePlayheadTime = tub.currentTime
                    val adBreak = tub.adTimeline.closestPreviousAdBreak(absolutePlayheadTime)

                    adBreak?.let { ab ->
                        if (!watchedAdBreaks.containsKey(ab.relativeStart)) {
                            BitLog.d("Marking ad break as watched ${ab.relativeStart}")
                            watchedAdBreaks[ab.relativeStart] = true
                        }
                    }
                }
            })
        }
    }

    override fun canSkip(): Int {
        return 0
    }

    override fun canPause(): Boolean {
        return true
    }

    override fun canSeek(): Boolean {
        return true
    }

    override fun canMute(): Boolean {
        return true
    }

    override fun canSeekTo(seekTarget: Long): Long {
        val adTimeline = tub.adTimeline
        val adBreak = adTimeline.closestPreviousAdBreak(seekTarget.toDouble())

        return if (adBreak != null) {
            when {
                // Checked first, so a watched break bypasses the trap when skipping is on.
                watchedAdBreaks.containsKey(adBreak.relativeStart) && skipWatchedAds -> {
                    BitLog.d("Previous ad break has been watched. Allowing seek to $seekTarget")
                    seekTarget
                }

                // Example: break start 100.0, trapDuration 5, target 103 gives 3 < 5, so the seek
                // becomes 99; target 120 gives 20 and is allowed.
                seekTarget - adBreak.relativeStart < trapDuration -> {
                    val newSeekTarget = (adBreak.relativeStart - 1).toLong()
                    BitLog.d("Seeking into the ad trap. Adjusting seek to $newSeekTarget")
                    newSeekTarget
                }

                else -> {
                    BitLog.d("Allowing seek to $seekTarget")
                    seekTarget
                }
            }
        } else {
            BitLog.d("Allowing seek to $seekTarget")
            seekTarget
        }
    }

    private fun checkAdBreakProximity() {
        val playheadAbsoluteTime = tub.currentTime
        val nextAdBreak = tub.adTimeline.closestUpcomingAdBreak(playheadAbsoluteTime)

        nextAdBreak?.let { adBreak ->
            if (tub.isAd()) {
                stopAdBreakRunnable()
            } else if (adBreak.relativeStart - playheadAbsoluteTime < 0.3) {
                stopAdBreakRunnable()
                skipAdBreakIfWatched(adBreak)
            } else {
                // Still too far off, so check again in 100 ms.
                adBreakWillStartHandler.postDelayed(adBreakWillStartRunnable, 100)
            }
        }
    }

    private fun skipAdBreakIfWatched(activeAdBreak: AdBreak) {
        if (watchedAdBreaks.containsKey(activeAdBreak.relativeStart) && skipWatchedAds) {
            BitLog.d("Skipping watched ad break: ${activeAdBreak.relativeStart}")
            // Lands 0.5 after the break's absolute end.
            tub.forceSeek(activeAdBreak.absoluteEnd + 0.5)
        }
    }

    private fun stopAdBreakRunnable() {
        BitLog.d("Stopping AdBreakWillStart timer")
        isRunnableRunning = false
        // Passing null removes every pending post on this handler, ending the polling chain.
        adBreakWillStartHandler.removeCallbacksAndMessages(null)
    }
}
