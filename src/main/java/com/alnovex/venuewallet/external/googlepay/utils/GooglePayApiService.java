/*
 * Posts a JSON request string to the Google Pay registration endpoint through a Retrofit service,
 * and reports transport failures back through a PayRegistrationNotifier. The call is asynchronous,
 * so getRegistrationId returns before any result arrives.
 */
package com.alnovex.venuewallet.external.googlepay.utils;

import android.content.Context;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.external.googlepay.notifiers.PayRegistrationNotifier;
import com.alnovex.venuewallet.external.googlepay.retrofit.GooglePayApiServices;
import com.alnovex.venuewallet.external.googlepay.retrofit.GooglePayApiUtils;
import com.lanmefen.utils.logs.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GooglePayApiService {
   private GooglePayApiServices mAPIService;
   String TAG = GooglePayApiService.class.getSimpleName();
    Context context;

    public GooglePayApiService(Context context) {
        this.context = context;
    }

    public void getRegistrationId(String googlePayToken, String requestString, PayRegistrationNotifier notifier){
        // A fresh utility and service are built on every call, replacing whatever the field held
        // before.
        GooglePayApiUtils googlePayApiUtils = new GooglePayApiUtils(context);
        mAPIService = googlePayApiUtils.getAPIService();
        // requestString must be non-null; its content is sent as a UTF-8 JSON body, and the same
        // content type is also passed separately to the service call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestString.toString());
        mAPIService.getRegistrationId(googlePayToken,"application/json", requestBody ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.i(TAG, "Unable to get Registration Id");
                // The failure path hands the notifier a localized message read from resources, so
                // the stored context must still be usable when this callback runs.
                notifier.onFailure(context.getString(R.string.emwallet_payment_failure_message));
            }
        });

    }

}
