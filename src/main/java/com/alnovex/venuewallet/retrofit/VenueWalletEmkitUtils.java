package com.alnovex.venuewallet.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

/**
 * This class act as per Venue Wallet API service utilities
 */

public class VenueWalletEmkitUtils {

    /**
     * Holds this default until getAPIService sets it from the configured domain.
     */
    private static String BASE_URL = "https://cards.example/";

    private VenueWalletEmkitUtils() {
        BASE_URL = EndPoints.getDomainFor(VzModuleType.CARDS) + "/";
    }

    /**
     * Builds a fresh Retrofit and OkHttpClient on every call, using whatever BASE_URL holds at
     * that moment.
     */
    public static VenueWalletApiServices getAPIService() {
        BASE_URL = EndPoints.getDomainFor(VzModuleType.CARDS) + "/";
        return VenueWalletClient.getClient(BASE_URL).create(VenueWalletApiServices.class);
    }
}
