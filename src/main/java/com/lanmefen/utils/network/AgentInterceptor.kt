/*
 * Interceptor that puts a User-Agent header, built from the app context and the module version, on
 * every outgoing request.
 */
package com.lanmefen.utils.network

import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.utils.android.AndroidUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request with the user agent of the app, the SDK and the calling module
 * (e.g. "Identity/1.0").
 */
class AgentInterceptor(private val moduleVersion: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The header is rebuilt on each request from the current context, and header() replaces
        // any User-Agent the request already had instead of adding a second one.
        val userAgent = AndroidUtils.generateCustomUserAgent(LanmefenContextProvider.context, moduleVersion)
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
    }
}
