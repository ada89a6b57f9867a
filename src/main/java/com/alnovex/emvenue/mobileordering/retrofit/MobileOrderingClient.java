/*
 * Builds a Retrofit instance for a given base URL. It uses an OkHttp client with a one-minute
 * connect timeout, 60-second read and write timeouts and an agent interceptor, plus scalar
 * conversion so String bodies are read as raw text.
 */
package com.alnovex.emvenue.mobileordering.retrofit;

import com.alnovex.emvenue.EmvenueMaster;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit client class for Web service Calling
 */

public class MobileOrderingClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient(String BASE_URL) {

        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(EmvenueMaster.moduleVersion))
                .build();
        // Each call builds a new Retrofit and replaces the static field with it, so the field only
        // ever holds the most recently built client.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return retrofit;
    }
}
