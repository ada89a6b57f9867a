/*
 * Process-wide holder of the comScore configuration. Until start stores one, isStarted is false,
 * stream measurement creation returns null and persistent label calls do nothing. Once started,
 * labels are sent under the configured publisher id.
 */
package com.bitmovin.player.integration.comscore

import android.content.Context
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.integration.comscore.util.notifyHiddenEvent
import com.bitmovin.player.integration.comscore.util.notifyHiddenEvents

/**
 * The application's comScore measurement: started once with its configuration, it carries the
 * persistent labels and creates the measurement of each played stream.
 */
object ComScoreAnalytics {
    private var configuration: ComScoreConfiguration? = null

    @JvmStatic
    val isStarted: Boolean
        get() = configuration != null

    @JvmStatic
    fun start(configuration: ComScoreConfiguration, context: Context) {
        // Calling start again replaces the stored configuration.
        this.configuration = configuration
    }

    @JvmStatic
    fun createComScoreStreamingAnalytics(player: BitmovinPlayer, metadata: ComScoreMetadata): ComScoreStreamingAnalytics? =
        configuration?.let { ComScoreStreamingAnalytics(player, it, metadata) }

    @JvmStatic
    fun setPersistentLabel(label: String, value: String) {
        configuration?.let { notifyHiddenEvent(it.publisherId, label, value) }
    }

    @JvmStatic
    fun setPersistentLabels(labels: Map<String, String>) {
        configuration?.let { notifyHiddenEvents(it.publisherId, labels) }
    }
}
