/*
 * Retrofit declaration of one POST to request.api under the base URL; it sends a string body with
 * caller-set Authorization and Content-Type headers and returns the reply as text.
 */
package com.alnovex.venuewallet.authorizedotnet.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthorizeDotNetApiServices {
    @POST("request.api")
    Call<String> performCardAction(@Header("Authorization") String authorization, @Header("Content-Type") String contentType, @Body String params);
}
