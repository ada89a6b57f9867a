package com.bitmovin.player.config

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.config.adaptation.VideoAdaptation
import com.google.gson.annotations.SerializedName

/**
 * A startupBitrate of -1 is the default, and maxSelectableVideoBitrate defaults to Int.MAX_VALUE,
 * so no cap applies unless one is set.
 */
class AdaptationConfiguration(
    /**
     * Sets the desired bitrate in kbps with which to start the playback. Depending on other settings, different
     * rendition streams may be played (within the minimum and maximum video bitrate settings).
     */
    var startupBitrate: Int = -1,
    /**
     * Sets the desired maximum bitrate in kbps that can be played back on this device. Depending on other settings,
     * different rendition streams, with a lower or equal bitrate than the set maximum, may be played.
     */
    var maxSelectableVideoBitrate: Int = DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE,
    /**
     * Determines whether the player should pause to rebuffer if not enough data is available to guarantee playback.
     */
    @SerializedName("allowRebuffering")
    var isAllowRebuffering: Boolean = true,
    /**
     * Loads the first segment without user initiation of a play command. Defaults to enabled.
     */
    var preload: Boolean = DEFAULT_PRELOAD
) : Configuration() {
    /**
     * Returns the [VideoAdaptation] information. Returns `null` if not set.
     */
    /**
     * Sets desired [VideoAdaptation] information.
     */
    var videoAdaptation: VideoAdaptation? = null

    /**
     * Only the four constructor values go into the parcel, in the order CREATOR reads them back;
     * videoAdaptation is not written, so a parceled copy always has it null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(startupBitrate)
        parcel.writeInt(maxSelectableVideoBitrate)
        // Booleans travel as ints, 1 for true and 0 for false, matching the != 0 checks in
        // createFromParcel.
        parcel.writeInt(if (isAllowRebuffering) 1 else 0)
        parcel.writeInt(if (preload) 1 else 0)
    }

    companion object {
        /**
         * The default max selectable video bitrate.
         */
        @JvmStatic
        var DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE = Int.MAX_VALUE
            /**
             * The setter is private, so the default can only change inside this class.
             */
            private set

        /**
         * The default preload state.
         */
        @JvmStatic
        var DEFAULT_PRELOAD = true
            private set

        @JvmField
        val CREATOR: Parcelable.Creator<AdaptationConfiguration> = object : Parcelable.Creator<AdaptationConfiguration> {
            override fun createFromParcel(parcel: Parcel): AdaptationConfiguration {
                // Reads must follow the exact write order: startupBitrate,
                // maxSelectableVideoBitrate, allowRebuffering, preload. Swapping any two silently
                // mixes values up.
                return AdaptationConfiguration(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AdaptationConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
