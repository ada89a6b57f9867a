/*
 * Registers a cast-started listener on the event emitter at construction and removes it again in
 * release.
 */
package com.bitmovin.player

import android.content.Context
import com.bitmovin.player.api.event.listener.OnCastStartedListener
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.remote.CastPlayer

/**
 * Hands playback over between the local player and the cast receiver of one player: when a cast
 * session starts, the local player pauses.
 */
internal class RemotePlayerController(
    private val context: Context,
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
    private val playerControlsProvider: PlayerCore,
    private val castPlayer: CastPlayer,
    private val snapshotDispatcher: () -> Any?,
) {
    private val castStartedListener = OnCastStartedListener {
        // Pauses only when content is playing, so an already paused player gets no extra call.
        if (playerControlsProvider.isPlaying) {
            playerControlsProvider.pause()
        }
    }

    init {
        eventEmitter.addEventListener(castStartedListener)
    }

    /**
     * This must be called when the controller is no longer needed; otherwise the emitter keeps the
     * listener and this controller.
     */
    fun release() {
        eventEmitter.removeEventListener(castStartedListener)
    }
}
