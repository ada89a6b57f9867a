/*
 * Builds a Retrofit instance with the same timeouts and AgentInterceptor as LanmefenIdentityClient
 * but only the scalars converter; LanmefenWalletApiUtils uses it for the forgot-password service.
 */
package com.alnovex.venueidentity.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Defines Lanmefen Identity Forgot Password Retrofit Network Calls
 */
object LanmefenIdentityFPWDClient {
        private var retrofit: Retrofit? = null
        @JvmStatic
        fun getClient(baseUrl: String): Retrofit {
            val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(AgentInterceptor("Identity/1.0"))
                    .build()
            retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(okHttpClient)
                    .build()
            return retrofit as Retrofit
        }
}
