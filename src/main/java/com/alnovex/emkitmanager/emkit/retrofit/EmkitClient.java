/*
 * Builds a fresh Retrofit instance for a given base URL, backed by an OkHttp client with
 * one-minute timeouts and a fixed user-agent interceptor.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

class EmkitClient {
    public static Retrofit getClient(String baseUrl) {

        // A new OkHttp client is built on every call, so proxies made by separate calls do not
        // share connections.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Emkit/3.2-QS-1.2-20.01.15-MLC"))
                .build();

        return new Retrofit.Builder()
        		.baseUrl(baseUrl)
                .client(okClient)
	            .addConverterFactory(GsonConverterFactory.create())
	            .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }
}
