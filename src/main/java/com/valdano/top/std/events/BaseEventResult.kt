package com.valdano.top.std.events

/**
 * An EventResult responsible for carrying event dispatch information to listeners.
 * @property type The enum type for the event result
 */
abstract class BaseEventResult<E: Enum<E>>: EventResult<E> {
    /**
     * Set by BaseEventSignal.dispatch before any listener runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var type: E
}
