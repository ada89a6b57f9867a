package com.valdano.top.std.events

/**
 * A nice Signal wrapper that helps with defining events.
 * @property type The event type to dispatch
 * @property before: The Signal for before the event is dispatched.
 * @property around: The Signal for during the event is dispatched to all listeners.
 * @property after: The Signal for after the event has been dispatched.
 */
interface EventSignal<E, R>: Signal<R> where E: Enum<E>, R: EventResult<E> {
    val type: E
    val before: Signal<R>
    val around: Signal<R>
    val after: Signal<R>

    companion object {
        // Always returns a BaseEventSignal, whose dispatch runs before, around, the main
        // listeners, around again, then after.
        inline fun <E, R> create(type: E): EventSignal<E, R> where E: Enum<E>, R: EventResult<E> =
                BaseEventSignal(type)
    }

}
