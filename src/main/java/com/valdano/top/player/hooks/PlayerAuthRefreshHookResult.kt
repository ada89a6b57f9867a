/*
 * Typed result of the auth-refresh hook, holding an optional access token and its type. It
 * converts to and from a plain map keyed by accessTokenType and accessToken.
 */
package com.valdano.top.player.hooks

import com.valdano.top.std.hook.events.HookEventResultParser

data class PlayerAuthRefreshHookResult(
    val accessTokenType: kotlin.String?,
    val accessToken: kotlin.String?
): PlayerHookResult {
    companion object: HookEventResultParser {
        override fun fromMap(data: Map<*, *>): PlayerAuthRefreshHookResult {
            // Each key is read on its own: a missing or non-String value nulls only that field.
            // For example, {accessToken: 42} gives both fields null, since the type key is absent
            // and 42 is not a String.
            return PlayerAuthRefreshHookResult(data[PlayerAuthRefreshHookResultKey.ACCESS_TOKEN_TYPE.value] as? String, data[PlayerAuthRefreshHookResultKey.ACCESS_TOKEN.value] as? String)
        }
    }

    enum class PlayerAuthRefreshHookResultKey(val value: kotlin.String) {
        ACCESS_TOKEN_TYPE("accessTokenType"),
        ACCESS_TOKEN("accessToken")
    }

    override fun toMap(): Map<String, Any> {
        val dict = mutableMapOf<String, Any>()
        // Null fields are left out, so fromMap on the result gives back the same nulls; the order
        // of insertion does not matter.
        accessToken?.also { dict.put(PlayerAuthRefreshHookResultKey.ACCESS_TOKEN.value, it) }
        accessTokenType?.also { dict.put(PlayerAuthRefreshHookResultKey.ACCESS_TOKEN_TYPE.value, it) }
        return dict
    }
}
