package com.bitmovin.player.config.drm

import android.os.Parcel
import android.os.Parcelable

/**
 * Configuration for a single ClearKey
 *
 * @param key 'k' field of the ClearKey data model
 * @param kid optional 'kid' field of the ClearKey data model
 */
class ClearKeyConfigurationEntry(val key: String, val kid: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order key then kid must match the read order in createFromParcel.
        parcel.writeString(key)
        parcel.writeString(kid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClearKeyConfigurationEntry> =
                object : Parcelable.Creator<ClearKeyConfigurationEntry> {
                    // readString returns null only for a null that was written, so key is non-null
                    // only when it was non-null when written.
                    override fun createFromParcel(parcel: Parcel) = ClearKeyConfigurationEntry(
                            key = parcel.readString(),
                            kid = parcel.readString()
                    )

                    override fun newArray(size: Int): Array<ClearKeyConfigurationEntry?> = arrayOfNulls(size)
                }
    }
}
