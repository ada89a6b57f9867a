/*
 * Bitmap transformation that PicassoBuilder wraps as a Picasso Transformation, passing key and
 * transform through.
 */
package com.lanmefen.utils.network.images

import android.graphics.Bitmap

interface ImageTransformation {

    fun transform(source: Bitmap?): Bitmap?
    fun key(): String

}
