/*
 * Stores string values in SharedPreferences under keys qualified by a namespace, offering both
 * synchronous accessors and Promise-returning wrappers. The Promise methods simply call the sync
 * methods inside the Promise body and resolve with their result. withNamespace gives another
 * instance over the same preferences, so namespaces share one file but not keys. Each write
 * returns the value stored before it.
 */
package com.valdano.nexus.util

import android.content.SharedPreferences

/**
 * A simple implementation of a shared preferences-backed AsyncLocalStorage that prefixes all keys
 * with a namespace. This is not for extending - please implement your own version of the
 * AsyncLocalStorage interface in your own code.
 */
internal class SharedPreferencesAsyncLocalStorage private constructor(private val sharedPreferences: SharedPreferences,
                                                                      override val namespace: String) : AsyncLocalStorage {

    /**
     * Instances made this way use the namespace "global".
     */
    constructor(sharedPreferences: SharedPreferences) : this(sharedPreferences, "global")

    override fun withNamespace(ns: String): AsyncLocalStorage {
        return SharedPreferencesAsyncLocalStorage(sharedPreferences, ns)
    }

    override fun get(key: String): Promise<String?> {
        return Promise { resolve, _ -> resolve(getSync(key)) }
    }

    override fun set(key: String, value: String?): Promise<String?> {
        return Promise { resolve, _ -> resolve(setSync(key, value)) }
    }

    override fun getAll(keys: Array<out String>): Promise<Map<String, String?>> {
        return Promise { resolve, _ -> resolve(keys.associateWith { getSync(it) }) }
    }

    override fun setAll(props: Map<String, String?>): Promise<Map<String, String?>> {
        return Promise { resolve, _ -> resolve(props.map { (key, value) -> key to setSync(key, value) }.toMap()) }
    }

    override fun getSync(key: String): String? {
        val fullKey = keyWithNamespace(key, namespace)
        return sharedPreferences.getString(fullKey, null)
    }

    override fun setSync(key: String, value: String?): String? {
        val fullKey = keyWithNamespace(key, namespace)
        // The old value is read before writing so the caller gets the prior state; passing a null
        // value to putString removes the key.
        val previousValue = sharedPreferences.getString(fullKey, null)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getSync sees the new value.
        sharedPreferences.edit()
            .putString(fullKey, value)
            .apply()

        return previousValue
    }
}
