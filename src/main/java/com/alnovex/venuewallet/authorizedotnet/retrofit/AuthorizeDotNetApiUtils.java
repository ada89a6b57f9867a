/*
 * Selects the Authorize.Net endpoint from the build-variant string resource and hands out a
 * service bound to it.
 */
package com.alnovex.venuewallet.authorizedotnet.retrofit;

import android.content.Context;

import com.alnovex.venuewallet.R;

public class AuthorizeDotNetApiUtils {
    private static String BASE_URL = "https://api.authorize.net/xml/v1/";
    Context context;
    public AuthorizeDotNetApiUtils(Context context) {
        this.context = context;
        // Constructing an instance rewrites the shared static URL: dev and stage use the test
        // endpoint and prod uses the live one. Any other value keeps whatever URL was set before.
        switch (context.getResources().getString(R.string.vz_sdk_variant)) {
            case "dev":
                BASE_URL = "https://apitest.authorize.net/xml/v1/";
                break;
            case "stage":
                BASE_URL = "https://apitest.authorize.net/xml/v1/";
                break;
            case "prod":
                BASE_URL = "https://api.authorize.net/xml/v1/";
                break;
        }
    }
    /**
     * Reads the static BASE_URL as last set, so a constructor call must come first to apply the
     * variant; otherwise the live default is used.
     */
    public static AuthorizeDotNetApiServices getAPIService() {
        return AuthorizeDotNetApiClient.getClient(BASE_URL).create(AuthorizeDotNetApiServices.class);
    }

}
