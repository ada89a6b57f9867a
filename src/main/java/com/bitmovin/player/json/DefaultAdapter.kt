/*
 * Subclasses add nothing. Each only names a class for Gson to handle with its usual field-by-field
 * adapter.
 */
package com.bitmovin.player.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Adapter of a configuration or event class that (de)serializes it field by field, under the
 * fields' serialized names.
 */
internal open class DefaultAdapter : TypeAdapterFactory {
    /**
     * Passing this factory makes Gson skip it in the lookup, so the lookup never returns here.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> = gson.getDelegateAdapter(this, type)
}
