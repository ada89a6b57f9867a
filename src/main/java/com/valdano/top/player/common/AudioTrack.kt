package com.valdano.top.player.common

/**
 * Represents an audio track in the media
 * @property id The unique identifier for the track
 * @property lang The language code of the track
 * @property enabled Whether the track is currently enabled
 * @property label The display label for the track
 * @property kind The kind of audio track
 * @property isDefault Whether this is the default track
 */
data class AudioTrack(
    val id: String,
    val lang: String,
    val enabled: Boolean,
    val label: String,
    val kind: String,
    val isDefault: Boolean
) {
    companion object {
        /**
         * Creates an AudioTrack instance from a dictionary/map
         * @param data The map containing the audio track data
         * @return A new AudioTrack instance
         */
        fun fromMap(data: Map<*, *>): AudioTrack {
            // Every key must be present with the exact type; a missing key or a wrong type, such
            // as "enabled" sent as a string, throws instead of defaulting.
            return AudioTrack(
                id = data["id"] as String,
                lang = data["lang"] as String,
                enabled = data["enabled"] as Boolean,
                label = data["label"] as String,
                kind = data["kind"] as String,
                isDefault = data["isDefault"] as Boolean
            )
        }
    }
}
