/*
 * Maps the device type that DeviceTypeDetector reports onto the media JSON platform type.
 */
package com.valdano.top.player.utils

import android.app.Application
import com.valdano.top.player.common.MediaJSONPlayData.PlatformType
import com.valdano.top.player.helpers.DeviceType
import com.valdano.top.player.helpers.DeviceTypeDetector

object MediaJsonUtils {
    /**
     * The media JSON platform of the device the application runs on; null without an application.
     */
    fun getPlatformFromApplication(application: Application?): PlatformType? {
        // Without an application the elvis return exits with null before any detection. The when
        // has no else, so these cases cover every DeviceType: Fire TV and Android TV both give TV,
        // and UNKNOWN is treated as a phone.
        return when (application?.let { DeviceTypeDetector(it).getDeviceType() } ?: return null) {
            DeviceType.FIRE_TV, DeviceType.ANDROID_TV -> PlatformType.TV
            DeviceType.TABLET -> PlatformType.TABLET
            DeviceType.PHONE, DeviceType.UNKNOWN -> PlatformType.PHONE
        }
    }
}
