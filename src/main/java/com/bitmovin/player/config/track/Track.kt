/*
 * Base class for every track kind, holding url, type, label, id, default flag and roles.
 * writeToParcel and the protected Parcel constructor share one field order. Subclasses call super
 * first and then append their own fields, so the base fields always lead. Unless passed in, the id
 * is a new random UUID per construction, so two tracks with the same URL get different ids.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

abstract class Track(
    val url: String?,
    val type: TrackType?,
    val label: String? = null,
    val id: String? = UUID.randomUUID().toString(),
    val isDefault: Boolean = false,
    val roles: List<MediaTrackRole> = listOf()
) : Parcelable {
    /**
     * Deprecated. Use [isDefault] instead.
     */
    @Deprecated(
        "Use isDefault instead.",
        replaceWith = ReplaceWith("isDefault")
    )
    fun getDefault(): Boolean = isDefault

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(url)
            writeParcelable(type, flags)
            writeString(label)
            writeString(id)
            writeByte(if (isDefault) 1 else 0)
            writeTypedList(roles)
        }
    }

    /**
     * Reads in write order. The roles are collected into a temporary ArrayList and then copied out
     * by toList.
     */
    protected constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable<TrackType>(TrackType::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        ArrayList<MediaTrackRole>().apply { parcel.readTypedList(this, MediaTrackRole.CREATOR) }.toList()
    )

    override fun describeContents(): Int {
        return 0
    }
}
