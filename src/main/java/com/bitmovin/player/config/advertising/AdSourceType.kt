/*
 * Lists the ad source kinds, each mapped to a lowercase JSON name for Gson, and makes them
 * Parcelable by writing the constant's name as a string.
 */
package com.bitmovin.player.config.advertising

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class AdSourceType : Parcelable {
    @SerializedName("ima") IMA,
    /** Unknown or unsupported source type */
    @SerializedName("unknown") UNKNOWN,
    /** A Progressive source is a video file (e.g.: mp4, webm, etc.) */
    @SerializedName("progressive") PROGRESSIVE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdSourceType> = object : Parcelable.Creator<AdSourceType> {
            // valueOf throws for a name that matches no constant, so renaming a constant breaks
            // reading parcels written earlier.
            override fun createFromParcel(parcel: Parcel): AdSourceType = valueOf(parcel.readString())

            override fun newArray(size: Int): Array<AdSourceType?> = arrayOfNulls(size)
        }
    }
}
