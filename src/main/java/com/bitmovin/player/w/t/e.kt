package com.bitmovin.player.w.t

import com.bitmovin.player.castsync.BufferHealthChecker
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.cast2.PlaybackControls

/**
 * A time service that is handed its playback service and buffer health checker through a().
 */
internal interface e : LowLatencyController {
    fun a(playbackService: PlaybackControls)

    fun a(bufferGuard: a_2)

    override fun setPlayer(player: PlaybackControls) = a(player)

    override fun setBufferHealthChecker(bufferHealthChecker: BufferHealthChecker) = a(bufferHealthChecker)
}
