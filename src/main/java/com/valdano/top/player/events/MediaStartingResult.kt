/*
 * Converts a raw event map into a MediaStartingResult that holds the url and its config map; every
 * entry is cast directly, so a missing or wrongly typed entry throws.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

data class MediaStartingResult(
        val url: String,
        val config: Map<String, Any?>
) : BaseEventResult<PlayerEventType>(){

    companion object {
        fun fromMap(data: Map<*, *>): MediaStartingResult {
            val url = data["url"] as String
            // The cast checks only that config is a Map, because generic key and value types are
            // not verified at runtime.
            val config = data["config"] as Map<String, Any?>
            // Fails when the payload carries no type
            val type = data["type"] as String

            return MediaStartingResult(
                    url,
                    config
            )
        }
    }
}
