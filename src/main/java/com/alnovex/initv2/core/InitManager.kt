/*
 * Implements InitCore by joining local persistence, a network client and device data. Most getters
 * and setters pass straight to persistence. Calls that reach the server read the stored user id at
 * the time of the call, so setVzUserId must run first for them to carry an id. initEmKit stores
 * the init response and a timestamp, then starts sendDeviceInfo without reporting its outcome.
 * getApplicationInfo and sendDeviceInfo check what persistence holds first. They call the server
 * only when nothing is cached or the device info has changed.
 */
package com.alnovex.initv2.core

import com.google.gson.Gson
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.network.InitNetworkCore
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit
import com.alnovex.initv2.persistence.InitPersistence
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.network.BaseResponseLessListener
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import com.lanmefen.utils.utils.VzCalendar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class InitManager constructor(
        private val network: InitNetworkCore,
        private val persistence: InitPersistence,
        private val device: DeviceCore
) : InitCore {
    /**
     * Log tag passed to Logger in the update callbacks.
     */
    private val TAG = "InitManager"

    override fun getVzUserId(): String? {
        return persistence.loadVzUserId()
    }

    override fun clearVzUserId() {
        persistence.deleteVzUserId()
    }

    /**
     * Saving a user id also stamps the current time as the init received time, the same stamp that
     * initEmKit writes.
     */
    override fun setVzUserId(VzUserId: String) {
        persistence.saveVzUserId(VzUserId)
        persistence.saveInitReceivedTime(VzCalendar().timeInMillis)
    }

    /**
     * The time returned here comes from the last of setVzUserId or either initEmKit outcome.
     */
    override fun getInitReceivedTime(): Long? {
        return persistence.loadInitReceivedTime()
    }

    override fun getAdId(): String? {
        return persistence.loadAdId()
    }

    override fun setAdId(adId: String) {
        persistence.saveAdId(adId)
    }

    override fun getAdOptIn(): Boolean {
        return persistence.loadAdOptIn()
    }

    override fun setAdOptIn(adOptIn: Boolean) {
        persistence.saveAdOptIn(adOptIn)
    }


    /**
     * Forwards with extraData set to null, so no extra top-level keys are added.
     */
    override fun updateUserInfo(
        appUserId: String?,
        profileProperties: Map<String, String>?,
        externalIds: Map<String, String>?,
        notifier: EmkitUpdateUserNotifier?
    ) {
        updateUserInfo(appUserId, profileProperties, externalIds, null, notifier)
    }

    override fun updateUserInfo(
        appUserId: String?,
        profileProperties: Map<String, String>?,
        externalIds: Map<String, String>?,
        extraData: Map<String, String>?,
        notifier: EmkitUpdateUserNotifier?
    ) {
        // Each section is added only when its input is non-null. For example, profileProperties
        // {"a" to "1"} becomes "userProfile": [{"propertyName":"a","propertyValue":"1"}]. An empty
        // map still adds an empty array or object.
        val userInfo = JSONObject()
        try {
            if (appUserId != null)
                userInfo.put("appUserId", appUserId)

            val deviceData = JSONObject()
            if (device.deviceKey != null)
                deviceData.put("deviceKey", device.deviceKey)
            if (device.androidId != null)
                deviceData.put("androidId", device.androidId)
            // The "device" object is included only when at least one of deviceKey or androidId is
            // non-null, so an empty device object is never sent.
            if (device.deviceKey != null || device.androidId != null) {
                userInfo.put("device", deviceData)
            }

            val externalData = JSONObject()
            val userProfile = JSONArray()

            if (profileProperties != null) {
                for (key in profileProperties.keys) {
                    val userProperty = JSONObject()
                    userProperty.put("propertyName", key)
                    userProperty.put("propertyValue", profileProperties.get(key))
                    userProfile.put(userProperty)
                }
                userInfo.put("userProfile", userProfile)
            }

            if (externalIds != null) {
                for (key in externalIds.keys) {
                    externalData.put(key, externalIds.get(key))
                }
                userInfo.put("externalUserIds", externalData)
            }

            // extraData keys are written at the top level after the other sections. A key such as
            // "appUserId" or "device" therefore replaces the value set above.
            if (extraData != null) {
                for (key in extraData.keys) {
                    userInfo.put(key, extraData.get(key))
                }
            }
        } catch (exception: JSONException) {
            // whatever was built before the failure is still sent
        }

        // The body is sent as UTF-8 JSON, whatever parts were built.
        val userInfoJson = userInfo.toString()
        val jsonBody = userInfoJson.toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
        )

        // The user id is read from persistence now and may be null.
        network.updateUserData(getVzUserId(), jsonBody, object : NetworkListener<UserAppData> {
            override fun onFailure(request: Request?, t: Throwable) {
                Logger.i(TAG, "error")
                notifier?.onUpdateUserError()
            }

            override fun onResponse(
                request: Request,
                response: NetworkResponse<UserAppData>
            ) {
                Logger.i(TAG, response.toString())
                // The response body is turned back into a JSON string with Gson for the notifier.
                notifier?.onUpdateUserSuccess(Gson().toJson(response.body()))
            }
        })
    }

    override fun emKitUserLogOut(listener: SignOutListener?) {
        // The response body is ignored, so any response counts as success. A failure passes on
        // only the throwable's message, which may be null.
        network.emKitUserLogOut(getVzUserId(), object : NetworkListener<ResponseBody> {
            override fun onFailure(request: Request?, t: Throwable) {
                listener?.onFailure(t.message)
            }

            override fun onResponse(
                request: Request,
                response: NetworkResponse<ResponseBody>
            ) {
                listener?.onSuccess()
            }
        })
    }

    override fun initEmKit(identityGuid: String?, listener: EmKitInitListener?) {
        network.initEmKit(identityGuid, object : NetworkListener<EmKitInit> {
            override fun onFailure(request: Request?, t: Throwable) {
                // The timestamp is written on failure too, so it marks the last attempt rather
                // than the last success.
                persistence.saveInitReceivedTime(VzCalendar().timeInMillis)
                listener?.onFailure(t.message)
            }

            override fun onResponse(
                request: Request,
                response: NetworkResponse<EmKitInit>
            ) {
                // The init info is saved before the listener is told. Code running in onSuccess
                // can therefore already read the new sighting and beacon URLs from persistence.
                persistence.saveEmKitInitInfo(response.body())
                persistence.saveInitReceivedTime(VzCalendar().timeInMillis)
                listener?.onSuccess()
                // the outcome of the device registration is not reported
                sendDeviceInfo(object : DeviceInfoListener {
                    override fun onFailure(errorMessage: String?) {

                    }

                    override fun onSuccess(response: DeviceData) {

                    }
                })
            }
        })
    }

    /**
     * With no stored user id, this answers onSuccess(null) and makes no network call.
     */
    override fun getApplicationInfo(listener: ApplicationDataListener?) {
        val venueUserId = getVzUserId()

        if (venueUserId.isNullOrEmpty()) {
            listener?.onSuccess(null)
            return
        }

        // Cached data wins. The server is asked only on a cache miss, and its answer is saved, so
        // later calls are served from the cache.
        val applicationData = persistence.loadApplicationData()
        if (applicationData != null) {
            listener?.onSuccess(applicationData)
        } else {
            network.getApplicationInfo(object : NetworkListener<ApplicationData> {
                override fun onFailure(request: Request?, t: Throwable) {
                    listener?.onFailure(t.message)
                }

                override fun onResponse(
                    request: Request,
                    response: NetworkResponse<ApplicationData>
                ) {
                    persistence.saveApplicationData(response.body())
                    listener?.onSuccess(response.body())
                }
            })
        }
    }

    override fun getSightingURL(): String? {
        return persistence.loadSightingURL()
    }

    override fun getBeaconsURL(): String? {
        return persistence.loadBeaconsURL()
    }

    override fun sendDeviceInfo(listener: DeviceInfoListener?) {
        // The stored device info is read once, before the asynchronous ad info load. The
        // comparison below uses this snapshot.
        val localDeviceInfo = persistence.loadDeviceInfo()
        device.loadDeviceAdInfo(object : DeviceInfoListener {
            override fun onSuccess(response: DeviceData) {
                // The user id is read inside the callback, that is, after the device ad info has
                // loaded.
                val venueUserId = getVzUserId()

                if (venueUserId.isNullOrEmpty()) {
                    listener?.onFailure("Lanmefen User ID not found")
                    return
                }

                // Without a device key, the call fails here and nothing is sent or saved.
                if (response.deviceKey.isNullOrEmpty()) {
                    listener?.onFailure("Firebase Token ID not found")
                    return
                }

                // The record pairs the user id with the loaded device data. It is compared with ==
                // against the stored one to decide whether to send.
                val newDeviceInfo = DeviceInfo(
                        venueUserId,
                        response
                )

                // only contact the server when the device info has changed
                if (newDeviceInfo == localDeviceInfo) {
                    listener?.onSuccess(response)
                } else {
                    network.setDeviceInfo(
                            venueUserId,
                            response,
                            object : BaseResponseLessListener {
                                override fun onSuccess() {
                                    // The info is saved only after the server accepts it. After a
                                    // failed send, the stored copy still differs, so the next call
                                    // sends again.
                                    persistence.saveDeviceInfo(newDeviceInfo)
                                    listener?.onSuccess(response)
                                }

                                override fun onFailure(errorMessage: String?) {
                                    listener?.onFailure(errorMessage)
                                }
                            }
                    )
                }
            }

            // Errors from loading the device ad info reach the caller unchanged.
            override fun onFailure(errorMessage: String?) {
                listener?.onFailure(errorMessage)
            }
        })
    }
}
