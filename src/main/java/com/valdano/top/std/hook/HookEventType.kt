/*
 * Enumerates hook lifecycle events with their string forms; findByValue maps a string back, or
 * returns null if unknown.
 */
package com.valdano.top.std.hook

enum class HookEventType(val value: String) {
    ADDED("added"),
    REMOVED("removed"),
    EXECUTING("executing"),
    EXECUTED("executed");

    companion object {
        private val types = HookEventType.values().associateBy(HookEventType::value)
        fun findByValue(value: String) = types[value]
    }
}
