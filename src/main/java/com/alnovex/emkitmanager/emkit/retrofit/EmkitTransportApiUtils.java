/*
 * Supplies the proxy used for the transport config and the network probe, bound to a storage host
 * chosen from the emkit_server resource; every case, and the default, selects the same host.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import android.content.Context;

import com.alnovex.emkitmanager.R;

public class EmkitTransportApiUtils {

    private Context context;

    public EmkitTransportApiUtils(Context context){
        this.context = context;
        switch (context.getResources().getInteger(R.integer.emkit_server)) {
            case 0: //DEV
                BASE_URL = "https://s3-us-west-2.amazonaws.com/";
                break;
            case 1: //STG
                BASE_URL = "https://s3-us-west-2.amazonaws.com/";
                break;
            case 2: //PROD
                BASE_URL = "https://s3-us-west-2.amazonaws.com/";
                break;
        }
    }

    /**
     * Assigned before the constructor's switch runs, so it is kept only when the resource value
     * matches no case.
     */
    private String BASE_URL = "https://s3-us-west-2.amazonaws.com/";

    /**
     * Each call builds a new Retrofit instance through EmkitClient.
     */
    public EmkitApiServices getAPIService() {
        return EmkitClient.getClient(BASE_URL).create(EmkitApiServices.class);
    }

}
