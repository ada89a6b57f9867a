/*
 * Gives the DASH media source a UTC offset from the connection helper and never asks for UTC
 * timing injection.
 */
package com.bitmovin.player.source.dash

import android.os.SystemClock
import com.bitmovin.player.core.ref
import com.bitmovin.player.core.connection.ConnectionHelper

internal class SynchronizedClock(private val clockSynchronizationService: ConnectionHelper) :
    PlayerDashMediaSource.UtcTimestampProvider {
    override fun getUtcTimestampMs(): Long {
        // The fallback is wall-clock time minus time since boot, which is also an offset.
        return clockSynchronizationService.ref?.getUtcTimeOffsetMs() ?: run {
            System.currentTimeMillis() - SystemClock.elapsedRealtime()
        }
    }

    override fun shouldInjectUtcTiming(): Boolean = false
}
