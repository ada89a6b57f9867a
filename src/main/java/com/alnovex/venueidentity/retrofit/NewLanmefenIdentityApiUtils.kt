/*
 * Picks the identity gateway base URL from resources when constructed and hands out Retrofit
 * services for it. BASE_URL lives in the companion object, so each new instance overwrites it for
 * all instances.
 */
package com.alnovex.venueidentity.retrofit

import android.content.Context
import com.alnovex.venueidentity.R

class NewLanmefenIdentityApiUtils(mContext: Context) {
    companion object {
        var BASE_URL = "https://"
    }

    fun getAPIService(): NewLanmefenIdentityApiService {
        val retrofit = LanmefenIdentityClient.getClient(BASE_URL)
        return retrofit.create(NewLanmefenIdentityApiService::class.java)
    }

    val apiServiceStringResponse: NewLanmefenIdentityApiService
        get() {
            val retrofit = LanmefenIdentityClient.getStringClient(BASE_URL)
            return retrofit.create(NewLanmefenIdentityApiService::class.java)
        }

    init {
        when (mContext.resources.getInteger(R.integer.emkit_identity_server)) {
            0 -> {
                BASE_URL = "https://" + mContext.resources.getString(R.string.emkit_identity_gateway)
            }
            1 -> {
                BASE_URL = "https://" + mContext.resources.getString(R.string.emkit_identity_gateway) + "/stage/"
            }
            2 -> {
                BASE_URL = "https://" + mContext.resources.getString(R.string.emkit_identity_gateway) + "/prod/"
            }
        }
    }
}
