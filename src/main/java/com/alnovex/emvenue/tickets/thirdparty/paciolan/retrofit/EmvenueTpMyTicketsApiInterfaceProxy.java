/*
 * Declares the same routes as the authorized ticket interface but without any Authorization header
 * parameter, for services built by the proxy helpers. Two results differ: createCart parses into
 * EmvenueTpCartList and checkSigninDetails into EmvenueTpMyTicketsSigninResponse. Those two, like
 * the other holder-typed methods, need a Gson-backed service from getAPIService rather than
 * getStringAPIService.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpChargeTitles;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTicketsSigninResponse;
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
public interface EmvenueTpMyTicketsApiInterfaceProxy {

    /* Start Third Party-API*/
    // Finds the patron id
    @POST("{accountApiKey}/search/patron/v1")
    Call<String> findPatronId(@Path("accountApiKey") String accountApiKey,
                              @Body RequestBody object);

    // Fetches the tickets list of a patron
    @GET("{accountApiKey}/patron/{patronId}/tickets/v1")
    Call<String> myTicketsList(@Path("accountApiKey") String accountApiKey,
                               @Path("patronId") String patronId);

    // To initiate transfer process
    @POST("{accountApiKey}/patron/{patronId}/initiate/transfer/v1")
    Call<String> initiateTransfer(@Path("accountApiKey") String accountApiKey,
                                  @Path("patronId") String patronId,
                                  @Body RequestBody object);

    // Fetches the transfers list of a patron
    @GET("{accountApiKey}/patron/{patronId}/transfers/v1")
    Call<EmvenueTpMyTransfersList> myTransfersList(@Path("accountApiKey") String accountApiKey,
                                                   @Path("patronId") String patronId);

    // Processes a transfer
    @POST("{accountApiKey}/process/transfer/{transferId}/v1")
    Call<String> processTransfer(@Path("accountApiKey") String accountApiKey,
                                 @Path("transferId") String transferId,
                                 @Body RequestBody object);

    // Fetches a received transfer
    @GET("{accountApiKey}/received/transfers/{transferId}/v1")
    Call<EmvenueTpMyTransfers> receivedTransfers(@Path("accountApiKey") String accountApiKey,
                                                 @Path("transferId") String transferId);
    /* End Third Party-API*/

    @POST("{id}/pdi/v1/cart")
    Call<EmvenueTpCartList> createCart(@Path("id") String paperId,
                                       @Query("policyCode") String policyCode,
                                       @Body RequestBody object);

    /**
     * Retrofit leaves out a null policyCode query and a null If-Unmodified-Since header, while the
     * int cartId is always present as decimal text in the path.
     */
    @POST("{id}/pdi/v1/cart/{cartId}/offers")
    Call<EmvenueTpCartList> updateCart(@Path("id") String paperId,
                                       @Path("cartId") int cartId,
                                       @Query("policyCode") String policyCode,
                                       @Body RequestBody object,
                                       @Header("If-Unmodified-Since") String ifunmodifiedcookie);

    /**
     * policyCode is hard-wired into the relative URL, so callers cannot change it, and the int
     * cardId fills the {cardId} segment.
     */
    @DELETE("{id}/pdi/v1/cart/{cardId}?policyCode=PDIVENUE")
    Call<String> getDeleteCart(@Path("id") String paperId,
                               @Path("cardId") int cardId,
                               @Header("If-Unmodified-Since") String ifunmodifiedcookie);


    // Removes an offer from the cart
    @DELETE("{id}/pdi/v1/cart/{cartId}/offers/{sequance}")
    Call<String> updatedResDeleteCart(@Path("id") String paperId,
                                      @Path("cartId") int cartId,
                                      @Path("sequance") int sequance,
                                      @Query("policyCode") String policyCode,
                                      @Header("If-Unmodified-Since") String ifunmodifiedcookie);

    // Deletes a cart
    @HTTP(method = "DELETE", path = "deleteCart/{cardId}", hasBody = true)
    Call<String> newDeleteCart(@Path("cardId") int cardId, @Body RequestBody object);

    /**
     * The sign-in response is mapped into a holder object here, unlike the raw String of the
     * authorized interface, so this call fails on a scalars-only service when first invoked.
     */
    @POST("signIn/{id}")
    Call<EmvenueTpMyTicketsSigninResponse> checkSigninDetails(@Path("id") String id,
                                                              @Body RequestBody object);

    /**
     * Both path values are URL-encoded into single segments, and a null value throws
     * IllegalArgumentException when the call is built.
     */
    @GET("chargeTitles/{id}/{seasonCode}")
    Call<EmvenueTpChargeTitles> chargeTitles(@Path("id") String id,
                                             @Path("seasonCode") String seasonCode);

    /**
     * Each boxed filter may be null to leave it out of the query. For example, quantity 2 and
     * isAccessibleSeats true, with both prices null, yields ?quantity=2&isAccessibleSeats=true.
     */
    @GET("findTickets/{id}/{seasonCode}/{eventCode}")
    Call<EmvenueTpFindTickets> findTicketsList(@Path("id") String paperId,
                                               @Path("seasonCode") String seasonCode,
                                               @Path("eventCode") String eventCode,
                                               @Query("quantity") Integer quantity,
                                               @Query("isAccessibleSeats") Boolean isAccessibleSeats,
                                               @Query("minPrice") Float minPrice,
                                               @Query("maxPrice") Float maxPrice);

    /**
     * Like findTicketsList but with no accessible-seat filter; a null quantity or price bound is
     * dropped from the query.
     */
    @GET("findParking/{id}/{seasonCode}/{eventCode}")
    Call<EmvenueTpFindTickets> findParking(@Path("id") String paperId,
                                           @Path("seasonCode") String seasonCode,
                                           @Path("eventCode") String eventCode,
                                           @Query("quantity") Integer quantity,
                                           @Query("minPrice") Float minPrice,
                                           @Query("maxPrice") Float maxPrice);

    /**
     * The relative path has no leading slash, so it is appended to the base path, and patronId
     * goes into the query string. A null patronId drops the parameter.
     */
    @POST("postPurchase")
    Call<String> sendPostPurchase(@Query("patronId") String patronId,
                                  @Body RequestBody object);

    /**
     * Content-Type is sent as a per-call header on a GET without a body, and a null categoryId or
     * tagId is omitted from the query.
     */
    @GET("events/{id}")
    Call<EmvenueTpRegularEventsList> regularEventsList(@Header("Content-Type") String contentType,
                                                       @Path("id") String paperId,
                                                       @Query("categoryId") String categoryId,
                                                       @Query("tagId") String tagId);

    /**
     * Unlike the other cart routes, this one lives directly under the base path as
     * cart/{id}/{cartId}. Its String result needs the scalars converter to read the raw body.
     */
    @POST("cart/{id}/{cartId}")
    Call<String> saveCart(@Path("id") String paperId,
                          @Path("cartId") int cartId,
                          @Body RequestBody object);

    /**
     * Sends a DELETE for a cart under the account key route. The If-Unmodified-Since value is
     * passed through as given and omitted when null, as is a null policyCode.
     */
    @DELETE("{accountApiKey}/cart/{cartId}/v1")
    Call<String> buyTicketsDeleteCart(@Path("accountApiKey") String accountApiKey,
                                      @Path("cartId") int cartId,
                                      @Query("policyCode") String policyCode,
                                      @Header("If-Unmodified-Since") String ifunmodifiedcookie);
}
