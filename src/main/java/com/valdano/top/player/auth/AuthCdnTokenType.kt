/*
 * Maps each token type's string value to its constant through a table built once; unknown strings
 * give null.
 */
package com.valdano.top.player.auth

enum class AuthCdnTokenType(val value: String) {
    SPE("spe");

    companion object {
        private val TYPES_MAP = mutableMapOf<String, AuthCdnTokenType>()
            .apply { AuthCdnTokenType.values().forEach { put(it.value, it) } }

        fun findByValue(value: String): AuthCdnTokenType? = TYPES_MAP[value]
    }
}
