/*
 * Supplies the mobile ordering API service against the venue framework domain; the constructor
 * replaces the static default base URL before getAPIService can run.
 */
package com.alnovex.emvenue.mobileordering.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class MobileOrderingConfigApiUtils {
    private static String BASE_URL = "https://fwk.vendor.example/VenueFwk/";
    public MobileOrderingConfigApiUtils(){
        BASE_URL = EndPoints.getDomainFor(VzModuleType.VENUE)+"/VenueFwk/";
    }
    public MobileOrderingApiService getAPIService() {
        return  MobileOrderingClient.getClient(BASE_URL).create(MobileOrderingApiService.class);
    }
}
