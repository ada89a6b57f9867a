/*
 * Persists init results in the private "emkit_info" preferences file shared with
 * DevicePersistenceManager. saveEmKitInitInfo stores the user ID and passes the payload's
 * application data to saveApplicationData. That method writes the sighting and beacon URLs, a Gson
 * JSON copy and a save timestamp in one edit. loadApplicationData returns that copy only within 24
 * hours of the timestamp. Device info is kept as Gson JSON, and the other entries are single
 * values. Every write uses apply, so it is visible in memory at once and reaches disk later.
 */
package com.alnovex.initv2.persistence

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit
import java.util.Calendar

public class InitPersistenceManager(context: Context) : InitPersistence {
    /**
     * Same file name as DevicePersistenceManager, so the two classes share the advertising keys
     * below.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(EM_KIT_SHARED_PREFS, Context.MODE_PRIVATE)

    override fun loadVzUserId(): String? {
        return sharedPreferences.getString(EM_KIT_USER_ID_PREF, null)
    }

    override fun saveVzUserId(vzUserId: String) {
        val editor = sharedPreferences.edit()
        editor.putString(EM_KIT_USER_ID_PREF, vzUserId)
        editor.apply()
    }

    override fun deleteVzUserId() {
        val editor = sharedPreferences.edit()
        // Putting null removes the key in SharedPreferences, so loadVzUserId returns null
        // afterwards.
        editor.putString(EM_KIT_USER_ID_PREF, null)
        editor.apply()
    }

    /**
     * A null payload, or one without a user ID, clears the stored user ID. The ID is committed in
     * its own edit before the application data is saved.
     */
    override fun saveEmKitInitInfo(emKitInit: EmKitInit?) {
        val editor = sharedPreferences.edit()

        val applicationData = emKitInit?.application;
        editor.putString(EM_KIT_USER_ID_PREF, emKitInit?.vzUserId)
        editor.apply()

        saveApplicationData(applicationData)
    }

    override fun saveApplicationData(applicationData: ApplicationData?) {
        val editor = sharedPreferences.edit()
        // With null application data nothing is written, so any earlier URLs, JSON and timestamp
        // stay in place.
        if (applicationData != null) {
            val calendar = Calendar.getInstance();
            // loadApplicationData compares against this timestamp to decide whether the JSON copy
            // is still fresh.
            editor.putLong(EM_KIT_INIT_APP_SAVED_AT_PREF, calendar.timeInMillis);

            editor.putString(EM_KIT_URL_SIGHTING_PREF, applicationData.sightingURL);
            editor.putString(EM_KIT_URL_BEACON_PREF, applicationData.beaconsURL);
            // The URLs are also kept as separate keys, so loadSightingURL and loadBeaconsURL keep
            // returning them after the 24-hour window closes.
            editor.putString(EM_KIT_INIT_DATA_PREF, Gson().toJson(applicationData));
        }
        editor.apply()
    }

    override fun loadApplicationData(): ApplicationData? {

        val appDetailsSavedAt = sharedPreferences.getLong(EM_KIT_INIT_APP_SAVED_AT_PREF, 0);
        val now = Calendar.getInstance();

        // 1000 * 60 * 60 * 24 is 86,400,000 ms, which is one day. If the data was saved at 10:00,
        // a read at 09:00 the next day returns the decoded data, while a read at 11:00 returns
        // null. When nothing was ever saved, the timestamp defaults to 0, the gap is the full
        // epoch time and the result is null.
        if (now.timeInMillis - appDetailsSavedAt < (1000 * 60 * 60 * 24)) {
            val emKitInitDetails = sharedPreferences.getString(EM_KIT_INIT_DATA_PREF, null);
            if (emKitInitDetails != null) {
                return Gson().fromJson(emKitInitDetails, ApplicationData::class.java);
            }
        }

        return null
    }

    /**
     * Reads the same "advertisingId" key that DevicePersistenceManager writes, so each class sees
     * the other's value.
     */
    override fun loadAdId(): String? {
        return sharedPreferences.getString(EM_KIT_AD_ID, null)
    }

    override fun saveAdId(adId: String) {
        val editor = sharedPreferences.edit()
        editor.putString(EM_KIT_AD_ID, adId)
        editor.apply()
    }

    override fun loadAdOptIn(): Boolean {
        return sharedPreferences.getBoolean(EM_KIT_AD_ID_OPT_IN, false)
    }

    override fun saveAdOptIn(adOptIn: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EM_KIT_AD_ID_OPT_IN, adOptIn)
        editor.apply()
    }

    override fun loadSightingURL(): String? {
        return sharedPreferences.getString(EM_KIT_URL_SIGHTING_PREF, null);
    }

    override fun loadBeaconsURL(): String? {
        return sharedPreferences.getString(EM_KIT_URL_BEACON_PREF, null);
    }

    override fun loadDeviceInfo(): DeviceInfo? {
        val deviceInfoJSON = sharedPreferences.getString(EM_KIT_DEVICE_DATA_PREF, null);
        // Missing or empty JSON yields null without calling Gson.
        if (deviceInfoJSON.isNullOrEmpty()) {
            return null
        }

        return Gson().fromJson(deviceInfoJSON, DeviceInfo::class.java)
    }

    override fun saveDeviceInfo(deviceInfo: DeviceInfo) {
        val editor = sharedPreferences.edit()
        editor.putString(EM_KIT_DEVICE_DATA_PREF, Gson().toJson(deviceInfo));
        editor.apply()
    }

    override fun saveInitReceivedTime(initReceivedTime: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(EM_KIT_INIT_RECEIVED_TIME, initReceivedTime)
        editor.apply()
    }

    /**
     * Declared as a non-null Long, so it returns 0 when no time has been saved and callers cannot
     * use null to detect absence.
     */
    override fun loadInitReceivedTime(): Long {
        return sharedPreferences.getLong(EM_KIT_INIT_RECEIVED_TIME, 0)
    }


    /**
     * The user ID, URL and data keys are unique to this class, while the advertising keys are
     * shared.
     */
    companion object {
        private const val EM_KIT_SHARED_PREFS = "emkit_info"
        private const val EM_KIT_USER_ID_PREF = "emp2UserId"
        private const val EM_KIT_INIT_DATA_PREF = "emkit_init_details"
        private const val EM_KIT_URL_BEACON_PREF = "beaconsURL"
        private const val EM_KIT_URL_SIGHTING_PREF = "sightingURL"
        private const val EM_KIT_INIT_APP_SAVED_AT_PREF = "em_kit_app_data_saved_time"
        private const val EM_KIT_DEVICE_DATA_PREF = "em_kit_device_data"
        private const val EM_KIT_AD_ID = "advertisingId"
        private const val EM_KIT_AD_ID_OPT_IN = "advertisingIdOptIn"
        private const val EM_KIT_INIT_RECEIVED_TIME = "initReceivedTime"
    }
}
