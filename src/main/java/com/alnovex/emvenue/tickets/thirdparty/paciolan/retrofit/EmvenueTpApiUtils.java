/*
 * Picks the ticket service base address from the build-variant string resource and builds Retrofit
 * services on it. getAPIService maps bodies through Gson, while getStringAPIService returns them
 * as raw strings. BASE_URL is static and rewritten by each constructor, and an unrecognised
 * variant leaves it as it was.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit;

import android.content.Context;

import com.alnovex.venuewallet.R;

/**
 * To call all API methods.
 */
public class EmvenueTpApiUtils {

    public static String BASE_URL = "http://203.0.113.20:8080/v1/";
    Context context;

    public EmvenueTpApiUtils(Context context) {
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

    public EmvenueTpMyTicketsApiInterface getAPIService() {
        return EmvenueTpClient.getClient(BASE_URL).create(EmvenueTpMyTicketsApiInterface.class);
    }

    /**
     * Needs no instance, so it reads BASE_URL as last set by any constructor.
     */
    public static EmvenueTpMyTicketsApiInterface getStringAPIService() {
        return EmvenueTpClient.getStringClient(BASE_URL).create(EmvenueTpMyTicketsApiInterface.class);
    }
}
