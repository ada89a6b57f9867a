/*
 * Builds the ticket API service against the venue domain that EndPoints returns, stored in a
 * static base URL that getAPIService reads.
 */
package com.alnovex.emvenue.tickets.retrofit;

import android.content.Context;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class LanmefenTicketApiUtils {

    private static String BASE_URL = "http://api-staging.example/";

    public LanmefenTicketApiUtils(Context context){
        // The field is static, so each construction resets it for all instances; the trailing
        // slash is needed because Retrofit rejects a base URL whose path does not end in '/'.
        BASE_URL = EndPoints.getDomainFor(VzModuleType.VENUE)+ "/";
    }

    public LanmefenTicketApiService getAPIService() {
        return LanmefenTicketClient.getClient(BASE_URL).create(LanmefenTicketApiService.class);
    }
}
