/*
 * Wraps RequirementsWatcher so that only the first start registers and only a stop following a
 * start unregisters, using a flag checked under the instance lock.
 */
package com.bitmovin.player.offline

import android.content.Context
import com.bitmovin.android.exoplayer2.scheduler.Requirements
import com.bitmovin.android.exoplayer2.scheduler.RequirementsWatcher

// Ignores repeated start and stop calls.
class GatedRequirementsWatcher(
    context: Context,
    listener: RequirementsWatcher.Listener,
    requirements: Requirements,
) : RequirementsWatcher(context, listener, requirements) {
    private var started = false

    override fun start(): Int {
        synchronized(this) {
            // A repeated start skips re-registration but still returns the currently unmet
            // requirements.
            if (started) return requirements.getNotMetRequirements(context)
            started = true
        }
        return super.start()
    }

    override fun stop() {
        synchronized(this) {
            if (!started) return
            started = false
        }
        super.stop()
    }
}
