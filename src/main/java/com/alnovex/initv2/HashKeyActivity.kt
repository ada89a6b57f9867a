/*
 * Reads the app's signing signatures with PackageManager.GET_SIGNATURES and feeds each one into
 * its own new SHA MessageDigest.
 */
package com.alnovex.initv2

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HashKeyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An unknown package name or an unavailable SHA algorithm is caught and ignored, which
        // leaves the activity open.
        try {
            val info = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
            }
        } catch (e: PackageManager.NameNotFoundException) {

        } catch (e: NoSuchAlgorithmException) {

        }
    }
}
