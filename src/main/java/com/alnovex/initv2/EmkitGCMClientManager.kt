/*
 * Obtains a GCM registration token for a project number and caches it in the "emkit_info" shared
 * preferences together with the app's version code. registerIfNeeded reads that cache through
 * getRegistrationId. If a token exists for the current version, it goes straight to the handler.
 * Otherwise registerInBackground fetches a new token from InstanceID on an AsyncTask, stores it
 * and reports it from onPostExecute. A change of version code therefore makes a cached token count
 * as missing.
 */
package com.alnovex.initv2

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.util.Log

import com.google.android.gms.gcm.GoogleCloudMessaging
import com.google.android.gms.iid.InstanceID
import com.lanmefen.utils.logs.Logger

import java.io.IOException

class EmkitGCMClientManager(private val context: Context, private val projectNumber: String) {
    private var gcm: GoogleCloudMessaging? = null
    private var regid: String? = null

    /**
     * Callback for registerIfNeeded: isNewRegistration is true only for a token fetched just now,
     * and onFailure only logs unless overridden.
     */
    abstract class RegistrationCompletedHandler {
        abstract fun onSuccess(registrationId: String?, isNewRegistration: Boolean)

        open fun onFailure(ex: String) {
            Log.e(TAG, ex)
        }
    }

    init {
        gcm = GoogleCloudMessaging.getInstance(context)
    }

    fun registerIfNeeded(handler: RegistrationCompletedHandler) {

        try {
            regid = getRegistrationId(context)
            // getRegistrationId returns an empty string both for a missing token and for a version
            // mismatch, so either case starts a new registration.
            if (regid!!.length == 0) {
                registerInBackground(handler)
            } else {
                Logger.i(TAG, regid!!)
                handler.onSuccess(regid, false)
            }
        } catch (e: Exception) {
            handler.onFailure("Error :No valid Google Play Services APK found.")
        }

    }

    private fun registerInBackground(handler: RegistrationCompletedHandler) {

        object : AsyncTask<Void, Void, String>() {
            /**
             * Runs on a worker thread because getToken blocks on network I/O.
             */
            override fun doInBackground(vararg params: Void): String? {
                try {
                    Logger.i(TAG, "starting gcm registration in bg")
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context)
                    }
                    Logger.i(TAG, "starting gcm registration - instance created")
                    val instanceId = InstanceID.getInstance(context)
                    regid = instanceId.getToken(projectNumber,
                            "GCM", null)
                    Logger.i(TAG, "starting gcm registration id " + regid!!)
                    Logger.i(TAG, regid!!)
                    storeRegistrationId(context, regid)
                } catch (e: IOException) {
                    // onFailure is called on the worker thread here, and returning null keeps
                    // onPostExecute from calling onSuccess.
                    handler.onFailure("Error :" + e.message)
                    return null
                }

                return regid
            }

            /**
             * Runs on the main thread after doInBackground returns.
             */
            override fun onPostExecute(regId: String?) {
                if (regId != null) {
                    handler.onSuccess(regId, true)
                }
            }
        }.execute(null, null, null)

    }

    private fun getRegistrationId(context: Context): String {
        val prefs = getGCMPreferences(context)
        val registrationId = prefs.getString(PROPERTY_REG_ID, "")
        if (registrationId!!.length == 0) {
            Log.i(TAG, "Registration not found.")
            return ""
        }
        // Example: a token saved under version code 3 and read under version code 4 gives 3 != 4,
        // so an empty string is returned and the token is fetched again.
        val registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE)
        val currentVersion = getAppVersion(context)
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.")
            return ""
        }
        return registrationId
    }

    /**
     * Token and version are written in one editor, and apply() updates the in-memory preferences
     * at once while writing to disk asynchronously.
     */
    private fun storeRegistrationId(context: Context, regId: String?) {
        val prefs = getGCMPreferences(context)
        val appVersion = getAppVersion(context)
        Log.i(TAG, "Saving regId on app version $appVersion")
        val editor = prefs.edit()
        editor.putString(PROPERTY_REG_ID, regId)
        editor.putInt(PROPERTY_APP_VERSION, appVersion)
        editor.apply()
    }

    private fun getGCMPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE)
    }

    companion object {
        val TAG = "EmkitGCMClientManager"
        val PROPERTY_REG_ID = "registration_id"
        private val PROPERTY_APP_VERSION = "appVersion"
        private val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
        val EXTRA_MESSAGE = "message"

        /**
         * @return Application's version code from the
         * `PackageManager`.
         */
        private fun getAppVersion(context: Context): Int {
            try {
                val packageInfo = context.packageManager
                        .getPackageInfo(context.packageName, 0)
                return packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException("Could not get package name: " + e)
            }

        }
    }
}
