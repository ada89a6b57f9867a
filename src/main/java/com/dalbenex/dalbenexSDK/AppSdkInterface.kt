/*
 * Starts the store screen, either plainly or with a deep link passed as ACTION_VIEW data. Both
 * paths go through launch, which does its work on a new thread: it parses the app token into the
 * shared SdkState, tries a client login, and makes one API call if the login succeeds. Only after
 * that work ends is the activity start posted back to the main looper. Any screen that reads
 * SdkState therefore finds it already filled when it opens.
 */
package com.dalbenex.dalbenexSDK

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log

import com.dalbenex.dalbenex.fanaticswebview.R
import com.dalbenex.dalbenexSDK.db.SdkState
import com.dalbenex.dalbenexSDK.db.WebViewData
import com.dalbenex.dalbenexSDK.managers.ClientAuthManager
import com.dalbenex.dalbenexSDK.services.api.CcpApiClient
import com.dalbenex.dalbenexSDK.ui.MainActivity

class AppSdkInterface(val context: Context, val appToken: String) {
    private val TAG = AppSdkInterface::class.java.simpleName

    fun startDalbenexStore() {
        val launchIntent = Intent(context, MainActivity::class.java)

        launch(launchIntent)
    }

    fun startDalbenexStoreWithDeepLink(deepLink: String) {
        // The parsed URI becomes the intent's data, so MainActivity receives the deep link along
        // with ACTION_VIEW.
        val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink), context, MainActivity::class.java)

        launch(launchIntent)
    }

    /**
     * Runs authentication and an API call on a background thread before starting the activity, so
     * the activity always starts, whether login succeeds or not.
     */
    private fun launch(intent: Intent) {
        Thread {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        // WebViewData has to be set before ClientAuthManager is built, because its constructor
        // reads env from SdkState with !!. Swapping these lines would throw.
        SdkState.setwebViewData(WebViewData(appToken))
        val loginManager = ClientAuthManager(context)
        SdkState.isClientAuthSuccessful = loginManager.login()

        if (SdkState.isClientAuthSuccessful) {
            Log.d(TAG, "Successfully authenticated. Starting ccp api test...")
            val appId = context.getString(R.string.app_id)
            val ccpApiClient = CcpApiClient(appId, "514597")
            ccpApiClient.callCcpApi()
        } else {
            Log.d(TAG, "Authentication unsuccessful.")
        }

        // The activity start is posted to the main looper, so it runs on the UI thread once the
        // background login work is done.
        Handler(Looper.getMainLooper()).post { context.startActivity(intent) }
        }.start()
    }
}
