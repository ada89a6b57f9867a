package com.bitmovin.player.w

import com.bitmovin.player.core.AbstractPlayback

/**
 * A service whose start work is done in h(); start() runs it.
 */
abstract class a_2 : AbstractPlayback() {
    open fun h() {
        super.start()
    }

    override fun start() = h()
}
