/*
 * Process-wide holder for the parsed token data, the latest access token and the login flag.
 * AppSdkInterface fills it and the managers read it; each getter returns null until it is set.
 */
package com.dalbenex.dalbenexSDK.db

import com.dalbenex.clientauth.models.response.AccessTokenData

object SdkState {
    private var accessTokenData: AccessTokenData? = null
    var isClientAuthSuccessful: Boolean = false
    private var webViewData: WebViewData? = null

    fun getwebViewData(): WebViewData? {
        return webViewData
    }

    fun setwebViewData(data: WebViewData) {
        webViewData = data
    }

    fun getAccessTokenData(): AccessTokenData? {
        return accessTokenData
    }

    fun setAccessTokenData(accessTokenData: AccessTokenData) {
        this.accessTokenData = accessTokenData
    }
}
