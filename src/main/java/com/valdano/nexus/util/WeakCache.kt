/*
 * Assigns Long ids to objects without keeping them alive, so an id maps back to its object while
 * it is still reachable.
 */
package com.valdano.nexus.util

import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicLong

internal class WeakCache {
    private val keyGenerator = AtomicLong()
    private val keyToValueMap = mutableMapOf<Long, WeakReference<Any>>()
    private val valueToKeyMap = WeakHashMap<Any, Long>()

    fun put(value: Any?): Long {
        if (value == null) {
            // -1 stands for null; generated ids start at 1, so they never clash with it.
            return -1
        }

        return synchronized(this) {
            valueToKeyMap[value] ?: keyGenerator.incrementAndGet().also {
                keyToValueMap[it] = WeakReference(value)
                valueToKeyMap[value] = it
            }
        }
    }

    operator fun get(key: Long): Any? {
        if (key == -1L) {
            return null
        }

        return synchronized(this) {
            keyToValueMap[key]?.get()
        }
    }
}
