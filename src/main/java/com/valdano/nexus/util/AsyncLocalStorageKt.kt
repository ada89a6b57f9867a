/*
 * Opens the one private preferences file backing storage and builds namespaced keys; for example,
 * key "a" in namespace "b" becomes "__b__a".
 */
package com.valdano.nexus.util

import android.content.Context
import android.content.SharedPreferences

internal fun getStoragePrefs(context: Context): SharedPreferences = context.getSharedPreferences(
    "__NEXUS__AsyncLocalStorage",
    Context.MODE_PRIVATE
)

internal fun keyWithNamespace(key: String, namespace: String) = "__${namespace}__$key"
