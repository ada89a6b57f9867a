/*
 * Maps media error domains to lowercase names; findByValue returns null for any unmatched,
 * case-sensitive name.
 */
package com.valdano.top.player.errors

enum class MediaDomain(val domain: String) {
    General("general"),
    Content("content"),
    Network("network"),
    DRM("drm");

    companion object {
        private val types = values().associateBy { it.domain }
        fun findByValue(value: String) = types[value]
    }
}
