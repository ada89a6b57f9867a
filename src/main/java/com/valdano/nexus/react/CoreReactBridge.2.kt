package com.valdano.nexus.react

import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.ReactContext
import io.reactivex.Single

val CoreEvent = "CoreEvent"

/**
 * Emits the current context at once if one exists, otherwise waits for the first initialization
 * event. Each subscription runs this body again and registers another listener when no context is
 * ready.
 */
internal fun getReactContext(react: ReactApplication): Single<ReactContext> =
  Single.create { emitter ->
    val instance = react.reactNativeHost.reactInstanceManager

    val cur = instance.currentReactContext
    if (cur != null) {
      emitter.onSuccess(cur)
      // Returning here keeps a second listener from being added once a context has already been
      // delivered.
      if (cur != null) return@create
    }
    instance.addReactInstanceEventListener(object : ReactInstanceManager.ReactInstanceEventListener {
      override fun onReactContextInitialized(context: ReactContext) {
        emitter.onSuccess(context)
      }
    })
  }

/**
 * Runs fn on the instance's native modules queue thread instead of the calling thread.
 */
internal fun CatalystInstance.runOnNativeModulesThreadQueue(fn: () -> Unit) {
  reactQueueConfiguration.nativeModulesQueueThread.runOnQueue(fn)
}

/**
 * Calls consumer only for Present; Empty does nothing.
 */
fun <T> Maybe<T>.consume(consumer: (T) -> Unit) =
  when (this) {
    is Maybe.Present -> consumer(value)
    Maybe.Empty -> {
      // ignore
    }
  }
