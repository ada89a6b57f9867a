package com.valdano.top.player.ui

import android.view.ViewGroup
import com.valdano.top.player.config.UIConfig

/**
 * Interface defining the core functionality of a player UI implementation.
 */
interface PlayerUI {
    /**
     * Attaches the UI to a container view.
     * 
     * @param container ViewGroup to attach the UI to
     */
    fun attachToContainer(container: ViewGroup)
    
    /**
     * Updates the UI configuration.
     * 
     * @param config The new UI configuration
     */
    fun updateConfig(config: UIConfig)
    
    /**
     * Detaches the UI from its parent view and releases resources.
     */
    fun detach()
}
