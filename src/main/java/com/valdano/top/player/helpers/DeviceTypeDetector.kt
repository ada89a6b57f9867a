/*
 * Classifies the running device as Fire TV, Android TV, tablet or phone by checking a system
 * feature, the UI mode and the screen size.
 */
package com.valdano.top.player.helpers

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

class DeviceTypeDetector(private val application: Application) {
    fun getDeviceType() : DeviceType {
        // Checks run in this order, so a Fire TV that also reports television UI mode is still
        // FIRE_TV; PHONE is the fallback when none match.
        return when {
            isFireTv() -> DeviceType.FIRE_TV
            isAndroidTv() -> DeviceType.ANDROID_TV
            isTablet() -> DeviceType.TABLET
            else -> DeviceType.PHONE
        }
    }

    private fun isFireTv() : Boolean {
        return application.packageManager.hasSystemFeature(AMAZON_FEATURE_FIRE_TV)
    }

    private fun isAndroidTv(): Boolean {
        return (application.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    private fun isTablet(): Boolean {
        val resources = application.resources
        // Both large and extra-large screen layouts count as tablets.
        return resources.configuration.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)
    }

    companion object {
        private const val AMAZON_FEATURE_FIRE_TV = "amazon.hardware.fire_tv"
    }
}
