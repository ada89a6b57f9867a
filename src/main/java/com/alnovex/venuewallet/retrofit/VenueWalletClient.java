package com.alnovex.venuewallet.retrofit;

import com.alnovex.venuewallet.VenueWalletManager;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit client class to send the network request of type Retrofit
 */
public class VenueWalletClient {

    /**
     * Holds only the most recently built instance; each call below overwrites it, so it is not a
     * cache and is never read back.
     */
    private static Retrofit retrofit = null;

    /**
     * Method to create the Retrofit client with given base URL
     *
     * @param baseUrl Base URL
     * @return Retrofit instance
     */
    public static Retrofit getClient(String baseUrl) {

        // A new OkHttpClient is built on every call, so each service gets its own connection pool;
        // connect allows one minute, reads and writes sixty seconds each.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(VenueWalletManager.moduleVersion))
                .build();

        // Retrofit requires baseUrl to end with "/" for relative endpoint paths to resolve under
        // it.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()) //Here we are using the GsonConverterFactory to directly convert json data to object
                .build();
        return retrofit;
    }

    /**
     * Method to create the plain string format retrofit client with given base URL
     *
     * @param baseUrl Base URL
     * @return Retrofit instance
     */
    public static Retrofit getStringClient(String baseUrl) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(VenueWalletManager.moduleVersion))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create()) // Used for string response
                .build();
        return retrofit;
    }

}
