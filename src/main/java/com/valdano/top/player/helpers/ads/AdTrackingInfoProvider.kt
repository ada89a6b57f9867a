/*
 * Runs the supplied callback with the application context on every info() call, so results are
 * never cached and each call does the callback's full work.
 */
package com.valdano.top.player.helpers.ads

import android.content.Context

class AdTrackingInfoProvider(
    context: Context,
    val callback: (Context) -> AdTrackingInfo
) {
    val context: Context = context.applicationContext

    fun info(): AdTrackingInfo {
        return callback(context)
    }
}
