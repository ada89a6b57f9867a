/*
 * Chooses the ticket service address from the build variant in the same way as the non-proxy
 * helper, but keeps it in a separate static BASE_URL. The services it returns follow the proxy
 * interface, whose methods send no Authorization header. getStringAPIService reads raw string
 * bodies, and getAPIService maps them through Gson.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit;

import android.content.Context;

import com.alnovex.venuewallet.R;

/**
 * To call all API methods.
 */
public class EmvenueTpApiUtilsProxy {

    public static String BASE_URL = "http://203.0.113.20:8080/v1/";
    Context context;

    public EmvenueTpApiUtilsProxy(Context context) {
        this.context = context;

        switch (context.getResources().getString(R.string.vz_sdk_variant)) {

            case "dev":
                BASE_URL = "https://tickets-gateway.example/qa/api/v1/v1/";
                break;
            case "stage":
                BASE_URL = "https://tickets-gateway.example/stage/api/v1/Paciolan/";
                break;
            case "prod":
                BASE_URL = "https://tickets-gateway.example/prod/api/v1/";
                break;
        }
    }

    /**
     * Being static, it uses the address from the latest constructor, or the declared initial one
     * if none has run.
     */
    public static EmvenueTpMyTicketsApiInterfaceProxy getStringAPIService() {
        return EmvenueTpClient.getStringClient(BASE_URL).create(EmvenueTpMyTicketsApiInterfaceProxy.class);
    }

    public EmvenueTpMyTicketsApiInterfaceProxy getAPIService() {
        return EmvenueTpClient.getClient(BASE_URL).create(EmvenueTpMyTicketsApiInterfaceProxy.class);
    }
}
