/*
 * Builds a fresh OkHttp client and Retrofit service on every getGeofenceList call. It requests the
 * key's geofence list from the CARDS domain and reports asynchronously through the notifier it is
 * given. Only an HTTP 200 with a parsed body reaches onSuccess; any other status, a null body, or
 * a network or parse error reaches onFailure.
 */
package com.galdador.emkit.geo.utils;

import android.content.Context;

import com.galdador.emkit.geo.holder.EmkitGeoFence;
import com.galdador.emkit.geo.interfaces.EmkitGeofenceDataInterface;
import com.lanmefen.utils.network.AgentInterceptor;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Fetches the app's geofences from the emkit server of the region.
 */
public class EmkitGeoApiService {

    private final Context context;

    interface GeofenceApi {
        /**
         * The key fills the {emKitApiKey} segment, so for key "k" the request goes to the base URL
         * plus eMcard_V21/k/geofences/v1.
         */
        @GET("eMcard_V21/{emKitApiKey}/geofences/v1")
        Call<ArrayList<EmkitGeoFence>> getGeofenceList(@Path("emKitApiKey") String emKitApiKey);
    }

    public EmkitGeoApiService(Context context) {
        this.context = context;
    }

    public void getGeofenceList(String apiKey, final EmkitGeofenceDataInterface notifier) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Geofence/1.0"))
                .build();
        // Retrofit requires a base URL ending in "/", so one is appended. The @GET path has no
        // leading slash, so it is resolved under the domain's path rather than at its root.
        GeofenceApi api = new Retrofit.Builder()
                .baseUrl(EndPoints.getDomainFor(VzModuleType.CARDS) + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GeofenceApi.class);
        api.getGeofenceList(apiKey).enqueue(new Callback<ArrayList<EmkitGeoFence>>() {
            @Override
            public void onResponse(Call<ArrayList<EmkitGeoFence>> call, Response<ArrayList<EmkitGeoFence>> response) {
                // A 200 whose body Gson read as null, such as a JSON null, still counts as
                // failure. On Android, Retrofit runs these callbacks on the main thread, so
                // notifier methods run there.
                if (response.code() == 200 && response.body() != null) {
                    notifier.onSuccess(response.body());
                } else {
                    notifier.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EmkitGeoFence>> call, Throwable t) {
                notifier.onFailure();
            }
        });
    }
}
