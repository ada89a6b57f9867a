/*
 * Builds a Retrofit instance with Gson conversion for a base URL, on a new OkHttp client with a
 * one-minute connect timeout, 60-second read and write timeouts and an agent interceptor.
 */
package com.alnovex.emvenue.retrofit;

import com.alnovex.emvenue.EmvenueMaster;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LanmefenGameClient {
    /**
     * Each getClient call replaces this field, so it holds the last instance built.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(EmvenueMaster.moduleVersion));

        OkHttpClient client = builder.build();

        // Retrofit rejects a base URL with a path that does not end in a slash; the shown caller
        // adds one.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

}
