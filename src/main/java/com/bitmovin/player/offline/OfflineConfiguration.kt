package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.android.exoplayer2.scheduler.Requirements
import com.bitmovin.player.config.Configuration
import com.bitmovin.player.offline.service.BitmovinDownloadService

/**
 * Holds offline related properties for the offline playback feature.
 *
 * @property maxSimultaneousDownloads the maximum amount of simultaneous downloads
 * @property maxSimultaneousSegmentDownloads the maximum amount of simultaneous segment downloads per download
 * @property tweaksConfiguration offline tweaks configuration used for general offline functionalities
 */
class OfflineConfiguration(
    var maxSimultaneousDownloads: Int = 3,
    var maxSimultaneousSegmentDownloads: Int = 3,
    var requirements: Requirements = BitmovinDownloadService.DEFAULT_REQUIREMENTS,
    val tweaksConfiguration: OfflineTweaksConfiguration = OfflineTweaksConfiguration()
) : Configuration() {

    /**
     * Field order here is the wire format: createFromParcel reads the same four values in the same
     * order, so any change must be made on both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxSimultaneousDownloads)
        parcel.writeInt(maxSimultaneousSegmentDownloads)
        // The nested objects write themselves inline into the same parcel rather than as separate
        // parcelables, so the reader must consume them directly with their own CREATORs.
        requirements.writeToParcel(parcel, 0)
        tweaksConfiguration.writeToParcel(parcel, 0)
    }

    /**
     * Reads fields positionally in the order writeToParcel wrote them: two ints, then
     * Requirements, then the tweaks.
     */
    class OfflineConfigurationCreator : Parcelable.Creator<OfflineConfiguration> {

        override fun createFromParcel(source: Parcel): OfflineConfiguration {
            return OfflineConfiguration(
                source.readInt(),
                source.readInt(),
                Requirements.CREATOR.createFromParcel(source),
                OfflineTweaksConfiguration.CREATOR.createFromParcel(source)
            )
        }

        /**
         * Slots start as null, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<OfflineConfiguration?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * [Parcelable] implementation of the [OfflineConfiguration].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineConfiguration> = OfflineConfigurationCreator()
    }
}
