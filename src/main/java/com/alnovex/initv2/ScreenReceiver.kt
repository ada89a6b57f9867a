/*
 * Tracks whether the screen is on from SCREEN_OFF and SCREEN_ON broadcasts, kept in a companion
 * flag.
 */
package com.alnovex.initv2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ScreenReceiver : BroadcastReceiver() {

    override fun onReceive( context: Context, intent: Intent ) {
        if ( intent.action == Intent.ACTION_SCREEN_OFF ) {
            isScreenOn = false
        } else if ( intent.action == Intent.ACTION_SCREEN_ON ) {
            isScreenOn = true
        }
    }

    /**
     * The flag starts true and is shared by all instances. Any other action leaves it unchanged.
     */
    companion object {
        // Check the state of screen
        var isScreenOn = true
    }
}
