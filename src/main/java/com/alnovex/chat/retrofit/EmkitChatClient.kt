/*
 * Builds a Retrofit instance for a given base URL on an OkHttp client with fixed timeouts, an
 * agent interceptor and Gson conversion. Every getClient call creates a new client and a new
 * Retrofit, stores the Retrofit in retrofit and returns it at once.
 */
package com.alnovex.chat.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object EmkitChatClient {

    private var retrofit: Retrofit? = null

    fun getClient(baseUrl: String): Retrofit {
        // A one-minute connect timeout equals the 60 seconds used for read and write, so all three
        // limits are the same.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Chat/1.0"))
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit!!
    }
}
