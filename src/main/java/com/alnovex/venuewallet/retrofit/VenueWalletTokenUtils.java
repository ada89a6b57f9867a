/*
 * Supplies a VenueWalletApiServices proxy built on a static base URL. The private constructor
 * reads the "stageFlag" boolean from the "EmkitMaster" preferences and, when it is true, switches
 * that shared static URL to the stage value, which getAPIService then uses.
 */
package com.alnovex.venuewallet.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class act as per Venue Wallet API service utilities
 */

public class VenueWalletTokenUtils {

    private static String BASE_URL = "https://203.0.113.10:443/";

    private static String STAGE_BASE_URL = "https://203.0.113.10:443/";

    SharedPreferences sharedpreferences;
    Context context;

    private VenueWalletTokenUtils(Context context) {
        this.context = context;
        sharedpreferences = context.getSharedPreferences("EmkitMaster", Context.MODE_PRIVATE);
        if (sharedpreferences.getBoolean("stageFlag", false)==true){
            BASE_URL = STAGE_BASE_URL;
        }

    }

    public static VenueWalletApiServices getAPIService() {
        return VenueWalletClient.getClient(BASE_URL).create(VenueWalletApiServices.class);
    }
}
