package com.lanmefen.utils.network.picasso

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.RemoteViews
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.squareup.picasso.Transformation
import com.lanmefen.utils.network.images.ImageLoader
import com.lanmefen.utils.network.images.ImageLoaderCallback
import com.lanmefen.utils.network.images.ImageTarget
import com.lanmefen.utils.network.images.ImageTransformation
import java.io.IOException

/**
 * Wraps one RequestCreator; every option mutates it and returns this so calls chain.
 */
class PicassoBuilder(private val requestCreator: RequestCreator) {

    private companion object {
        // Strong references to in-flight targets, since Picasso only holds them weakly.
        private val pendingTargets = mutableSetOf<Target>()
    }

    /**
     * Disables the placeholder for this request.
     */
    fun noPlaceholder(): PicassoBuilder {
        requestCreator.noPlaceholder()
        return this
    }

    /**
     * A placeholder drawable to be used while the image is being loaded.
     */
    fun placeholder(placeholderResId: Int): PicassoBuilder {
        requestCreator.placeholder(placeholderResId)
        return this
    }

    /**
     * A placeholder drawable to be used while the image is being loaded.
     */
    fun placeholder(placeholderDrawable: Drawable): PicassoBuilder {
        requestCreator.placeholder(placeholderDrawable)
        return this
    }

    /** An error drawable to be used if the request image could not be loaded.  */
    fun error(errorResId: Int): PicassoBuilder {
        requestCreator.error(errorResId)
        return this
    }

    /** An error drawable to be used if the request image could not be loaded.  */
    fun error(errorDrawable: Drawable): PicassoBuilder {
        requestCreator.error(errorDrawable)
        return this
    }

    /**
     * Assigns a tag to this request.
     */
    fun tag(tag: Any): PicassoBuilder {
        requestCreator.tag(tag)
        return this
    }

    //---------------------------------------------------------------------------------------------
    // Layout-aware request options
    //---------------------------------------------------------------------------------------------

    /**
     * Attempt to resize the image to fit exactly into the target [ImageView]'s bounds.
     */
    fun fit(): PicassoBuilder {
        requestCreator.fit()
        return this
    }

    //---------------------------------------------------------------------------------------------
    // Explicit size request options
    //---------------------------------------------------------------------------------------------

    /**
     * Resize the image to the specified dimension size.
     */
    fun resizeDimen(targetWidthResId: Int, targetHeightResId: Int): PicassoBuilder {
        requestCreator.resizeDimen(targetWidthResId, targetHeightResId)
        return this
    }

    /**
     * Resize the image to the specified size in pixels.
     */
    fun resize(targetWidth: Int, targetHeight: Int): PicassoBuilder {
        requestCreator.resize(targetWidth, targetHeight)
        return this
    }

    /**
     * Crops an image inside of the bounds specified by [resize] rather than
     * distorting the aspect ratio.
     */
    fun centerCrop(): PicassoBuilder {
        requestCreator.centerCrop()
        return this
    }

    /**
     * Centers an image inside of the bounds specified by [resize].
     */
    fun centerInside(): PicassoBuilder {
        requestCreator.centerInside()
        return this
    }

    /**
     * Only resize an image if the original image size is bigger than the target size specified by
     * [resize] or [resizeDimen].
     */
    fun onlyScaleDown(): PicassoBuilder {
        requestCreator.onlyScaleDown()
        return this
    }

    /**
     * Rotate the image by the specified degrees.
     */
    fun rotate(degrees: Float): PicassoBuilder {
        requestCreator.rotate(degrees)
        return this
    }

    /**
     * Rotate the image by the specified degrees around a pivot point.
     */
    fun rotate(degrees: Float, pivotX: Float, pivotY: Float): PicassoBuilder {
        requestCreator.rotate(degrees, pivotX, pivotY)
        return this
    }

    /**
     * Specify the [Bitmap.Config] used to decode the target image.
     */
    fun config(config: Bitmap.Config): PicassoBuilder {
        requestCreator.config(config)
        return this
    }

    /**
     * Set a stable key for this request to be used for caching.
     */
    fun stableKey(stableKey: String): PicassoBuilder {
        requestCreator.stableKey(stableKey)
        return this
    }

    /**
     * Set the priority of this request.
     */
    fun priority(priority: Picasso.Priority): PicassoBuilder {
        requestCreator.priority(priority)
        return this
    }

    /**
     * Add a transformation to this request.
     */
    fun transform(transformation: ImageTransformation): PicassoBuilder {
        // Adapter forwarding to the caller's transformation, so Picasso's cache key comes from
        // transformation.key().
        val picassoTransformation = object : Transformation {
            override fun key(): String {
                return transformation.key()
            }

            override fun transform(source: Bitmap?): Bitmap? {
                return transformation.transform(source)
            }
        }
        requestCreator.transform(picassoTransformation)
        return this
    }

    /**
     * Add a list of transformations to this request.
     */
    fun transform(transformations: List<ImageTransformation>): PicassoBuilder {
        // Each transformation is added in list order and Picasso runs them in that order; an empty
        // list adds nothing.
        for (transform in transformations) {
            val picassoTransformation = object : Transformation {
                override fun key(): String {
                    return transform.key()
                }

                override fun transform(source: Bitmap?): Bitmap? {
                    return transform.transform(source)
                }
            }
            requestCreator.transform(picassoTransformation)
        }
        return this
    }

    /**
     * Disable brief fade in of images loaded from the disk cache or network.
     */
    fun noFade(): PicassoBuilder {
        requestCreator.noFade()
        return this
    }

    /**
     * Synchronously loads the image.
     */
    @Throws(IOException::class)
    fun get(): Bitmap? {
        // Blocks the calling thread until the bitmap is decoded, so it must not run on the main
        // thread.
        return requestCreator.get()
    }

    /**
     * Asynchronously fulfills the request without a target, e.g. to warm up the cache.
     */
    fun fetch(callback: ImageLoaderCallback) {
        requestCreator.fetch(object : Callback {
            override fun onError(e: Exception) {
                callback.onError(e)
            }

            override fun onSuccess() {
                callback.onSuccess()
            }
        })
    }

    /**
     * Asynchronously fulfills the request into the specified [ImageTarget].
     */
    fun into(target: ImageTarget) {
        // The anonymous Target is kept in pendingTargets until it finishes, so the caller's
        // ImageTarget stays reachable while Picasso holds it only weakly.
        val picassoTarget = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                target.onPrepareLoad(placeHolderDrawable)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                pendingTargets.remove(this)
                target.onBitmapFailed(e, errorDrawable)
            }

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
                pendingTargets.remove(this)
                // Relies on both enums sharing order, e.g. Picasso's DISK at ordinal 1 maps to
                // DISK; a reorder or extra constant would mismatch or overflow the index.
                val loadedFrom = ImageLoader.LoadedFrom.values()[from.ordinal]
                target.onBitmapLoaded(bitmap, loadedFrom)
            }


        }
        pendingTargets.add(picassoTarget)
        requestCreator.into(picassoTarget)

    }

    /**
     * Asynchronously fulfills the request into the specified [RemoteViews] object with the
     * given `viewId`, used for loading bitmaps into a [android.app.Notification].
     */
    fun into(remoteViews: RemoteViews, viewId: Int, notificationId: Int, notification: Notification) {
        requestCreator.into(remoteViews, viewId, notificationId, notification)
    }

    /**
     * Asynchronously fulfills the request into the specified [RemoteViews] object with the
     * given `viewId`, used for loading bitmaps into the app widgets with the given ids.
     */
    fun into(remoteViews: RemoteViews, viewId: Int, appWidgetIds: IntArray) {
        requestCreator.into(remoteViews, viewId, appWidgetIds)
    }

    /**
     * Asynchronously fulfills the request into the specified [ImageView].
     */
    fun into(target: ImageView) {
        requestCreator.into(target)
    }

    /**
     * Same as into(ImageView) but reports completion.
     */
    fun into(target: ImageView, callback: ImageLoaderCallback) {
        requestCreator.into(target, object : Callback {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onError(e: Exception) {
                callback.onError(e)
            }
        })
    }

}
