package com.bitmovin.player.services.playback

/** The playback service of the player. */
typealias PlaybackService = com.bitmovin.player.playback.PlaybackControls
