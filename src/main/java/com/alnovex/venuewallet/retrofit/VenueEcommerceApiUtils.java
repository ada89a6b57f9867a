/*
 * Hands out a Retrofit API service on a string client for the PWA domain.
 */
package com.alnovex.venuewallet.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class VenueEcommerceApiUtils {

    private static String BASE_URL = "http://pwa-uat-1.wallet.example:8080/";

    public VenueEcommerceApiUtils(){


        // Rewrites the shared static URL, so getAPIService uses the built-in address until an
        // instance exists.
        BASE_URL = EndPoints.getDomainFor(VzModuleType.PWA);


    }

    public static VenueWalletApiServices getAPIService() {
        return VenueWalletClient.getStringClient(BASE_URL).create(VenueWalletApiServices.class);
    }

}
