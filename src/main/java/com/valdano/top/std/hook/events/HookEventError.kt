/*
 * Wraps an optional error message and converts it to and from a map under the "message" key; a
 * missing or non-string message decodes to null, and a null message encodes as an empty map.
 */
package com.valdano.top.std.hook.events

public data class HookEventError(override val message: String?) : HookError {

    enum class HookErrorEventKey(val value: String) {
        MESSAGE("message")
    }

    companion object {
        fun fromMap(data: Map<*, *>): HookEventError {
            return HookEventError(data[HookErrorEventKey.MESSAGE.value] as? String)
        }
    }

    override fun toMap(): Map<String, Any> {
        val data = mutableMapOf<String, Any>()

        message?.let { data[HookErrorEventKey.MESSAGE.value] = it }

        return data
    }
}
