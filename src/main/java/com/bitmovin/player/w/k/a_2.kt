package com.bitmovin.player.w.k

/** The configuration service of the player. */
typealias a_2 = com.bitmovin.player.core.config.SourceProvider
