/*
 * Connects video engine creation to the nexus block platform: createBitmovinEngine turns a raw
 * config map into a PlayerConfig and builds a TubEngine from it, while VideoEngine asks
 * nexusPlatform for a block named VideoEngine and casts the result to VideoEngineBlock.
 */
package com.valdano.top.player.videoEngine

import android.content.Context
import android.view.ViewGroup
import com.valdano.nexus.BlockBridge
import com.valdano.nexus.nexusPlatform
import com.valdano.top.player.config.PlayerConfig
import com.valdano.top.std.logger.Logger
import com.valdano.top.std.logger.TOPLog

internal val logger: Logger = TOPLog.getLogger("VideoEngineBlock")

internal val createBitmovinEngine: (Context, ViewGroup, Map<String, Any>, BlockBridge) -> VideoEngine = { self: Context, uiBlock: ViewGroup, conf: Map<String, Any>, bridge: BlockBridge ->
    val playerConfig = PlayerConfig.fromMap(conf)
    TubEngine(self, uiBlock, playerConfig.config, bridge)
}

fun VideoEngine(config: Map<String, Any?> = emptyMap()): VideoEngineBlock {
    return nexusPlatform.createBlock("VideoEngine", config) as VideoEngineBlock
}
