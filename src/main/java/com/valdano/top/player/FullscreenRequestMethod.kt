/*
 * Handles a request to enter fullscreen by consulting the player's fullscreen handler on the main
 * thread and reporting success or failure through the given callbacks.
 */
package com.valdano.top.player

internal class FullscreenRequestMethod(
  private val impl: PlayerBlockImpl,
) : Function3<
    Any?,
    Function1<Any?, Unit>,
    Function1<Any?, Unit>,
    Unit> {
  override fun invoke(
    args: Any?,
    success: Function1<Any?, Unit>,
    failure: Function1<Any?, Unit>,
  ) {
    impl.mainHandler.post(Runnable {
      val handler = impl.fullscreenHandler
      // A missing handler gives null here, which counts as acceptance, so only a handler returning
      // false fails the request.
      if (handler?.onFullscreenRequested() == false) {
        failure("rejected by user")
      } else {
        success(null)
      }
    })
  }
}
