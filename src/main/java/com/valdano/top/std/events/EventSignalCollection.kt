package com.valdano.top.std.events

import kotlin.ReplaceWith

/**
 * A collection of eventsignals grouped together.
 */
interface EventSignalCollection<E, R> where E: Enum<E>, R: EventResult<E> {
    /**
     * Number of event signals in the collection. EventCollectionImpl fixes it at construction from
     * its snapshot of the event map.
     */
    val length: Int

    /**
     * This takes a list of EventActionable to "listen" to once.
     * @param actions The list of EventActionables to attach listeners to. This can be constructed as slightly nicer DSL
     *                using extension functions for `EventSignalCollection`
     * @return an event binding which will remove all listeners for the provided listenables
     */
    fun once(actions: List<EventActionable<E, R>>): SignalBinding

    /**
     * This takes a list of EventActionable to listen to.
     * @param actions The list of EventActionables to attach listeners to. This can be constructed as slightly nicer DSL
     *                using extension functions for `EventSignalCollection`
     * @return an event binding which will remove all listeners for the provided listenables
     */
    fun listen(actions: List<EventActionable<E, R>>): SignalBinding

    /**
     * This takes a handler map that handles all events in this collection, this is a convenience method around the EventCollection type
     * @param handler A handler map that will get called with the appropriate event result for each event type
     * @return the bindings which can be removed by calling unlisten
     * @deprecated Replaced with EventActionable lists
     */
    @Deprecated(message = "Replaced with EventActionable lists", replaceWith = ReplaceWith("listen(actions: List<EventActionable<E>>)"))
    fun listen(handler: Map<E, (R) -> Unit>): SignalBinding

    /**
     * This takes a handler that handles all events in this collection, this is a convenience method around the EventCollection type
     * @param handler A handler that will get called with the event type and event result for each event
     * @return the bindings which can be removed by calling unlisten
     */
    fun listen(handler: (type: E, result: R) -> Unit): SignalBinding

    /**
     * This takes a handler map that handles all events in this collection, this is a convenience method around the EventCollection type
     * @param handler A handler map that will get called with the appropriate event result for each event type
     * @return the bindings which can be removed by calling unlisten
     * @deprecated Replaced with EventActionable lists
     */
    @Deprecated(message = "Replaced with EventActionable lists", replaceWith = ReplaceWith("once(actions: List<EventActionable<E>>)"))
    fun once(handler: Map<E, (R) -> Unit>): SignalBinding

    /**
     * This takes a handler that handles all events in this collection, this is a convenience method around the EventCollection type
     * @param handler A handler that will get called with the event type and event result for each event
     * @return the bindings which can be removed by calling unlisten
     */
    fun once(handler: (type: E, result: R) -> Unit): SignalBinding

    /**
     * Execute a for each using a given function.
     * @param handler A function which will be executed for each event in this collection.
     */
    fun each(handler: (EventSignal<E, out R>) -> Unit): EventSignalCollection<E, R>

    /**
     * Unlisten from all signals through the signal binding.
     *
     * @param binding The Signal Binding to unlisten from all signals.
     */
    fun unlisten(binding: SignalBinding): EventSignalCollection<E, R>

    /**
     * Unlisten from all listeners of all signals in collected.
     *
     * @return All ES Collected.
     */
    fun unlistenAll(): EventSignalCollection<E, R>

    /**
     * Remove all listeners from all signals in collected.
     *
     * @return All ES Collected.
     * @see Signal.removeAllListeners
     */
    fun removeAllListeners(): EventSignalCollection<E, R>

}
