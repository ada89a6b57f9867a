/*
 * Builds a new Retrofit instance on the cards domain on every call, with the same timeouts, agent
 * interceptor and scalar converter as the general client. Unlike that client it keeps no static
 * field, so each caller owns the instance it gets back.
 */
package com.alnovex.emvenue.mobileordering.retrofit;

import com.alnovex.emvenue.EmvenueMaster;
import com.lanmefen.utils.network.AgentInterceptor;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit client class for Web service Calling
 */

public class MobileOrderingSectionApiClient {

    public static Retrofit getClient() {
        // The domain is read from the endpoint table at call time, and the appended slash gives
        // the base URL the trailing slash that Retrofit requires.
        String baseUrl=EndPoints.getDomainFor(VzModuleType.CARDS) + "/";

        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(EmvenueMaster.moduleVersion))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return retrofit;
    }

}
