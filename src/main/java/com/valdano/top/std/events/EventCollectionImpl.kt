package com.valdano.top.std.events

/**
 * A collection of events grouped together. Used for a event type dispatchers.
 */
class EventCollectionImpl<E, R: EventResult<E>> constructor(eventMap: Map<E, EventSignal<E, out R>>) :
        EventCollection<E, R> where E : Enum<E> {

    /**
     * Unchecked cast from out R to R; signals built for a narrower result type are treated as if
     * they accepted R.
     */
    private val eventMap: Map<E, EventSignal<E, R>> = eventMap as Map<E, EventSignal<E, R>>
    /**
     * A snapshot of the map's values in its iteration order; later changes to the map are not
     * reflected here.
     */
    private val events: List<EventSignal<E, R>> = this.eventMap.values.toList()
    /**
     * Property initializers run top to bottom, so eventMap and events must be declared before
     * factory, and factory before default.
     */
    private val factory = EventCollection.factory(events = this.events, eventMap = this.eventMap)
    /**
     * Every operation below delegates to this collection.
     */
    private val default: EventSignalCollection<E, R> = createFromFactory(factory)
    /**
     * Fixed at construction from the snapshot, not from the live map.
     */
    override val length: Int = events.size

    /**
     * Execute a for each using a given function.
     * @param handler A function which will be executed for each event in this collection.
     */
    override fun each(handler: (EventSignal<E, out R>) -> Unit): EventSignalCollection<E, R> {
        // Chained calls continue on whatever default returns, which need not be this wrapper.
        return default.each(handler)
    }

    /**
     * This takes a list of EventActionable to "listen" to once.
     * @param actions The list of EventActionables to attach listeners to. This can be constructed as slightly nicer DSL
     *                using extension functions for `EventSignalCollection`
     */
    override fun once(actions: List<EventActionable<E, R>>): SignalBinding {
        return default.once(actions)
    }

    /**
     * This takes a list of EventActionable to listen to.
     * @param actions The list of EventActionables to attach listeners to. This can be constructed as slightly nicer DSL
     *                using extension functions for `EventSignalCollection`
     */
    override fun listen(actions: List<EventActionable<E, R>>): SignalBinding {
        return default.listen(actions)
    }

    /**
     * This takes a handler map that handles all events in this collection, this is a convenience method around the EventCollection type
     * @param handler A handler map that will get called with the appropriate event result for each event type
     * @return the bindings which can be removed by calling unlisten
     * @deprecated Replaced with EventActionable lists
     */
    override fun once(handler: Map<E, (R) -> Unit>): SignalBinding {
        return default.once(handler)
    }

    /**
     * This takes a handler map that handles all events in this collection, this is a convenience method around the EventCollection type
     * @param handler A handler map that will get called with the appropriate event result for each event type
     * @return the bindings which can be removed by calling unlisten
     * @deprecated Replaced with EventActionable lists
     */
    override fun listen(handler: Map<E, (R) -> Unit>): SignalBinding {
        return default.listen(handler)
    }

    /**
     * This takes a handler that handles all events in this collection, this is a convenience method around the EventCollection type
     * @param handler A handler that will get called with the event type and event result for each event
     * @return the bindings which can be removed by calling unlisten
     */
    override fun once(handler: (type: E, result: R) -> Unit): SignalBinding {
        return default.once(handler)
    }

    /**
     * This takes a handler that handles all events in this collection, this is a convenience method around the EventCollection type
     * @param handler A handler that will get called with the event type and event result for each event
     * @return the bindings which can be removed by calling unlisten
     */
    override fun listen(handler: (type: E, result: R) -> Unit): SignalBinding {
        return default.listen(handler)
    }

    /**
     * Unlisten from all signals through the signal binding.
     *
     * @param binding The Signal Binding to unlisten from all signals.
     */
    override fun unlisten(binding: SignalBinding): EventSignalCollection<E, R> {
        return default.unlisten(binding)
    }

    /**
     * Unlisten from all listeners of all signals in collected.
     *
     * @return All ES Collected.
     */
    override fun unlistenAll(): EventSignalCollection<E, R> {
        return default.unlistenAll()
    }

    /**
     * Remove all listeners from the event signals in the collection.
     */
    override fun removeAllListeners(): EventSignalCollection<E, R> {
        return default.removeAllListeners()
    }


}
