package com.valdano.top.player.ui

import android.content.Context
import android.view.ViewGroup
import com.valdano.top.player.PlayerBlockImpl
import com.valdano.top.player.config.ResourcePaths
import com.valdano.top.player.config.UIConfig

/**
 * Default UI implementation that handles the UI functionality of the player.
 */
class DefaultUI(
    var player: PlayerBlockImpl,
    var config: UIConfig,
    var resources: ResourcePaths?,
    context: Context
) : PlayerUI {
    
    /**
     * WebView-based UI implementation powered by the "top-player-ui" JS library.
     */
    private val ui = TopUi(context)
    
    /**
     * Config must be stored before the player is attached, because attaching starts the page load,
     * and the init command built on page finish reads the stored resource paths.
     */
    init {
        ui.config(config, resources)
        ui.attachPlayer(player)
    }
    
    /**
     * Attaches the UI to a container view.
     */
    override fun attachToContainer(container: ViewGroup) {
        // The WebView is only added to the container here; the page may already be loading or
        // loaded before this call.
        ui.attachToContainer(container)
    }
    
    /**
     * Updates the UI configuration.
     */
    override fun updateConfig(config: UIConfig) {
        ui.updateConfig(config)
    }
    
    /**
     * Detaches the UI from its parent view and releases resources.
     */
    override fun detach() {
        // Removes the WebView from its parent and runs the clean-up built in attachPlayer; that
        // clean-up only exists if attachPlayer ran, which init guarantees.
        ui.detach()
    }
}
