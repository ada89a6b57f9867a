/*
 * Implements device persistence over the private "emkit_info" preferences file, which
 * InitPersistenceManager also opens, so both classes share the same advertising ID and opt-in
 * entries. Stored values come from preferences. The Android ID, carrier name and model are read
 * live on each call from system settings, the telephony service and build constants. Writes use
 * apply, so they reach memory at once and disk later.
 */
package com.alnovex.initv2.persistence

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

class DevicePersistenceManager(context: Context) : DevicePersistence {
    /**
     * Opened once per instance; every load and save below goes through this one file.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(EM_KIT_SHARED_PREFS, Context.MODE_PRIVATE)

    /**
     * Returns null when the "device_id" entry is absent; this class only reads that key and never
     * writes it.
     */
    @get:SuppressLint("HardwareIds")
    override val deviceId: String?
        get() = sharedPreferences.getString(EM_KIT_DEVICE_KEY_PREF, null)


    @SuppressLint("HardwareIds")
    override fun getAndroidId(context: Context): String? {
        return Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        )
    }

    override fun getCarrierName(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var carrierName = manager.networkOperatorName
        // Falls back to the SIM operator name when the network name is null or empty, and the
        // result can still be empty.
        if (carrierName.isNullOrEmpty()) {
            carrierName = manager.simOperatorName
        }
        return carrierName
    }

    override val deviceModel: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The case-insensitive prefix check stops the manufacturer appearing twice.
            // Manufacturer "xco" with model "XCO Z1" gives "XCO Z1", while "xco" with "Z1" gives
            // "xco Z1", capitalized to "Xco Z1".
            return if (model.lowercase().startsWith(manufacturer.lowercase())) {
                model.capitalize()
            } else {
                val deviceModel = "$manufacturer $model"
                deviceModel.capitalize()
            }
        }

    override fun loadAdId(): String? {
        return sharedPreferences.getString(EM_KIT_AD_ID_PREF, null)
    }

    override fun saveAdId(adId: String?) {
        val editor = sharedPreferences.edit()
        // Null or empty input is stored as an empty string rather than removing the key.
        editor.putString(EM_KIT_AD_ID_PREF, if (adId.isNullOrEmpty()) "" else adId)
        editor.apply()
    }

    override fun loadAdOptIn(): Boolean {
        // Defaults to false when no opt-in value has been saved.
        return sharedPreferences.getBoolean(EM_KIT_AD_ID_OPT_IN_PREF, false)
    }

    override fun saveAdOptIn(adOptIn: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EM_KIT_AD_ID_OPT_IN_PREF, adOptIn)
        editor.apply()
    }

    /**
     * The file name and advertising keys match those in InitPersistenceManager, so changing them
     * here splits the shared values.
     */
    companion object {
        private const val EM_KIT_SHARED_PREFS = "emkit_info"
        private const val EM_KIT_AD_ID_PREF = "advertisingId"
        private const val EM_KIT_AD_ID_OPT_IN_PREF = "advertisingIdOptIn"
        private const val EM_KIT_DEVICE_KEY_PREF = "device_id"
    }
}
