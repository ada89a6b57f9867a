package com.valdano.top.player

import com.valdano.nexus.nexusPlatform

private val TAG = Player::class.java.simpleName

/**
 * Creates a Player by asking the platform for the block registered as "Player".
 */
@Suppress("FunctionName")
fun Player(): Player = nexusPlatform.createBlock("Player") as Player
