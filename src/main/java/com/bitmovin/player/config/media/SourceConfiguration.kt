/*
 * Holds the settings for one source: a start offset with an optional timeline reference, a
 * playback type, a repeat flag and an ordered list of source items. Gson serializes it through
 * SourceConfigurationAdapter. For Android parcelling, writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. Only the playback type, the repeat flag and the
 * item list go through a Parcel, so startOffset and startOffsetTimelineReference come back at 0.0
 * and null.
 */
package com.bitmovin.player.config.media

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.config.Configuration
import com.bitmovin.player.json.SourceConfigurationAdapter
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(SourceConfigurationAdapter::class)
open class SourceConfiguration : Configuration, Parcelable {
    var startOffset = 0.0
    var startOffsetTimelineReference: TimelineReferencePoint? = null
    var playbackType: PlaybackType = PlaybackType.SEQUENTIAL

    var repeatAll: Boolean = false
        @Deprecated("Use {@link SourceConfiguration#isRepeatAll()} instead.")
        get

    val isRepeatAll: Boolean
        get() = repeatAll

    private var sourceItems: MutableList<SourceItem> = mutableListOf()

    constructor()

    fun addSourceItem(url: String) {
        addSourceItem(SourceItem(url))
    }

    fun addSourceItem(sourceItem: SourceItem) {
        sourceItems.add(sourceItem)
    }

    fun removeSourceItem(sourceItem: SourceItem) {
        // Removes only the first item equal to the argument, and does nothing if no such item is
        // in the list.
        if (sourceItems.contains(sourceItem)) {
            sourceItems.remove(sourceItem)
        }
    }

    /**
     * Null when no item has been added.
     */
    val firstSourceItem: SourceItem?
        get() = sourceItems.firstOrNull()

    /**
     * Reads the fields in the order writeToParcel writes them: playback type, repeat byte, then
     * items. If the parcel holds a null playback type, the SEQUENTIAL default stays.
     */
    protected constructor(parcel: Parcel) {
        parcel.readParcelable<PlaybackType>(PlaybackType::class.java.classLoader)?.let {
            playbackType = it
        }

        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        repeatAll = parcel.readByte() != 0.toByte()
        // A fresh list is needed because readTypedList fills the list it is given.
        sourceItems = mutableListOf()
        parcel.readTypedList(sourceItems, SourceItem.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeParcelable(playbackType, flags)
            writeByte(if (repeatAll) 1 else 0)
            writeTypedList(sourceItems)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceConfiguration> = object : Parcelable.Creator<SourceConfiguration> {
            override fun createFromParcel(parcel: Parcel): SourceConfiguration {
                return SourceConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<SourceConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
