/*
 * Holds two static base URLs, the VENUE domain plus VenueFwk/ and the TM_SEGMENT domain, both set
 * in the constructor. It builds the venue API service against either one.
 */
package com.alnovex.emvenue.retrofit;

import android.content.Context;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class LanmefenEMVenueApiUtils {

   private static String BASE_URL = "https://events-api.example/VenueFwk/";
    private static String TM_SEGMENT_URL = "http://segment-stg.example:8080/";
    public LanmefenEMVenueApiUtils(Context context) {

        // These assignments replace the static defaults, so later calls from any instance use
        // these domains.
        BASE_URL = EndPoints.getDomainFor(VzModuleType.VENUE)+ "/"+"VenueFwk/";
        TM_SEGMENT_URL = EndPoints.getDomainFor(VzModuleType.TM_SEGMENT) + "/";
    }

    public LanmefenEmVenueApiService getAPIService() {

        return LanmefenEMVenueClient.getClient(BASE_URL).create(LanmefenEmVenueApiService.class);
    }

    /**
     * Returns a service that converts with Gson, built on the segment URL instead of the venue
     * URL.
     */
    public LanmefenEmVenueApiService getTmSegmentBaseUrl() {
        return LanmefenEMVenueClient.getClient(TM_SEGMENT_URL).create(LanmefenEmVenueApiService.class);
    }
}
