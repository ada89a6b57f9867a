package com.bitmovin.player.config.drm

import android.os.Parcel
import android.os.Parcelable

/**
 * A convenience configuration class for configuring ClearKey.
 * For the ClearKey data model, refer to
 * https://w3c.github.io/encrypted-media/format-registry/initdata/clearkey.html#clear-key-init-data-format
 *
 * @param entries vararg of {@link ClearKeyConfigurationEntry}
 */
class ClearKeyConfiguration(vararg val entries: ClearKeyConfigurationEntry) : DRMConfiguration(null, DRMSystems.CLEARKEY_UUID) {
    /**
     * Convenience constructor for setting a single entry,
     * otherwise use {@link ClearKeyConfiguration(ClearKeyConfigurationEntry... entries)}
     *
     * @param key 'k' field of the ClearKey data model
     * @param kid 'kid' field of the ClearKey data model
     */
    constructor(key: String, kid: String? = null) : this(ClearKeyConfigurationEntry(key, kid))

    /**
     * The licenseUrl, uuid, headers and keep-alive flag from the base class are not written; the
     * creator rebuilds them from the fixed ClearKey uuid, and the other fields fall back to their
     * defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first, because the creator sizes the array from it before reading any
        // entry.
        parcel.writeInt(entries.size)
        // Each entry writes key then kid, with no type header, matching the direct
        // createFromParcel calls on the read side.
        entries.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClearKeyConfiguration> = object : Parcelable.Creator<ClearKeyConfiguration> {
            override fun createFromParcel(parcel: Parcel): ClearKeyConfiguration {
                val entries = Array(parcel.readInt()) {
                    ClearKeyConfigurationEntry.CREATOR.createFromParcel(parcel)
                }

                return ClearKeyConfiguration(*entries)
            }

            override fun newArray(size: Int): Array<ClearKeyConfiguration?> = arrayOfNulls(size)
        }
    }
}
