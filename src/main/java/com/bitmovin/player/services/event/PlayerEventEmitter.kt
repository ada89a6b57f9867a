package com.bitmovin.player.services.event

/** The event emitter of the player. */
typealias PlayerEventEmitter = com.bitmovin.player.core.handlers.EventEmitter
