/*
 * Video engine block descriptor using the player raw script and building a VideoEngineBlockImpl
 * over the bridge.
 */
package com.valdano.nexus.blocks

import android.os.HandlerThread
import com.valdano.nexus.BlockBridge
import com.valdano.nexus.BlockDescriptor
import com.valdano.top.player.R
import com.valdano.top.player.videoEngine.VideoEngineBlock
import com.valdano.top.player.videoEngine.VideoEngineBlockImpl

object VideoEngine : BlockDescriptor<VideoEngineBlock> {
    override val scriptResource = R.raw.player
    override fun createBlock(bridge: BlockBridge, config: Any?): VideoEngineBlock {
        // Each creation gets its own new HandlerThread named BridgeProcessor; config is ignored.
        return VideoEngineBlockImpl(bridge, HandlerThread("BridgeProcessor"))
    }
}
