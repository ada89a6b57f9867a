/*
 * Asks the user for external storage read and write permission and closes itself once the system
 * gives its answer. The "type" extra picks the request code. onCreate uses addPermission to
 * collect only the permissions not yet granted, then asks for them on API 23 and up and finishes
 * at once otherwise. onRequestPermissionsResult matches the request code and finishes. If "type"
 * is missing or is neither "regular" nor "sdcard", no request is made and the activity does not
 * finish.
 */
package com.alnovex.initv2

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Used to request storage permissions.
 */


class EmkitPermissionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("type")

        val permissions = ArrayList<String>()
        // "regular" and "sdcard" ask for the same two permissions. They differ only in the request
        // code, which decides which branch of onRequestPermissionsResult handles the answer.
        if (type.equals("regular", ignoreCase = true)) {
            addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)
            addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // An empty list means both permissions are already granted, so the activity finishes
            // without prompting.
            if (permissions.size > 0) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below API 23 no request is made and the activity finishes at once.
                    requestPermissions(permissions.toTypedArray(), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)
                } else finish()
            } else finish()
        } else if (type.equals("sdcard", ignoreCase = true)) {
            addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)
            addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissions.size > 0) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions.toTypedArray(), MANIFEST_PERMISSION_SDCARD)
                } else finish()
            } else finish()
        }
    }

    /**
     * Adds the permission to the list only when it is not granted yet. It returns false when the
     * permission was added and no rationale is due, and true otherwise. For example, an already
     * granted permission gives true and leaves the list unchanged.
     */
    private fun addPermission(permissionsList: MutableList<String>, permission: String): Boolean {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only this code checks grantResults[0] and then ACCESS_FINE_LOCATION itself. The activity
        // finishes on a denial, or when that permission is held.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    finish()
                }
            } else finish()
        } else if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // Both storage permissions start as granted, so one missing from the result arrays
            // counts as granted. The loop then overwrites each entry by index with the reported
            // result, which needs grantResults to be at least as long as permissions.
            val perms = HashMap<String, Int>()
            perms[Manifest.permission.READ_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED

            run {
                var i = 0
                while (i < permissions.size) {
                    perms[permissions[i]] = grantResults[i]
                    i++
                }
            }
            // Both outcomes finish the activity.
            if (perms[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED) {
                finish()
            } else {
                finish()
            }
        } else if (requestCode == MANIFEST_PERMISSION_SDCARD) {
            // The same merge as the block above, for the sdcard request code.
            val perms = HashMap<String, Int>()
            perms[Manifest.permission.READ_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED

            run {
                var i = 0
                while (i < permissions.size) {
                    perms[permissions[i]] = grantResults[i]
                    i++
                }
            }
            if (perms[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED) {
                finish()
            } else {
                finish()
            }
        } else {
            // Codes this class does not handle go to the framework's default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Only SDCARD, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS and MY_PERMISSIONS_REQUEST_LOCATION are
     * compared in this class.
     */
    companion object {
        // permission request codes
        val MANIFEST_PERMISSION_CAMERA = 1
        val MANIFEST_PERMISSION_SDCARD = 2
        val MANIFEST_PERMISSION_LOCATION = 5 // google location
        val MANIFEST_PERMISSION_CALENDAR = 3
        val MANIFEST_PERMISSION_MICROPHONE = 4
        val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124
        val MY_PERMISSIONS_REQUEST_LOCATION = 99
    }
}
