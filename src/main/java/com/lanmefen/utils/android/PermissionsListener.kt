/*
 * Callback receiving a single map of String keys to Int values as results.
 */
package com.lanmefen.utils.android

interface PermissionsListener {
    fun onResult(results: Map<String, Int>)
}
