/*
 * A Track of type TEXT that adds a mime type, a language (keyed "lang" for Gson) and a forced
 * flag. All secondary constructors delegate down to the primary one and pass an empty roles list.
 * Only the primary one takes roles. writeToParcel appends language, mime type and the forced byte
 * after the base Track fields, and the Parcel constructor reads them in that order.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.subtitle.SubtitleControllerProxy
import com.bitmovin.player.json.SubtitleTrackAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.UUID

@JsonAdapter(SubtitleTrackAdapter::class)
open class SubtitleTrack : Track {
    val mimeType: String?

    @SerializedName("lang")
    val language: String?
    val isForced: Boolean

    /**
     * Not parcelled; every instance, including one rebuilt from a Parcel, gets its own new
     * SubtitleControllerProxy.
     */
    val controller: SubtitleTrackController = SubtitleControllerProxy()

    constructor(
        url: String?,
        mimeType: String? = null,
        label: String? = null,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean = false,
        language: String? = null,
        isForced: Boolean = false,
        roles: List<MediaTrackRole> = listOf()
    ) : super(url, TrackType.TEXT, label, id, isDefault, roles) {
        this.language = language
        this.mimeType = mimeType
        this.isForced = isForced
    }

    /**
     * The same as the primary constructor without roles, which become an empty list.
     */
    constructor(
        url: String?,
        mimeType: String?,
        label: String?,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean,
        language: String?,
        isForced: Boolean
    ) : this(url, mimeType, label, id, isDefault, language, isForced, listOf())

    /**
     * Only a URL: mime type, label and language are null, both flags are false, and the id is a
     * new random UUID.
     */
    constructor(url: String?) : this(url, null, null, UUID.randomUUID().toString(), false, null, false)

    /**
     * Forced is always false here.
     */
    constructor(
        url: String?,
        mimeType: String?,
        label: String?,
        id: String?,
        isDefault: Boolean,
        language: String?
    ) : this(url, mimeType, label, id, isDefault, language, false)

    /**
     * Leaves the mime type null and forced false.
     */
    constructor(
        url: String?,
        label: String?,
        id: String?,
        isDefault: Boolean,
        language: String?
    ) : this(url, null, label, id, isDefault, language, false)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(language)
        parcel.writeString(mimeType)
        // Written as 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (isForced) 1 else 0)
    }

    /**
     * Field order must match writeToParcel: language, mime type, forced byte.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        language = parcel.readString()
        mimeType = parcel.readString()
        isForced = parcel.readByte() != 0.toByte()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubtitleTrack> = object : Parcelable.Creator<SubtitleTrack> {
            override fun createFromParcel(parcel: Parcel): SubtitleTrack {
                return SubtitleTrack(parcel)
            }

            override fun newArray(size: Int): Array<SubtitleTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
