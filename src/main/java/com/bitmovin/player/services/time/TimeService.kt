/*
 * Connects the LowLatencyController setters to setters with service names. Default methods forward
 * setPlayer and setBufferHealthChecker, so implementers only write setPlaybackService and
 * setBufferGuard. BufferGuard and PlaybackService are aliases of the controller's parameter types,
 * so the arguments pass unchanged.
 */
package com.bitmovin.player.services.time

import com.bitmovin.player.castsync.BufferHealthChecker
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.playback.PlaybackControls

/**
 * A time service that is handed its playback service and buffer health checker through setPlaybackService() and
 * setBufferGuard().
 */
internal interface TimeService : LowLatencyController {
    fun setPlaybackService(playbackService: PlaybackControls)

    fun setBufferGuard(bufferGuard: BufferGuard)

    override fun setPlayer(player: PlaybackControls) = setPlaybackService(player)

    override fun setBufferHealthChecker(bufferHealthChecker: BufferHealthChecker) = setBufferGuard(bufferHealthChecker)
}
