package com.valdano.top.std.events

/**
 * The bindings' result of an attached event listener for bulk unlisteners.
 */
internal abstract class EventBinding<R> private constructor(): SignalBinding {

    /**
     * Both subclasses delegate detach to the wrapped binding; Bound also keeps the handler it was
     * registered with.
     */
    class Simple<R>(signalBinding: SignalBinding): EventBinding<R>(), SignalBinding by signalBinding
    class Bound<R>(val handler: (R) -> Unit, signalBinding: SignalBinding): EventBinding<R>(), SignalBinding by signalBinding
}
