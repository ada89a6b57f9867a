/*
 * Builds a Retrofit instance for a given base URL in one of three flavours: JSON mapped through
 * Gson, raw bodies through the scalars converter, or raw bodies plus cookies replayed from
 * supplied response headers. Each call builds a fresh OkHttpClient with sixty-second connect, read
 * and write timeouts and the AgentInterceptor. The result is returned and also stored in the
 * shared static field.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit;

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
 * Builds the Api clients to make requests.
 *
 **/
public class EmvenueTpClient {
    /**
     * Shared by all three builders and replaced on every call, so it holds the instance built most
     * recently, whichever flavour that was.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Venue/1.0"))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /*Static Client for String objects*/
    public static Retrofit getStringClient(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Venue/1.0"))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        return retrofit;
    }

    // Used to add cookies in Request header
    public static Retrofit getCookieClient(String BASE_URL, final Headers headers) {
        // The cookie interceptor is added before the AgentInterceptor, so it runs first in the
        // chain and the AgentInterceptor sees a request that already carries the Cookie headers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The headers object is captured once, so every request through this client
                // carries the same cookies. A null headers argument only fails here, on the first
                // request, with a NullPointerException.
                Request.Builder builder = chain.request().newBuilder();
                // Header names in values are matched in a case-insensitive way, so any
                // spelling of the name is found. With no Set-Cookie values, the request goes out
                // unchanged.
                List<String> cookies = headers.values("Set-Cookie");
                if (cookies != null) {
                    String cookie;
                    for (int i = 0; i < cookies.size(); i++) {
                        cookie = cookies.get(i);
                        builder.addHeader("Cookie", cookie);
                    }
                }
                return chain.proceed(builder.build());
            }
        });
        OkHttpClient client = builder.connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Venue/1.0"))
                .build();

        // The scalars converter is used here too, so services from this client read responses only
        // as String, primitives or boxed values.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        return retrofit;
    }
}
