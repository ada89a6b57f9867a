/*
 * Keeps listeners in a copy-on-write list. For each event it finds, by reflection, the
 * single-argument abstract method of the listener interface the event was emitted for, and calls
 * it on every matching listener. Emission first checks the started state. On the handler's looper
 * thread it then dispatches synchronously; from any other thread it posts the dispatch, to the
 * front of the queue for emitFirst. The method lookup is cached per listener class in a map shared
 * by all instances.
 */
package com.bitmovin.player.core.handlers

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.event.data.BitmovinPlayerEvent
import com.bitmovin.player.api.event.listener.EventListener
import com.bitmovin.player.core.AbstractPlayback
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Event emitter that delivers events on the thread of its handler: at once when emitted on that
 * thread, otherwise posted to it. Events emitted while it is stopped are dropped.
 */
class HandlerDispatcher(private val handler: Handler) : AbstractPlayback(), EventEmitter {
    private val listeners = CopyOnWriteArrayList<EventListener<*>>()

    override fun addEventListener(listener: EventListener<*>) {
        // Adding the same listener twice is ignored, so it is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeEventListener(listener: EventListener<*>) {
        listeners.remove(listener)
    }

    override fun emit(listenerClass: Class<*>, event: BitmovinPlayerEvent) {
        if (!isStarted) {
            return
        }
        // On the handler's own thread the event is delivered before emit returns, ahead of any
        // dispatches already posted.
        if (Looper.myLooper() == handler.looper) {
            dispatch(listenerClass, event)
        } else {
            handler.post { dispatch(listenerClass, event) }
        }
    }

    override fun emitFirst(listenerClass: Class<*>, event: BitmovinPlayerEvent) {
        if (!isStarted) {
            return
        }
        if (Looper.myLooper() == handler.looper) {
            dispatch(listenerClass, event)
        } else {
            handler.postAtFrontOfQueue { dispatch(listenerClass, event) }
        }
    }

    /**
     * Dispatches posted before stop still run but find no listeners, and a later start begins with
     * none registered.
     */
    override fun stop() {
        super.stop()
        listeners.clear()
    }

    private fun dispatch(listenerClass: Class<*>, event: BitmovinPlayerEvent) {
        // A listener class without a single-argument abstract method delivers nothing.
        val method = callbackOf(listenerClass) ?: return
        for (listener in listeners) {
            // Listeners registered for other listener interfaces are skipped.
            if (!listenerClass.isInstance(listener)) {
                continue
            }
            try {
                method.invoke(listener, event)
            } catch (e: InvocationTargetException) {
                // Rethrowing the target exception lets a listener's own exception reach the caller
                // as-is, not wrapped by reflection, and it ends delivery to the remaining
                // listeners.
                throw e.targetException
            }
        }
    }

    companion object {
        private val callbacks = java.util.concurrent.ConcurrentHashMap<Class<*>, Method>()

        /**
         * The one method a listener interface declares, taking the event.
         */
        private fun callbackOf(listenerClass: Class<*>): Method? =
            callbacks[listenerClass] ?: listenerClass.methods.firstOrNull {
                // The first abstract method with one parameter wins; Class.methods also lists
                // public methods inherited from super-interfaces.
                Modifier.isAbstract(it.modifiers) && it.parameterTypes.size == 1
            }?.also {
                it.isAccessible = true
                // The cache lives in the companion object, so each listener class is looked up
                // once for all dispatchers.
                callbacks[listenerClass] = it
            }
    }
}
