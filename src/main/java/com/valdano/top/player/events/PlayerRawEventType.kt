/*
 * Maps each string value to its constant; findByValue returns null for unknown strings.
 */
package com.valdano.top.player.events

enum class PlayerRawEventType(val value: String) {
    RAW_EVENT("rawEvent");

    companion object {
        private val types = PlayerRawEventType.values().associateBy(PlayerRawEventType::value)
        fun findByValue(value: String): PlayerRawEventType? = types[value]
    }
}
