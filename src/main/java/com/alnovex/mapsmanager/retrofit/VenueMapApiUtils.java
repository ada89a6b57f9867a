/*
 * Supplies a VenueMapApiService whose base URL is the CARDS module domain plus a trailing slash.
 * The static default applies only until any instance is constructed.
 */
package com.alnovex.mapsmanager.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class VenueMapApiUtils {

    private static String baseUrl = "https://api.maps-service.example/";

    /**
     * Writes the shared static field, so constructing one instance changes the URL for every
     * instance.
     */
    public VenueMapApiUtils() {
        baseUrl = EndPoints.getDomainFor(VzModuleType.CARDS) + "/";
    }

    public VenueMapApiService getAPIService() {
        return LanmefenMapClient.getClient(baseUrl).create(VenueMapApiService.class);
    }

}
