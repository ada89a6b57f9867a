/*
 * Each factory puts a new Retrofit instance on its own new HTTP client. That client has a
 * one-minute connect timeout, 60-second read and write timeouts, and an agent interceptor built
 * from the module version. The two public factories differ only in the converter they register.
 */
package com.alnovex.venuewallet.retrofit;

import com.alnovex.venuewallet.VenueWalletManager;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for the venue proxy service: one converting JSON with Gson, one handing back
 * plain strings.
 */
public class VenueProxyClient {

    /**
     * A new client on every call, so each Retrofit instance gets its own connection pool and
     * dispatcher and shares nothing with the others.
     */
    private static OkHttpClient client() {
        return new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(VenueWalletManager.moduleVersion))
                .build();
    }

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getStringClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }
}
