/*
 * Turns a Uri, path, File or resource id into a PicassoBuilder that wraps a request on the shared
 * Picasso instance from PicassoLoader.
 */
package com.lanmefen.utils.network.images

import android.graphics.Color
import android.net.Uri
import com.squareup.picasso.Picasso
import com.lanmefen.utils.network.picasso.PicassoBuilder
import com.lanmefen.utils.network.picasso.PicassoLoader
import java.io.File
import kotlin.jvm.JvmStatic

object ImageLoader {

    /**
     * PicassoBuilder maps Picasso's source enum onto this one by ordinal, so the order of these
     * constants must match Picasso's.
     */
    enum class LoadedFrom constructor(internal val debugColor: Int) {
        MEMORY(Color.GREEN),
        DISK(Color.BLUE),
        NETWORK(Color.RED)
    }

    /**
     * Looked up again on each access, and throws if PicassoLoader returns null.
     */
    private val _picasso: Picasso
        get() = PicassoLoader.get()!!

    @JvmStatic
    fun load(uri: Uri): PicassoBuilder = PicassoBuilder(_picasso.load(uri))

    @JvmStatic
    fun load(path: String?): PicassoBuilder = PicassoBuilder(_picasso.load(path))

    @JvmStatic
    fun load(file: File): PicassoBuilder = PicassoBuilder(_picasso.load(file))

    @JvmStatic
    fun load(resourceId: Int): PicassoBuilder = PicassoBuilder(_picasso.load(resourceId))

}
