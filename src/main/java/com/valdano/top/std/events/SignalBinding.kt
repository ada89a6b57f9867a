package com.valdano.top.std.events

/**
 * The attachment of a listener to a signal.
 */
interface SignalBinding {
    /**
     * Removes the listener; true when it is removed.
     */
    fun detach(): Boolean
}
