/*
 * Picks the card API base URL from the build-variant and region string resources, and hands out
 * service proxies built on it. The constructor writes the static BASE_URL. An instance must
 * therefore be created before getAPIService for the environment URL to apply; until then the
 * built-in default is used. The most recently constructed instance decides the URL for every
 * caller.
 */
package com.alnovex.venuewallet.shift4.retrofit;

import android.content.Context;

import com.alnovex.venuewallet.R;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class VenueWalletShift4EmkitUtils {


    private static String BASE_URL = "https://commerce-api.example/prod/";


    Context context;


    public VenueWalletShift4EmkitUtils(Context context){
        this.context = context;
        if (context.getResources().getString(R.string.vz_sdk_variant).equals("stage"))
        {
            String deployBranch = "";
            // A path segment is added only for regions other than us-east, compared
            // case-insensitively. For example, variant "stage" in any other region gives the
            // commerce domain plus "/stage/", while us-east gives the domain plus "/".
            if(!context.getString(R.string.vz_region_code).equalsIgnoreCase("us-east")){
                deployBranch = "/stage";
            }
            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE)+deployBranch+ "/";
        }
        else if (context.getResources().getString(R.string.vz_sdk_variant).equals("uat"))
        {
            String deployBranch = "";

            // Both uat and dev map to the /qa segment outside us-east.
            if(!context.getString(R.string.vz_region_code).equalsIgnoreCase("us-east")){
                deployBranch = "/qa";
            }


            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE)+deployBranch+ "/";

        }
        else if (context.getResources().getString(R.string.vz_sdk_variant).equals("dev"))
        {
            String deployBranch = "";
            if(!context.getString(R.string.vz_region_code).equalsIgnoreCase("us-east")){
                deployBranch = "/qa";
            }
            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE)+deployBranch+ "/";
        }
        else
        {
            String deployBranch = "";

            // Any variant not matched above gets the /prod segment.
            if(!context.getString(R.string.vz_region_code).equalsIgnoreCase("us-east")){
                deployBranch = "/prod";
            }


            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE)+deployBranch+ "/";
        }
    }

    public static VenueWalletShift4ApiServices getAPIService() {
        return VenueWalletShift4Client.getClient(BASE_URL).create(VenueWalletShift4ApiServices.class);
    }

}
