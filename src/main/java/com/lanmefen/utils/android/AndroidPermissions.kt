/*
 * Works out which location permissions to ask for and skips the request when all are granted. It
 * may show a rationale dialog first, then asks through a result launcher registered for just that
 * request. Every path ends in one listener call with a map from permission to PERMISSION_GRANTED
 * or PERMISSION_DENIED. The has* checks read the context held by LanmefenContextProvider and
 * answer false until it is set.
 */
package com.lanmefen.utils.android

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lanmefen.utils.LanmefenContextProvider
import java.util.concurrent.atomic.AtomicInteger

/**
 * Permission checks against the app's context, and the location request through the platform's
 * permission dialog; the listener gets each asked permission with its PackageManager result.
 */
object AndroidPermissions {
    /**
     * Makes each launcher key unique, so overlapping requests do not replace each other's
     * callbacks.
     */
    private val requestCount = AtomicInteger()
    /**
     * Kept for all later requests until replaced; setLocationRationale returns this so calls can
     * be chained.
     */
    private var locationRationale: PermissionRationale? = null

    @JvmStatic
    fun setLocationRationale(rationale: PermissionRationale?): AndroidPermissions {
        locationRationale = rationale
        return this
    }

    /**
     * Asks for fine and coarse location, and background location too when [background] is set
     * (from Android 10; from Android 11 only once foreground location is granted, so a later call
     * asks for it). When the platform says a rationale should be shown, the rationale set
     * before is shown first; declining it reports the permissions as they stand.
     */
    fun requestLocationAccess(activity: ComponentActivity, listener: PermissionsListener, background: Boolean) {
        val permissions = arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // On Android 11 and later, background is added only when fine or coarse is already
        // granted: with nothing granted on Android 11, only the two foreground permissions are
        // asked.
        if (background && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || permissions.any { isGranted(activity, it) })) {
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        if (permissions.all { isGranted(activity, it) }) {
            // Nothing is shown when everything is already granted.
            listener.onResult(permissions.associateWith { PackageManager.PERMISSION_GRANTED })
            return
        }
        val rationale = locationRationale
        if (rationale != null && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            // The dialog cannot be dismissed, so exactly one of its two buttons ends the flow.
            AlertDialog.Builder(activity)
                .setTitle(rationale.title)
                .setMessage(rationale.text)
                .setCancelable(false)
                .setPositiveButton(rationale.okButton ?: activity.getString(android.R.string.ok)) { _, _ ->
                    request(activity, permissions, listener)
                }
                .setNegativeButton(rationale.noButton ?: activity.getString(android.R.string.cancel)) { _, _ ->
                    listener.onResult(permissions.associateWith { result(isGranted(activity, it)) })
                }
                .show()
        } else {
            request(activity, permissions, listener)
        }
    }

    private fun request(activity: ComponentActivity, permissions: List<String>, listener: PermissionsListener) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registered on the registry directly, with no lifecycle owner, so it can be made at any
        // time but must be unregistered by hand, which the callback does on its first run.
        launcher = activity.activityResultRegistry.register(
            "AndroidPermissions#" + requestCount.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            launcher?.unregister()
            // A permission missing from the result map is reported by its current granted state.
            listener.onResult(permissions.associateWith { result(granted[it] ?: isGranted(activity, it)) })
        }
        launcher.launch(permissions.toTypedArray())
    }

    private fun result(granted: Boolean) =
        if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED

    private fun isGranted(context: android.content.Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasAccessTo(permission: String): Boolean {
        // False while no context has been stored yet.
        val context = LanmefenContextProvider.getContext() ?: return false
        return isGranted(context, permission)
    }

    @JvmStatic
    fun hasReadAccessToStorage(): Boolean = hasAccessTo(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Either fine or coarse location counts as foreground access.
     */
    @JvmStatic
    fun hasForegroundAccessToLocations(): Boolean =
        hasAccessTo(Manifest.permission.ACCESS_FINE_LOCATION) || hasAccessTo(Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Before Android 10 there is no separate background permission: foreground access covers it.
     */
    @JvmStatic
    fun hasBackgroundAccessToLocations(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) hasAccessTo(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        else hasForegroundAccessToLocations()

    /**
     * Needs both foreground and background access; before Android 10 this equals foreground
     * access.
     */
    @JvmStatic
    fun hasFullAccessToLocations(): Boolean = hasForegroundAccessToLocations() && hasBackgroundAccessToLocations()
}
