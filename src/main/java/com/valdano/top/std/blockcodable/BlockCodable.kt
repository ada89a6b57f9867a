package com.valdano.top.std.blockcodable

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

interface BlockCodable {

    /**
     * Converts this BlockCodable into a raw map of JSON-native values
     */
    fun encoded(): Map<String, Any> {
        val gson = Gson()
        val json = gson.toJson(this)
        // The JSON round trip leaves only JSON-native values; Gson reads untyped numbers as
        // Double, so an Int field comes back as 2.0. The cast fails if this does not serialize to
        // a JSON object.
        return gson.fromJson(json, object : TypeToken<Any>() {}.type)
    }

    companion object {

        /**
         * Converts a raw map into a BlockCodable, using the reified type T
         */
        inline fun <reified T: BlockCodable> decoded(map: Map<String, Any?>): T {
            val gson = Gson()
            val gsonString = gson.toJson(map)
            // T is reified so the TypeToken captures the concrete class; without it erasure would
            // leave only the BlockCodable bound for Gson to build.
            return gson.fromJson(gsonString, object : TypeToken<T>() {}.type)
        }
    }
}
