/*
 * Converts enums that carry a string value to and from JSON through Gson, writing that value
 * instead of the constant name.
 */
package com.valdano.top.std.blockcodable

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Gson adapter that reads and writes enums by their BlockCodableEnum value rather than by their name.
 */
class EnumByValueAdapter<T> : JsonDeserializer<T>, JsonSerializer<T> where T: Enum<T>, T: BlockCodableEnum {

    /**
     * Built on the first deserialize call from that call's type, then reused, so one instance
     * should serve only one enum type.
     */
    private var values: Map<String, T>? = null

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): T? {
        if (values == null) {
            // If two constants share a value, the later one wins.
            val valuesMap = (type as Class<T>).enumConstants?.associateBy { it.value }
            values = valuesMap
        }
        // An unknown string yields null rather than an error.
        return values?.get(json.asString)
    }

    override fun serialize(src: T, type: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.value)
    }
}
