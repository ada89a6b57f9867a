/*
 * Typed result of the add-platform-metadata hook, converted to and from a plain map under the
 * "metadata" key.
 */
package com.valdano.top.player.hooks

import com.valdano.top.std.hook.events.HookEventResultParser

data class PlayerAddPlatformMetadataHookResult(
    val metadata: Map<String, Any>?
): PlayerHookResult {
    companion object: HookEventResultParser {
        override fun fromMap(data: Map<*, *>): PlayerAddPlatformMetadataHookResult {
            // A missing or non-map value gives null metadata instead of an error.
            return PlayerAddPlatformMetadataHookResult(data[PlayerAddPlatformMetadataHookResultKey.METADATA.value] as? Map<String, Any>)
        }
    }

    enum class PlayerAddPlatformMetadataHookResultKey(val value: kotlin.String) {
        METADATA("metadata")
    }

    override fun toMap(): Map<String, Any> {
        val dict = mutableMapOf<String, Any>()
        // Null metadata leaves the key out, so the empty map parses back to null.
        metadata?.also { dict.put(PlayerAddPlatformMetadataHookResultKey.METADATA.value, it) }
        return dict
    }
}
