package com.alnovex.venueidentity.retrofit

import android.content.Context
import com.alnovex.venueidentity.utils.IdentityUtility

object LanmefenWalletApiUtils {

    var BASE_URL = ""

    /**
     * Gets the API Service for Venue identity Api calls
     * @param context context of application
     * @return Retrofit api service for making the network calls
     */
    @JvmStatic
    fun getAPIService(context: Context): LanmefenIdentityApiService {
        // Re-reads the identity domain on each call and stores it in the shared BASE_URL.
        BASE_URL = IdentityUtility.getInstance(context).identityDomain
        val retrofit = LanmefenIdentityClient.getClient(BASE_URL)
        return retrofit.create(LanmefenIdentityApiService::class.java)
    }

    @JvmStatic
    fun getFPWDAPIService(context: Context): LanmefenIdentityApiService {
        BASE_URL = IdentityUtility.getInstance(context).identityDomain
        val retrofit = LanmefenIdentityFPWDClient.getClient(BASE_URL)
        return retrofit.create(LanmefenIdentityApiService::class.java)
    }
}
