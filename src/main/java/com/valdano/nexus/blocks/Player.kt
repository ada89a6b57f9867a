/*
 * Player block descriptor: wraps the bridge in PlayerBlockImpl, ignoring config, and points at the
 * raw player script.
 */
package com.valdano.nexus.blocks

import com.valdano.nexus.BlockBridge
import com.valdano.nexus.BlockDescriptor
import com.valdano.top.player.PlayerBlockImpl
import com.valdano.top.player.R
import com.valdano.top.player.Player as TopPlayer

object Player : BlockDescriptor<TopPlayer> {
    override fun createBlock(bridge: BlockBridge, config: Any?): TopPlayer = PlayerBlockImpl(bridge)

    override val scriptResource = R.raw.player
}
