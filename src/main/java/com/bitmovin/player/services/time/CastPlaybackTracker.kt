/*
 * Implements TimeService for cast sessions by caching the latest PlayerState pushed from the
 * receiver and answering time queries from it. startService subscribes a listener on the messaging
 * service. Each incoming state is compared with the cached one through PlayerStateTimes.differ, a
 * time-updated event is emitted if the emitter is running, and the cache is replaced. stop
 * unsubscribes and clears the cache. Latency, catch-up, fallback and buffer guard values are not
 * tracked here: those getters return fixed values and those setters drop their input.
 */
package com.bitmovin.player.services.time

import com.bitmovin.player.api.event.data.CastTimeUpdatedEvent
import com.bitmovin.player.api.event.listener.OnCastTimeUpdatedListener
import com.bitmovin.player.cast.PlayerState
import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration
import com.bitmovin.player.services.cast.event.data.PlayerStateEvent
import com.bitmovin.player.services.AbstractService
import com.bitmovin.player.services.EventEmitters
import com.bitmovin.player.services.cast.CastMessagingService
import com.bitmovin.player.services.cast.event.listener.OnPlayerStateListener
import com.bitmovin.player.services.config.ConfigService
import com.bitmovin.player.services.event.PlayerEventEmitter
import com.bitmovin.player.services.playback.PlaybackService
import kotlin.math.abs

/**
 * Cast-side time source that reports playback values from the last player state received over the
 * cast messaging service, not from a local player.
 */
internal class CastPlaybackTracker(
    private val castMessagingService: CastMessagingService,
    private val eventEmitter: PlayerEventEmitter,
    private val configService: ConfigService,
) : AbstractService(), TimeService {

    /**
     * Set through setPlaybackService, which TimeService.setPlayer also reaches; only getDuration
     * reads it.
     */
    private lateinit var playbackService: PlaybackService
    /**
     * Written only by the listener callback and cleared in stop.
     */
    private var playerState: PlayerState? = null

    /**
     * Kept in a field so that stop removes the same instance that startService added.
     */
    private val playerStateListener = object : OnPlayerStateListener {
        override fun onPlayerState(event: PlayerStateEvent) {
            // Fires the time-updated event only when PlayerStateTimes.differ says the new state differs from the
            // stored one; the stored state is replaced either way.
            if (PlayerStateTimes.differ(event.playerState, playerState)) {
                EventEmitters.ifStarted(eventEmitter)?.emitTo(
                    OnCastTimeUpdatedListener::class.java,
                    CastTimeUpdatedEvent(),
                )
            }

            // Saved after the comparison so the check above sees the previous state.
            playerState = event.playerState
        }
    }

    override fun startService() {
        super.startService()
        castMessagingService.addEventListener(playerStateListener)
    }

    override fun stop() {
        super.stop()
        // Cleared so duration, time and time shift fall back to 0.0 until a new state arrives
        // after restart.
        playerState = null
        castMessagingService.removeEventListener(playerStateListener)
    }

    override fun setPlaybackService(playbackService: PlaybackService) {
        this.playbackService = playbackService
    }

    override fun getDuration(): Double {
        return when {
            // playbackService is lateinit, so this throws if read before setPlaybackService(playbackService) has
            // been called.
            playbackService.isLive -> Double.POSITIVE_INFINITY
            else -> playerState?.duration ?: 0.0
        }
    }

    /**
     * Catch-up and fallback configurations are not kept here: the getters return null and the
     * setters discard the argument.
     */
    override fun getCatchupConfiguration(): LowLatencySynchronizationConfiguration? = null
    override fun setCatchupConfiguration(fallbackConfiguration: LowLatencySynchronizationConfiguration) {}

    override fun getCurrentTime(): Double {
        return playerState?.currentTime ?: 0.0
    }

    override fun getFallbackConfiguration(): LowLatencySynchronizationConfiguration? = null
    override fun setFallbackConfiguration(fallbackConfiguration: LowLatencySynchronizationConfiguration) {}

    /**
     * Latency is always reported as 0.0.
     */
    override fun getLatency(): Double {
        return 0.0
    }

    override fun getTargetLatency(): Double {
        // -1.0 is returned as a fixed value; setTargetLatency does nothing, so this never changes.
        return -1.0
    }

    /**
     * No buffer guard is stored, so the call forwarded from TimeService.setBufferHealthChecker
     * ends here.
     */
    override fun setBufferGuard(bufferGuard: BufferGuard) {}
    override fun setTargetLatency(targetLatency: Double) {}

    /**
     * Returns 0.0 when no state is known, when time shift is off in the playback config, or when
     * the magnitude is within the configured threshold from configService.minDvrWindowLength().
     */
    override fun getMaxTimeShift(): Double {
        // Reading the state into a local gives one non-null value for both the threshold check and
        // the return.
        val playerState = playerState ?: return 0.0
        // playbackConfiguration may be null, and the == true check below treats that as time shift
        // being off.
        val playbackConfiguration = configService.playerConfiguration().playbackConfiguration
        // abs is used because maxTimeShift is compared by size, so a value such as -30.0 counts as
        // 30.0 against the threshold.
        if (playbackConfiguration?.isTimeShiftEnabled == true && abs(playerState.maxTimeShift) > configService.minDvrWindowLength()) {
            return playerState.maxTimeShift
        }

        // Example: with time shift enabled and a 40 s minimum window, a maxTimeShift of -30.0
        // returns 0.0 and -60.0 returns -60.0.
        return 0.0
    }

    /**
     * Time shift is passed through without the config and threshold checks that getMaxTimeShift
     * applies.
     */
    override fun getTimeShift(): Double {
        return playerState?.timeShift ?: 0.0
    }
}
