package com.bitmovin.player.w.m

/** The event emitter of the player. */
typealias d = com.bitmovin.player.core.handlers.EventEmitter
