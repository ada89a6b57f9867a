/*
 * Provides InitApiService for the VzModuleType.SIGHTING_URL domain. The init block overwrites the
 * default baseUrl, and each apiService read builds a new Retrofit client.
 */
package com.alnovex.initv2.retrofit

import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

class InitApiUtils {
    var baseUrl = "https://cards.example/"
    public val apiService: InitApiService
        get() = LanmefenInitClient
            .getClient(baseUrl)
           .create(InitApiService::class.java)
    init {
        baseUrl = EndPoints.getDomainFor(VzModuleType.SIGHTING_URL)+"/"
    }
}
