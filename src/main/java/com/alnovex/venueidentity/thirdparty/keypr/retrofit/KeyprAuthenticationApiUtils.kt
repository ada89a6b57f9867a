/*
 * Creates the endpoint interface over the JSON-converting client, which the typed token POST
 * requires. A new client is built on every call.
 */
package com.alnovex.venueidentity.thirdparty.keypr.retrofit

import android.content.Context

class KeyprAuthenticationApiUtils(var context: Context) {
    companion object {
        var BASE_URL = "https://account.keyprstg.com/"

        @JvmStatic
        fun getAPIService(): KeyprApiInterface {
            return KeyprApiClient.getGSONClient(BASE_URL)!!.create(KeyprApiInterface::class.java)
        }
    }


}
