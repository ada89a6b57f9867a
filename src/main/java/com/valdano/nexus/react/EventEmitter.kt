/*
 * Maps event names to callback sets. addEventListener registers a callback and returns a Closeable
 * that removes it, and emit runs every callback for that name. The lock covers only the map
 * lookup, so callbacks run unlocked over a CopyOnWriteArraySet.
 */
package com.valdano.nexus.react

import com.facebook.react.bridge.ReadableMap
import java.io.Closeable
import java.util.concurrent.CopyOnWriteArraySet

class EventEmitter {

	private val eventMap = mutableMapOf<String, MutableSet<(ReadableMap) -> Unit>>()

	internal fun addEventListener(event : String, callback : (ReadableMap) -> Unit) : Closeable {
		val callbacks = synchronized(this.eventMap) {
			this.eventMap.getOrPut(event) { CopyOnWriteArraySet() }
		}
		callbacks.add(callback)
		return object : Closeable {
			override fun close() {
				callbacks.remove(callback)
			}
		}
	}

	fun emit(event : String, data : ReadableMap) {
		synchronized(this.eventMap) { this.eventMap[event] }?.forEach { it(data) }
	}

}
