/*
 * Marks an adaptive source as Smooth. URL and Parcel handling come from AdaptiveSource, and
 * CREATOR rebuilds instances through the private Parcel constructor, so unparcelled objects stay
 * SmoothSource.
 */
package com.bitmovin.player.config.media

import android.os.Parcel
import android.os.Parcelable

/**
 * The manifest of a Smooth source.
 */
class SmoothSource : AdaptiveSource {
    constructor(url: String) : super(url)
    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmoothSource> = object : Parcelable.Creator<SmoothSource> {
            override fun createFromParcel(parcel: Parcel) = SmoothSource(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SmoothSource>(size)
        }
    }
}
