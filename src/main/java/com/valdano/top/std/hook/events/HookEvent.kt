/*
 * Represents one hook event and converts it to and from the string-keyed map carried over the
 * bridge, with HookEventKey holding the key names. fromMap returns an event only when the type
 * string names a known HookEventType and the hook and handlerId entries are strings; otherwise it
 * returns null. toMap always writes the three required keys and writes the optional ones only when
 * they are set.
 */
package com.valdano.top.std.hook.events

import com.valdano.top.std.hook.HookCodable
import com.valdano.top.std.hook.HookEventType
import com.valdano.top.std.hook.HookHandlerType

public data class HookEvent(
    val eventType: HookEventType,
    val hook: String,
    val handlerId: String,
    val hookHandlerType: HookHandlerType?,
    val data: HookEventResult?,
    val result: HookEventResult?,
    val error: HookError?
) : HookCodable {

    enum class HookEventKey(val value: String) {
        EVENT_TYPE("type"),
        HOOK("hook"),
        HANDLER_ID("handlerId"),
        HOOK_HANDLER_TYPE("handlerType"),
        DATA("data"),
        RESULT("result"),
        ERROR("error")
    }

    public companion object {
        fun fromMap(data: Map<*, *>, resultParser: HookEventResultParser): HookEvent? {
            // Each nested let yields null on a missing or wrongly typed value, so control falls
            // through to the final return null; the return inside is the only success path.
            HookEventType.findByValue(data[HookEventKey.EVENT_TYPE.value] as? String ?: "")
                ?.let { eventType ->
                    (data[HookEventKey.HOOK.value] as? String)?.let { hook ->
                        (data[HookEventKey.HANDLER_ID.value] as? String)?.let { id ->
                            return HookEvent(
                                eventType = eventType,
                                hook = hook,
                                handlerId = id,
                                hookHandlerType = HookHandlerType.findByValue(data[HookEventKey.HOOK_HANDLER_TYPE.value] as? String ?: ""),
                                data = data[HookEventKey.DATA.value].let { rawData ->
                                    val castedData = rawData as? Map<*, *>
                                    // A missing or non-map entry is parsed as an empty map, so
                                    // data and result hold whatever the parser gives for an empty
                                    // map, not necessarily null.
                                    resultParser.fromMap(castedData ?: emptyMap<Any?, Any?>())
                                },
                                result = data[HookEventKey.RESULT.value].let { rawData ->
                                    val castedData = rawData as? Map<*, *>
                                    resultParser.fromMap(castedData ?: emptyMap<Any?, Any?>())
                                },
                                error = data[HookEventKey.ERROR.value].let { rawData ->
                                    val castedData = rawData as? Map<*, *>
                                    // error is never null after decoding, so a message without
                                    // "error" comes back from toMap with "error" mapped to an
                                    // empty map.
                                    HookEventError.fromMap(castedData ?: emptyMap<Any?, Any?>())
                                }

                            )
                        }
                    }
                }
            return null
        }
    }

    override fun toMap(): Map<String, Any> {
        val data = mutableMapOf<String, Any>(
            HookEventKey.EVENT_TYPE.value to eventType.value,
            HookEventKey.HOOK.value to hook,
            HookEventKey.HANDLER_ID.value to handlerId
        )

        hookHandlerType?.let {
            data[HookEventKey.HOOK_HANDLER_TYPE.value] = it.value
        }

        // The explicit this is needed because the local map named data shadows the property.
        this.data?.let {
            data[HookEventKey.DATA.value] = it.toMap()
        }

        result?.let { data[HookEventKey.RESULT.value] = it.toMap() }

        error?.let {
            data[HookEventKey.ERROR.value] = it.toMap()
        }

        return data
    }
}
