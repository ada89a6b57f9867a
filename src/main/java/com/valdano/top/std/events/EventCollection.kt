package com.valdano.top.std.events

/**
 * A collection of events grouped together. Used for a event type dispatchers.
 */
interface EventCollection<E: Enum<E>, R: EventResult<E>>: EventSignalCollection<E, R> {
    /**
     * create wraps the given map without validating it; every key is expected to map to a signal
     * of the same type.
     */
    companion object {

        /**
         * Create an event collection using the given events map.
         * @param eventMap A map of event types to their respective signals.
         */
        fun <E, R: EventResult<E>> create(eventMap: Map<E, EventSignal<E, out R>>): EventCollection<E, R> where E: Enum<E> =
                EventCollectionImpl(eventMap)

        /**
         * Passes the same list and map through to EventCollectionFactoryImpl, which casts them but
         * does not copy them.
         */
        internal inline fun <E, R: EventResult<E>> factory(events: List<EventSignal<E, out R>>, eventMap: Map<E, EventSignal<E, out R>>): EventCollectionFactory<E, R> where E: Enum<E> =
                EventCollectionFactoryImpl(events, eventMap)
    }
}
