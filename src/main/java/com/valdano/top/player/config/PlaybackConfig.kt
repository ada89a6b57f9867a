/*
 * Holds playback settings and converts them to and from a map keyed by PlaybackConfigKey values.
 * toMap leaves out null fields and nests autoPlayOptions as its own map, while fromMap fills
 * defaults, so a round trip turns nulls into concrete values.
 */
package com.valdano.top.player.config

data class PlaybackConfig(
    var volume: Double? = null,
    var muted: Boolean? = null,
    val autoPlay: Boolean? = null,
    val autoPlayOptions: PlaybackAutoPlayConfig? = null,
) {
    enum class PlaybackConfigKey(val value: String) {
        VOLUME("volume"),
        MUTED("muted"),
        AUTO_PLAY("autoPlay"),
        AUTO_PLAY_OPTIONS("autoPlayOptions")
    }

    fun toMap(): Map<String, Any> = buildMap {
        // Example: PlaybackConfig(volume = 0.5).toMap() gives only {"volume": 0.5}, and fromMap of
        // that result adds muted false and autoPlay true.
        volume?.let { put(PlaybackConfigKey.VOLUME.value, it) }
        muted?.let { put(PlaybackConfigKey.MUTED.value, it) }
        autoPlay?.let { put(PlaybackConfigKey.AUTO_PLAY.value, it) }
        // The nested config is stored as its map form rather than as the object, so the output is
        // built only from maps and plain values.
        autoPlayOptions?.let { put(PlaybackConfigKey.AUTO_PLAY_OPTIONS.value, it.toMap()) }
    }

    companion object {
        /**
         * Missing or non-Double entries get defaults of volume 1.0, muted false and autoPlay true.
         * A missing or non-map autoPlayOptions stays null.
         */
        fun fromMap(data: Map<*, *>): PlaybackConfig = PlaybackConfig(
            volume = data[PlaybackConfigKey.VOLUME.value] as? Double ?: 1.0,
            muted = data[PlaybackConfigKey.MUTED.value] as? Boolean ?: false,
            autoPlay = data[PlaybackConfigKey.AUTO_PLAY.value] as? Boolean ?: true,
            autoPlayOptions = (data[PlaybackConfigKey.AUTO_PLAY_OPTIONS.value] as? Map<*, *>)?.let { PlaybackAutoPlayConfig.fromMap(it) },
        )
    }
}
