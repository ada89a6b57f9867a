/*
 * Handler categories whose string values appear in generated ids; findByValue returns null for
 * unknown strings.
 */
package com.valdano.top.std.hook

enum class HookHandlerType(val value: String) {
    PERIPHERAL("peripheral"),
    DEFAULT("default");

    companion object {
        private val types = HookHandlerType.values().associateBy(HookHandlerType::value)
        fun findByValue(value: String) = types[value]
    }
}
