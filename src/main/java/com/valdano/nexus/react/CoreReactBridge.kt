package com.valdano.nexus.react

import com.facebook.react.ReactNativeHost
import com.valdano.nexus.util.OpenForTesting
import com.valdano.nexus.util.formatForBridge
import java.io.Closeable

@OpenForTesting
internal class CoreReactBridge(private val eventPublisher: EventEmitter, private val reactManager: CoreReactManager)
{
    constructor(eventPublisher: EventEmitter, reactNativeHost: ReactNativeHost): this(eventPublisher, CoreReactManager(reactNativeHost))

    /**
     * The event payload is turned into a HashMap before it reaches the callback.
     */
    fun addListener(event: String, callback: (Map<String, Any?>) -> Unit): Closeable =
        eventPublisher.addEventListener(event) {
            callback(it.toHashMap())
        }

    fun close() = reactManager.close()
    /**
     * All four message fields are always sent under fixed keys, even when they are null.
     */
    fun dispatchEvent(message: Message) =
        reactManager.sendToJs(coreEvent, formatForBridge(mapOf(
            "id" to message.id,
            "data" to message.data,
            "error" to message.error,
            "metadata" to message.metadata
        )) as Map<String, Any?>)
}
