package com.valdano.top.std.events

/**
 * Extension typealias:
 * A function that takes an event result.
 */
typealias EventFunc<R> = (R) -> Unit

/**
 * Extension typealias:
 * A map of event types to event functions.
 */
typealias EventFuncMap<E, R> = Map<E, EventFunc<R>>

/**
 * An EventAction captures a `type` and a registration callback
 * @property type the type you want to register
 * @property registration a callback function that takes the thing that is registrable and the callback for when the listenable dispatches that event
 */
typealias EventRegistrable<E> = Pair<E, (EventActionable<*, *>, EventFunc<Nothing>) -> SignalBinding>

/**
 * An event registration pairs an event type with a closure that looks at the thing that will listen for an event
 */
typealias EventRegistration<E, R> = Pair<E, EventFunc<R>>

/**
 * An event signal registration pairs an event type with the event signal that should dispatch the event
 */
typealias EventSignalRegistration<E, R> = Pair<E, EventSignal<E, out R>>

/**
 * Still resolves to EventFuncMap, so existing uses compile with only a deprecation warning.
 */
@Deprecated ("Use EventActionable")
typealias ListenForMap<E, R> = EventFuncMap<E, R>
