/*
 * Converts the optional autoplay preload behavior to and from a map, writing its value under the
 * "preloadBehavior" key only when the behavior is set.
 */
package com.valdano.top.player.config

data class PlaybackAutoPlayConfig(
    val preloadBehavior: AutoPlayPreloadBehavior? = null,
) {
    enum class PlaybackAutoPlayConfigKey(val value: String) {
        PRELOAD_BEHAVIOR("preloadBehavior")
    }

    fun toMap(): Map<String, Any> = buildMap {
        preloadBehavior?.let { put(PlaybackAutoPlayConfigKey.PRELOAD_BEHAVIOR.value, it.value) }
    }

    companion object {
        /**
         * A missing or non-String entry still goes through findByValue with a blank fallback, so
         * the result depends on that lookup.
         */
        fun fromMap(data: Map<*, *>): PlaybackAutoPlayConfig = PlaybackAutoPlayConfig(
            preloadBehavior = AutoPlayPreloadBehavior.findByValue(data[PlaybackAutoPlayConfigKey.PRELOAD_BEHAVIOR.value] as? String
                ?: "")
        )
    }
}
