/*
 * Creates a Retrofit instance for a caller-supplied base URL, with a new OkHttpClient using
 * one-minute timeouts, AgentInterceptor and Gson conversion. Each call rebuilds both and stores
 * the result in retrofit.
 */
package com.alnovex.initv2.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

     object LanmefenInitClient {
        private var retrofit: Retrofit? = null

        fun getClient(baseUrl: String): Retrofit {

            val okHttpClient: OkHttpClient = OkHttpClient.Builder().connectTimeout(1,TimeUnit.MINUTES)
                .readTimeout(60,TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS).addInterceptor(AgentInterceptor("Init/2.0")).build()


            // A base URL with a path must end in "/" or Retrofit throws IllegalArgumentException,
            // which is why InitApiUtils appends one.
            val retrofitClient:Retrofit = Retrofit.Builder().baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            retrofit = retrofitClient
            return retrofit!!
        }


    }
