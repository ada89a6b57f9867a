/*
 * Parcels the playback mode as its ordinal, so reading it back depends on the constant order. With
 * SEQUENTIAL alone, the parcel holds 0 and values()[0] returns it.
 */
package com.bitmovin.player.config.media

import android.os.Parcel
import android.os.Parcelable

/**
 * How the source items of a source configuration are played.
 */
enum class PlaybackType : Parcelable {
    SEQUENTIAL;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the ordinal is written; reordering the constants would change what an old parcel
        // decodes to.
        dest.writeInt(ordinal)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackType> = object : Parcelable.Creator<PlaybackType> {
            // An int outside the constant range throws ArrayIndexOutOfBoundsException.
            override fun createFromParcel(parcel: Parcel) = values()[parcel.readInt()]
            override fun newArray(size: Int) = arrayOfNulls<PlaybackType>(size)
        }
    }
}
