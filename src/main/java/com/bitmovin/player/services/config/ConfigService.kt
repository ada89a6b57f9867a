package com.bitmovin.player.services.config

/** The configuration service of the player. */
typealias ConfigService = com.bitmovin.player.core.config.SourceProvider
