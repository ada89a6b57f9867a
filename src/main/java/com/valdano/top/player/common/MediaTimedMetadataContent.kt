/*
 * Wraps one TimedMetadata built from the "metadata" entry of a loosely typed map.
 */
package com.valdano.top.player.common

data class MediaTimedMetadataContent(
    val metadata: TimedMetadata,
) {
    companion object {
        fun fromMap(data: Map<*, *>): MediaTimedMetadataContent {
            return MediaTimedMetadataContent(
                metadata = TimedMetadata.fromMap(data["metadata"] as Map<*, *>),
            )
        }
    }
}
