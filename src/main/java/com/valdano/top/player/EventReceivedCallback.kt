/*
 * Bridge listener that reposts each incoming event onto the player's main handler, so
 * handleEventReceived runs on that handler's thread whatever thread delivered the event.
 */
package com.valdano.top.player

internal class EventReceivedCallback(
  private val impl: PlayerBlockImpl,
) : Function1<Any?, Unit> {
  override fun invoke(data: Any?) {
    impl.mainHandler.post(Runnable {
      // Data must be a map; any other value throws on the main thread.
      @Suppress("UNCHECKED_CAST")
      impl.handleEventReceived(data as Map<String, Any>)
    })
  }
}
