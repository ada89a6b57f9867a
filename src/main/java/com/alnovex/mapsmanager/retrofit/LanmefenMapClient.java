/*
 * Builds a Retrofit instance for the given base URL. It uses an OkHttp client with a one-minute
 * connect timeout, 60-second read and write timeouts, an AgentInterceptor tagged Maps/1.0, and
 * Gson JSON conversion. Every call builds a new client, and nothing is cached.
 */
package com.alnovex.mapsmanager.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class LanmefenMapClient {

    public static Retrofit getClient(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Maps/1.0"))
                .build();

        // Retrofit rejects a base URL whose path does not end in a slash, so callers must pass
        // one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
