package com.bitmovin.player.w

import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Gives the event emitter while it runs, null once stopped.
 */
internal object c {
    fun a(eventEmitter: EventEmitter): EventEmitter? = eventEmitter.takeIf { it.isStarted }
}
