/*
 * Holds the buffer settings for audio and video as one optional nested
 * BufferMediaTypeConfiguration, parcelled as a single nullable Parcelable.
 */
package com.bitmovin.player.config.buffer

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.Configuration

class BufferConfiguration : Configuration, Parcelable {
    /**
     * Null by default; an unset value stays null through a parcel round trip.
     */
    var audioAndVideo: BufferMediaTypeConfiguration? = null

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        // The nested type's class loader lets readParcelable create it; this read must mirror the
        // single write in writeToParcel.
        audioAndVideo = parcel.readParcelable(BufferMediaTypeConfiguration::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(audioAndVideo, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BufferConfiguration> = object : Parcelable.Creator<BufferConfiguration> {
            override fun createFromParcel(parcel: Parcel): BufferConfiguration = BufferConfiguration(parcel)

            override fun newArray(size: Int): Array<BufferConfiguration?> = arrayOfNulls(size)
        }
    }
}
