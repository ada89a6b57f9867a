/*
 * Installs a fullscreen handler that switches the window's system UI flags and then notifies the
 * bridge. Both decisions return true at once, while the visual change and the notification run
 * later on the decor view's queue.
 */
package com.valdano.top.player

import com.bitmovin.player.ui.FullscreenUtil

internal class FullscreenSetupCallback(
  private val impl: PlayerBlockImpl,
) : Function1<Any?, Unit> {
  override fun invoke(it: Any?) {
    impl.fullscreenHandler = object : PlayerFullscreenHandler {
      override fun onFullscreenRequested(): Boolean {
        val view = impl.decorView
        // With no decor view, nothing changes on screen and nothing is sent, yet the request still
        // reports acceptance.
        if (view != null) {
          view.post(Runnable {
            // The view is read again inside the runnable, because it may have been cleared between
            // posting and running.
            val view = impl.decorView
            view?.systemUiVisibility =
              (FullscreenUtil.getSystemUiVisibilityFlags(true, true))
            impl.bridge.send("PlatformHelper::onFullscreen", null)
          })
        }
        return true
      }

      override fun onFullscreenExitRequested(): Boolean {
        val view = impl.decorView
        if (view != null) {
          // This posts to the same view queue as the enter path, so enter and exit changes apply
          // in the order they were requested.
          view.post(Runnable {
            val view = impl.decorView
            view?.systemUiVisibility =
              (FullscreenUtil.getSystemUiVisibilityFlags(false, true))
            impl.bridge.send("PlatformHelper::onFullscreenExit", null)
          })
        }
        return true
      }
    }
  }
}
