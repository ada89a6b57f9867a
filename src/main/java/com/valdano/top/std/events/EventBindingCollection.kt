package com.valdano.top.std.events

/**
 * A collection of event bindings grouped together.
 */
internal class EventBindingCollection<R> : SignalBinding {

    /**
     * The set of bindings.
     * @property bindings The collection of event bindings.
     */
    val bindings = mutableSetOf<EventBinding<R>>()

    /**
     * Detach the bindings in the collection, stopping at the first one that fails to detach.
     */
    override fun detach() = bindings.fold(true) { acc, binding -> acc && binding.detach() }
}
