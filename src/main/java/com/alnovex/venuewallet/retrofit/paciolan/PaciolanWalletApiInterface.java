/*
 * Declares the checkout POST, relative to the base URL, which takes the Authorization and
 * Content-Type header values and a pre-serialized string body and returns the raw string response.
 */
package com.alnovex.venuewallet.retrofit.paciolan;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PaciolanWalletApiInterface {

    @POST("end_user/flyers/orders/submit/")
    Call<String> guestCheckout(@Header("Authorization") String authToken,
                               @Header("Content-Type") String contentType,
                               @Body String checkoutPayload);

}
