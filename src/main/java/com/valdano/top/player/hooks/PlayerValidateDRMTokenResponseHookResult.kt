/*
 * Pairs an optional player error with DRM token response data. The companion parser builds the
 * pair from a map, and toMap writes both back out under "error" and "data".
 */
package com.valdano.top.player.hooks

import com.valdano.top.player.errors.PlayerError
import com.valdano.top.std.hook.events.HookEventResult
import com.valdano.top.std.hook.events.HookEventResultParser

data class PlayerValidateDRMTokenResponseHookResult(var error: PlayerError?, val data: PlayerValidateDRMTokenResponseHookData): PlayerHookResult {

    companion object : HookEventResultParser {
        override fun fromMap(data: Map<*, *>): HookEventResult? {
            // Returns null when "data" is missing or is not a map. A missing or non-map "error" is
            // passed to PlayerError.nullableError as null.
            return (data["data"] as? Map<*, *>)?.let { eventData ->
                PlayerValidateDRMTokenResponseHookResult(
                    PlayerError.nullableError(data["error"] as? Map<*, *>),
                    PlayerValidateDRMTokenResponseHookData.fromMap(eventData)
                )
            }
        }
    }

    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "error" to error?.toMap(),
            "data" to data.toMap()
        )
    }

}
