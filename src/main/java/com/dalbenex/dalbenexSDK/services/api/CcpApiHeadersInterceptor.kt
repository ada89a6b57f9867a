/*
 * OkHttp interceptor that adds the app ID, site ID, JSON content type and two random UUID headers
 * to every outgoing request before passing it on.
 */
package com.dalbenex.dalbenexSDK.services.api

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Response

class CcpApiHeadersInterceptor(private val appId: String, private val siteId: String)
    : Interceptor {
    private val TAG = javaClass.simpleName

    private val APP_ID_HEADER = "X-FRG-AI"
    private val CONTENT_TYPE_HEADER = "Content-Type"
    private val CONTENT_TYPE = "application/json"
    private val RC_HEADER = "X-FRG-RC"
    private val SITE_HEADER = "X-FRG-ST"
    private val SESSION_HEADER = "X-FRG-SI"

    /**
     * Fresh UUIDs are generated on each call, so each request gets new X-FRG-RC and X-FRG-SI
     * values; addHeader appends rather than replacing existing values.
     */
    override fun intercept(chain: Interceptor.Chain): Response {

        return chain.proceed(
            chain.request().newBuilder()
                .addHeader(APP_ID_HEADER, appId)
                .addHeader(RC_HEADER, UUID.randomUUID().toString())
                .addHeader(SITE_HEADER, siteId)
                .addHeader(SESSION_HEADER, UUID.randomUUID().toString())
                .addHeader(CONTENT_TYPE_HEADER, CONTENT_TYPE)
                .build()
        )
    }
}
