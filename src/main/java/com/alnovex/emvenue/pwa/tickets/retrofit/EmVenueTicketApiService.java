/*
 * Retrofit declarations for the ticket endpoints: signing up, listing tickets for sale for an
 * event, and creating, reading, updating, deleting and getting checkout info for a shopping cart.
 * Every path starts with the API key and tenant account id. Every call returns Call<String>, so
 * the response body comes back as raw text for the caller to parse. Request bodies are prebuilt
 * RequestBody values, so the caller sets their content type.
 */
package com.alnovex.emvenue.pwa.tickets.retrofit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EmVenueTicketApiService {

    /**
     * Retrofit sends a RequestBody parameter as it is, without a converter.
     */
    @POST("Tickets/{apiKey}/{vzTenantAccountId}/users/signup/v1")
    Call<String> ticketSignUp(@Path("apiKey") String apiKey,
                                                       @Path("vzTenantAccountId") String vzTenantAccountId,
                                                       @Body RequestBody requestBody);

    /**
     * Lists the tickets for sale for one external event, with no body or query parameters.
     */
    @GET("Tickets/{apiKey}/{vzTenantAccountId}/externalevents/{eventId}/ticketsforsale/v1")
    Call<String> getTicketDetails(@Path("apiKey") String apiKey,
                                                  @Path("vzTenantAccountId") String vzTenantAccountId,
                                                  @Path("eventId") String eventId);

    /**
     * Creates a cart for the event from the given body.
     */
    @POST("Tickets/{apiKey}/{vzTenantAccountId}/externalevents/{eventId}/shoppingcart/v1")
    Call<String> ticketCreateCart(@Path("apiKey") String apiKey,
                                                       @Path("vzTenantAccountId") String vzTenantAccountId,
                                                       @Path("eventId") String eventId,
                                                       @Body RequestBody requestBody);

    /**
     * Checkout info uses the v2 path, while the other cart calls use v1.
     */
    @GET("Tickets/{apiKey}/{vzTenantAccountId}/externalevents/{eventId}/shoppingcart/{orderNumber}/checkoutinfo/v2")
    Call<String> getCheckoutInfo(@Path("apiKey") String apiKey,
                                 @Path("vzTenantAccountId") String vzTenantAccountId,
                                 @Path("eventId") String eventId,
                                 @Path("orderNumber") String orderNumber);

    /**
     * GET, PATCH and DELETE below share this cart path and differ only in HTTP method.
     */
    @GET("Tickets/{apiKey}/{vzTenantAccountId}/externalevents/{eventId}/shoppingcart/{orderNumber}/v1")
    Call<String> getShoppingCartInfo(@Path("apiKey") String apiKey,
                                     @Path("vzTenantAccountId") String vzTenantAccountId,
                                     @Path("eventId") String eventId,
                                     @Path("orderNumber") String orderNumber);

    /**
     * PATCH sends a body with the changes to the cart named by orderNumber.
     */
    @PATCH("Tickets/{apiKey}/{vzTenantAccountId}/externalevents/{eventId}/shoppingcart/{orderNumber}/v1")
    Call<String> updateShoppingCart(@Path("apiKey") String apiKey,
                                     @Path("vzTenantAccountId") String vzTenantAccountId,
                                     @Path("eventId") String eventId,
                                     @Path("orderNumber") String orderNumber,
                                    @Body RequestBody requestBody);

    /**
     * DELETE sends no body.
     */
    @DELETE("Tickets/{apiKey}/{vzTenantAccountId}/externalevents/{eventId}/shoppingcart/{orderNumber}/v1")
    Call<String> deleteShoppingCart(@Path("apiKey") String apiKey,
                                     @Path("vzTenantAccountId") String vzTenantAccountId,
                                     @Path("eventId") String eventId,
                                     @Path("orderNumber") String orderNumber);

}
