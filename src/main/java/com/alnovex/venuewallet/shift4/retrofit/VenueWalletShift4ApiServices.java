/*
 * Declares the Retrofit calls for the card-tokenizing flow. Each call returns the raw response
 * body as a String and sends the caller's token in the Authorization header. The relative paths
 * resolve against the base URL that VenueWalletShift4EmkitUtils chooses.
 */
package com.alnovex.venuewallet.shift4.retrofit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VenueWalletShift4ApiServices {
    @POST("api/v1/end_user/payments/i4go/get_access_block/")
    Call<String> getShift4Data(@Header("Authorization") String token, @Body RequestBody body);
    @FormUrlEncoded
    @POST
    Call<String> addShift4Card(
            @Url String url, @Header("Authorization") String authToken,
            @Field("fuseaction") String fuseaction, @Field("i4go_accessblock") String i4go_accessblock,
            @Field("i4go_cardnumber") String i4go_cardnumber, @Field("i4go_expirationmonth") String i4go_expirationmonth,
            @Field("i4go_expirationyear") String i4go_expirationyear, @Field("i4go_cvv2code") String i4go_cvv2code,
            @Field("cvv2indicator") String cvv2indicator, @Field("i4go_cardholdername") String i4go_cardholdername,
            @Field("i4go_streetaddress") String i4go_streetaddress, @Field("i4go_postalcode") String i4go_postalcode);
    @POST("api/v1/end_user/payments/credit_cards/register_tokenized_card/")
    Call<String> getVerifyCard(@Header("Authorization") String token, @Body RequestBody body);
}
