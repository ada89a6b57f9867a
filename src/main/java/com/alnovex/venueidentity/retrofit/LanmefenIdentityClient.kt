/*
 * Builds Retrofit instances for the identity server that share one OkHttp setup: a one-minute
 * connect timeout, 60-second read and write timeouts and an AgentInterceptor. Each call builds a
 * new client and overwrites the retrofit field, which no call reads back.
 */
package com.alnovex.venueidentity.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Defines Lanmefen Identity Retrofit Network Calls
 */
object LanmefenIdentityClient {
    private var retrofit: Retrofit? = null

    @JvmStatic
    fun getClient(baseUrl: String): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(
                        60, TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor("Identity/1.0"))
                .build()
        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        return retrofit as Retrofit
    }

    fun getStringClient(baseUrl: String): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(
                        60, TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor("Identity/1.0"))
                .build()
        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        return retrofit as Retrofit
    }
}
