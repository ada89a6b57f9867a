/*
 * Turns a Retrofit API interface into a working client. build wires an OkHttp client with the
 * user-agent and x-api-key interceptors, registers a call adapter so that methods returning
 * NetworkRequest<T> yield one, and adds scalar and Gson converters. The client is built on the
 * first read of client and cached until setBaseUrl drops it. Callers cast client to the interface
 * they passed to the constructor.
 */
package com.lanmefen.utils.network

import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.utils.android.AndroidUtils
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Builds the client of a Retrofit API interface whose calls return [NetworkRequest]; requests
 * carry the module's user agent and the app's x-api-key.
 */
class NetworkManager(private val apiInterface: Class<*>, private val moduleVersion: String?) {
    /**
     * Retrofit accepts only an absolute http(s) base URL ending in "/", so setBaseUrl must be
     * given one before client is first read; building with this default value fails.
     */
    private var baseUrl: String = "/"
    private var _client: Any? = null

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
        // Dropping the cached client makes the next read of client rebuild it against the new URL;
        // clients already handed out keep the old URL.
        _client = null
    }

    /**
     * Built on first read and reused on every read after that.
     */
    val client: Any
        get() = _client ?: build().also { _client = it }

    private fun build(): Any {
        // Interceptors run in the order added: user agent first, then x-api-key. The key is read
        // from the context on each request, so a changed key applies without a rebuild.
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(AgentInterceptor(moduleVersion))
            .addInterceptor { chain ->
                val key = AndroidUtils.getXApiKey(LanmefenContextProvider.context)
                chain.proceed(chain.request().newBuilder().header("x-api-key", key).build())
            }
            .build()
        // Retrofit tries converters in order, so scalars handles String and primitive bodies (a
        // NetworkRequest<String> gets the raw text) and Gson parses everything else.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(NetworkRequestAdapterFactory)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(apiInterface)
    }

    private object NetworkRequestAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try its other adapter factories for methods that don't
            // return NetworkRequest.
            if (getRawType(returnType) != NetworkRequest::class.java) return null
            // The type argument becomes the body type the converters must produce:
            // NetworkRequest<User> yields User. A raw NetworkRequest with no type argument fails
            // this cast.
            val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, NetworkRequest<Any>> {
                override fun responseType(): Type = bodyType
                // The builder sets no executor, so this is Retrofit's platform default.
                override fun adapt(call: Call<Any>): NetworkRequest<Any> = NetworkRequest(call, retrofit.callbackExecutor())
            }
        }
    }
}
