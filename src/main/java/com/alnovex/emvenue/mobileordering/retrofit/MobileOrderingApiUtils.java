/*
 * Supplies the mobile ordering API service, built on a base URL taken from the platform endpoint
 * table.
 */
package com.alnovex.emvenue.mobileordering.retrofit;

import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class MobileOrderingApiUtils {
    private static String BASE_URL = "http://pwa-uat-1.vendor.example:8080/PWA/";
    /**
     * The constructor replaces the static default with the PWA domain plus a path suffix. The
     * suffix ends in the trailing slash that Retrofit requires of a base URL.
     */
    public MobileOrderingApiUtils(){
        BASE_URL = EndPoints.getDomainFor(VzModuleType.PWA)+"/PWA/";
        Logger.d("");
    }

    public MobileOrderingApiService getAPIService() {
        return  MobileOrderingClient.getClient(BASE_URL).create(MobileOrderingApiService.class);
    }
}
