/*
 * Builds the sports service on a new Gson client on each call, using a static base URL that the
 * constructor sets to the SPORTS domain plus a slash.
 */
package com.alnovex.emvenue.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class LanmefenGameApiUtils {

    private static String BASE_URL = "http://sports-prd.example:8080/";

    public LanmefenGameApiUtils() {
        // The field is static, so the latest constructor call sets the URL for all instances.
        BASE_URL = EndPoints.getDomainFor(VzModuleType.SPORTS) + "/";
    }
    public LanmefenGameApiService getAPIService() {
        return LanmefenGameClient.getClient(BASE_URL).create(LanmefenGameApiService.class);
    }
}
