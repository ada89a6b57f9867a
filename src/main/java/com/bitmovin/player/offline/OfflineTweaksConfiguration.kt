package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.config.Configuration

/**
 * Set of tweaks for general offline behaviour
 *
 * @property shouldAutomaticallyHandleDrmLicenses Whether licenses of downloaded DRM-protected content are
 * handled automatically. Enabled by default.
 */
class OfflineTweaksConfiguration @JvmOverloads constructor(
    val shouldAutomaticallyHandleDrmLicenses: Boolean = true
) : Configuration() {

    /**
     * A Boolean is stored as an int, 1 for true and 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val automaticallyHandleErrors = shouldAutomaticallyHandleDrmLicenses
        parcel.writeInt(if (automaticallyHandleErrors) 1 else 0)
    }

    class OfflineTweaksConfigurationCreator : Parcelable.Creator<OfflineTweaksConfiguration> {

        /**
         * Any nonzero int reads back as true, matching the 1 written for true.
         */
        override fun createFromParcel(source: Parcel) = OfflineTweaksConfiguration(source.readInt() != 0)

        override fun newArray(size: Int): Array<OfflineTweaksConfiguration?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * [Parcelable] implementation of the [OfflineTweaksConfiguration].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineTweaksConfiguration> = OfflineTweaksConfigurationCreator()
    }
}
