/*
 * Uses the back key to leave fullscreen when the player's view state is "fullscreen". Every other
 * key, and back outside fullscreen, is reported as not handled.
 */
package com.valdano.top.player.helpers.fullscreen

import android.view.KeyEvent
import com.valdano.top.player.Player

class FullscreenKeycodeHelper(private val player: Player) {
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (player.viewState.value == "fullscreen") {
                    player.exitFullscreen()
                    return true
                }
            }
        }

        // False tells the caller the key was not consumed, so its default handling can still run.
        return false
    }
}
