package com.bitmovin.player.w.i

/** The messaging channel to the cast receiver. */
typealias a_2 = com.bitmovin.player.castplayer.CastPlayer
