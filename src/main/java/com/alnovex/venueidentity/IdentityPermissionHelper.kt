/*
 * Holds integer constants the permission activity uses both as the "type" intent extra that picks
 * a request and as request codes for results.
 */
package com.alnovex.venueidentity

class IdentityPermissionHelper private constructor() {

    companion object {
    // permission request codes
    const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124

        // manifest permission usage constants
        const val MANIFEST_PERMISSION_CAMERA = 1
        const val MANIFEST_PERMISSION_SDCARD = 2
        const val MANIFEST_PERMISSION_CALENDAR = 3
        const val MANIFEST_PERMISSION_MICROPHONE = 4
        const val MANIFEST_PERMISSION_LOCATION = 5
    }

}
