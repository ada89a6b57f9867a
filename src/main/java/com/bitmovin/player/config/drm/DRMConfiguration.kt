package com.bitmovin.player.config.drm

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable

import com.bitmovin.android.exoplayer2.drm.UnsupportedDrmException

import java.util.UUID

/**
 * The base DRMConfiguration, which is extended to specific configurations like WidevineConfiguration.
 */
abstract class DRMConfiguration : Parcelable {

    /**
     * The DRM server Url.
     */
    val licenseUrl: String?

    /**
     * The DRM scheme uuid.
     */
    val uuid: UUID

    /**
     * Key-value pair of HTTP headers that will be added to key request.
     */
    var httpHeaders: Map<String, String>? = null

    /**
     * Whether the license may be renewed. Default is true.
     */
    var isLicenseRenewable = true

    /**
     * Whether DRM sessions should be kept alive.
     */
    private var shouldKeepDrmSessionsAlive: Boolean = false

    constructor(licenseUrl: String?, uuid: UUID) {
        this.licenseUrl = licenseUrl
        this.uuid = uuid
    }

    protected constructor(parcel: Parcel) {
        this.licenseUrl = parcel.readString()
        // A missing or non-ParcelUuid value means the parcel is corrupt, so reading stops with an
        // exception.
        this.uuid = (parcel.readParcelable<Parcelable>(ParcelUuid::class.java.classLoader) as? ParcelUuid
                ?: throw IllegalStateException()).uuid
        val numHeaders = parcel.readInt()
        // Zero stands for both a null map and an empty map, so an empty map reads back as null.
        if (numHeaders > 0) {
            httpHeaders = (0 until numHeaders).map {
                // Each header is read as key then value, matching writeToParcel; a null string
                // read back is passed on unchecked.
                parcel.readString() to parcel.readString()
            }.toMap()
        }
        // This field comes last in the parcel, so subclasses read their own fields after
        // super(parcel).
        shouldKeepDrmSessionsAlive = parcel.readBooleanFromByte()
    }

    /**
     * Returns true if this DRM session should be kept alive in the DRM Session Manager after playback has stopped, false otherwise.
     */
    fun shouldKeepDrmSessionsAlive(): Boolean {
        return shouldKeepDrmSessionsAlive
    }

    /**
     * Set whether this DRM session should be kept alive in the DRM Session Manager after playback has stopped.
     *
     * @param shouldKeepDrmSessionsAlive Flag for enabling or disabling the keep-alive function of this DRM session.
     */
    fun setKeepDrmSessionsAlive(shouldKeepDrmSessionsAlive: Boolean) {
        this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.licenseUrl)
        dest.writeParcelable(ParcelUuid(this.uuid), flags)
        // The field order is licenseUrl, uuid, header count, header pairs and then the keep-alive
        // flag, and the parcel constructor must read them in exactly this order.
        httpHeaders?.let { headers ->
            dest.writeInt(headers.size)
            headers.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        } ?: dest.writeInt(0)
        dest.writeBooleanAsByte(shouldKeepDrmSessionsAlive)
    }

    override fun describeContents() = 0

    class Builder(var licenseUrl: String? = null, var uuid: UUID? = null, var httpHeaders: MutableMap<String, String>? = null) {
        @Throws(UnsupportedDrmException::class)
        fun build(): WidevineConfiguration {
            // Only Widevine can be built
            when (uuid?.toString()) {
                // Only the Widevine uuid gets through; a null uuid, or any other uuid including
                // ClearKey, throws UnsupportedDrmException.
                WidevineConfiguration.UUID.toString() -> Unit
                else -> throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
            }

            // Only licenseUrl and headers are carried over; isLicenseRenewable and keep-alive keep
            // the defaults of the new WidevineConfiguration.
            return WidevineConfiguration(licenseUrl).apply {
                // The builder's map is handed over directly, so later putHttpHeader calls on the
                // builder can also reach the built configuration.
                httpHeaders = this@Builder.httpHeaders
            }
        }

        /**
         * Set the headers.
         */
        fun httpHeaders(httpHeaders: HashMap<String, String>) = apply { this.httpHeaders = httpHeaders }

        /**
         * Set the license url.
         */
        fun licenseUrl(licenseUrl: String) = apply { this.licenseUrl = licenseUrl }

        /**
         * Adds a header for the license request to the header hashmap.
         */
        fun putHttpHeader(key: String, value: String): Builder {
            // The map is created lazily, so a builder that never adds a header gives a
            // configuration with null headers.
            httpHeaders = httpHeaders ?: mutableMapOf()
            httpHeaders!![key] = value
            return this
        }

        /**
         * Set the uuid.
         */
        fun uuid(uuid: UUID?) = apply { this.uuid = uuid }
    }
}
