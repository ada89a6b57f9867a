package com.bitmovin.player.services.cast

/** The messaging channel to the cast receiver. */
typealias CastMessagingService = com.bitmovin.player.castplayer.CastPlayer
