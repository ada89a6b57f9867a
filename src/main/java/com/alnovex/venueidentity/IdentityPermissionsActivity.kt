/*
 * Requests Android runtime permissions for a caller that starts this activity with an integer
 * "type" extra selecting camera, storage, calendar or a batch of several permissions. onCreate
 * routes the type to a check that finishes at once when nothing is missing and otherwise asks the
 * system. The answer arrives in onRequestPermissionsResult, which shows a toast when a batch
 * request leaves storage or camera denied.
 */
package com.alnovex.venueidentity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.lanmefen.utils.logs.Logger

class IdentityPermissionsActivity : Activity() {

    var ctx: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        ctx = this

        // Runtime permissions exist only from API 23 (M); older devices grant them at install
        // time, so there is nothing to ask and the activity closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.i(TAG, " 11111")
            // Without extras the outcome rests on a stored preference string: if it has never been
            // written, the activity stays open with nothing requested, and if it holds any value,
            // the activity finishes.
            if (intent == null || intent.extras == null) {
                Logger.i(TAG, " 33333")
                val sharedPreferences = getSharedPreferences("emkit_info", MODE_PRIVATE)
                val firstInstallState = sharedPreferences.getString("emkit_perm_dialog_display", null)
                if (firstInstallState == null) {
                    Logger.i(TAG, " 44444")
                } else {
                    finish()
                }
                return
            }
            Logger.i(TAG, " 22222")
            intent.getStringExtra("from")
            // -1 is the default when the caller sent no "type", and it finishes the activity
            // below. Types other than 1, 2, 3 or 124 match no branch and leave the activity open
            // with no request made.
            val permType = intent.getIntExtra("type", -1)
            if (permType != -1) {
                if (permType == IdentityPermissionHelper.MANIFEST_PERMISSION_CAMERA) {
                    checkCameraPermission()
                } else if (permType == IdentityPermissionHelper.MANIFEST_PERMISSION_SDCARD) {
                    checkSdcardPermission()
                } else if (permType == IdentityPermissionHelper.MANIFEST_PERMISSION_CALENDAR) {
                    checkCalendarPermission()
                } else if (permType == IdentityPermissionHelper.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
                    showMultiplePermissions()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun checkCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        // Each check reuses its type constant as the request code. Camera's 1 and storage's 2
        // therefore reach the default branch of onRequestPermissionsResult and still end in
        // finish().
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Declined means no result callback, so the activity stays open
            // until something else finishes it.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                IdentityPermissionHelper.MANIFEST_PERMISSION_CAMERA
            )
        } else {
            finish()
        }
    }

    private fun checkCalendarPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_CALENDAR),
                IdentityPermissionHelper.MANIFEST_PERMISSION_CALENDAR
            )
        } else {
            finish()
        }
    }

    private fun checkSdcardPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                IdentityPermissionHelper.MANIFEST_PERMISSION_SDCARD
            )
        } else {
            finish()
        }
    }

    private fun showMultiplePermissions() {
        // Collects only permissions not yet granted, in the listed order, so the dialog asks for
        // the missing ones alone; with only CAMERA and READ_SMS missing, the request carries those
        // two under code 124.
        val permissions = java.util.ArrayList<String>()
        addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)
        addPermission(permissions, Manifest.permission.CAMERA)
        addPermission(permissions, Manifest.permission.ACCESS_NETWORK_STATE)
        addPermission(permissions, Manifest.permission.READ_CONTACTS)
        addPermission(permissions, Manifest.permission.WRITE_CONTACTS)
        addPermission(permissions, Manifest.permission.READ_PHONE_STATE)
        addPermission(permissions, Manifest.permission.READ_SMS)
        addPermission(permissions, Manifest.permission.RECEIVE_SMS)
        addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // An empty list means everything is already granted, so the activity closes without a
        // dialog.
        if (permissions.size > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    permissions.toTypedArray(),
                    IdentityPermissionHelper.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                )
            }
        } else {
            finish()
        }
    }

    private fun addPermission(permissionsList: MutableList<String>, permission: String) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission)
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Calendar and microphone results get no handling beyond the finish() after the when.
            IdentityPermissionHelper.MANIFEST_PERMISSION_CALENDAR, IdentityPermissionHelper.MANIFEST_PERMISSION_MICROPHONE -> {
            }
            IdentityPermissionHelper.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS -> {
                val PermissionsResultMap =
                    HashMap<String, Int>()
                // storage counts as granted unless it was part of this request
                PermissionsResultMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
                    PackageManager.PERMISSION_GRANTED
                // permissions and grantResults are parallel arrays, so index i pairs each name
                // with its outcome, overwriting the storage default when storage was requested.
                for (i in permissions.indices) PermissionsResultMap[permissions[i]] =
                    grantResults[i]

                // Request [READ_EXTERNAL_STORAGE, CAMERA] with results [GRANTED, DENIED] leaves
                // storage granted and camera denied, so the inner toast shows; storage denied
                // shows the outer toast whatever camera got.
                if (PermissionsResultMap[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionsResultMap[Manifest.permission.CAMERA] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Some Permissions are Denied.", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(this, "Some Permissions are Denied.", Toast.LENGTH_SHORT).show()
                }

            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

        // Runs after every branch, including the default one, so each permission result closes
        // this activity.
        finish()
    }

    companion object {
        private const val TAG = "IdentityPermissionsActivity"
    }

}
