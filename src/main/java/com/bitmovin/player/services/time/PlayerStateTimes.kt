package com.bitmovin.player.services.time

import com.bitmovin.player.cast.PlayerState
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.api.event.data.BitmovinPlayerEvent

/**
 * Compares receiver player states by the time values they report.
 */
internal object PlayerStateTimes {
    /**
     * True when the new state reports another time, duration or time shift than the old one.
     */
    fun differ(newState: PlayerState?, oldState: PlayerState?): Boolean =
        newState?.currentTime != oldState?.currentTime ||
            newState?.duration != oldState?.duration ||
            newState?.timeShift != oldState?.timeShift ||
            newState?.maxTimeShift != oldState?.maxTimeShift
}

/** The player configuration held by the configuration service. */
internal fun SourceProvider.playerConfiguration(): PlayerConfiguration = getPlayerConfiguration()

/** The shortest live window, in seconds, that allows time shifting. */
internal fun SourceProvider.minDvrWindowLength(): Double = getMinDvrWindowLength()

/** Emits the event to the listeners of the listener class. */
internal fun EventEmitter.emitTo(listenerClass: Class<*>, event: BitmovinPlayerEvent) = emit(listenerClass, event)
