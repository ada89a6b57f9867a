package com.valdano.top.player.ui

import android.content.Context
import com.valdano.top.player.PlayerBlockImpl
import com.valdano.top.player.config.ResourcePaths
import com.valdano.top.player.config.UIConfig

// Helper allowing the construction of new player UI instances
fun DefaultUIConstructor(
    player: PlayerBlockImpl,
    config: UIConfig,
    resources: ResourcePaths?,
    context: Context
): PlayerUI = DefaultUI(player, config, resources, context)
