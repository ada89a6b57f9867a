/*
 * Platform contract exposing the app Context and building named blocks from optional data.
 */
package com.valdano.nexus

import android.content.Context
import java.io.Closeable

interface NexusPlatform : Closeable
{
    val applicationContext: Context

    fun <B: Closeable> createBlock(
        blockName: String,
        data: Any? = null
    ) : B
}
