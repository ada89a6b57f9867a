/*
 * Retrofit declaration of one POST to eProtect/paypage, sending a prebuilt request body with
 * caller-set Authorization and Content-Type headers and reading the reply as text.
 */
package com.alnovex.venuewallet.external.googlepay.retrofit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GooglePayApiServices {
    @POST("eProtect/paypage")
    Call<String> getRegistrationId(@Header("Authorization") String authorization, @Header("Content-Type") String contentType, @Body RequestBody credentials);
}
