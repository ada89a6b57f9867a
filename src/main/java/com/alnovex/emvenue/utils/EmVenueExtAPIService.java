/*
 * Holds one process-wide, lazily created wrapper around the Retrofit service built by
 * LanmefenEMVenueApiUtils, and offers two asynchronous menu fetches. Each fetch wraps bodyData as
 * a JSON request body, enqueues the call, and reports through the MenuListNotifier it was given.
 * onMenuListSuccess receives the parsed body when the status is exactly 200. onMenuListFailure is
 * called for any other status and for transport failures.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.retrofit.LanmefenEMVenueApiUtils;
import com.alnovex.emvenue.retrofit.LanmefenEmVenueApiService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmVenueExtAPIService {
    private static EmVenueExtAPIService ourInstance;
    private LanmefenEmVenueApiService service;

    /**
     * The first caller's context builds the service; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static EmVenueExtAPIService getInstance(Context context){
        if(ourInstance == null)
            ourInstance=new EmVenueExtAPIService(context);
        return ourInstance;
    }

    private EmVenueExtAPIService(Context context){
        LanmefenEMVenueApiUtils emVenueApiUtils = new LanmefenEMVenueApiUtils(context);
        service = emVenueApiUtils.getAPIService();
    }

    private EmVenueExtAPIService(){
    }

    public void getMenulistResponse(String venueId, String lanmefenSessionId, String bodyData, MenuListNotifier menulistResponseNotifier){
        // The string is encoded as UTF-8, per the charset in the media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyData);
        Call<EmVenueMenuResponse> call = service.getMenuList(venueId, lanmefenSessionId, requestBody);
        call.enqueue(new Callback<EmVenueMenuResponse>() {
            @Override
            public void onResponse(Call<EmVenueMenuResponse> call, Response<EmVenueMenuResponse> response) {
                // Only status 200 counts as success, so other 2xx codes such as 201 or 204 go to
                // onMenuListFailure.
                if (response.code() == 200) {
                    // Gson serialises the parsed body only to build this log line.
                    Log.d("getMenuResponse", "SUCCESS" + new Gson().toJson(response.body()));
                    new Gson().toJson(response.body());
                    menulistResponseNotifier.onMenuListSuccess(response.body());
                } else {
                    menulistResponseNotifier.onMenuListFailure();
                    Log.e("getChatResponse", "FAILED" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<EmVenueMenuResponse> call, Throwable t) {
                Log.e("TAG", "Unable to submit Get to API.");
                menulistResponseNotifier.onMenuListFailure();
            }
        });
    }

    /**
     * Follows the same flow as getMenulistResponse but also passes menuID to getMenuListById.
     */
    public void getMenulistByMenuID(String venueId, String lanmefenSessionId, String menuID, String bodyData, MenuListNotifier menulistResponseNotifier){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyData);
        Call<EmVenueMenuResponse> call = service.getMenuListById(venueId, lanmefenSessionId, menuID, requestBody);
        call.enqueue(new Callback<EmVenueMenuResponse>() {
            @Override
            public void onResponse(Call<EmVenueMenuResponse> call, Response<EmVenueMenuResponse> response) {
                if (response.code() == 200) {
                    Log.d("getMenuResponse", "SUCCESS" + new Gson().toJson(response.body()));
                    new Gson().toJson(response.body());
                    menulistResponseNotifier.onMenuListSuccess(response.body());
                } else {
                    menulistResponseNotifier.onMenuListFailure();
                    Log.e("getMenuResponse", "FAILED" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<EmVenueMenuResponse> call, Throwable t) {
                // Network errors and conversion errors arrive here, and the notifier gets the same
                // failure callback as for a non-200 status.
                Log.e("TAG", "Unable to submit Get to API.");
                menulistResponseNotifier.onMenuListFailure();
            }
        });
    }
}
