/*
 * Keeps only the application context of whatever context it is given, never the context that was
 * passed in.
 */
package com.bitmovin.player.core.datasource

import android.content.Context

/**
 * Gives the stores of the player the application context they keep their files with.
 */
class ContextDataSourceFactory(context: Context) {
    val context: Context = context.applicationContext
}
