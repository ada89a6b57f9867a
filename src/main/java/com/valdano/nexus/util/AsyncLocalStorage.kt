/*
 * Declares a key/value storage contract with both promise-based and synchronous access plus
 * namespaced views; the companion builds the default instance over the app's private storage
 * preferences.
 */
package com.valdano.nexus.util

import android.content.Context

interface AsyncLocalStorage {
  fun get(key: String): Promise<String?>
  fun set(key: String, value: String?): Promise<String?>
  fun getAll(keys: Array<out String>): Promise<Map<String, String?>>
  fun setAll(props: Map<String, String?>): Promise<Map<String, String?>>
  fun getSync(key: String): String?
  fun setSync(key: String, value: String?): String?
  fun withNamespace(ns: String): AsyncLocalStorage
  val namespace: String

  companion object {
    fun make(context: Context): AsyncLocalStorage = getStoragePrefs(context)
        .let { SharedPreferencesAsyncLocalStorage(it) }
  }
}
