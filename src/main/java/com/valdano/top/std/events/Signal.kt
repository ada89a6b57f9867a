/*
 * Defines the listener API that event signals are built on, with create returning an RxSignal. The
 * SignalBinding that listen, once and bind return is the handle that has, unlisten and detach work
 * with, and count reports how many listeners are attached.
 */
package com.valdano.top.std.events

import com.valdano.top.std.events.impl.RxSignal

/**
 * A dispatcher of values to the listeners attached to it.
 */
interface Signal<T> {
    /**
     * Calls [cb] on every dispatch until the returned binding is detached.
     */
    fun listen(cb: (T) -> Unit): SignalBinding

    /**
     * Calls [cb] on the next dispatch only.
     */
    fun once(cb: (T) -> Unit): SignalBinding

    fun <R> dispatch(data: R)

    fun has(binding: SignalBinding): Boolean

    fun count(): Int

    fun unlisten(binding: SignalBinding)

    fun unlistenAll()

    /**
     * Attaches [handler] for every dispatch ([BindingType.Listen]) or for the next one only.
     */
    fun bind(handler: SignalHandler<T>, type: BindingType): SignalBinding =
        if (type == BindingType.Listen) listen(handler) else once(handler)

    companion object {
        // create always returns an RxSignal, so every signal made through it shares that one
        // implementation.
        fun <T> create(): Signal<T> = RxSignal()
    }
}
