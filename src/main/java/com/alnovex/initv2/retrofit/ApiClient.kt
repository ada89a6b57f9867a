/*
 * Builds Retrofit instances for the domain that EndPoints reports for VzModuleType.CARDS. Each one
 * gets a new OkHttpClient with one-minute connect, read and write timeouts, AgentInterceptor and a
 * Gson converter. Both factory methods run the same steps and are @JvmStatic, so Java callers can
 * reach them without INSTANCE. Each call overwrites baseUrl and retrofit with its own result.
 */
package com.alnovex.initv2.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * Holds a default only until the first factory call, which replaces it with the looked-up
     * domain before building.
     */
    private  var baseUrl= "https://cards.example/"
    private var retrofit: Retrofit? =null

    @JvmStatic
    fun getClient(): Retrofit {
       val okHttpClient=
             OkHttpClient.Builder()
                 .connectTimeout(1,TimeUnit.MINUTES) //connection timeout 1 minute
                .readTimeout(60,TimeUnit.SECONDS) //read timeout 60 sec
                .writeTimeout(60,TimeUnit.SECONDS) //write timeout 60 sec
                .addInterceptor(AgentInterceptor("Init/2.0")).build()
        // The appended slash matters because Retrofit rejects a base URL whose path does not end
        // in "/". It also lets relative paths such as "eMcard_V21/..." resolve beneath the domain
        // rather than replacing its last segment.
        baseUrl = EndPoints.getDomainFor(VzModuleType.CARDS)+"/"
        val retrofitclient = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
                            .build()
        retrofit = retrofitclient
        return retrofit!!
    }



    @JvmStatic
    fun getVenueClient(): Retrofit {
       val okHttpClient=
             OkHttpClient.Builder()
                 .connectTimeout(1,TimeUnit.MINUTES) //connection timeout 1 minute
                .readTimeout(60,TimeUnit.SECONDS) //read timeout 60 sec
                .writeTimeout(60,TimeUnit.SECONDS) //write timeout 60 sec
                .addInterceptor(AgentInterceptor("Init/2.0")).build()
        baseUrl = EndPoints.getDomainFor(VzModuleType.CARDS)+"/"
        val retrofitclient = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
                            .build()
        retrofit = retrofitclient
        return retrofit!!
    }


}
