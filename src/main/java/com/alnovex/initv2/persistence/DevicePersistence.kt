/*
 * Declares device storage and lookup: load and save the advertising ID and opt-in flag, and read a
 * stored device ID, the Android ID, the carrier name and a display model.
 */
package com.alnovex.initv2.persistence

import android.annotation.SuppressLint
import android.content.Context

public interface DevicePersistence {
    public fun loadAdId(): String?

    public fun loadAdOptIn(): Boolean

    public fun saveAdOptIn(adOptIn: Boolean)

    public fun saveAdId(adId: String?)

    @get:SuppressLint("HardwareIds")
    public val deviceId: String?

    @SuppressLint("HardwareIds")
    public fun getAndroidId(context: Context): String?

    public fun getCarrierName(context: Context): String

    public val deviceModel: String
}
