/*
 * Holds a playlist entry's id, its content data and its optional content data, and converts the
 * item to and from a string-keyed map.
 */
package com.valdano.top.player.common

import com.valdano.top.player.cms.ContentEntryData
import com.valdano.top.player.cms.ContentEntryOptionalData

data class PlaylistItem(
    val id: String,
    val entry: ContentEntryData,
    val options: ContentEntryOptionalData,
) {
    /**
     * Nests the entry and the options as their own maps, under the same keys that fromMap reads
     * back.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "id" to id,
        "entry" to entry.toMap(),
        "options" to options.toMap(),
    )

    companion object {
        fun fromMap(data: Map<*, *>): PlaylistItem {
            return PlaylistItem(
                id = data["id"] as String,
                entry = ContentEntryData.fromMap(data["entry"] as Map<*, *>),
                options = ContentEntryOptionalData.fromMap(data["options"] as Map<*, *>),
            )
        }
    }
}
