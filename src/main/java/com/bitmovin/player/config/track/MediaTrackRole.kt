/*
 * Describes a role as a required scheme URI plus an optional value and id. It is parcelled as
 * three strings in a fixed order. As a data class, two roles are equal when all three fields
 * match.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable

data class MediaTrackRole(
    val schemeIdUri: String,
    val value: String? = null,
    val id: String? = null
) : Parcelable {
    /**
     * Reads the strings in write order. A null scheme string is read back as an empty string,
     * because the property cannot be null.
     */
    constructor(parcel: Parcel) : this(
        schemeIdUri = parcel.readString() ?: "",
        value = parcel.readString(),
        id = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(schemeIdUri)
            writeString(value)
            writeString(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaTrackRole> = object : Parcelable.Creator<MediaTrackRole> {
            override fun createFromParcel(parcel: Parcel): MediaTrackRole {
                return MediaTrackRole(parcel)
            }

            override fun newArray(size: Int): Array<MediaTrackRole?> {
                return arrayOfNulls(size)
            }
        }
    }
}
