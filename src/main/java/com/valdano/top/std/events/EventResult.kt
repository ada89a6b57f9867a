/*
 * Every dispatched result carries its event enum in a settable type property.
 */
package com.valdano.top.std.events

/**
 * The value an event signal dispatches; [type] is the event it was dispatched for.
 */
interface EventResult<E : Enum<E>> {
    var type: E
}
