/*
 * Returns the emitter only when isStarted is true, so callers can skip emitting with ?.
 */
package com.bitmovin.player.services

import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Gives the event emitter while it runs, null once stopped.
 */
internal object EventEmitters {
    fun ifStarted(eventEmitter: EventEmitter): EventEmitter? = eventEmitter.takeIf { it.isStarted }
}
