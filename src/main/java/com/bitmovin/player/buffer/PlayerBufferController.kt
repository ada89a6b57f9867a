/*
 * Drives a configurable load control for the local player and reports buffer levels from player
 * time positions. start() applies the current configuration, then subscribes to source-loaded,
 * source-unloaded, play and configuration-updated events, and stop() undoes this; each listener
 * does nothing unless the controller is started. Two flags are shared between the listeners:
 * sourceLoaded and preloadEnabled. Loading is switched on at source load only when preload is
 * enabled, and otherwise on the next play event. Buffer targets come either from a fixed
 * low-latency profile, when the live configuration has a low-latency section, or from the buffer
 * configuration with a 50-second forward default.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener
import com.bitmovin.player.api.event.listener.OnPlayListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.config.AdaptationConfiguration
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.buffer.BufferConfiguration
import com.bitmovin.player.core.AbstractPlayback
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.exoplayer.ConfigurableLoadControl
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferLevel
import com.bitmovin.player.model.buffer.BufferType
import com.bitmovin.player.util.equality.PlayerUtils

/**
 * Controls the local player's buffers
 *
 * @param configService Configuration services
 * @param exoPlayer Exo player
 * @param eventEmitter Event emitter, for subscribing to player events
 * @param loadControl Configurable load control for Exo player
 */
internal class PlayerBufferController(
    private val eventEmitter: EventEmitter,
    private val configService: SourceProvider,
    private val timeService: LowLatencyController,
    private val exoPlayer: ExoPlayerWrapper,
    private val loadControl: ConfigurableLoadControl
) : BufferControl, AbstractPlayback() {

    /**
     * Set by the source-loaded listener and cleared by the source-unloaded listener; while false,
     * preload() does nothing and every buffer length reads 0.
     */
    private var sourceLoaded = false
    /**
     * Starts true and is set from the adaptation configuration, but it is read only by the
     * source-loaded listener, so a change takes effect on the next source load.
     */
    private var preloadEnabled = true

    private val sourceLoadedListener = OnSourceLoadedListener {
        // Events that arrive before super.start() or after super.stop() are ignored; the same
        // guard appears in each listener.
        if (!isStarted) {
            return@OnSourceLoadedListener
        }

        sourceLoaded = true
        // With preload disabled, loading stays off here until a play event calls preload().
        loadControl.setLoadingEnabled(preloadEnabled)
    }

    private val playListener = OnPlayListener {
        if (!isStarted) {
            return@OnPlayListener
        }

        preload()
    }

    private val sourceUnloadedListener = OnSourceUnloadedListener {
        if (!isStarted) {
            return@OnSourceUnloadedListener
        }

        sourceLoaded = false
    }

    private val configurationUpdatedListener = object : OnConfigurationUpdatedListener {
        override fun onConfigurationUpdated(event: ConfigurationUpdatedEvent) {
            if (!isStarted) {
                return
            }

            val configuration = event.configuration
            // Low latency is checked on the source provider's config, not on the event; when it is
            // active, the whole update, including any preload change, is dropped and the fixed
            // low-latency buffers are applied instead.
            if (isLowLatencyEnabled()) {
                setLowLatencyBuffers()
                return
            }

            // A PlayerConfiguration supplies its preload flag and its buffer section, which may be
            // null and then yields the 50-second default. A bare BufferConfiguration is used as
            // is. An AdaptationConfiguration only updates preloadEnabled, and any other type
            // changes nothing.
            val bufferConfiguration: BufferConfiguration? = when (configuration) {
                is PlayerConfiguration -> {
                    configuration.adaptationConfiguration?.let { adaptationConfiguration ->
                        preloadEnabled = adaptationConfiguration.preload
                    }
                    configuration.bufferConfiguration
                }
                is BufferConfiguration -> configuration
                else -> {
                    if (configuration is AdaptationConfiguration) {
                        preloadEnabled = configuration.preload
                    }

                    return
                }
            }

            configureBuffer(bufferConfiguration)
        }
    }

    /**
     * Get current audio buffer length in seconds
     *
     * @return Audio buffer length in seconds
     */
    override fun getAudioBufferLength(): Double {
            // Goes through getForwardBufferLength, so it reads 0 until a source has loaded.
            return getForwardBufferLength(exoPlayer.bufferedTimeUs)
        }

    override fun getLevel(type: BufferType, media: MediaType): BufferLevel {
        return when (type) {
            BufferType.FORWARD_DURATION -> getForwardBufferLevel(media)
            BufferType.BACKWARD_DURATION -> getBackwardBufferLevel(media)
        }
    }

    /**
     * Get current video buffer length in seconds
     *
     * @return Video buffer length in seconds
     */
    override fun getVideoBufferLength(): Double {
            return getForwardBufferLength(exoPlayer.liveEdgeUs)
        }

    override fun start() {
        // Configuration is applied before the listeners are added, so the buffer targets are in
        // place before any event can be handled.
        applyCurrentConfiguration()

        eventEmitter.addEventListener(sourceLoadedListener)
        eventEmitter.addEventListener(sourceUnloadedListener)
        eventEmitter.addEventListener(playListener)
        eventEmitter.addEventListener(configurationUpdatedListener)

        super.start()
    }

    /**
     * Preload and cache data before starting playback.
     */
    override fun preload() {
        // Loading is only ever enabled here, and the call does nothing before a source has loaded.
        if (sourceLoaded) {
            loadControl.setLoadingEnabled(true)
        }
    }

    override fun setTargetLevel(type: BufferType, level: Double) {
        // Negative levels are ignored for both types; a forward level of 0 is also ignored, while
        // a backward level of 0 is applied.
        if (level < 0) {
            return
        }

        when (type) {
            BufferType.FORWARD_DURATION -> {
                // The maximum and both minimums are set to the same value; for example, 30.0 makes
                // each of them 30 s, and the load control is then reset.
                if (level > 0) {
                    loadControl.maxBufferSec = level
                    loadControl.setMinBufferVideoSec(level)
                    loadControl.setMinBufferAudioSec(level)
                    loadControl.reset(false)
                }
            }
            BufferType.BACKWARD_DURATION -> loadControl.backBufferDurationSec = level
        }
    }

    /**
     * super.stop() runs first, so the listeners already ignore events while they are being
     * removed.
     */
    override fun stop() {
        super.stop()
        eventEmitter.removeEventListener(sourceLoadedListener)
        eventEmitter.removeEventListener(sourceUnloadedListener)
        eventEmitter.removeEventListener(playListener)
        eventEmitter.removeEventListener(configurationUpdatedListener)
    }

    private fun setLowLatencyBuffers() {
        // Fixed profile: 10 s minimum and maximum, and no buffered time required before playback
        // or after a rebuffer; configureBuffer later restores the 2.5 s and 5 s thresholds.
        loadControl.setMinBufferVideoSec(10.0)
        loadControl.setMinBufferAudioSec(10.0)
        loadControl.maxBufferSec = 10.0
        loadControl.setBufferForPlaybackSec(0.0)
        loadControl.setBufferForPlaybackAfterRebufferSec(0.0)
        loadControl.reset(true)
    }

    private fun isLowLatencyEnabled(): Boolean {
        return configService.config.liveConfiguration?.lowLatencyConfiguration != null
    }

    private fun applyCurrentConfiguration() {
        // In low-latency mode the preload setting is neither read nor applied, so preloadEnabled
        // keeps its current value and setLoadingEnabled is not called.
        if (isLowLatencyEnabled()) {
            setLowLatencyBuffers()
            return
        }

        configureBuffer(configService.config.bufferConfiguration)

        val preload = configService.config.adaptationConfiguration?.preload
            ?: AdaptationConfiguration.DEFAULT_PRELOAD
        loadControl.setLoadingEnabled(preload)
        preloadEnabled = preload
    }

    private fun getForwardBufferLength(bufferedUs: Long): Double {
        if (!sourceLoaded) return 0.0
        return timeService?.run {
            // Long.MIN_VALUE is mapped to the duration; otherwise the edge is converted to
            // seconds. For example, an edge of 45.0 s with a currentTime of 40.0 gives 5.0 s.
            val bufferEdge = if (bufferedUs == Long.MIN_VALUE) {
                duration
            } else {
                PlayerUtils.microsToSeconds(bufferedUs)
            }
            bufferEdge-currentTime
        } ?: 0.0
    }

    private fun getBackwardBufferLength(startTimeUs: Long): Double {
        if (!sourceLoaded) return 0.0
        return timeService?.run {
            // Because run is inline, this return exits getBackwardBufferLength itself. Otherwise
            // the result is currentTime minus the start, for example 25.0 - 10.0 = 15.0 s.
            if (startTimeUs == TIME_UNSET) {
                return 0.0
            }

            currentTime - PlayerUtils.microsToSeconds(startTimeUs)
        } ?: 0.0
    }

    private fun getForwardBufferLevel(media: MediaType): BufferLevel {
        val currentLevel = when (media) {
            MediaType.VIDEO -> videoBufferLength
            MediaType.AUDIO -> audioBufferLength
        }
        // The reported target is the load control's maximum, which setTargetLevel keeps equal to
        // the minimums.
        val targetLevel = loadControl.maxBufferSec
        return BufferLevel(currentLevel, targetLevel, media, BufferType.FORWARD_DURATION)
    }

    private fun getBackwardBufferLevel(media: MediaType): BufferLevel {
        val level = when (media) {
            MediaType.VIDEO -> getBackwardBufferLength(exoPlayer.windowDurationUs)
            MediaType.AUDIO -> getBackwardBufferLength(exoPlayer.startTimeUs)
        }
        // This is the value set through setTargetLevel with BACKWARD_DURATION.
        val targetLevel = loadControl.backBufferDurationSec
        return BufferLevel(level, targetLevel, media, BufferType.BACKWARD_DURATION)
    }

    private fun configureBuffer(bufferConfiguration: BufferConfiguration?) {
        // The playback thresholds are restored first, undoing the zero values of the low-latency
        // profile, even when setTargetLevel then rejects the forward duration.
        loadControl.setBufferForPlaybackSec(DEFAULT_BUFFER_FOR_PLAYBACK_SECS)
        loadControl.setBufferForPlaybackAfterRebufferSec(DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_SECS)

        // Without a buffer configuration or a forward duration, the target is 50 s.
        val forwardDurationInSeconds: Double = bufferConfiguration?.audioAndVideo?.forwardDuration
            ?: 50.0
        setTargetLevel(BufferType.FORWARD_DURATION, forwardDurationInSeconds)
    }
}

// Marker for an unset time value in microseconds
private const val TIME_UNSET = Long.MIN_VALUE + 1
/**
 * Seconds passed to setBufferForPlaybackSec and setBufferForPlaybackAfterRebufferSec by
 * configureBuffer.
 */
private const val DEFAULT_BUFFER_FOR_PLAYBACK_SECS = 2.5
private const val DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_SECS = 5.0
