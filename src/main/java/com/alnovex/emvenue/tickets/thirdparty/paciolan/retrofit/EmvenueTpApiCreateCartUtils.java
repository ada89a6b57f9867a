/*
 * Chooses the cart service base address from the build-variant string resource and hands out
 * Retrofit services for it. The constructor writes the static BASE_URL, so all instances and the
 * static getAPIServiceString use whatever the latest constructor set. A variant other than dev,
 * stage or prod leaves the previous value in place.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit;

import android.content.Context;

import com.alnovex.venuewallet.R;

import okhttp3.Headers;

public class EmvenueTpApiCreateCartUtils {

    public static String BASE_URL = "http://203.0.113.10:8080/V1/";
    Context context;

    public EmvenueTpApiCreateCartUtils(Context context) {
        this.context = context;

        switch (context.getResources().getString(R.string.vz_sdk_variant)) {
            case "dev":
                BASE_URL = "https://cart-gateway.example/qa/api/v1/V1/";
                break;
            case "stage":
                BASE_URL = "https://cart-gateway.example/stage/api/v1/V1/";
                break;
            case "prod":
                BASE_URL = "https://cart-gateway.example/prod/api/v1/V1/";
                break;
        }
    }

    public EmvenueTpMyTicketsApiInterface getAPIService() {
        return EmvenueTpClient.getClient(BASE_URL).create(EmvenueTpMyTicketsApiInterface.class);
    }

    public static EmvenueTpMyTicketsApiInterface getAPIServiceString() {
        return EmvenueTpClient.getStringClient(BASE_URL).create(EmvenueTpMyTicketsApiInterface.class);
    }

    /**
     * Each Set-Cookie value in headers is sent as a Cookie header on every request made through
     * the returned service.
     */
    public EmvenueTpMyTicketsApiInterface getTicketAPIServiceWithCookie(Headers headers) {
        return EmvenueTpClient.getCookieClient(BASE_URL, headers).create(EmvenueTpMyTicketsApiInterface.class);
    }
}
