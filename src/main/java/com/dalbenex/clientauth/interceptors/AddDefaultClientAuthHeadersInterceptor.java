/*
 * Rewrites each outgoing OkHttp request so it carries a JSON content type, the app id fixed when
 * the interceptor was built, and a fresh random UUID string in the RC header. It then passes the
 * rebuilt request on down the chain.
 */
package com.dalbenex.clientauth.interceptors;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Basic interceptor that adds the default ClientAuth Headers
 */
public class AddDefaultClientAuthHeadersInterceptor implements Interceptor {

    private static final String CONTENT_TYPE_HEADER_NAME = "Content-Type";
    private static final String RC_HEADER_NAME = "X-FRG-RC";
    private static final String APP_ID_HEADER_NAME = "X-FRG-AI";
    private static final String CONTENT_TYPE_ACCEPTED = "application/json";

    private final String appId;

    public AddDefaultClientAuthHeadersInterceptor(String appId) {
        this.appId = appId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Created on every call, so each request that passes through here gets its own value.
        String uuidRc = getUUIDRc();

        // header() replaces any value the caller already set under these names instead of adding a
        // second one.
        Request newRequest = chain.request().newBuilder()
                .header(CONTENT_TYPE_HEADER_NAME, CONTENT_TYPE_ACCEPTED)
                .header(APP_ID_HEADER_NAME, appId)
                .header(RC_HEADER_NAME, uuidRc)
                .build();

        return chain.proceed(newRequest);
    }

    private String getUUIDRc() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    private String getRandomIntRc() {
        // Generate a 64 bit randomly generated number
        byte keyBytes[] = new byte[8];
        SecureRandom random = new SecureRandom();
        random.nextBytes(keyBytes);
        BigInteger k = new BigInteger(keyBytes);
        return k.toString(16);
    }
}
