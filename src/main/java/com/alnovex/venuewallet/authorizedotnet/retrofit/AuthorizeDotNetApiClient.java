/*
 * Builds a Retrofit instance for a given base URL. It runs over an OkHttp client with one-minute
 * connect, read and write timeouts and the module's agent interceptor, and it reads responses as
 * plain strings.
 */
package com.alnovex.venuewallet.authorizedotnet.retrofit;

import com.alnovex.venuewallet.VenueWalletManager;
import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AuthorizeDotNetApiClient {
    /**
     * Overwritten by every getClient call, because each call builds a new OkHttp client and
     * Retrofit instead of reusing this one.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String base_url) {
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60*1, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(VenueWalletManager.moduleVersion))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(base_url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okClient)
                .build();
        return retrofit;
    }


}
