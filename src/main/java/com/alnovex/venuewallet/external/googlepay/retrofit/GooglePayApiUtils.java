/*
 * Picks the eProtect base URL from the build-variant resource and returns a service bound to it.
 */
package com.alnovex.venuewallet.external.googlepay.retrofit;

import android.content.Context;

import com.alnovex.venuewallet.R;

public class GooglePayApiUtils {
    private static String BASE_URL = "https://request.eprotect.vantivprelive.com/";

    public GooglePayApiUtils(Context context) {
        // All three variants set the same prelive URL, and an unmatched value keeps the previous
        // one. Constructing an instance overwrites the shared static field.
        switch (context.getResources().getString(R.string.vz_sdk_variant)) {
            case "dev":
                BASE_URL = "https://request.eprotect.vantivprelive.com/";
                break;
            case "stage":
                BASE_URL = "https://request.eprotect.vantivprelive.com/";
                break;
            case "prod":
                BASE_URL = "https://request.eprotect.vantivprelive.com/";
                break;
        }
    }

    /**
     * Reads the static URL, so without a prior constructor call it uses the initial default.
     */
    public static GooglePayApiServices getAPIService() {
        return GooglePayClient.getClient(BASE_URL).create(GooglePayApiServices.class);
    }

}
