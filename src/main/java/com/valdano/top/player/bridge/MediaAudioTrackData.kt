/*
 * Holds one audio track's id, default and enabled flags, kind, label and language, and flattens
 * them into a map keyed by property name.
 */
package com.valdano.top.player.bridge

data class MediaAudioTrackData(val id: String, val isDefault: Boolean, val enabled: Boolean, val kind: String, val label: String, val lang: String) {
    fun toMap(): Map<String, Any> {
        return mapOf(
            "id" to id,
            "isDefault" to isDefault,
            "enabled" to enabled,
            "kind" to kind,
            "label" to label,
            "lang" to lang
        )
    }
}
