package com.alnovex.initv2.core

import com.alnovex.initv2.holder.EmkitUpdateUserNotifier

/**
 * Entry point for init, user and device calls. Instances are built by InitConfig.buildInitCore.
 */
interface InitCore {
    var vzUserId: String?

    var adId: String?

    var adOptIn: Boolean

    /**
     * Nullable, so callers must handle the case where no init time has been recorded.
     */
    val initReceivedTime: Long?

    val sightingURL: String?

    val beaconsURL: String?

    fun updateUserInfo(appUserId: String, profileProperties: Map<String,String>, externalIds: Map<String,String>, notifier: EmkitUpdateUserNotifier)

    /**
     * This overload also takes extraData as a separate string map.
     */
    fun updateUserInfo(appUserId: String, profileProperties: Map<String,String>, externalIds: Map<String,String>, extraData: Map<String, String>, notifier: EmkitUpdateUserNotifier)

    fun initEmKit(identityGuid: String, listener: EmKitInitListener)

    fun sendDeviceInfo(listener: DeviceInfoListener)

    fun getApplicationInfo(listener: ApplicationDataListener)

    fun clearVzUserId()

    fun emKitUserLogOut(listener: SignOutListener)
}
