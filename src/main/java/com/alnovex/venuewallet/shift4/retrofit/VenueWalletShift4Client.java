/*
 * Builds the Retrofit instance for the card API: an OkHttp client with one-minute connect, read
 * and write timeouts, an AgentInterceptor given the module version, and the scalars converter so
 * bodies and responses are plain Strings.
 */
package com.alnovex.venuewallet.shift4.retrofit;

import com.alnovex.venuewallet.VenueWalletManager;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VenueWalletShift4Client {



    private static Retrofit retrofit = null;
    public static Retrofit getClient(String baseUrl){
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)

                .addInterceptor(new AgentInterceptor(VenueWalletManager.moduleVersion))
                .build();

        // Every call builds a new client and overwrites the static field, so each caller gets a
        // fresh instance for the URL it passes.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(httpClient)
                .build();

        return retrofit;
    }

}
