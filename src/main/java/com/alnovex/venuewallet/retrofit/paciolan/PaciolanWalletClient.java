/*
 * Builds Retrofit instances for the checkout service over an OkHttp client with a three-minute
 * connect timeout and 150-second read and write timeouts, and each request passes through
 * AgentInterceptor with the module version. The two factory methods differ only in converter:
 * scalars for raw strings, Gson for objects.
 */
package com.alnovex.venuewallet.retrofit.paciolan;

import com.alnovex.venuewallet.VenueWalletManager;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PaciolanWalletClient {

    /**
     * Each call overwrites this field, so it holds only the most recently built instance; callers
     * use the returned value.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getStringClient(String baseUrl) {

        // A new OkHttpClient is built on every call, so calls do not share a connection pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(150, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(VenueWalletManager.moduleVersion))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create()) // Used for string response
                .build();
        return retrofit;
    }


    public static Retrofit getClient(String baseUrl) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(150, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(VenueWalletManager.moduleVersion))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()) // Used for object response
                .build();
        return retrofit;
    }

}
