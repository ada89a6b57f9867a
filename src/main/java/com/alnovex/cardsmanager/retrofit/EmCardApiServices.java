/*
 * Declares three POST endpoints on the cards server, turned into calls by EmCardApiService.
 * getCardResponse needs a Gson-converting Retrofit to produce CardResponse. The two String-typed
 * calls need the scalars converter.
 */
package com.alnovex.cardsmanager.retrofit;

import com.alnovex.cardsmanager.holder.CardResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EmCardApiServices {


    /**
     * Every argument travels as a query parameter or header, and no request body is declared.
     */
    @POST("eMcard_V21/carddata/CardDataServiceV21")
    Call<CardResponse> getCardResponse(@Query("card_id") String card_id,
                                       @Query("eMpUserId") String eMpUserId,
                                       @Query("campaign_id") String campaign_id,
                                       @Header("Content-Type") String content_type);

    /**
     * The JSON body is passed as a raw String, so this call must come from the scalars client.
     */
    @POST("eMcard_V21/carddata/mycardslist/")
    Call<String> getCardLst(@Header("Content-Type") String content_type,
                            @Body String body);

    /**
     * The reply is typed as String, but the caller reads only the status code.
     */
    @POST("eMcard_V21/carddata/DeleteUserCardViewService")
    Call<String> deleteCardById(@Query("card_id") String card_id,
                                @Query("eMpUserId") String eMpUserId,
                                @Header("Content-Type") String content_type);
}
