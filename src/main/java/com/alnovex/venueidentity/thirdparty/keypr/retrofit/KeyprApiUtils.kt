/*
 * Creates the endpoint interface over the string-converting client at a mutable base URL, building
 * a new client on every call.
 */
package com.alnovex.venueidentity.thirdparty.keypr.retrofit

class KeyprApiUtils {
    companion object {
        var BASE_URL = "https://api.keyprstg.com/"

        @JvmStatic
        fun getApiService(): KeyprApiInterface {
            return KeyprApiClient.getClient(BASE_URL)!!.create(
                KeyprApiInterface::class.java)
        }
    }
}
