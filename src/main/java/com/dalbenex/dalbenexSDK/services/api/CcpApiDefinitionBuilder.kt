/*
 * Builds the Retrofit settings interface for the environment stored in SdkState. The env value
 * selects the base host, and the OkHttp client adds the headers interceptor and, in dev and qc
 * only, body logging.
 */
package com.dalbenex.dalbenexSDK.services.api

import com.dalbenex.dalbenexSDK.db.SdkState

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CcpApiDefinitionBuilder(private val appId: String, private val siteId: String) {

    private val env: String
    private val hostMap: Map<String, String>
    private val host: String?

    init {
        // Requires SdkState to already hold WebView data; the !! throws otherwise.
        env = SdkState.getwebViewData()!!.env

        hostMap = mapOf(
                "prod" to "https://prod.service-host.example/",
                "dev" to "https://staging-one.service-host.example/",
                "qc" to "https://staging-two.service-host.example/"
        )

        host = hostMap[env]
    }

    fun buildUralDefinition(): CcpApiDefinition {
        return buildRetrofit().create(CcpApiDefinition::class.java)
    }

    private fun buildRetrofit(): Retrofit {
        val builder: Retrofit.Builder = Retrofit.Builder()

        // An env outside hostMap leaves host null, so no base URL is set and Retrofit's build()
        // throws.
        if (host != null) {
            builder
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .client(buildOkHttpClient())
        }

        return builder.build()
    }

    private fun buildOkHttpClient(): OkHttpClient {

        val builder = OkHttpClient.Builder()

        // Added before logging, so the logged request already carries these headers.
        builder.addInterceptor(CcpApiHeadersInterceptor(appId, siteId))

        if (env == "dev" || env == "qc") {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            // keep the bearer token out of the logs
            logging.redactHeader("X-FRG-CT")
            builder.addInterceptor(logging)
        }

        return builder.build()
    }
}
