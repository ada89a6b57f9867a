package com.valdano.top.std.events

/**
 * A function that a signal calls with the dispatched value.
 */
typealias SignalHandler<R> = (R) -> Unit

/**
 * A function that handles an event result.
 */
typealias EventHandler<R> = (R) -> Unit
