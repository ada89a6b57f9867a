/*
 * Contract for the kit's init layer. Stored ids and flags are read and written directly, while
 * init, user updates, device and application info and sign-out report back through nullable
 * listeners or notifiers.
 */
package com.alnovex.initv2.core

import com.alnovex.initv2.holder.EmkitUpdateUserNotifier

interface InitCore {
    fun getVzUserId(): String?
    fun setVzUserId(VzUserId: String)

    fun getAdId(): String?
    fun setAdId(adId: String)

    fun getAdOptIn(): Boolean
    fun setAdOptIn(adOptIn: Boolean)

    /**
     * Nullable, so callers must handle the case where no time is stored.
     */
    fun getInitReceivedTime(): Long?

    fun getSightingURL(): String?

    fun getBeaconsURL(): String?

    fun updateUserInfo(appUserId: String?, profileProperties: Map<String,String>?, externalIds: Map<String,String>?, notifier: EmkitUpdateUserNotifier?)

    /**
     * Same as the form above, with an extra extraData map.
     */
    fun updateUserInfo(appUserId: String?, profileProperties: Map<String,String>?, externalIds: Map<String,String>?, extraData: Map<String, String>?, notifier: EmkitUpdateUserNotifier?)

    fun initEmKit(identityGuid: String?, listener: EmKitInitListener?)

    fun sendDeviceInfo(listener: DeviceInfoListener?)

    fun getApplicationInfo(listener: ApplicationDataListener?)

    fun clearVzUserId()

    fun emKitUserLogOut(listener: SignOutListener?)
}
