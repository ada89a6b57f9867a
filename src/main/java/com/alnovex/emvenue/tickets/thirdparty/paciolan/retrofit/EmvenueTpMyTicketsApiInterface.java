/*
 * Declares the Retrofit routes for patron lookup, ticket transfers, carts, sign-in, seat and
 * parking search, events and post-purchase calls, each resolved against the base address of the
 * client that created the service. Every method except getDeleteCart takes its Authorization value
 * as a header parameter. Methods typed Call<String> read the raw body and suit the scalars-based
 * clients. Methods typed with holder classes need the Gson client, since the scalars converter
 * handles only strings, primitives and boxed types, and Retrofit otherwise fails on first use of
 * such a method.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpChargeTitles;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfersList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRegularEventsList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 *
 * API request Interface
 **/
public interface EmvenueTpMyTicketsApiInterface {

    /* Start Third Party-API*/
    // Finds the patron id
    @POST("{accountApiKey}/search/patron/v1")
    Call<String> findPatronId(@Header("Authorization") String authToken,
                              @Path("accountApiKey") String accountApiKey,
                              @Body RequestBody object);

    // Fetches the tickets list of a patron
    @GET("{accountApiKey}/patron/{patronId}/tickets/v1")
    Call<String> myTicketsList(@Header("Authorization") String authToken,
                               @Path("accountApiKey") String accountApiKey,
                               @Path("patronId") String patronId);

    // To initiate transfer process
    @POST("{accountApiKey}/patron/{patronId}/initiate/transfer/v1")
    Call<String> initiateTransfer(@Header("Authorization") String authToken,
                                  @Path("accountApiKey") String accountApiKey,
                                  @Path("patronId") String patronId,
                                  @Body RequestBody object);

    // Fetches the transfers list of a patron
    @GET("{accountApiKey}/patron/{patronId}/transfers/v1")
    Call<EmvenueTpMyTransfersList> myTransfersList(@Header("Authorization") String authToken,
                                                   @Path("accountApiKey") String accountApiKey,
                                                   @Path("patronId") String patronId);

    // Processes a transfer
    @POST("{accountApiKey}/process/transfer/{transferId}/v1")
    Call<String> processTransfer(@Header("Authorization") String authToken,
                                 @Path("accountApiKey") String accountApiKey,
                                 @Path("transferId") String transferId,
                                 @Body RequestBody object);

    // Fetches a received transfer
    @GET("{accountApiKey}/received/transfers/{transferId}/v1")
    Call<EmvenueTpMyTransfers> receivedTransfers(@Header("Authorization") String authToken,
                                                 @Path("accountApiKey") String accountApiKey,
                                                 @Path("transferId") String transferId);
    /* End Third Party-API*/

    @POST("{id}/pdi/v1/cart")
    Call<String> createCart(@Header("Authorization") String authToken,
                            @Path("id") String paperId,
                            @Query("policyCode") String policyCode,
                            @Body RequestBody object);

    /**
     * cartId is written as decimal text in the path, so cart 42 gives .../cart/42/offers. Retrofit
     * leaves out a null policyCode query and skips a null If-Unmodified-Since or Authorization
     * header, so callers can pass null to omit them. The EmvenueTpCartList result needs a service
     * from getAPIService.
     */
    @POST("{id}/pdi/v1/cart/{cartId}/offers")
    Call<EmvenueTpCartList> updateCart(@Header("Authorization") String authToken,
                                       @Path("id") String paperId,
                                       @Path("cartId") int cartId,
                                       @Query("policyCode") String policyCode,
                                       @Body RequestBody object,
                                       @Header("If-Unmodified-Since") String ifunmodifiedcookie);

    /**
     * The policy code is fixed in the relative URL, so there is no query parameter for it. The
     * {cardId} placeholder is filled from the cardId argument, and the query string is kept as
     * written. This is the only route here without an Authorization parameter.
     */
    @DELETE("{id}/pdi/v1/cart/{cardId}?policyCode=PDIVENUE")
    Call<String> getDeleteCart(@Path("id") String paperId,
                               @Path("cardId") int cardId,
                               @Header("If-Unmodified-Since") String ifunmodifiedcookie);

    // Removes an offer from the cart
    @DELETE("{id}/pdi/v1/cart/{cartId}/offers/{sequance}")
    Call<String> updatedResDeleteCart(@Header("Authorization") String authToken,
                                      @Path("id") String paperId,
                                      @Path("cartId") int cartId,
                                      @Path("sequance") int sequance,
                                      @Query("policyCode") String policyCode,
                                      @Header("If-Unmodified-Since") String ifunmodifiedcookie);

    // Deletes a cart
    @HTTP(method = "DELETE", path = "deleteCart/{cardId}", hasBody = true)
    Call<String> newDeleteCart(@Header("Authorization") String encodedKey, @Path("cardId") int cardId, @Body RequestBody object);

    // Start MyTickets
    @POST("signIn/{id}")
    Call<String> checkSigninDetails(@Header("Authorization") String authToken,
                                    @Path("id") String id,
                                    @Body RequestBody object);

    /**
     * Path values are URL-encoded, so a seasonCode holding a slash is sent as %2F inside one
     * segment instead of adding a segment. A null id or seasonCode makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @GET("chargeTitles/{id}/{seasonCode}")
    Call<EmvenueTpChargeTitles> chargeTitles(@Header("Authorization") String authToken,
                                             @Path("id") String id,
                                             @Path("seasonCode") String seasonCode);

    // Finds tickets
    @GET("findTickets/{id}/{seasonCode}/{eventCode}")
    Call<EmvenueTpFindTickets> findTicketsList(@Header("Authorization") String authToken,
                                               @Path("id") String paperId,
                                               @Path("seasonCode") String seasonCode,
                                               @Path("eventCode") String eventCode,
                                               @Query("quantity") Integer quantity,
                                               @Query("isAccessibleSeats") Boolean isAccessibleSeats,
                                               @Query("minPrice") Float minPrice,
                                               @Query("maxPrice") Float maxPrice);

    /**
     * Same shape as findTicketsList without the accessible-seat flag. The boxed Integer and Float
     * types let a caller pass null to drop that filter from the query, and a value such as 25.5f
     * is written as minPrice=25.5.
     */
    @GET("findParking/{id}/{seasonCode}/{eventCode}")
    Call<EmvenueTpFindTickets> findParking(@Header("Authorization") String authToken,
                                           @Path("id") String paperId,
                                           @Path("seasonCode") String seasonCode,
                                           @Path("eventCode") String eventCode,
                                           @Query("quantity") Integer quantity,
                                           @Query("minPrice") Float minPrice,
                                           @Query("maxPrice") Float maxPrice);

    /**
     * The path has no leading slash, so it is appended to the base path: a base ending in /v1/
     * resolves to /v1/postPurchase, whereas a leading slash would replace the whole base path.
     * patronId travels as a query parameter, not in the path.
     */
    @POST("postPurchase")
    Call<String> sendPostPurchase(@Header("Authorization") String authToken,
                                  @Query("patronId") String patronId,
                                  @Body RequestBody object);


    /**
     * Content-Type is supplied per call as a header even though this GET carries no body.
     * categoryId and tagId are optional, since Retrofit omits a query parameter whose value is
     * null.
     */
    @GET("events/{id}")
    Call<EmvenueTpRegularEventsList> regularEventsList(@Header("Authorization") String authToken,
                                                       @Header("Content-Type") String contentType,
                                                       @Path("id") String paperId,
                                                       @Query("categoryId") String categoryId,
                                                       @Query("tagId") String tagId);

    /**
     * The RequestBody is sent as given, so the body works with either client, but the String
     * result relies on the scalars converter to come back as raw text.
     */
    @POST("cart/{id}/{cartId}")
    Call<String> saveCart(@Header("Authorization") String authToken,
                          @Path("id") String paperId,
                          @Path("cartId") int cartId,
                          @Body RequestBody object);
    // End MyTickets

    @DELETE("{accountApiKey}/cart/{cartId}/v1")
    Call<String> buyTicketsDeleteCart(@Header("Authorization") String authToken,
                                      @Path("accountApiKey") String accountApiKey,
                                      @Path("cartId") int cartId,
                                      @Query("policyCode") String policyCode,
                                      @Header("If-Unmodified-Since") String ifunmodifiedcookie);
}
