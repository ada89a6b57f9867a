/*
 * Keeps one process-wide instance, built from the application context. Its settings start from the
 * emkit_info shared preferences and change only in memory through the setters.
 * startEmkitWithValues writes them back, together with the API key from resources. Each launch
 * method wraps a link in an Intent and passes it to startView, which starts it in a new task.
 */
package com.alnovex.initv2

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alnovex.emkitproximity.manager.ProximityController

/**
 * Holds the values the host app starts the SDK with and opens the content that notifications
 * and sightings point at.
 */
class EmkitInstance private constructor(context: Context) {

    private val preferences = context.getSharedPreferences(EM_KIT_SHARED_PREFS, Context.MODE_PRIVATE)

    var deviceId: String? = preferences.getString(DEVICE_ID_PREF, null)

    /**
     * This is 0 when nothing was stored, so getAnonymousUser then returns "0".
     */
    private var anonymousUser: Int = preferences.getInt(ANONYMOUS_USER_PREF, 0)
    private var notificationIcon: Int = preferences.getInt(NOTIFICATION_ICON_PREF, 0)

    fun deviceId(deviceToken: String?) {
        deviceId = deviceToken
    }

    fun setAnonymousUser(isAnonymousUser: Int) {
        anonymousUser = isAnonymousUser
    }

    fun getAnonymousUser(): String = anonymousUser.toString()

    fun setNotificationIcon(icon: Int?) {
        // A null icon keeps the stored or last set icon rather than clearing it.
        if (icon != null) notificationIcon = icon
    }

    /**
     * Stores the values set so far where the SDK modules read them.
     */
    fun startEmkitWithValues() {
        val context = appContext ?: return
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // readers in this process see the values straight away.
        preferences.edit()
            .putString(DEVICE_ID_PREF, deviceId)
            .putInt(ANONYMOUS_USER_PREF, anonymousUser)
            .putInt(NOTIFICATION_ICON_PREF, notificationIcon)
            .putString(API_KEY_PREF, context.getString(R.string.emkitAPIKey))
            .apply()
    }

    fun getNearMeSightedBeacons(): String? {
        val context = appContext ?: return null
        return ProximityController.getInstance(context).getSightedList()
    }

    fun launchDeeplink(context: Context, link: String?) {
        startView(context, Intent(Intent.ACTION_VIEW, Uri.parse(link ?: "")))
    }

    fun launchAudio(context: Context, link: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(link ?: ""), "audio/*")
        startView(context, intent)
    }

    fun launchVideo(context: Context, link: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(link ?: ""), "video/*")
        startView(context, intent)
    }

    fun launchWebView(context: Context, url: String?) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("webURL", url)
        startView(context, intent)
    }

    private fun startView(context: Context, intent: Intent) {
        // NEW_TASK lets the application context start an activity. If no activity handles the
        // intent, startActivity throws; the exception is printed and dropped, so callers get no
        // failure signal.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val EM_KIT_SHARED_PREFS = "emkit_info"
        private const val DEVICE_ID_PREF = "device_id"
        private const val ANONYMOUS_USER_PREF = "anonymous_user"
        private const val NOTIFICATION_ICON_PREF = "EmkitNotificationResource"
        private const val API_KEY_PREF = "eMkitAPIKey"

        private var instance: EmkitInstance? = null
        private var appContext: Context? = null

        @JvmStatic
        fun getInstance(context: Context): EmkitInstance {
            // Only the first context counts, and later calls reuse it. If applicationContext is
            // null, the given context is kept instead.
            if (appContext == null) appContext = context.applicationContext ?: context
            if (instance == null) instance = EmkitInstance(appContext!!)
            return instance!!
        }

        @JvmStatic
        fun getContext(): Context? = appContext
    }
}
