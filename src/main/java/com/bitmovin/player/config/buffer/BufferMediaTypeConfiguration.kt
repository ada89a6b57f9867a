/*
 * Carries the buffer settings for one media type, a forward read-ahead duration that defaults to
 * 50.0, and parcels it as one boxed value.
 */
package com.bitmovin.player.config.buffer

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.Configuration

class BufferMediaTypeConfiguration : Configuration, Parcelable {
    /**
     * Set the duration for how long the player should read-ahead and keep the buffer filled with media data.
     */
    var forwardDuration: Double? = 50.0

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        // A null that was written reads back as null, and the safe cast turns any non-Double value
        // into null instead of throwing.
        forwardDuration = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag with the value, so readValue can restore either a Double or
        // null.
        parcel.writeValue(forwardDuration)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BufferMediaTypeConfiguration> = object : Parcelable.Creator<BufferMediaTypeConfiguration> {
            override fun createFromParcel(parcel: Parcel): BufferMediaTypeConfiguration = BufferMediaTypeConfiguration(parcel)

            override fun newArray(size: Int): Array<BufferMediaTypeConfiguration?> = arrayOfNulls(size)
        }
    }
}
