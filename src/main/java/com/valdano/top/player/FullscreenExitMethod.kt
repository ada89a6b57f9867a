/*
 * Handles a request to leave fullscreen by asking the player's fullscreen handler on the main
 * thread, then reporting the outcome through one of the two callbacks.
 */
package com.valdano.top.player

internal class FullscreenExitMethod(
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
      // Only an explicit false is a refusal; when no handler is installed, `null == false` is
      // false, so the call still succeeds.
      if (handler?.onFullscreenExitRequested() == false) {
        failure("rejected by user")
      } else {
        success(null)
      }
    })
  }
}
