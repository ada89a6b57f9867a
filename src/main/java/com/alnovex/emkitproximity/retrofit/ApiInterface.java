/*
 * Declares two calls that take full URLs: a GET for the beacon list and a POST for a sighting,
 * both answered as raw strings.
 */
package com.alnovex.emkitproximity.retrofit;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET
    Call<String> getBeaconList(@Url String url, @Header("Content-Type") String contentType);

    @POST
    Call<String> getSightingDetails(@Url String url, @Body RequestBody body);
}
