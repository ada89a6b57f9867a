/*
 * Links native code to React Native: CoreReactBridge relays EventEmitter events to callbacks and
 * sends Messages to JS as CoreEvent maps; helpers fetch the ReactContext, queue native-module work
 * and unwrap a Maybe.
 */
package com.valdano.nexus.react

import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.ReactContext
import io.reactivex.Single
import com.valdano.nexus.util.OpenForTesting
import com.valdano.nexus.util.formatForBridge
import java.io.Closeable

@OpenForTesting
internal class CoreReactBridge(private val eventPublisher: EventEmitter, private val reactManager: CoreReactManager)
{
    constructor(eventPublisher: EventEmitter, reactNativeHost: ReactNativeHost): this(eventPublisher, CoreReactManager(reactNativeHost))

    fun addListener(event: String, callback: (Map<String, Any?>) -> Unit): Closeable =
        eventPublisher.addEventListener(event) {
            // Each payload reaches the callback as a HashMap; closing the result removes the
            // listener.
            callback(it.toHashMap())
        }

    fun close() = reactManager.close()
    /**
     * Every message is flattened into id, data, error and metadata entries and passed through
     * formatForBridge before sending.
     */
    fun dispatchEvent(message: Message) =
        reactManager.sendToJs(CoreEvent, mapOf(
            "id" to message.id,
            "data" to message.data,
            "error" to message.error,
            "metadata" to message.metadata
        ).formatForBridge() as Map<String, Any?>)
}

val CoreEvent = "CoreEvent"

internal fun getReactContext(react: ReactApplication): Single<ReactContext> =
  Single.create { emitter ->
    val instance = react.reactNativeHost.reactInstanceManager

    // An existing context is emitted at once without registering a listener; otherwise the first
    // initialization event supplies it.
    val cur = instance.currentReactContext
    if (cur != null) {
      emitter.onSuccess(cur)
      if (cur != null) return@create
    }
    instance.addReactInstanceEventListener(object : ReactInstanceManager.ReactInstanceEventListener {
      override fun onReactContextInitialized(context: ReactContext) {
        emitter.onSuccess(context)
      }
    })
  }

internal fun CatalystInstance.runOnNativeModulesThreadQueue(fn: () -> Unit) {
  reactQueueConfiguration.nativeModulesQueueThread.runOnQueue(fn)
}

/**
 * Calls consumer only for a Present value; Empty does nothing.
 */
fun <T> Maybe<T>.consume(consumer: (T) -> Unit) =
  when (this) {
    is Maybe.Present -> consumer(value)
    Maybe.Empty -> {
      // ignore
    }
  }
