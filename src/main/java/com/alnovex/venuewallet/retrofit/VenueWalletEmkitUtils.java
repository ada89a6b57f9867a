package com.alnovex.venuewallet.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

/**
 * This class act as per Venue Wallet API service utilities
 */

public class VenueWalletEmkitUtils {

    /**
     * Stays at this default unless the private constructor runs, and nothing shown calls it.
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
        return VenueWalletClient.getClient(BASE_URL).create(VenueWalletApiServices.class);
    }
}
