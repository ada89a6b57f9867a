/*
 * Picks a base URL from the integer resource emkit_server and builds a service proxy bound to it;
 * 0 and 1 select the staging host, 2 the production host.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import android.content.Context;

import com.alnovex.emkitmanager.R;

public class EmkitFBApiUtils {

    private Context context;

    public EmkitFBApiUtils(Context context){
        this.context = context;
        switch (context.getResources().getInteger(R.integer.emkit_server)) {
            case 0: //DEV
                BASE_URL = "http://api-staging.example/";
                break;
            case 1: //STG
                BASE_URL = "http://api-staging.example/";
                break;
            case 2: //PROD
                BASE_URL = "https://api.example/";
                break;
        }
    }

    /**
     * Field initialisers run before the constructor body, so this default survives only when the
     * resource value is outside 0 to 2.
     */
    private String BASE_URL = "https://api.example/";

    public EmkitApiServices getAPIService() {
        return EmkitClient.getClient(BASE_URL).create(EmkitApiServices.class);
    }

}
