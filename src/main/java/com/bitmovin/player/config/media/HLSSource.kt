/*
 * Marks a manifest URL as HLS. The CREATOR rebuilds it through the private parcel constructor,
 * which lets the parent read the URL from the parcel.
 */
package com.bitmovin.player.config.media

import android.os.Parcel
import android.os.Parcelable

/**
 * The manifest of a HLS source.
 */
class HLSSource : AdaptiveSource {
    constructor(url: String) : super(url)
    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        // JvmField exposes CREATOR as a static field, which is how Android's Parcelable machinery
        // finds it.
        @JvmField
        val CREATOR: Parcelable.Creator<HLSSource> = object : Parcelable.Creator<HLSSource> {
            override fun createFromParcel(parcel: Parcel) = HLSSource(parcel)
            override fun newArray(size: Int) = arrayOfNulls<HLSSource>(size)
        }
    }
}
