/*
 * Builds a Retrofit instance for a given base URL. Each call creates a fresh HTTP client with a
 * one-minute connect timeout, 60-second read and write timeouts, and an agent interceptor.
 * getClient leaves response bodies as plain strings, while getGSONClient parses JSON into typed
 * objects. Both methods store their result in one shared field and then return it.
 */
package com.alnovex.venueidentity.thirdparty.keypr.retrofit

import com.lanmefen.utils.network.AgentInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object KeyprApiClient {
    /**
     * Holds whichever Retrofit either method built most recently. Each call overwrites it, and
     * neither method reads it before replacing it.
     */
    private var retrofit: Retrofit? = null

    @JvmStatic
    fun getClient(baseURL: String): Retrofit? {
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor("Identity/1.0"))
                .build()
        // The scalars converter passes response bodies through as String, which matches the
        // endpoints declared with Call<String?>.
        retrofit = Retrofit.Builder()
                .baseUrl(baseURL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        return retrofit
    }

    @JvmStatic
    fun getGSONClient(baseURL: String): Retrofit? {
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor("Identity/1.0"))
                .build()
        // The Gson converter maps JSON bodies onto response classes such as the authentication
        // token holder.
        retrofit = Retrofit.Builder()
                .baseUrl(baseURL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit
    }
}
