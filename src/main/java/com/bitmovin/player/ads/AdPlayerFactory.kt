/*
 * Builds the ad player for each source type. Progressive ads get a queued player that runs on the
 * main handler with its own event sender. IMA ads get the default player, which drives the
 * session's IMA ads manager.
 */
package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Creates the ad players of the ad source types.
 */
internal object AdPlayerFactory {
    /**
     * Each call creates a new AdEventSender on the given emitter.
     */
    fun createProgressiveAdPlayer(
        adPlayer: VideoAdPlayer,
        eventEmitter: EventEmitter,
        timeService: LowLatencyController,
        playbackService: PlaybackControls,
        mainHandler: Handler,
    ): AdPlaybackControl = QueuedAdPlayer(adPlayer, mainHandler, timeService, playbackService, AdEventSender(eventEmitter))

    fun createImaAdPlayer(
        adPlayer: VideoAdPlayer,
        eventEmitter: EventEmitter,
        timeService: LowLatencyController,
        playbackService: PlaybackControls,
    ): AdPlaybackControl = DefaultAdPlayer(adPlayer, eventEmitter, playbackService)
}
