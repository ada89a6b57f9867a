/*
 * Retrofit declarations whose calls all return Call<String>. Most take the whole path through
 * @Url, so one method serves every endpoint of its verb. Only the two profile calls carry fixed
 * paths.
 */
package com.alnovex.venuewallet.retrofit;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Requests of the wallet, commerce, PWA, proxy and card processor services. Paths are relative to
 * the base URL of the client the service was built from, or absolute when the config names a full
 * URL; every answer is handed back as the plain response text.
 */
public interface VenueWalletApiServices {

    @GET
    Call<String> get(@Url String url, @Header("Authorization") String auth);

    @POST
    Call<String> post(@Url String url, @Header("Authorization") String auth, @Body RequestBody body);

    @PUT
    Call<String> put(@Url String url, @Header("Authorization") String auth, @Body RequestBody body);

    @DELETE
    Call<String> delete(@Url String url, @Header("Authorization") String auth);

    /**
     * A POST with a caller-built header map in place of a single auth header. Retrofit rejects
     * null values inside that map.
     */
    @HTTP(method = "POST", hasBody = true)
    Call<String> send(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @GET("authorizenet/customer-profiles")
    Call<String> getCustomerProfiles(@Header("Authorization") String auth, @Header("Content-Type") String contentType);

    @POST("authorizenet/payment-profiles")
    Call<String> registerPaymentProfiles(@Header("Authorization") String auth, @Header("Content-Type") String contentType,
                                         @Body RequestBody body);
}
