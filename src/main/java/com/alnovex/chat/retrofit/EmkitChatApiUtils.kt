/*
 * Hands out chat API proxies built by EmkitChatClient on BASE_URL, which is read again at every
 * call, so changing it affects later proxies.
 */
package com.alnovex.chat.retrofit

object EmkitChatApiUtils {

    var BASE_URL = "https://satisfi2.com/"

    fun getApiService(): EmkitChatApiInterface {
        return EmkitChatClient.getClient(BASE_URL).create(EmkitChatApiInterface::class.java)
    }
}
