/*
 * Returns ticket API services bound to a base URL chosen in the constructor: a Gson-only client, a
 * scalars-then-Gson client, or one that replays cookies from given response headers.
 */
package com.alnovex.emvenue.tickets.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.emvenue.R;

import okhttp3.Headers;

public class LanmefenTicketEventApiUtils {

    /**
     * Static, so the value set by the latest constructor is what every later call on any instance
     * uses.
     */
    private static String BASE_URL = "https://app.dranotix.com/";
    SharedPreferences sharedpreferences;
    Context context;

    public LanmefenTicketEventApiUtils(Context context){
        this.context=context;
        // The resource integer picks the server; each of the three cases sets the same URL as the
        // default, and any other value leaves the static URL unchanged.
        switch(context.getResources().getInteger(R.integer.external_ticket_server)){

            case 0:
                BASE_URL = "https://app.dranotix.com/";
                break;
            case 1:
                BASE_URL = "https://app.dranotix.com/";
                break;
            case 2:
                BASE_URL = "https://app.dranotix.com/";
                break;

        }
    }

    public LanmefenTicketApiService getAPIService() {
        return LanmefenTicketClient.getClient(BASE_URL).create(LanmefenTicketApiService.class);
    }
    /**
     * Uses the scalars converter for plain string responses, and Gson for the parsed models.
     */
    public LanmefenTicketApiService getTicketAPIService() {
        return LanmefenTicketPriceClient.getClient(BASE_URL).create(LanmefenTicketApiService.class);
    }

    /**
     * headers should come from an earlier response; each of its Set-Cookie values is sent back as
     * a Cookie header on every request made through the returned service.
     */
    public LanmefenTicketApiService getTicketAPIServiceWithCookie(Headers headers) {
        return LanmefenTicketPriceClient.getCookieClient(BASE_URL, headers).create(LanmefenTicketApiService.class);
    }
}
