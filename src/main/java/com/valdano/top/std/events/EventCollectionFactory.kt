/*
 * Supplies the same signals twice, as a list and as a map keyed by event enum. createFromFactory
 * calls each method once and passes both results unchanged to SimpleEventCollection.
 */
package com.valdano.top.std.events

/**
 * Hands out the signals that an event signal collection is built from.
 */
interface EventCollectionFactory<E : Enum<E>, R : EventResult<E>> {
    fun events(): List<EventSignal<E, R>>

    fun eventsMap(): Map<E, EventSignal<E, R>>
}

/**
 * Builds the default collection over the factory's signals.
 */
fun <E : Enum<E>, R : EventResult<E>> createFromFactory(factory: EventCollectionFactory<E, R>): EventSignalCollection<E, R> =
    SimpleEventCollection(factory.events(), factory.eventsMap())
