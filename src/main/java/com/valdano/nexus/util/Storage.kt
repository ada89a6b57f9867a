package com.valdano.nexus.util

import java.io.StringReader
import java.io.StringWriter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

// Use this when converting a value to a JSON string for storage (Storage).
// Note that converting to/from a string is not 100% stable; some values
// may go missing (e.g. nulls inside lists) and some values may change
// (e.g. numbers come back as doubles) due to conversion. Also note that
// unsupported values (like functions) or recursive structures will cause
// this to throw.
fun Any?.formatForStorage(): String? {
    val stringValue = this?.toStorageRepresentation()
    if (stringValue != null) {
        stringValue.logVerbose { "Converted $this into $stringValue" }
    }

    return stringValue
}

/**
 * A null string recovers as null; malformed JSON throws from the reader.
 */
fun String?.recoverFromStorage(): Any? {
    val value = fromStorageRepresentation()
    if (value != null) {
        value.logVerbose { "Converted $this into $value" }
    }

    return value
}

/**
 * Null yields null rather than the JSON literal, so storing null stores no value.
 */
private fun Any?.toStorageRepresentation(): String? {
    if (this == null) {
        return null
    }

    val writer = StringWriter()
    addToWriter(this, JsonWriter(writer))
    return writer.toString()
}

private fun addToWriter(value: Any?, writer: JsonWriter) {
    when (value) {
        is String -> writer.value(value)
        is Number -> writer.value(value.toDouble())
        is Boolean -> writer.value(value)
        is Array<*> -> {
            writer.beginArray()
            for (element in value) {
                // Null elements are skipped, so [1, null, 2] reads back as [1.0, 2.0].
                if (element != null) addToWriter(element, writer)
            }
            writer.endArray()
        }
        is Map<*, *> -> {
            writer.beginObject()
            // Keys go through toString(), so a map keyed by 1 reads back keyed by "1".
            for ((key, element) in value) {
                writer.name(key.toString())
                // A null value is written as a JSON null, which reads back as null.
                if (element != null) addToWriter(element, writer) else writer.nullValue()
            }
            writer.endObject()
        }
        is List<*>, is Set<*> -> {
            writer.beginArray()
            // Checked after Array and Map, so other collections end up in the error branch.
            for (element in value as Iterable<*>) {
                if (element != null) addToWriter(element, writer)
            }
            writer.endArray()
        }
        else -> error("Cannot add `$value` to Storage")
    }
}

private fun String?.fromStorageRepresentation(): Any? {
    if (this == null) {
        return null
    }

    val reader = StringReader(this)
    return readFromReader(JsonReader(reader))
}

private fun readFromReader(reader: JsonReader): Any? {
    // Every token is consumed by a matching branch, so structural tokens seen here mean the input
    // is malformed.
    val token = reader.peek() ?: error("This should never happen (peek returned null)")
    return when (token) {
        JsonToken.BEGIN_ARRAY -> {
            reader.beginArray()
            val result = mutableListOf<Any>()
            while (reader.hasNext()) {
                // Null array elements are dropped, matching how arrays are written.
                result.add(readFromReader(reader) ?: continue)
            }
            reader.endArray()
            result
        }
        JsonToken.END_ARRAY -> error("This should never happen (end array)")
        JsonToken.BEGIN_OBJECT -> {
            reader.beginObject()
            val result = mutableMapOf<String, Any?>()
            while (reader.hasNext()) {
                val name = reader.nextName()
                // Unlike arrays, objects keep null values.
                result[name] = readFromReader(reader)
            }
            reader.endObject()
            result
        }
        JsonToken.END_OBJECT -> error("This should never happen (end object)")
        JsonToken.NAME -> error("This should never happen (name)")
        JsonToken.STRING -> reader.nextString()
        JsonToken.NUMBER -> reader.nextDouble()
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> { reader.nextNull(); null }
        JsonToken.END_DOCUMENT -> error("This should never happen (end document)")
    }
}
