/*
 * Builds Retrofit instances that try the scalars converter before Gson: one plain, and one that
 * copies cookies from earlier response headers onto every request. Both use a one-minute connect
 * timeout, 60-second read and write timeouts and the agent interceptor with the module version.
 * Each call creates new OkHttp and Retrofit objects and stores the result in a shared static
 * field, so that field reflects only the last call.
 */
package com.alnovex.emvenue.tickets.retrofit;

import com.alnovex.emvenue.EmvenueMaster;
import com.lanmefen.utils.network.AgentInterceptor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Clients here use the scalars converter for String and primitive bodies, and Gson for models.
 */
public class LanmefenTicketPriceClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String url) {

        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(EmvenueMaster.moduleVersion))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(okClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    public static Retrofit getCookieClient(String url, final Headers headers) {

        // The cookie interceptor is added before the agent interceptor below, and OkHttp runs
        // application interceptors in the order added, so cookies are attached first.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Sends every cookie from the given response headers back with each request
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // newBuilder starts from the outgoing request, so its URL, method and body are
                // kept and only the Cookie headers are added.
                Request.Builder requestBuilder = chain.request().newBuilder();
                // Every Set-Cookie value is replayed as its own Cookie header; if the headers hold
                // no Set-Cookie, no Cookie header is added.
                for (String cookie : (List<String>) headers.values("Set-Cookie")){
                    requestBuilder.addHeader("Cookie", cookie);
                }
                // Passing the rebuilt request on means later interceptors and the network see the
                // added Cookie headers.
                return chain.proceed(requestBuilder.build());
            }
        });
        OkHttpClient okClient = builder
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor(EmvenueMaster.moduleVersion))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(okClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
