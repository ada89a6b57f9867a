/*
 * Completion listener for PicassoBuilder's fetch and ImageView loads.
 */
package com.lanmefen.utils.network.images

interface ImageLoaderCallback {
    fun onSuccess()
    fun onError(e: Exception)
}
