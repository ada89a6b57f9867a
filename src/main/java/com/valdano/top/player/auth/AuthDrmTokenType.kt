/*
 * Resolves a string to its token type constant via a map filled from all values; unmatched strings
 * return null.
 */
package com.valdano.top.player.auth

enum class AuthDrmTokenType(val value: String) {
    ISP("isp");

    companion object {
        private val TYPES_MAP = mutableMapOf<String, AuthDrmTokenType>()
            .apply { AuthDrmTokenType.values().forEach { put(it.value, it) } }

        fun findByValue(value: String): AuthDrmTokenType? = TYPES_MAP[value]
    }
}
