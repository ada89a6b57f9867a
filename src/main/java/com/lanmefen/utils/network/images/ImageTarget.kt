/*
 * Receives the placeholder, the loaded bitmap with its source, or the failure from
 * PicassoBuilder's custom-target load.
 */
package com.lanmefen.utils.network.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface ImageTarget {
    fun onBitmapLoaded(bitmap: Bitmap?, from: ImageLoader.LoadedFrom?)
    fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?)
    fun onPrepareLoad(placeHolderDrawable: Drawable?)
}
