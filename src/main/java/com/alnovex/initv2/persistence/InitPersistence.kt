/*
 * Declares storage for init results: the user ID, application data taken from an init payload, the
 * advertising ID and opt-in, sighting and beacon URLs, device info and the time init was received.
 * Nullable returns let implementations report entries that are missing.
 */
package com.alnovex.initv2.persistence

import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit

public interface InitPersistence {
    public fun deleteVzUserId()

    public fun loadVzUserId(): String?

    public fun saveVzUserId(vzUserId: String)

    /**
     * Accepts null so that callers can pass an absent init payload.
     */
    public fun saveEmKitInitInfo(emKitInit: EmKitInit?)

    public fun saveApplicationData(applicationData: ApplicationData?)

    public fun loadApplicationData(): ApplicationData?

    public fun loadAdId(): String?

    public fun saveAdId(adId: String)

    public fun loadAdOptIn(): Boolean

    public fun saveAdOptIn(adOptIn: Boolean)

    public fun loadSightingURL(): String?

    public fun loadBeaconsURL(): String?

    public fun loadDeviceInfo(): DeviceInfo?

    public fun saveDeviceInfo(deviceInfo: DeviceInfo)

    public fun saveInitReceivedTime(initReceivedTime: Long)

    public fun loadInitReceivedTime(): Long?
}
