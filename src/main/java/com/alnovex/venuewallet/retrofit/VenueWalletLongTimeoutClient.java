/*
 * Builds a Retrofit instance that hands answers back as strings. Its HTTP client has the
 * module-version agent interceptor and waits longer than VenueProxyClient's one-minute connect and
 * 60-second read and write limits.
 */
package com.alnovex.venuewallet.retrofit;

import com.alnovex.venuewallet.VenueWalletManager;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Same as VenueWalletClient.getStringClient but with longer timeouts: three minutes to connect and
 * 150 seconds to read or write.
 */
public class VenueWalletLongTimeoutClient {

    private static Retrofit retrofit = null;

    /**
     * Builds a new HTTP client and Retrofit instance on every call, so nothing is reused between
     * calls. The base URL must end in a slash or Retrofit's builder throws.
     */
    public static Retrofit getClient(String baseUrl) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(150, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(VenueWalletManager.moduleVersion))
                .build();

        // Overwrites the static field on every call; callers must keep the returned instance
        // themselves.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create()) // Used for string response
                .build();
        return retrofit;
    }

}
