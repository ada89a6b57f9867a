/*
 * Creates the ticket API service on a new client on each call, using a static base URL that the
 * constructor sets from the TIM domain.
 */
package com.alnovex.emvenue.pwa.tickets.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class EmVenueTicketApiUtils {

   private static String BASE_URL = "https://tickets-mock.example/";

    // Base URL is taken from the TIM module domain
    public EmVenueTicketApiUtils() {
        // The field is static, so building any instance changes the URL that every instance uses.
        BASE_URL = EndPoints.getDomainFor(VzModuleType.TIM) + "/";
    }

    public EmVenueTicketApiService getAPIService() {
        return EmVenueTicketClient.getClient(BASE_URL).create(EmVenueTicketApiService.class);
    }
}
