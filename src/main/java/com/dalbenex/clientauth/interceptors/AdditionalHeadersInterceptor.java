/*
 * Adds a replaceable set of headers to every request that passes through an OkHttp chain.
 * setHeaders swaps in a fresh copy, so later edits to the caller's map are not seen, and a request
 * already iterating keeps the map it read.
 */
package com.dalbenex.clientauth.interceptors;

import com.dalbenex.clientauth.clientAuth.ClientAuthDefinitionBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers set through {@link #setHeaders(Map)} to each request.
 */
public class AdditionalHeadersInterceptor implements Interceptor, ClientAuthDefinitionBuilder.HeaderUpdater {

    private volatile Map<String, String> headers = new HashMap<>();

    @Override
    public void setHeaders(Map<String, String> headersToAdd) {
        headers = new HashMap<>(headersToAdd);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any value the request already had under that name instead of
            // adding a second one.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
