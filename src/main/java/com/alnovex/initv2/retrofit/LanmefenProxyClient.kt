/*
 * Builds Retrofit instances for a given base URL with identical OkHttpClient settings, differing
 * only in the converter. getClient handles plain strings and primitives, while getGsonClient maps
 * JSON to model types. Both methods rebuild the HTTP client on every call and overwrite the shared
 * retrofit field, so it holds whichever instance was built last.
 */
package com.alnovex.initv2.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object LanmefenProxyClient {
    private var retrofit: Retrofit? = null


    fun getClient(baseURL: String): Retrofit {
        // A one-minute connect timeout equals the 60-second read and write limits, so all three
        // waits are the same length.
        val okHttpClient = OkHttpClient.Builder().
            connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60,TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Init/2.0")).build()

        val retrofitClient = Retrofit.Builder().baseUrl(baseURL)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        retrofit = retrofitClient
        return retrofit!!
    }

    fun getGsonClient(baseURL: String): Retrofit {
        val okHttpClient = OkHttpClient.Builder().
            connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60,TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Init/2.0")).build()

        val retrofitClient = Retrofit.Builder().baseUrl(baseURL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        retrofit = retrofitClient
        return retrofit!!
    }

}
