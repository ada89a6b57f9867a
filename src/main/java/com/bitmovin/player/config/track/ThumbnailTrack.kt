/*
 * A Track of type THUMBNAIL with no fields of its own. Parcelling is done entirely by Track, and
 * the private constructor and CREATOR rebuild the track from those base fields.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.json.ThumbnailTrackAdapter
import com.google.gson.annotations.JsonAdapter
import java.util.UUID

@JsonAdapter(ThumbnailTrackAdapter::class)
open class ThumbnailTrack : Track {
    /**
     * Sets only the URL. Track's defaults then give a null label, a random UUID id, isDefault
     * false and an empty roles list.
     */
    constructor(
        url: String
    ) : super(url, TrackType.THUMBNAIL)

    @Deprecated(
        "Use ThumbnailTrack(String) instead",
        ReplaceWith("ThumbnailTrack(url)")
    )
    /**
     * This deprecated form still fixes the type to THUMBNAIL, and it cannot set roles, which stay
     * empty.
     */
    constructor(
        url: String?,
        label: String? = null,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean = false
    ) : super(url, TrackType.THUMBNAIL, label, id, isDefault)

    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailTrack> = object : Parcelable.Creator<ThumbnailTrack> {
            override fun createFromParcel(parcel: Parcel): ThumbnailTrack {
                return ThumbnailTrack(parcel)
            }

            override fun newArray(size: Int): Array<ThumbnailTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
