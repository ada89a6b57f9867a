/*
 * Builds a Retrofit instance for a given base URL. Each call makes a new OkHttp client with fixed
 * timeouts and an agent interceptor, and bodies are converted as plain strings.
 */
package com.alnovex.emvenue.pwa.tickets.retrofit;

import com.alnovex.emvenue.EmvenueMaster;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class EmVenueTicketClient {
    /**
     * Each getClient call replaces this field, so it holds the instance built last.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(EmvenueMaster.moduleVersion));

        OkHttpClient client = builder.build();

        // The scalars converter is what lets the ticket service return Call<String>.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl).client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        return retrofit;
    }

}
