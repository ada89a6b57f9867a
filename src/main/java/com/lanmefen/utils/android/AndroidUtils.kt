/*
 * Stateless helpers for launching other apps or their store pages, checking installs, hiding the
 * keyboard, fetching a device location, and building request metadata such as a user-agent string,
 * carrier name, API key and HMAC signature. Location flows from getCurrentLocation, which tries
 * the cached fix first and falls back to requestLocationUpdates, into the caller's
 * LocationListener. The user agent joins getAppName, getAppVersion and getSdkVersion with the
 * system HTTP agent. Most lookups accept a null Context and return null or an empty string instead
 * of throwing.
 */
package com.lanmefen.utils.android

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.lanmefen.utils.R
import com.lanmefen.utils.LanmefenContextProvider
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Formatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object AndroidUtils {

    @JvmStatic
    fun openAppPackage(
            context: Context,
            appPackageId: String,
            openApp: Boolean = false
    ) {

        // launchIntent is null when the package is not installed or has no launchable activity; in
        // that case, or whenever openApp is false, the Play Store details page is opened instead.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(appPackageId)
        if (!openApp || launchIntent == null) {
            val uri = Uri.parse("market://details?id=$appPackageId")
            // A device with no handler for market URIs throws ActivityNotFoundException, which is
            // swallowed so the call simply does nothing.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (ex: ActivityNotFoundException) {
            }
        } else {
            context.startActivity(launchIntent)
        }
    }

    @JvmStatic
    fun openAppPackage(
            context: Context,
            uri: Uri,
            openApp: Boolean = false
    ): Boolean {
        // Stays null unless openApp is true and the uri is a Play Store link, so any other uri is
        // just viewed.
        var launchIntent: Intent? = null

        // check if the uri for the package belongs to the google play store
        if (openApp && uri.isHierarchical
                && ("market".equals(uri.scheme, true)
                        || uri.toString().contains("play.google.com/store/apps/details?id="))) {
            val appId = uri.getQueryParameter("id") ?: ""
            launchIntent = context.packageManager.getLaunchIntentForPackage(appId)
        }

        // Returns false only when no activity can handle the view intent; launching the installed
        // app returns true.
        if (launchIntent == null) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (ex: ActivityNotFoundException) {
                return false
            }
        } else {
            context.startActivity(launchIntent)
        }

        return true
    }

    @JvmStatic
    fun isPackageInstalled(packageName: String): Boolean {
        // Presence is detected by whether getPackageInfo throws NameNotFoundException; flags 0
        // request no extra package data.
        return try {

            val packageManager = LanmefenContextProvider.getContext()?.packageManager
            packageManager
                    ?.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun hideSoftKeyboard(view: View) {
        val imm = view.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view's window token identifies which window's soft input is dismissed; flags 0 ask
        // for no special hide behaviour.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun getCurrentLocation(activity: Activity, locationListener: LocationListener) {
        val fusedLocationProvider = LocationServices.getFusedLocationProviderClient(activity)

        // The cached last-known fix is delivered directly when present; a null one triggers a
        // one-time update request instead.
        fusedLocationProvider.lastLocation
                .addOnSuccessListener { loc: Location? ->
                    if (loc == null) {
                        requestLocationUpdates(fusedLocationProvider, locationListener)
                    } else {
                        locationListener.onSuccess(loc)
                    }
                }
    }

    /**
     * With oneTime true (the default) the callback unregisters itself after the first delivered
     * location; with false it keeps reporting one location from every result.
     */
    internal fun requestLocationUpdates(
            fusedLocationProvider: FusedLocationProviderClient,
            locationListener: LocationListener,
            oneTime: Boolean = true
    ) {
        val request = LocationRequest.create()
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        // Intervals are in milliseconds: updates are wanted every 5 seconds but accepted as often
        // as every 1 second.
        request.interval = 5000;
        request.fastestInterval = 1000;

        fusedLocationProvider.requestLocationUpdates(
                request,
                object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult?) {
                        // A null result is reported to the listener as a failure.
                        locationResult ?: return locationListener.onFailure("")
                        // Only the first non-null location in a batch is delivered; the break
                        // skips the rest, so each result causes at most one onSuccess call.
                        for (location in locationResult.locations) {
                            if (location == null) continue
                            locationListener.onSuccess(location)
                            if (oneTime) {
                                fusedLocationProvider.removeLocationUpdates(this)
                            }
                            break
                        }
                    }
                },
                null
        )
    }

    fun generateCustomUserAgent(context: Context?, moduleVersion: Any?) : String {
        val appVersion = getAppVersion(context)
        val appName = getAppName(context)
        val sdkVersion = getSdkVersion()
        // Yields, for example, MyApp/2.0 VzSDK/<sdk> <moduleVersion> <http.agent>; null parts
        // appear as the text null because of string templates.
        return "$appName/$appVersion" + " VzSDK/" + "$sdkVersion" + " " + moduleVersion + " " + System.getProperty("http.agent")
    }

    fun getXApiKey(context: Context?): String{
        // A null context gives an empty key rather than an exception.
        return context?.getString(R.string.x_api_key) ?: ""
    }

    fun getCarrierName(context: Context?): String{
        if (context == null) return ""
        // The dual-SIM lookup needs API 23 or newer (above LOLLIPOP_MR1); older devices use the
        // network operator name.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            val manager = SubscriptionManager.from(context)
            // Subscriptions are only read when the phone-state permission is granted.
            val hasPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            // With two or more active SIMs the first two display names are joined, e.g.
            // CarrierA-CarrierB; otherwise the current network operator name is used.
            if (hasPermission && manager.activeSubscriptionInfoCount > 1) {
                val activeSubscriptionInfo = manager.activeSubscriptionInfoList
                val simCarrier1 = activeSubscriptionInfo[0]
                val simCarrier2 = activeSubscriptionInfo[1]
                "${simCarrier1.displayName}-${simCarrier2.displayName}"
            } else {
                (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
            }
        } else {
            (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
        }
    }

    @JvmStatic
    fun getAppName(context: Context?): String? {
        val applicationInfo = context?.applicationInfo
        // A labelRes of 0 means the label is not a resource, so the raw nonLocalizedLabel is used
        // instead of a localized string.
        val stringId = applicationInfo?.labelRes ?: 0
        return if (stringId == 0) {
            applicationInfo?.nonLocalizedLabel.toString()
        } else context?.getString(stringId)
    }

    @JvmStatic
    fun getAppVersion(context: Context?): String? {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context?.packageManager?.getPackageInfo(context.packageName, 0);
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace();
        }
        // Null when the context is null or the package lookup failed.
        return packageInfo?.versionName;
    }

    /**
     * Signs data with key using HMAC-SHA256 over the UTF-8 bytes of both strings and returns
     * lowercase hex, or an empty string if the algorithm or key is rejected.
     */
    @JvmStatic
    fun hMacSha256(key: String, data: String): String {
        return try {
            val signature = SecretKeySpec(key.toByteArray(), "HmacSHA256")
            val mac = Mac.getInstance(signature.algorithm)
            mac.init(signature)
            toHexString(mac.doFinal(data.toByteArray()))
        } catch (e: NoSuchAlgorithmException) {
            ""
        } catch (ike: InvalidKeyException) {
            ""
        }
    }

    private fun toHexString(bytes: ByteArray): String {
        val formatter = Formatter()
        for (b in bytes) {
            // %02x prints each byte as two lowercase hex digits, treating it as unsigned, so byte
            // -1 becomes ff and a 32-byte HMAC-SHA256 digest becomes 64 characters.
            formatter.format("%02x", b)
        }
        return formatter.toString()
    }

    @JvmStatic
    fun getSdkVersion() : String{
        // Constant SDK version embedded in the user-agent string.
        return "1.1.2"
    }

}
