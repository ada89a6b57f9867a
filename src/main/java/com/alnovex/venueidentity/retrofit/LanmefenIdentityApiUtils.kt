/*
 * Builds the identity API service for the IDENTITY module's configured domain, with a fresh
 * Retrofit client on each call.
 */
package com.alnovex.venueidentity.retrofit

import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import retrofit2.Retrofit

/**
 * Provides the API service for the Lanmefen Identity Server
 */
object LanmefenIdentityApiUtils {
    private var baseUrl = "https://idm-dev.identity.example/"

    @JvmStatic
    fun getAPIService(): LanmefenIdentityApiService {
        // The trailing slash is needed because Retrofit rejects a base URL whose path does not end
        // in one.
        baseUrl = "${EndPoints.getDomainFor(VzModuleType.IDENTITY)}/"
        val retrofit: Retrofit = LanmefenIdentityClient.getClient(baseUrl)
        return retrofit.create(LanmefenIdentityApiService::class.java)
    }
}
