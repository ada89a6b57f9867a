/*
 * Turns media key releases into seek, pause and resume calls on a weakly held player, and reports
 * whether the key was handled.
 */
package com.valdano.top.player.helpers

import android.view.KeyEvent
import com.valdano.top.player.Player
import com.valdano.top.player.common.MediaState
import java.lang.ref.WeakReference

class MediaKeycodeHelper(player: Player) {
    private val weakPlayer = WeakReference(player)

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Once the player has been garbage collected, every key goes unhandled.
        val player = weakPlayer.get() ?: return false
        when (keyCode) {
            // Seeks 10 units from the current media time, so at 30 rewind seeks to 20 and fast
            // forward to 40.
            KeyEvent.KEYCODE_MEDIA_REWIND -> player.seek(player.mediaTime - 10)
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> player.seek(player.mediaTime + 10)
            // Play/pause in any state other than playing or paused is consumed without effect.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> when (player.mediaState) {
                MediaState.PLAYING -> player.pause()
                MediaState.PAUSED -> player.resume()
                else -> {}
            }
            else -> return false
        }
        return true
    }
}
