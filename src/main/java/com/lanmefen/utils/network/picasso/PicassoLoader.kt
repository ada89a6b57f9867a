/*
 * Lazily creates and caches one Picasso instance from LanmefenContextProvider's context. It scans
 * Picasso's members by name to choose between building one with an OkHttp3 downloader and calling
 * its get member.
 */
package com.lanmefen.utils.network.picasso

import android.content.Context
import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.lanmefen.utils.LanmefenContextProvider

object PicassoLoader {

    private var picassoInstance: Picasso? = null

    fun get(): Picasso? {
        if (picassoInstance == null) {
            val context = LanmefenContextProvider.context
            if(context != null) {

                val memberProperties = Picasso::class.members
                // The first member named with or get decides. If neither is found, the instance
                // stays null, null is returned, and the next call scans again.
                for (memberProperty in memberProperties) {
                    if (memberProperty.name == "with") {
                        picassoInstance = Picasso.Builder(context)
                                .downloader(OkHttp3Downloader(context))
                                .build()
                        break
                    } else if (memberProperty.name == "get") {
                        picassoInstance = memberProperty.call() as Picasso
                        break
                    }
                }
            } else {
                throw IllegalArgumentException("Context can't be null")
            }
        }
        return picassoInstance
    }
}
