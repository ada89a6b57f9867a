/*
 * A process-wide singleton, built over the application context, that other modules call to start
 * the SDK, sign out, update the user's profile and external ids, fetch user details, manage
 * notification settings and inbox messages, call the proxy, and keep appearance and ticketing
 * member data in the "emkit_info" preferences file. Network methods first read the stored user id
 * from a fresh InitCore and fail through the notifier when it is absent. They then enqueue a
 * Retrofit call whose callback maps code 200 with a body to success.
 */
package com.alnovex.initv2

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnovex.initv2.core.EmKitInitListener
import com.alnovex.initv2.core.InitConfig
import com.alnovex.initv2.core.InitCore
import com.alnovex.initv2.core.SignOutListener
import com.alnovex.initv2.holder.EmkitInboxNotifier
import com.alnovex.initv2.holder.EmkitInternalInitNotifier
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.holder.LanmefenProxyNotifier
import com.alnovex.initv2.holder.NotificationCatNotifier
import com.alnovex.initv2.holder.NotificationCategoriesNotifier
import com.alnovex.initv2.holder.UserDetailsNotifier
import com.alnovex.initv2.holder.UserSignInNotifier
import com.alnovex.initv2.model.EmkitAppearanceConfig
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.model.EmkitProxyRequestObject
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject
import com.alnovex.initv2.model.NotificationResponse
import com.alnovex.initv2.retrofit.ApiClient
import com.alnovex.initv2.retrofit.ApiInterface
import com.alnovex.initv2.utility.LanmefenProxyApiService
import com.lanmefen.utils.logs.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Entry of the init module for the other SDK modules: SDK start, user and notification settings,
 * inbox messages, the proxy and the stored appearance and ticketing member data.
 */
class EmkitInitMaster private constructor(private val context: Context) {

    private val TAG = "EmkitInitMaster"
    /**
     * This is the same file name VenueAPIService uses for its logout flag, so both share one
     * preferences store.
     */
    private val preferences = context.getSharedPreferences(EM_KIT_SHARED_PREFS, Context.MODE_PRIVATE)

    var userSignInNotifier: UserSignInNotifier? = null

    /**
     * Each access builds a new InitCore through InitConfig, so no state lives in a kept core.
     */
    private val initCore: InitCore
        get() = InitConfig.buildInitCore(context)

    /**
     * A new Retrofit service is created from ApiClient's client on each access.
     */
    private val apiService: ApiInterface
        get() = ApiClient.getClient().create(ApiInterface::class.java)

    val appearanceConfig: EmkitAppearanceConfig?
        get() {
            // A missing entry gives null, and stored JSON that fails to parse also gives null
            // rather than an exception.
            val json = preferences.getString(WALLET_APPEARANCE_PREF, null) ?: return null
            return try {
                Gson().fromJson(json, EmkitAppearanceConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }

    fun saveEMWalletAppearenceConfig(config: EmkitAppearanceConfig?) {
        val editor = preferences.edit()
        // A null config is written as the JSON text "null", which the getter reads back as null.
        editor.putString(WALLET_APPEARANCE_PREF, Gson().toJson(config))
        // Colours are written only when present, so a config without them leaves earlier saved
        // colours in place.
        if (config?.primaryColor != null) editor.putString(NAV_COLOR_PREF, config.primaryColor)
        if (config?.primaryTextColor != null) editor.putString(NAV_TEXT_COLOR_PREF, config.primaryTextColor)
        editor.apply()
    }

    fun saveTMMemberInfo(memberInfo: String?) {
        // putString with null removes the entry, with the same effect as clearTMMemberInfo.
        preferences.edit().putString(TM_MEMBER_PREF, memberInfo).apply()
    }

    fun getTMMemberInfo(): String? = preferences.getString(TM_MEMBER_PREF, null)

    fun clearTMMemberInfo() {
        preferences.edit().remove(TM_MEMBER_PREF).apply()
    }

    /**
     * Registers the (anonymous or identified) user with the platform; the device follows on
     * success.
     */
    fun initEmkit(identityGuid: String?, notifier: EmkitInternalInitNotifier?) {
        // Both outcomes reach the notifier only when one was given; the failure message is logged
        // but not forwarded.
        initCore.initEmKit(identityGuid, object : EmKitInitListener {
            override fun onSuccess() {
                notifier?.emkitInitSuccess()
            }

            override fun onFailure(errorMessage: String?) {
                Logger.e(TAG, "init failed: $errorMessage")
                notifier?.emkitInitFailure()
            }
        })
    }

    /**
     * Ends the platform session; the stored user id goes only when the server accepted.
     */
    fun emKitLogOut(listener: SignOutListener?) {
        // The core is captured once so the user id is cleared on the same core that signed out,
        // since the property builds a new core on each access.
        val core = initCore
        core.emKitUserLogOut(object : SignOutListener {
            override fun onSuccess() {
                core.clearVzUserId()
                listener?.onSuccess()
            }

            override fun onFailure(errorMessage: String?) {
                // On failure the stored user id is kept.
                listener?.onFailure(errorMessage)
            }
        })
    }

    fun updateUserInfo(appUserId: String?, profileProperties: Map<String, String>?, notifier: EmkitUpdateUserNotifier?) {
        // Sends profile properties only; external ids stay null.
        initCore.updateUserInfo(appUserId, profileProperties, null, notifier)
    }

    fun updateUserInfo(appUserId: String?, identityGuid: String?) {
        val externalIds = HashMap<String, String>()
        // A null guid still sends the update, with an empty external id map.
        if (identityGuid != null) externalIds[IDENTITY_GUID] = identityGuid
        initCore.updateUserInfo(appUserId, null, externalIds, null)
    }

    /**
     * The appUserId entry keys the update; every other entry is sent as an external user id.
     */
    fun updateExternalObject(parameters: Map<String, String>) {
        // For example, {appUserId=u1, crm=c9} sends app user u1 with external ids {crm=c9}. The
        // copy leaves the caller's map untouched, and without the key the app user id is null.
        val externalIds = HashMap(parameters)
        val appUserId = externalIds.remove(APP_USER_ID)
        initCore.updateUserInfo(appUserId, null, externalIds, null)
    }

    fun getUserDetails(notifier: UserDetailsNotifier) {
        val userId = initCore.getVzUserId()
        // A null or empty user id fails without a request.
        if (userId.isNullOrEmpty()) {
            notifier.onUserDetailsFailure()
            return
        }
        apiService.getAppUsers(userId).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                // The whole body is read as text and handed to the notifier unparsed.
                if (response.code() == 200 && body != null) notifier.onUserDetailsSuccess(body.string())
                else notifier.onUserDetailsFailure()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                notifier.onUserDetailsFailure()
            }
        })
    }

    /**
     * Turns the user's notifications on ("1") or off ("0").
     */
    fun setNotificationFlag(flag: String) {
        // Only a null user id stops the call, and it does so silently; the response code is only
        // logged and no caller learns the result.
        val userId = initCore.getVzUserId() ?: return
        apiService.getNotificationStatus(userId, flag).enqueue(object : Callback<NotificationResponse> {
            override fun onResponse(call: Call<NotificationResponse>, response: Response<NotificationResponse>) {
                Logger.i(TAG, "notification status response " + response.code())
            }

            override fun onFailure(call: Call<NotificationResponse>, t: Throwable) {
                Logger.e(TAG, "notification status failed")
            }
        })
    }

    /**
     * The user's categories with their on/off state, from the notification settings.
     */
    fun getNotificationCategories(notifier: NotificationCategoriesNotifier) {
        val userId = initCore.getVzUserId()
        if (userId.isNullOrEmpty()) {
            notifier.onFailure(USER_NOT_FOUND)
            return
        }
        apiService.getNotificationCatDetails(userId).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (response.code() != 200 || body == null) {
                    notifier.onFailure("Notification categories not available")
                    return
                }
                try {
                    // TypeToken keeps the generic list type so that Gson builds
                    // NotificationCategorySetting objects.
                    val type = object : TypeToken<List<NotificationCategorySetting>>() {}.type
                    val settings: List<NotificationCategorySetting> = Gson().fromJson(body.string(), type)
                    // For example, key "news" with value "1" and no name gives key news, value
                    // news, enabled; any value other than exactly "1" is disabled.
                    val categories = settings.map {
                        val category = NotificationCategoryObject()
                        category.key = it.notificationCategoryKey
                        category.value = it.notificationCategoryName ?: it.notificationCategoryKey
                        category.isEnabled = "1" == it.notificationCategoryValue
                        category
                    }
                    notifier.onSuccess(categories)
                } catch (e: Exception) {
                    // A body that is not a list of settings ends here with the exception message.
                    notifier.onFailure(e.message)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                notifier.onFailure(t.message)
            }
        })
    }

    fun setNotificationCategories(notificationCategories: List<NotificationCategory>, notifier: NotificationCatNotifier) {
        val userId = initCore.getVzUserId()
        if (userId.isNullOrEmpty()) {
            notifier.onFailure(USER_NOT_FOUND)
            return
        }
        // The categories are serialised with Gson as the JSON request body.
        val body = Gson().toJson(notificationCategories).toRequestBody(JSON_TYPE.toMediaTypeOrNull())
        apiService.setNotificationDetails(userId, body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val responseBody = response.body()
                try {
                    // The success body must parse as a JSON object; otherwise the JSONException
                    // goes to onFailure.
                    if (response.code() == 200 && responseBody != null) notifier.onSuccess(JSONObject(responseBody.string()))
                    else notifier.onFailure("Notification settings not saved")
                } catch (e: Exception) {
                    notifier.onFailure(e.message)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                notifier.onFailure(t.message)
            }
        })
    }

    fun getInboxMessagesDetails(notifier: EmkitInboxNotifier, recvAfterTime: String, page: String, size: String) {
        // A null user id reports Unauthorized without a request; unlike getUserDetails, an empty
        // id is still sent.
        val userId = initCore.getVzUserId() ?: return notifier.failure(EmkitErrorCode.Unauthorized)
        apiService.getMessagesDetails(userId, recvAfterTime, page, size).enqueue(InboxCallback(notifier))
    }

    fun getUnReadInboxDetails(notifier: EmkitInboxNotifier) {
        val userId = initCore.getVzUserId() ?: return notifier.failure(EmkitErrorCode.Unauthorized)
        apiService.getUnreadMessagesList(userId).enqueue(InboxCallback(notifier))
    }

    fun getDeleteInboxDetails(messageId: String, notifier: EmkitInboxNotifier) {
        val userId = initCore.getVzUserId() ?: return notifier.failure(EmkitErrorCode.Unauthorized)
        apiService.deleteMessage(userId, messageId).enqueue(InboxCallback(notifier))
    }

    fun deleteMessages(messageIds: Array<String>, notifier: EmkitInboxNotifier) {
        val userId = initCore.getVzUserId() ?: return notifier.failure(EmkitErrorCode.Unauthorized)
        // Only this inbox call also sends the API key, read from string resources.
        val apiKey = context.getString(R.string.emkitAPIKey)
        // Ids are joined with commas, so ["a","b"] becomes "a,b" and an empty array sends "".
        apiService.deleteMessages(apiKey, userId, messageIds.joinToString(",")).enqueue(InboxCallback(notifier))
    }

    fun invokeProxyAPI(appId: String?, userToken: String?, proxyRequestObject: EmkitProxyRequestObject, notifier: LanmefenProxyNotifier?) {
        // Builds a new proxy service per call; its results go straight to the notifier.
        LanmefenProxyApiService(context).getResponseFromProxy(appId, userToken, proxyRequestObject, notifier)
    }

    /**
     * Shared by all four inbox calls: a 200 with a body passes the raw text, other codes give
     * DATA_NOT_AVAILABLE, and transport errors give SERVER_ERROR.
     */
    private class InboxCallback(private val notifier: EmkitInboxNotifier) : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val body = response.body()
            if (response.code() == 200 && body != null) notifier.success(body.string())
            else notifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE)
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            notifier.failure(EmkitErrorCode.SERVER_ERROR)
        }
    }

    /**
     * Gson target for one category setting; field names must match the JSON keys, and any of them
     * may be null.
     */
    private class NotificationCategorySetting {
        var notificationCategoryKey: String? = null
        var notificationCategoryValue: String? = null
        var notificationCategoryName: String? = null
    }

    companion object {
        /**
         * These are the names of values already saved on devices, so renaming one leaves earlier
         * stored values unread.
         */
        private const val EM_KIT_SHARED_PREFS = "emkit_info"
        private const val WALLET_APPEARANCE_PREF = "walletAppearenceConfig"
        private const val NAV_COLOR_PREF = "config_nav_color"
        private const val NAV_TEXT_COLOR_PREF = "config_nav_text_color"
        private const val TM_MEMBER_PREF = "tm_member_info"
        private const val IDENTITY_GUID = "Identity_GUID"
        private const val APP_USER_ID = "appUserId"
        private const val USER_NOT_FOUND = "Lanmefen User ID not found"
        private const val JSON_TYPE = "application/json; charset=utf-8"

        private var instance: EmkitInitMaster? = null

        @JvmStatic
        fun getInstance(context: Context): EmkitInitMaster {
            if (instance == null) {
                // Keeps the application context so the singleton holds no Activity, falling back
                // to the given context only when that is null. The first caller's context is the
                // one kept.
                instance = EmkitInitMaster(context.applicationContext ?: context)
            }
            return instance!!
        }
    }
}
