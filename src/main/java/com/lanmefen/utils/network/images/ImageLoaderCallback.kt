package com.lanmefen.utils.network.images

/**
 * Lets callers get load results without depending on Picasso's callback type.
 */
interface ImageLoaderCallback {
    fun onSuccess()
    /**
     * Picasso reports no cause, so the exception passed here carries no message.
     */
    fun onError(e: Exception)
}
