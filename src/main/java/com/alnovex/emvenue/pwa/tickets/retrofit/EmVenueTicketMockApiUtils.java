/*
 * Provides the ticket API service for a server chosen by the integer resource
 * external_ticket_server. The constructor writes the chosen URL into a static field, and
 * getAPIService builds a new client on that URL.
 */
package com.alnovex.emvenue.pwa.tickets.retrofit;

import android.content.Context;

import com.alnovex.emvenue.R;

public class EmVenueTicketMockApiUtils {

   private static String BASE_URL = "https://tickets-mock.example/";
    Context context;

    public EmVenueTicketMockApiUtils(Context context) {
        this.context=context;
        // Values 0, 1 and 2 each assign a URL.
        int serverNumber = context.getResources().getInteger(R.integer.external_ticket_server);
        switch (serverNumber) {
            case 0:
                BASE_URL = "https://tickets-mock.example/";
                break;
            case 1:
                BASE_URL = "https://tickets-mock.example/";
                break;
            case 2:
                BASE_URL = "https://tickets-mock.example/";
                break;
            // Any other value leaves the static field as it was, which may be a value set by an
            // earlier instance.
            default:
                break;
        }
    }

    public EmVenueTicketApiService getAPIService() {

        // The field is static, so the URL set by the most recent constructor is used here.
        return EmVenueTicketClient.getClient(BASE_URL).create(EmVenueTicketApiService.class);
    }
}
