/*
 * Wraps one InitCore, built from the first context passed to getInstance, to read ad and user
 * identifiers, compute HMAC-SHA512 hex digests, check sign-in state and post analytics events.
 * logEvent fills a LogVenueEvent, serializes it with Gson and passes the JSON to logVenueEvent,
 * which posts it asynchronously and only logs the outcome. showProgress and hideProgress share the
 * prg dialog: showProgress replaces any showing dialog, and dismissing a dialog fires its
 * listener, which finishes the activity it was shown for.
 */
package com.alnovex.initv2.utility

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import com.google.gson.Gson
import com.alnovex.initv2.R
import com.alnovex.initv2.core.InitConfig
import com.alnovex.initv2.core.InitCore
import com.alnovex.initv2.model.LogVenueEvent
import com.alnovex.initv2.retrofit.ApiClient
import com.alnovex.initv2.retrofit.ApiInterface
import com.lanmefen.utils.logs.Logger
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Formatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor is private, so callers obtain the shared instance through getInstance.
 */
class InitV2Utility private constructor(private val context: Context) {

    private val TAG = InitV2Utility::class.java.name
    /**
     * Built once per instance; each identifier getter below reads through it on every access
     * instead of caching a value.
     */
    private val initManager: InitCore = InitConfig.buildInitCore(context)
    val emp2UserId: String?
        get() = initManager.getVzUserId()

    val adId: String?
        get() = initManager.getAdId()

    val adOptIn: Boolean
        get() = initManager.getAdOptIn()

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes printed as their unsigned
     * value, so [0x0a, -1] yields "0aff" and a 64-byte digest yields 128 characters.
     */
    private fun toHexString(bytes: ByteArray): String {
        val formatter = Formatter()
        for (b in bytes) {
            formatter.format("%02x", b)
        }
        return formatter.toString()
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    fun calculateHMACSHA512(data: String?, key: String?): String {
        // Kotlin's toByteArray encodes with UTF-8; a null key makes SecretKeySpec throw
        // IllegalArgumentException before the Mac is created.
        val secretKeySpec = SecretKeySpec(key?.toByteArray(), "HmacSHA512")
        val mac = Mac.getInstance("HmacSHA512")
        mac.init(secretKeySpec)
        val digest = mac.doFinal(data?.toByteArray())
        return toHexString(digest)
    }

    val isUserSignedIn: Boolean
        get() {
            // Signed-in means only that an AccessToken entry exists in these preferences; its
            // value is never checked, so any stored string counts.
            val preferences = context.getSharedPreferences("VenueIdentity", Context.MODE_PRIVATE)
            val emp2User = preferences.getString("AccessToken", null)
            return emp2User != null
        }

    fun clearEmp2UserId() {
        initManager.clearVzUserId()
    }

    fun logEvent(eventType: String?, eventCategory: String?, eventLabel: String?) {
        val sharedPreferencesNew = context.getSharedPreferences(
                "EmvenueMaster", Context.MODE_PRIVATE)
        // A missing AppUserId is sent as an empty string rather than null.
        val appUserId = sharedPreferencesNew.getString("AppUserId", "")
        val logEventDetails = LogVenueEvent()
        logEventDetails.appUserId = appUserId
        logEventDetails.eventCategory = eventCategory
        logEventDetails.eventType = eventType
        logEventDetails.eventValue = eventLabel
        // Screen, session, coordinates and places are fixed values here; only the user id and the
        // three parameters vary per event.
        logEventDetails.screenReference = ""
        logEventDetails.sessionId = ""
        logEventDetails.latitude = "0.0"
        logEventDetails.longitude = "0.0"
        logEventDetails.places = ArrayList()
        val jsonRequest = Gson().toJson(logEventDetails)
        logVenueEvent(jsonRequest)
    }

    fun logVenueEvent(jsonString: String) {
        val body = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // A new service is created on each call, and enqueue returns at once; the caller gets no
        // result, since both callbacks only write to the log.
        val apiService = ApiClient.getVenueClient().create(ApiInterface::class.java)
        val call = apiService.logEventService(body)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                Logger.e(TAG, "LogEventService Success" + response.body())
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Logger.e(TAG, "response code is" + response.code())
                    } else {
                        Logger.e(TAG, "response code is" + response.code())
                    }
                } else {
                    Logger.e(TAG, "response code is" + response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Logger.e(TAG, "Unable to submit Get to API.")
            }
        })
    }

    /**
     * Shared between showProgress and hideProgress; progressContext is overwritten on every
     * showProgress call.
     */
    private var prg: ProgressDialog? = null
    private var progressContext: Context? = null
    fun showProgress(mcontext: Context) {
        progressContext = mcontext
        // An IllegalArgumentException from dismissing the old dialog is ignored, and a new dialog
        // is created either way.
        try {
            if (prg != null) {
                if (prg!!.isShowing) {
                    prg!!.dismiss()
                    prg = null
                }
            }
        } catch (e: IllegalArgumentException) {
        }
        prg = ProgressDialog(progressContext, R.style.venueprogressdialog)
        // Both listeners cast their context to Activity, so a non-Activity context throws
        // ClassCastException when the listener runs.
        prg!!.setCancelable(false)
        prg!!.setOnCancelListener { `object` ->
            (progressContext as Activity?)!!.finish()
        }
        // Captures mcontext rather than the progressContext field, so a later showProgress does
        // not change which activity this dialog finishes.
        prg!!.setOnDismissListener { `object` ->
            (mcontext as Activity?)!!.finish()
        }
        prg!!.show()
    }

    fun hideProgress() {
        if (prg != null) {
            // Dismisses the dialog, whose listener then finishes its activity, and only while the
            // dialog is showing.
            if (prg!!.isShowing) {
                prg!!.dismiss()
            }
        }
    }

    companion object {
        /**
         * Holds the first instance created; contexts passed on later getInstance calls are
         * ignored.
         */
        private var initInstance: InitV2Utility? = null
        @JvmStatic
        fun getInstance(context: Context): InitV2Utility {
            if (initInstance == null) {
                initInstance = InitV2Utility(context)
            }
            return initInstance!!
        }
    }
}
