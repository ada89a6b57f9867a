/*
 * Builds a list of timed metadata entries from the "entries" list of a map.
 */
package com.valdano.top.player.common

data class TimedMetadata(
    val entries: List<TimedMetadataEntry>,
) {
    companion object {
        fun fromMap(data: Map<*, *>): TimedMetadata {
            return TimedMetadata(
                entries = (data["entries"] as List<Map<*, *>>).map { TimedMetadataEntry.fromMap(it) },
            )
        }
    }
}
