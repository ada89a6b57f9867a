package com.bitmovin.player.buffer

import com.bitmovin.player.cast.PlayerState
import com.bitmovin.player.core.AbstractPlayback
import com.bitmovin.player.castplayer.CastPlayer
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferLevel
import com.bitmovin.player.model.buffer.BufferType
import com.bitmovin.player.services.cast.event.listener.OnPlayerStateListener

/**
 * Controls the buffer of a cast playback
 *
 * @param castMessagingService The service to send out buffer control commands
 */
internal class CastBufferController(private val castMessagingService: CastPlayer) : BufferControl, AbstractPlayback() {

    private var playerState: PlayerState? = null

    private val playerStateListener = OnPlayerStateListener {
        // State updates received while stopped are dropped, so the last state from before stop
        // stays in place.
        if (!isStarted) {
            return@OnPlayerStateListener
        }
        updatePlayerState(it.playerState)
    }

    /**
     * Passing null clears the state, which makes both buffer lengths read as zero.
     */
    fun updatePlayerState(playerState: PlayerState?) {
        this.playerState = playerState
    }

    override fun getAudioBufferLength(): Double {
            return playerState?.audioBufferLength ?: 0.0
        }

    override fun getLevel(type: BufferType, media: MediaType): BufferLevel {
        return when (type) {
            // Only the forward level is reported for cast playback
            BufferType.FORWARD_DURATION -> getForwardBufferLevel(media)
            BufferType.BACKWARD_DURATION -> BufferLevel.createUnsetBufferLevel(media, type)
        }
    }

    override fun getVideoBufferLength(): Double {
            return playerState?.videoBufferLength ?: 0.0
        }

    override fun start() {
        castMessagingService.addEventListener(playerStateListener)
        super.start()
    }

    /**
     * Preload and cache data before starting playback.
     */
    override fun preload() {
        // Preloading is delegated to the receiver by a remote call, with no check of whether a
        // source is loaded.
        castMessagingService.callRemoteMethod("preload")
    }

    /**
     * The listener is removed only after the base stop, so any late state event hits the isStarted
     * check and is ignored.
     */
    override fun stop() {
        super.stop()
        castMessagingService.removeEventListener(playerStateListener)
    }

    override fun setTargetLevel(type: BufferType, level: Double) {
        // Not used by the cast playback controller
    }

    /**
     * Lengths come straight from the last state the receiver reported and can be stale between
     * updates.
     */
    private fun getForwardBufferLevel(type: MediaType): BufferLevel {
        val currentLevel = when (type) {
            MediaType.VIDEO -> videoBufferLength
            MediaType.AUDIO -> audioBufferLength
        }
        // The target level is not available here and is reported as -1
        return BufferLevel(currentLevel, -1.0, type, BufferType.FORWARD_DURATION)
    }
}
