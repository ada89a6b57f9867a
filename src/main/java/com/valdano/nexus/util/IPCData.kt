/*
 * Translates values between local Kotlin objects and the plain forms carried over the React Native
 * bridge, logging each non-null conversion at verbose level. Outgoing data flattens collections to
 * lists and string-keyed maps, turns numbers into doubles, and keeps any other object in
 * referenceCache, sending only its id. Incoming data reverses this, resolving reference maps back
 * to cached objects or NexusViewRef instances.
 */
package com.valdano.nexus.util

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.valdano.nexus.react.NexusViewRef

// Weak references to local objects passed across the bridge, looked up by their numeric id:
internal val referenceCache = WeakCache()

// Converts AnyRef to its wire representation so it can be read on the other side:
fun Any?.formatForBridge(): Any? = this?.let { toMessageRepresentation(it) }?.also { converted ->
    converted.logVerbose { "Converted $this into $converted" }
}

fun Any?.recoverFromBridge(): Any? = fromMessageRepresentation(this)?.also { converted ->
    converted.logVerbose { "Converted $this into $converted" }
}

/**
 * Nested bridge arrays and maps are converted recursively; a value of any type not listed here
 * throws IllegalStateException through error.
 */
private fun fromMessageRepresentation(value: Any?): Any? = when (value) {
    is ReadableArray -> value.toArrayList().map(::fromMessageRepresentation)
    is ReadableMap -> fromMapWithReferenceCheck(value.toHashMap())
    is Map<*, *> -> fromMapWithReferenceCheck(value)
    is List<*> -> value.map(::fromMessageRepresentation)
    is Array<*> -> value.toList().map(::fromMessageRepresentation)
    is Set<*> -> value.toList().map(::fromMessageRepresentation)
    is Boolean -> value
    is String -> value
    is Number -> value.toDouble()
    is Double -> "$value"
    null -> null
    else -> error("No known type")
}

/**
 * Map keys become strings and null elements stay null; an Int 3 is sent as 3.0.
 */
private fun toMessageRepresentation(value: Any): Any? = when (value) {
    is Array<*> -> value.map { it?.let(::toMessageRepresentation) }
    is Map<*, *> -> value.mapKeys { "${it.key}" }
            .mapValues { it.value?.let(::toMessageRepresentation) }
    is List<*> -> value.map { it?.let(::toMessageRepresentation) }
    is Set<*> -> value.map { it?.let(::toMessageRepresentation) }
    is Boolean -> value
    is String -> value
    is ReadableMap -> value
    is ReadableArray -> value
    is Number -> value.toDouble()
    // Anything else is kept locally and sent as a reference id
    else -> mapOf("__ref" to referenceCache.put(value))
}

private fun fromMapWithReferenceCheck(map: Map<*, *>): Any? = when {
    // A map such as {"__ref": 4.0} is read back as referenceCache[4L].
    map.size == 1 && map["__ref"].let { it is Number } -> referenceCache[(map["__ref"] as Number).toLong()]
    // A two-entry map holding a String under __nexus$ref becomes a NexusViewRef.
    map.size == 2 && map["__nexus\$ref"].let { it is String } -> NexusViewRef((map["__nexus\$ref"] as String))
    else -> map.mapKeys { "${it.key}" }
            .mapValues { fromMessageRepresentation(it.value) }
}
