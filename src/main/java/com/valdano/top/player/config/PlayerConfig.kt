/*
 * Pairs an optional Android ViewGroup container with a PlayConfig and converts the pair to and
 * from a map. The container goes into the map as the view object itself, while the config is
 * flattened through PlayConfig.toMap.
 */
package com.valdano.top.player.config

import android.view.ViewGroup

data class PlayerConfig(
    val container: ViewGroup?,
    val config: PlayConfig
) {
    enum class ConfigKey(val value: String) {
        PLAYER_CONTAINER("container"),
        PLAYER_CONFIG("config")
    }

    /**
     * The container key is always written, holding null when there is no container.
     */
    fun toMap(): Map<String, Any?> =
        mapOf(
            ConfigKey.PLAYER_CONTAINER.value to container,
            ConfigKey.PLAYER_CONFIG.value to config.toMap()
        )

    companion object {
        fun fromMap(data: Map<*, *>): PlayerConfig = PlayerConfig(
            container = data[ConfigKey.PLAYER_CONTAINER.value] as? ViewGroup,
            config = data[ConfigKey.PLAYER_CONFIG.value].let { it as? Map<String, Any>? }.let {
                // A missing or non-map config entry reaches PlayConfig.fromMap as null, and
                // PlayConfig decides what that becomes.
                PlayConfig.fromMap(it)
            }
        )
    }
}
