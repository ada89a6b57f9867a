/*
 * Registers listeners and dispatches events keyed by listener class. The default emitFirst just
 * calls emit, so events jump the queue only in implementations that override it.
 */
package com.bitmovin.player.core.handlers

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent
import com.bitmovin.player.api.event.listener.EventListener
import com.bitmovin.player.core.Playback
import kotlin.reflect.KClass

/**
 * Delivers player events to the registered listeners. An event emitted for a listener class
 * reaches every registered listener that implements that class.
 */
interface EventEmitter : Playback {
    fun addEventListener(listener: EventListener<*>)

    fun removeEventListener(listener: EventListener<*>)

    fun emit(listenerClass: Class<*>, event: BitmovinPlayerEvent)

    /**
     * Delivers the event before any event still waiting to be delivered.
     */
    fun emitFirst(listenerClass: Class<*>, event: BitmovinPlayerEvent) = emit(listenerClass, event)

    /**
     * Lets Kotlin callers pass a KClass such as OnErrorListener::class, which is converted to its
     * Java class.
     */
    fun emit(listenerClass: KClass<*>, event: BitmovinPlayerEvent) = emit(listenerClass.java, event)
}
