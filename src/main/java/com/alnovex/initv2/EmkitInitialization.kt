/*
 * Reports whether this app's own process is in the foreground by finding its entry among
 * ActivityManager's running processes. Only IMPORTANCE_FOREGROUND counts as foreground. Visible,
 * service and lower levels return true. So does a missing context, process list or matching entry.
 */
package com.alnovex.initv2

import android.app.ActivityManager
import android.content.Context

/**
 * Tells whether the app shows a screen, so sightings know to notify instead of opening content.
 */
object EmkitInitialization {
    @JvmStatic
    fun isApplicationInBackground(): Boolean {
        val context = EmkitInstance.getContext() ?: return true
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses ?: return true
        for (process in processes) {
            if (process.processName == context.packageName) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
        return true
    }
}
