/*
 * Routes start() through the overridable startService(), whose base version runs the playback
 * start, so overriding startService() adds work to every start().
 */
package com.bitmovin.player.services

import com.bitmovin.player.core.AbstractPlayback

/**
 * A service whose start work is done in startService(); start() runs it.
 */
abstract class AbstractService : AbstractPlayback() {
    open fun startService() {
        super.start()
    }

    override fun start() = startService()
}
