package com.bitmovin.player.w.q

/** The playback service of the player. */
typealias b = com.bitmovin.player.cast2.PlaybackControls
