/*
 * Supplies a function object that builds a `PlayerUI` as a `DefaultUIConstructor` from the player,
 * UI config, optional resource paths and context, so callers can hold the construction step as a
 * value.
 */
package com.valdano.top.player

import android.content.Context
import com.valdano.top.player.config.ResourcePaths
import com.valdano.top.player.config.UIConfig
import com.valdano.top.player.ui.DefaultUIConstructor
import com.valdano.top.player.ui.PlayerUI

internal object UiConstructorRef : Function4<PlayerBlockImpl, UIConfig, ResourcePaths?, Context,
  PlayerUI> {
  override fun invoke(
    impl: PlayerBlockImpl,
    config: UIConfig,
    paths: ResourcePaths?,
    context: Context,
  ): PlayerUI = DefaultUIConstructor(impl, config, paths, context)
}
