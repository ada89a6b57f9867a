package com.valdano.top.std.events

import android.util.Log

/**
 * The default EventSignal implementation, dispatching through the before, around, default and after signals.
 */
class BaseEventSignal<E: Enum<E>, R: EventResult<E>> constructor(override val type: E): EventSignal<E, R> {
    /**
     * Private, so listen, once, has, count and unlisten reach only these main listeners, never the
     * before, around or after hooks.
     */
    private val default: Signal<R> = Signal.create()
    override val before: Signal<R> = Signal.create()
    override val around: Signal<R> = Signal.create()
    override val after: Signal<R> = Signal.create()

    /**
     * Listen to the event signal with a function that we'll call.
     *
     * @param cb The function that will act as the callback when the event signal is called
     */
    override fun listen(cb: (R) -> Unit): SignalBinding = default.listen(cb)

    /**
     * Listen to the event signal with a function we'll call, the once, and then unlisten.
     *
     * @param cb The function that will act as the callback when the event signal is called.
     */
    override fun once(cb: (R) -> Unit): SignalBinding = default.once(cb)

    /**
     * Checks whether an event signal has a particular listener signal binding.
     *
     * @param binding The Signal Binding to check against.
     */
    override fun has(binding: SignalBinding): Boolean = default.has(binding)

    /**
     * Get the number of listeners attached to the event signal.
     */
    override fun count(): Int = default.count()

    /**
     * Unlisten to a particular binding from receiving signal calls.
     * @param binding The subject to unlisten to signal calls from.
     */
    override fun unlisten(binding: SignalBinding) = default.unlisten(binding)

    /**
     * Unlisten to all Signal Bindings attached to the signal
     */
    override fun unlistenAll() = default.unlistenAll()


    /**
     * Dispatch the event signal to all attached listeners and bindings
     */

    override fun <T> dispatch(data: T) {
        try {
            // Data that is not an EventResult fails with ClassCastException, which is caught
            // below, and no stage runs.
            val r = data as R
            // Stamps the signal's type so a listener shared by several signals can tell which one
            // fired.
            r.type = this.type
            before.dispatch(r)
            // around is dispatched twice, before and after the main listeners, so its listeners
            // see both sides of the dispatch.
            around.dispatch(r)
            default.dispatch(r)
            around.dispatch(r)
            after.dispatch(r)
        } catch (ex: ClassCastException) {
            // Only ClassCastException is caught. One thrown by a listener is also swallowed here
            // and skips the remaining stages; other exceptions propagate.
            Log.d("BaseEventSignal", ex.message, ex)
        }
    }
}
