/*
 * Chooses venue API URLs from the string resource vz_sdk_variant when an instance is built, then
 * offers static factories that build the venue service on the base URL. The prod, stage and dev
 * variants each set the base and proxy URLs, and any other variant keeps the current static
 * values. Because the factories are static, they use whatever a constructor set last, or the field
 * defaults if no instance was made.
 */
package com.alnovex.emvenue.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.venuewallet.R;

public class VenueApiUtils {

    private static String BASE_URL = "https://wallet-api.example/stage/";
    private static String PROXY_URL = "http://proxy-stg.example/21/api-v2/";
    private static String PAY_URL = "https://wallet-api.example/";
    private static String TRANSACTIONSETUP_URL = "https://certtransaction.elementexpress.com";
    Context context;
    SharedPreferences sharedpreferences;

    public VenueApiUtils(Context context) {
        this.context=context;
        // A switch on a String matches with equals, so the name must match a case exactly.
        String flavorName = context.getResources().getString(R.string.vz_sdk_variant);
        switch (flavorName) {
            case "prod":
                BASE_URL = "https://wallet-api.example/prod/";
                PROXY_URL = "https://proxy.example/16/api-v2/";
                break;
            case "stage":
                BASE_URL = "https://wallet-api.example/stage/";
                PROXY_URL = "http://proxy-stg.example/21/api-v2/";
                break;
            case "dev":
                BASE_URL = "https://wallet-api.example/qa/";
                PROXY_URL = "http://proxy-stg.example/21/api-v2/";
                break;
            // An unmatched variant name leaves both URLs at their existing static values.
            default:
                break;
        }
    }

    /**
     * Builds a Gson-backed service on BASE_URL with a new client on each call.
     */
    public static LanmefenEmVenueApiService getAPIService() {

        return LanmefenEMVenueClient.getClient(BASE_URL).create(LanmefenEmVenueApiService.class);
    }

    /**
     * Returns the same kind of service as getAPIService, on the same URL and client type.
     */
    public static LanmefenEmVenueApiService getAPITicketService() {
        return LanmefenEMVenueClient.getClient(BASE_URL).create(LanmefenEmVenueApiService.class);
    }

    /**
     * Uses the same base URL, but this client returns bodies as plain strings, so it suits only
     * calls whose return types that converter or Retrofit itself can handle.
     */
    public static LanmefenEmVenueApiService getStringAPIService() {

        return LanmefenEMVenueClient.getStringClient(BASE_URL).create(LanmefenEmVenueApiService.class);
    }
}
