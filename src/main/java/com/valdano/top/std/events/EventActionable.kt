package com.valdano.top.std.events

/**
 * Something that knows which event signals it handles and binds itself to them.
 */
interface EventActionable<E : Enum<E>, R : EventResult<E>> {
    /**
     * Binds to [eventSignal] when it handles that signal's event; null otherwise.
     */
    fun bind(eventSignal: EventSignal<E, out R>, type: BindingType = BindingType.Listen): SignalBinding?
}
