/*
 * Chooses the checkout service's base URL and hands out Retrofit proxies for it. The URL is a
 * static field that the constructor overwrites according to the vz_sdk_variant string resource, so
 * an instance must be built before the static getters can use the variant's URL.
 */
package com.alnovex.venuewallet.retrofit.paciolan;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.venuewallet.R;

public class PaciolanWalletApiUtils {

    private static String BASE_URL = " https://checkout-legacy.example/stage/api/v1/";

    Context context;
    SharedPreferences sharedpreferences;

    public PaciolanWalletApiUtils(Context context) {
        this.context = context;
        String vz_sdk_variant = context.getResources().getString(R.string.vz_sdk_variant);

        // A variant other than dev, prod or stage leaves the current value in place.
        switch (vz_sdk_variant) {
            case "dev":
                // These values end with "/", which Retrofit's baseUrl requires when it has a
                // path.
                BASE_URL = "https://checkout-api.example/qa/api/v1/v1/";
                break;

            case "prod":
                BASE_URL = "https://checkout-api.example/prod/api/v1/v1/";
                break;

            case "stage":
                BASE_URL = "https://checkout-api.example/stage/api/v1/v1/";
                break;
        }
    }

    public static PaciolanWalletApiInterface getAPIService() {
        return PaciolanWalletClient.getClient(BASE_URL).create(PaciolanWalletApiInterface.class);
    }

    /**
     * Returns raw String bodies, unlike getAPIService, whose client converts JSON with Gson.
     */
    public static PaciolanWalletApiInterface getStringAPIService() {
        return PaciolanWalletClient.getStringClient(BASE_URL).create(PaciolanWalletApiInterface.class);
    }
}
