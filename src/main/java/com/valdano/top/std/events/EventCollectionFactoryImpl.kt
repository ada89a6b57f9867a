package com.valdano.top.std.events

internal class EventCollectionFactoryImpl<E : Enum<E>, R : EventResult<E>>(events: List<EventSignal<E, out R>>, eventsMap: Map<E, EventSignal<E, out R>>) : EventCollectionFactory<E, R> {

    /**
     * Unchecked cast from out R to R so callers can listen with R; nothing checks it at runtime.
     */
    private val events: List<EventSignal<E, R>> = events as List<EventSignal<E, R>>
    private val eventsMap: Map<E, EventSignal<E, R>> = eventsMap as Map<E, EventSignal<E, R>>

    /**
     * Events.
     *
     * @return the list of event signals.
     */
    override fun events(): List<EventSignal<E, R>> = this.events

    /**
     * Events by type.
     *
     * @return the events by type.
     */
    override fun eventsMap(): Map<E, EventSignal<E, R>> = this.eventsMap
}
