/*
 * Provides a service for the venue API interface, built on the Gson-based client, at a base URL
 * chosen in the constructor from the integer resource emkit_server.
 */
package com.alnovex.emvenue.retrofit;

import android.content.Context;

import com.alnovex.emvenue.R;

public class EmvenueTransportApiUtils {

   /**
    * The field is public and static, so every instance shares it and code outside the class can
    * read or replace it.
    */
   public static String BASE_URL = "https://s3-us-west-2.amazonaws.com/";
    Context context;

    public EmvenueTransportApiUtils(Context context) {
        this.context=context;
        // Values 0, 1 and 2 assign a URL; any other value leaves the field as it is.
        int serverNumber = context.getResources().getInteger(R.integer.emkit_server);
        switch (serverNumber) {
            case 0:
                BASE_URL = "https://s3-us-west-2.amazonaws.com/";
                break;
            case 1:
                BASE_URL = "https://s3-us-west-2.amazonaws.com/";
                break;
            case 2:
                BASE_URL = "https://s3-us-west-2.amazonaws.com/";
                break;
            default:
                break;
        }
    }

    public LanmefenEmVenueApiService getAPIService() {

        // Uses getClient, so responses are converted with Gson into the model types.
        return LanmefenEMVenueClient.getClient(BASE_URL).create(LanmefenEmVenueApiService.class);
    }
}
