package com.bitmovin.player.config.advertising

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.Configuration
import com.bitmovin.player.json.AdvertisingScheduleAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * The AdvertisingConfiguration class allows to configure the advertising schedule.
 */
class AdvertisingConfiguration : Configuration {

    /**
     * The AdItems in the schedule
     */
    @JsonAdapter(AdvertisingScheduleAdapter::class)
    val schedule: Array<AdItem>

    /**
     * Views cannot be serialized, so Gson skips this list.
     */
    @Transient
    val companionAdContainers: List<CompanionAdContainer>?

    /**
     * Creates a new ad config with the given companion ad containers and ad items.
     * @param companionAdContainers optional list of {@link CompanionAdContainer}
     * @param adItems vararg of {@link AdItem}
     */
    constructor(companionAdContainers: List<CompanionAdContainer>? = null, vararg adItems: AdItem) : super() {
        this.companionAdContainers = companionAdContainers
        this.schedule = arrayOf(*adItems)
    }

    /**
     * Creates a new ad config with the given ad items.
     * @param adItems vararg of {@link AdItem}
     */
    constructor(vararg adItems: AdItem) : this(null, *adItems)

    /**
     * Companion containers are never parcelled, so a restored configuration always has null here
     * and needs them set again.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        // A null array read back becomes an empty schedule.
        schedule = parcel.createTypedArray(AdItem.CREATOR) ?: arrayOf()
        companionAdContainers = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the schedule is written; the read side must stay in the same order after the base
        // class's own fields.
        dest.writeTypedArray(schedule, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvertisingConfiguration> = object : Parcelable.Creator<AdvertisingConfiguration> {
            override fun createFromParcel(parcel: Parcel) = AdvertisingConfiguration(parcel)

            override fun newArray(size: Int): Array<AdvertisingConfiguration?> = arrayOfNulls(size)
        }
    }
}
