/*
 * Adds or clears the keep-screen-on flag on an activity's window, depending on the keepAwake
 * argument.
 */
package com.valdano.top.player.helpers

import android.app.Activity
import android.util.Log
import android.view.WindowManager

class PowerManagerHelper {
    fun keepDeviceAwake(activity: Activity, keepAwake: Boolean) {
        val window = activity.window
        // The flag change runs on the UI thread; runOnUiThread runs it at once when the caller is
        // already on that thread and posts it otherwise.
        activity.runOnUiThread {
            if (keepAwake) {
                Log.d("[PowerManagerHelper]", "keepAwake: $keepAwake")
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                Log.d("[PowerManagerHelper]", "keepAwake: $keepAwake")
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
