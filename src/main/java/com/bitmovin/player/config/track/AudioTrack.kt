/*
 * An audio Track that adds an optional language, which Gson sees under the key "lang". The
 * JvmOverloads constructor always sets the type to AUDIO and, unless an id is passed, gives each
 * track a new random UUID. In a Parcel the language follows the base Track fields, and the private
 * constructor reads it back in that same order.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.json.AudioTrackAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.UUID

@JsonAdapter(AudioTrackAdapter::class)
open class AudioTrack : Track {
    /**
     * Get the language of the track.
     */
    @SerializedName("lang")
    val language: String?

    @JvmOverloads
    constructor(
        url: String?,
        label: String? = null,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean = false,
        language: String? = null,
        roles: List<MediaTrackRole> = listOf()
    ) : super(url, TrackType.AUDIO, label, id, isDefault, roles) {
        this.language = language
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Language must stay after the super call, since the Parcel constructor reads it only
        // after Track's constructor has consumed the base fields.
        parcel.writeString(language)
    }

    /**
     * Only reached through CREATOR, which the Android Parcel machinery uses to rebuild an
     * AudioTrack.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        language = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioTrack> = object : Parcelable.Creator<AudioTrack> {
            override fun createFromParcel(parcel: Parcel): AudioTrack {
                return AudioTrack(parcel)
            }

            override fun newArray(size: Int): Array<AudioTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
