/*
 * Creates Retrofit instances for the cards API, each with its own OkHttp client that has the same
 * timeouts and agent interceptor. Both factories build new objects on every call and overwrite the
 * shared static field, so that field only ever holds the most recently built instance. Nothing is
 * reused between calls.
 */
package com.alnovex.cardsmanager.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class EmCardClient {

    /**
     * Written by both factory methods, so it holds whichever was built last.
     */
    private static Retrofit retrofit = null;
    /**
     * Module tag given to AgentInterceptor for every request from either client.
     */
    private static String moduleVersion = "Cards/1.0";

    public EmCardClient() {
    }

    public static Retrofit getClient(String baseUrl) {

        // A one-minute connect timeout matches the 60-second read and write limits.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(moduleVersion))
                .build();

        // The Gson converter maps JSON replies to typed results such as CardResponse.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    public static Retrofit getStringClient(String baseUrl) {

        // Same OkHttp setup as getClient; only the converter differs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(moduleVersion))
                .build();

        // The scalars converter passes String request and reply bodies through as plain text,
        // which the String-typed calls depend on.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        return retrofit;
    }
}
