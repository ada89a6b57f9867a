/*
 * Chooses the cart service address the same way as the cart helper beside it, but keeps it in its
 * own static BASE_URL and builds services from the proxy interface, whose methods take no
 * Authorization header. Each constructor run updates the address for every instance and for the
 * static getAPIServiceString, and an unknown variant keeps the earlier value.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit;

import android.content.Context;

import com.alnovex.venuewallet.R;

import okhttp3.Headers;

public class EmvenueTpApiCreateCartUtilsProxy {

    public static String BASE_URL = "http://203.0.113.10:8080/V1/";
    Context context;

    public EmvenueTpApiCreateCartUtilsProxy(Context context) {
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

    public EmvenueTpMyTicketsApiInterfaceProxy getAPIService() {
        return EmvenueTpClient.getClient(BASE_URL).create(EmvenueTpMyTicketsApiInterfaceProxy.class);
    }

    /**
     * Because this method is static it can run before any constructor, in which case it uses the
     * initial address declared above.
     */
    public static EmvenueTpMyTicketsApiInterfaceProxy getAPIServiceString() {
        return EmvenueTpClient.getStringClient(BASE_URL).create(EmvenueTpMyTicketsApiInterfaceProxy.class);
    }

    public EmvenueTpMyTicketsApiInterfaceProxy getTicketAPIServiceWithCookie(Headers headers) {
        return EmvenueTpClient.getCookieClient(BASE_URL, headers).create(EmvenueTpMyTicketsApiInterfaceProxy.class);
    }
}
