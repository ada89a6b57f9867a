/*
 * Holds the metadata and the extra labels set on this stream. The label map is rebuilt on each
 * read, so updated metadata shows at once.
 */
package com.bitmovin.player.integration.comscore

import com.bitmovin.player.BitmovinPlayer

/**
 * The comScore measurement of one player's stream: its content labels come from the metadata,
 * and extra labels can be set.
 */
class ComScoreStreamingAnalytics internal constructor(
    private val player: BitmovinPlayer,
    private val configuration: ComScoreConfiguration,
    metadata: ComScoreMetadata,
) {
    var metadata: ComScoreMetadata = metadata
        private set
    private val persistentLabels = mutableMapOf<String, String>()

    /**
     * Extra labels win on a shared key, e.g. a persistent c3 replaces the metadata's c3, because
     * map plus keeps the right side.
     */
    val labels: Map<String, String>
        get() = metadata.toLabels() + persistentLabels

    fun updateMetadata(metadata: ComScoreMetadata) {
        this.metadata = metadata
    }

    fun setPersistentLabel(label: String, value: String) {
        persistentLabels[label] = value
    }

    fun setPersistentLabels(labels: Map<String, String>) {
        // Existing keys are overwritten; earlier labels with other keys stay.
        persistentLabels.putAll(labels)
    }
}
