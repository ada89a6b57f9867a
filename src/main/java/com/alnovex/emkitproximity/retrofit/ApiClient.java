/*
 * Builds one Retrofit client on first use and hands the same one to every later caller. Calls pass
 * full URLs, which replace the sighting domain base. The base must still be set and must end in a
 * slash, as Retrofit requires. The scalars converter makes bodies plain strings, which the caller
 * parses.
 */
package com.alnovex.emkitproximity.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Client for the sighting and beacon services; calls pass full URLs, the base is the sighting
 * domain.
 */
public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // Connect, read and write each time out after one minute.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new AgentInterceptor("Proximity/1.0"))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(EndPoints.getDomainFor(VzModuleType.SIGHTING_URL) + "/")
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
