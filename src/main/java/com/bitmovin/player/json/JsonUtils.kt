/*
 * The getters treat a missing key and a JSON null alike: numbers fall back to the given default,
 * and strings to null.
 */
package com.bitmovin.player.json

import com.google.gson.JsonObject

/**
 * Reads and writes optional JSON values.
 */
internal object JsonUtils {
    @JvmStatic
    fun getInt(json: JsonObject, key: String, defaultValue: Int): Int =
        json[key]?.takeUnless { it.isJsonNull }?.asInt ?: defaultValue

    @JvmStatic
    fun getDouble(json: JsonObject, key: String, defaultValue: Double): Double =
        json[key]?.takeUnless { it.isJsonNull }?.asDouble ?: defaultValue

    @JvmStatic
    fun getString(json: JsonObject, key: String): String? =
        json[key]?.takeUnless { it.isJsonNull }?.asString

    @JvmStatic
    fun addInt(json: JsonObject, key: String, value: Int) {
        json.addProperty(key, value)
    }
}
