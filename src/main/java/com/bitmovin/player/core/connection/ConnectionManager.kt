/*
 * Derives the wall-clock time at boot as the current epoch milliseconds minus the milliseconds
 * since boot. For example, 1,000,000 now and 250,000 since boot give 750,000.
 */
package com.bitmovin.player.core.connection

import android.os.SystemClock
import com.bitmovin.player.core.AbstractPlayback
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Clock service of the player, based on the device clock.
 */
internal class ConnectionManager(
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
) : AbstractPlayback(), ConnectionHelper {
    override fun getUtcTimeOffsetMs(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
}
