/*
 * Creates a Retrofit instance with Gson conversion over an OkHttp client that has fixed timeouts
 * and an agent interceptor given the module version.
 */
package com.alnovex.emvenue.tickets.retrofit;

import com.alnovex.emvenue.EmvenueMaster;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LanmefenTicketClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String url) {

        // The one-minute connect timeout equals the 60-second read and write timeouts.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                . addInterceptor(new AgentInterceptor(EmvenueMaster.moduleVersion))
                .build();
        // Each call builds a new OkHttp client and Retrofit instance and overwrites the static
        // field, so the field holds only the most recently built one; nothing is reused between
        // calls.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
