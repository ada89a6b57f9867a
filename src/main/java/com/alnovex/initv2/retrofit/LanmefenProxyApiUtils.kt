/*
 * Exposes two LanmefenProxyApiServices views of the VzModuleType.PROXY domain. apiService uses
 * scalar conversion and gSonAPIService uses Gson, and each getter read creates a new client.
 */
package com.alnovex.initv2.retrofit

import android.content.Context
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

class LanmefenProxyApiUtils(internal var context: Context) {
    var baseUrl = "http://dev-proxy.example:8080/"
    /**
     * %1$s is a positional slot that String.format fills with its first argument.
     */
    var basePath = "%1\$s/api-v2/"
    init {
        baseUrl = EndPoints.getDomainFor(VzModuleType.PROXY)+"/"
    }

    val apiService: LanmefenProxyApiServices
        get() = LanmefenProxyClient.getClient(baseUrl)
            .create(LanmefenProxyApiServices::class.java)

    val gSonAPIService: LanmefenProxyApiServices
        get() = LanmefenProxyClient.getGsonClient(baseUrl)
            .create(LanmefenProxyApiServices::class.java)
}
