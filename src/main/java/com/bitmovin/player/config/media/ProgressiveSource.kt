/*
 * Holds a progressive media URL and an optional label, both carried through a parcel.
 * writeToParcel appends the label after the superclass's data, and the parcel constructor reads
 * the URL string and then the label, so both sides must keep that order.
 */
package com.bitmovin.player.config.media

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.config.URLResource

/**
 * A progressive media file, found at its URL, with an optional quality label.
 */
class ProgressiveSource : URLResource {
    /**
     * Stays null when no label is given; the parcel keeps that null.
     */
    var label: String? = null

    @JvmOverloads
    constructor(url: String, label: String? = null) : super(url) {
        this.label = label
    }

    /**
     * Reading the URL before the label mirrors writeToParcel; swapping the two would mix the
     * values up.
     */
    private constructor(parcel: Parcel) : super(parcel.readString()) {
        label = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Parcel.writeString accepts null, so a missing label returns as null from readString.
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressiveSource> = object : Parcelable.Creator<ProgressiveSource> {
            override fun createFromParcel(parcel: Parcel) = ProgressiveSource(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ProgressiveSource>(size)
        }
    }
}
