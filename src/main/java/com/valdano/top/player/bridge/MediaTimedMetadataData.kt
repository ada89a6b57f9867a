/*
 * Carries timed metadata and its timing values and flattens them into a string-keyed map.
 */
package com.valdano.top.player.bridge

data class MediaTimedMetadataData(
    val entries: List<Map<String, Any?>>,
    val metadataType: String,
    val timeReceived: Double?,
    val timeToTrigger: Double?,
    val streamMetadata: Map<*, *>
) {
    /**
     * Entries sit one level down, under metadata and then entries, not at the top.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "metadata" to mapOf("entries" to entries),
        "metadataType" to metadataType,
        "timeReceived" to timeReceived,
        "timeToTrigger" to timeToTrigger,
        "streamMetadata" to streamMetadata
    )
}
