/*
 * Holds in memory the player configuration and a separate current source configuration. Setting
 * the player configuration adopts its source only if that source has a first item, and emits
 * ConfigurationUpdatedEvent. Setting the source writes it back into the player configuration
 * without any event. The DVR values are fixed constants.
 */
package com.bitmovin.player.core.source

import android.content.Context
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.core.AbstractPlayback
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Keeps the current player and source configuration; a new player configuration is announced with
 * a ConfigurationUpdatedEvent.
 */
internal class CacheManager(
    private val context: Context,
    private val eventEmitter: EventEmitter,
) : AbstractPlayback(), SourceProvider {
    /**
     * Starts with a default configuration, so getPlayerConfiguration never returns null.
     */
    private var playerConfiguration = PlayerConfiguration()
    private var sourceConfiguration: SourceConfiguration? = null

    override fun getPlayerConfiguration(): PlayerConfiguration = playerConfiguration

    override fun setPlayerConfiguration(playerConfiguration: PlayerConfiguration) {
        this.playerConfiguration = playerConfiguration
        // If the source is null or has no first source item, the previously held source stays in
        // place.
        playerConfiguration.sourceConfiguration?.takeIf { it.firstSourceItem != null }?.let {
            sourceConfiguration = it
        }
        eventEmitter.emit(OnConfigurationUpdatedListener::class, ConfigurationUpdatedEvent(playerConfiguration))
    }

    override fun getSourceConfiguration(): SourceConfiguration? = sourceConfiguration

    override fun setSourceConfiguration(sourceConfiguration: SourceConfiguration?) {
        this.sourceConfiguration = sourceConfiguration
        // Mutates the held PlayerConfiguration object, so any holder of that same instance sees
        // the new source.
        playerConfiguration.sourceConfiguration = sourceConfiguration
    }

    override fun getMinDvrWindowLength(): Double = MIN_DVR_WINDOW_LENGTH

    override fun getDvrWindowTolerance(): Double = DVR_WINDOW_TOLERANCE

    private companion object {
        /**
         * Returned as-is by the two getters above; no configuration changes them.
         */
        const val MIN_DVR_WINDOW_LENGTH = 40.0
        const val DVR_WINDOW_TOLERANCE = 1.0
    }
}
