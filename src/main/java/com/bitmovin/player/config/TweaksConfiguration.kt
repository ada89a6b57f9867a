package com.bitmovin.player.config

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.android.exoplayer2.upstream.cache.Cache

/**
 * This contains a set of tweakable parameters that will affect the way the player
 * handles some operations.
 */
class TweaksConfiguration : Configuration {
    @Transient
    var exoPlayerCache: Cache? = null

    var localDynamicDashWindowUpdateInterval: Double? = null

    /**
     * Sets the interval in seconds the player should check for playback time changes.
     */
    var timeChangedInterval = DEFAULT_TIME_CHANGED_EVENT_INTERVAL

    var bandwidthEstimateWeightLimit = DEFAULT_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT

    var languagePropertyNormalization = true

    /**
     * Creates a new TweaksConfiguration object.
     */
    constructor() : super()
    /**
     * Restores every parcelable tweak. The cache is transient and is not restored.
     */
    constructor(parcel: Parcel) : this() {
        timeChangedInterval = parcel.readDouble()
        localDynamicDashWindowUpdateInterval = parcel.readValue(Double::class.java.classLoader) as Double?
        bandwidthEstimateWeightLimit = parcel.readInt()
        languagePropertyNormalization = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This must stay in step with the parcel constructor, field for field and in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(timeChangedInterval)
        parcel.writeValue(localDynamicDashWindowUpdateInterval)
        parcel.writeInt(bandwidthEstimateWeightLimit)
        parcel.writeByte(if (languagePropertyNormalization) 1 else 0)
    }

    companion object {
        /**
         * The time check interval is in seconds, so 0.2 means five checks per second.
         */
        const val DEFAULT_TIME_CHANGED_EVENT_INTERVAL = 0.2
        const val DEFAULT_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT = 2000
        @JvmField
        val CREATOR: Parcelable.Creator<TweaksConfiguration?> = object : Parcelable.Creator<TweaksConfiguration?> {
            override fun createFromParcel(parcel: Parcel): TweaksConfiguration {
                return TweaksConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<TweaksConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
