/*
 * Parses one timed metadata entry from a map whose time and metadataType strings are required.
 */
package com.valdano.top.player.common

data class TimedMetadataEntry(
    val time: String,
    val description: String?,
    val metadataType: String,
) {
    companion object {
        fun fromMap(data: Map<*, *>): TimedMetadataEntry {
            return TimedMetadataEntry(
                time = data["time"] as String,
                description = data["description"] as? String,
                metadataType = data["metadataType"] as String,
            )
        }
    }
}
