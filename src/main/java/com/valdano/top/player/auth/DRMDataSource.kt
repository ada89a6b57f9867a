/*
 * Resolves the strings "manifest" and "metadata" to their constants through a map built once; any
 * other string gives null.
 */
package com.valdano.top.player.auth

enum class DRMDataSource(val value: String) {
    MANIFEST("manifest"),
    METADATA("metadata");

    companion object {
        private val TYPES_MAP = mutableMapOf<String, DRMDataSource>()
            .apply { values().forEach { put(it.value, it) } }

        fun findByValue(value: String): DRMDataSource? = TYPES_MAP[value]
    }
}
