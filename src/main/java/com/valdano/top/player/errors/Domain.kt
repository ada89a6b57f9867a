/*
 * Maps error domains to two-letter codes; findByValue reverses this, returning null for unknown
 * codes.
 */
package com.valdano.top.player.errors

enum class Domain(val domain: String) {
    Unknown("UN"),
    Nexus("NX"),
    Target("TA"),
    Shared("SH"),
    Native_Service("NS");

    companion object {
        private val types = values().associateBy { it.domain }
        fun findByValue(value: String) = types[value]
    }
}
