package com.bitmovin.player.core

/**
 * The service itself while it is started, else null.
 */
val <T : Playback> T.ref: T?
    get() = takeIf { it.isStarted }
