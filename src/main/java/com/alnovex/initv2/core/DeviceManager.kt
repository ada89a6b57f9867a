/*
 * Collects device details into one DeviceData, seeded with EmkitInstance's device id, and serves
 * them through DeviceCore. The constructor fills the Android id, model and carrier from
 * DevicePersistence. loadDeviceAdInfo later fills the device key and, on a background thread, the
 * Google advertising id and opt-in flag. It reports through the listener and saves those values on
 * success.
 */
package com.alnovex.initv2.core

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.alnovex.initv2.EmkitInstance
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.persistence.DevicePersistence

class DeviceManager(private val context: Context, private val persistence: DevicePersistence) : DeviceCore {

    /**
     * The getters read straight from this object, so each value appears only after init or
     * loadDeviceAdInfo has set it.
     */
    private val deviceData = DeviceData(EmkitInstance.getInstance(context).deviceId)

    override val deviceKey: String?
        get() = deviceData.deviceKey

    override val androidId: String?
        get() = deviceData.androidId

    override val deviceModel: String?
        get() = deviceData.model

    override val carrierName: String?
        get() = deviceData.carrierName

    init {
        deviceData.androidId = persistence.getAndroidId(context)
        deviceData.model = persistence.deviceModel
        deviceData.carrierName = persistence.getCarrierName(context)
    }

    override fun loadDeviceAdInfo(listener: DeviceInfoListener) {
        // The key comes from persistence only while it is empty, so repeated calls keep the first
        // non-empty value.
        if (deviceData.deviceKey.isNullOrEmpty())
            deviceData.deviceKey = persistence.deviceId

        val api = GoogleApiAvailability.getInstance()
        val available = api.isGooglePlayServicesAvailable(context)
        // Without Play Services the listener fails at once on the calling thread. Otherwise the
        // callback arrives on the new thread.
        if (available == ConnectionResult.SUCCESS) {
            Thread(object : Runnable {
                override fun run() {
                    try {
                        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                        if (adInfo != null) {
                            deviceData.adId = adInfo.id
                            // optIn is the inverse of limit-ad-tracking, so a user who limits
                            // tracking gives optIn false.
                            deviceData.optIn = !adInfo.isLimitAdTrackingEnabled
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // An exception, null info or an empty id all end in onFailure, unless an adId
                    // from an earlier call is still set.
                    if (deviceData.adId.isNullOrEmpty()) {
                        listener.onFailure("Couldn't find the Google Advertising Id")
                    } else {
                        // The listener is notified before the values are saved.
                        listener.onSuccess(deviceData)
                        persistence.saveAdId(deviceData.adId)
                        persistence.saveAdOptIn(deviceData.optIn)
                    }
                }
            }).start()
        } else {
            listener.onFailure("Google Play Services are not available")
        }
    }
}
