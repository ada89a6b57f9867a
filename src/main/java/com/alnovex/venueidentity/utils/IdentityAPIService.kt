/*
 * Three identity operations behind callbacks: reading userinfo, pushing a profile update, and
 * signing a wallet user in. The first two take the authorization header from an identity core that
 * each instance builds once from the Context. When the core returns no header they send an empty
 * String, and they call the service asynchronously. The sign-in hands the work to that same core
 * and turns its result into wallet notifier calls.
 */
package com.alnovex.venueidentity.utils

import android.content.Context
import com.google.gson.Gson
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.holder.UserInfoNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.holder.WalletServiceNotifier
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.UpdateUserObject
import com.alnovex.venueidentity.model.UserInfo
import com.alnovex.venueidentity.model.VzUserProfile
import com.alnovex.venueidentity.retrofit.LanmefenIdentityApiUtils
import com.lanmefen.utils.logs.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Calls on the identity service made with the signed-in user's authorization header.
 */
class IdentityAPIService(private val context: Context) {

    private val identityCore = IdentityConfig.buildIdentityCore(context)

    fun GetUserInfo(notifier: UserInfoNotifier) {
        LanmefenIdentityApiUtils.getAPIService().getUserInfo(identityCore.getAuthHeader() ?: "")
            .enqueue(object : Callback<UserInfo> {
                override fun onResponse(call: Call<UserInfo>, response: Response<UserInfo>) {
                    val info = response.body()
                    // Only a 200 with a body reaches onUserInfoSuccess; any other code, an empty
                    // body or a transport failure all end in onUserInfoFailure.
                    if (response.code() == 200 && info != null) notifier.onUserInfoSuccess(info)
                    else notifier.onUserInfoFailure()
                }

                override fun onFailure(call: Call<UserInfo>, t: Throwable) {
                    notifier.onUserInfoFailure()
                }
            })
    }

    /**
     * The caller gets no result; the outcome is only logged, either with the status code or as a
     * failure.
     */
    fun updateProfiledata(updateUserObject: UpdateUserObject) {
        // A new Gson serializes the whole object to JSON; its id also goes to the route as a
        // separate argument, sent as an empty String when null.
        val body = Gson().toJson(updateUserObject).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        LanmefenIdentityApiUtils.getAPIService().updateProfile(identityCore.getAuthHeader() ?: "", updateUserObject.id ?: "", body)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Logger.i("IdentityAPIService", "profile update response " + response.code())
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Logger.e("IdentityAPIService", "profile update failed")
                }
            })
    }

    /**
     * Signs the wallet user in with the given credentials and reports whether the wallet may start.
     */
    fun getAuthorizeToken(userData: EmvUserData, forceRefresh: Boolean, scope: String?, notifier: WalletServiceNotifier?) {
        // The notifier may be null, and then the result of the sign-in is simply dropped.
        identityCore.signInUser(userData.userName, userData.password, object : VzLoginNotifier {
            override fun onSuccess(response: VzUserProfile) {
                notifier?.walletServiceStarted()
            }

            // A 401 or 403 status counts as rejected credentials and calls
            // userAuthenticationFailed; any other status, such as 500 or 0, calls
            // walletServiceFailed.
            override fun onFailure(status: Int, errorMessage: String?) {
                if (status == 401 || status == 403) notifier?.userAuthenticationFailed()
                else notifier?.walletServiceFailed()
            }
        })
    }
}
