/*
 * Builds Retrofit instances for the venue API: getClient parses JSON bodies with Gson, and
 * getStringClient returns them as plain strings. Both make a new OkHttp client on each call with a
 * one-minute connect timeout, 60-second read and write timeouts and an agent interceptor. Both
 * store their result in one shared static field.
 */
package com.alnovex.emvenue.retrofit;

import com.alnovex.emvenue.EmvenueMaster;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LanmefenEMVenueClient {
    /**
     * Both builders write this field, so after any call it holds whichever instance was built
     * last.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(EmvenueMaster.moduleVersion));

        OkHttpClient client = builder.build();

        // Gson turns JSON responses into the model types declared in the service interface, such
        // as EmvenueEventList.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }
    /**
     * Uses the same settings as getClient except for the converter.
     */
    public static Retrofit getStringClient(String baseUrl) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(EmvenueMaster.moduleVersion));

        OkHttpClient client = builder.build();

        // Through this client only String, primitive and boxed types, plus Retrofit's built-in
        // ResponseBody, can be converted.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl).client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        return retrofit;
    }

}
