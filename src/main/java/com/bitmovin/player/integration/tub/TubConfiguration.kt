package com.bitmovin.player.integration.tub

import android.content.Context
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.integration.yospace.config.YospaceConfiguration

/**
 * A configuration object required to create a {@link Tub} object.
 *
 * @param context application context
 * @param playerConfiguration a player configuration object
 * @param velnodexConfiguration a velnodex configuration object
 */
data class TubConfiguration(
    val context: Context,
    val playerConfiguration: PlayerConfiguration,
    val velnodexConfiguration: YospaceConfiguration,
    val analyticsConfig: BitmovinAnalyticsConfig? = null,
    val isDebug: Boolean = false
)
