/*
 * Declares the Retrofit HTTP endpoints for mobile ordering: venue sections, vendors and their
 * products, orders, shopping carts, tenant config, logout, a questionnaire, loyalty cards and
 * in-seat sections. Retrofit builds an implementation from these annotations. It fills each {name}
 * in the relative path from the matching @Path argument and appends @Query arguments to the URL.
 * Every method returns Call<String>, so with the scalar converter the response body arrives as raw
 * text for the caller to parse, and RequestBody arguments are sent as given. Nearly every path
 * carries the account API key and team id, so both must be supplied on almost every call.
 */
package com.alnovex.emvenue.mobileordering.retrofit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MobileOrderingApiService {

    /**
     * The fixed query string in this relative URL is always sent, so callers cannot change the
     * type filter or the hidden flag. Only the key and the location id vary, and unlike the vendor
     * and cart calls this path has no team id segment.
     */
    @GET("eMcard_V21/{accountApiKey}/maps/locations/{locationId}/pois/v1?typeName=Sections&showHidden=true")
    Call<String> getSections(@Path(value = "accountApiKey") String accountApiKey,
                             @Path(value = "locationId") String locationId);

    /**
     * Lists vendors for one section. The section fills a path segment, while locationId goes into
     * the query string, and Retrofit leaves it off when it is null.
     */
    @GET("{accountApiKey}/{vzTeamId}/sections/{section}/vendors/v1")
    Call<String> getVendorLocationsBySections(@Path(value = "accountApiKey") String accountApiKey,
                                              @Path(value = "vzTeamId") String vzTeamId,
                                              @Path(value = "section") String section,
                                              @Query("locationId") String locationId);

    /**
     * The same vendor listing without the section filter, with locationId as an optional query
     * value.
     */
    @GET("{accountApiKey}/{vzTeamId}/vendors/v1")
    Call<String> getVendorLocations(@Path(value = "accountApiKey") String accountApiKey,
                                    @Path(value = "vzTeamId") String vzTeamId,
                                    @Query("locationId") String locationId
    );

    /**
     * Lists products for one vendor. The parameter externalVendorLocationId fills the
     * {externalVendorId} segment, and each of the two query values is omitted when null.
     */
    @GET("{accountApiKey}/{vzTeamId}/{externalVendorId}/products/v1")
    Call<String> getVendorProducts(@Path(value = "accountApiKey") String accountApiKey,
                                   @Path(value = "vzTeamId") String vzTeamId,
                                   @Path(value = "externalVendorId") String externalVendorLocationId,
                                   @Query("locationId") String locationId,
                                   @Query("itemLevelDiscountId") String itemLevelDiscountId
    );

    /**
     * Uses the same URL as getVendorProducts but has no query parameters, so it matches calling
     * that method with both query values null.
     */
    @GET("{accountApiKey}/{vzTeamId}/{externalVendorId}/products/v1")
    Call<String> getVendorProductsModifers(@Path(value = "accountApiKey") String accountApiKey,
                                           @Path(value = "vzTeamId") String vzTeamId,
                                           @Path(value = "externalVendorId") String externalVendorLocationId
    );

    /**
     * Lists a user's orders by guid. The caller passes the full Authorization header value and the
     * content type. Because flow is a primitive int, the ordering-flow filter is always sent, even
     * when it is 0.
     */
    @GET("{accountApiKey}/{vzTeamId}/userbyig/{guid}/orders/v1")
    Call<String> getMyOrders(@Path(value = "accountApiKey") String accountApiKey,
                             @Path(value = "vzTeamId") String vzTeamId,
                             @Path(value = "guid") String guid,
                             @Header("Authorization") String accessToken,
                             @Header("Content-Type") String contentType,
                             @Header("Ecomm-Results-Pagination") Boolean showPagination,
                             @Query("point_of_sale__ordering_flow__in") int flow,
                             @Query("locationId") String locationId);

    /**
     * Creates a cart by POSTing the caller-built body, and the new cart comes back in the raw
     * response text.
     */
    @POST("{accountApiKey}/{vzTeamId}/shoppingcart/v2")
    Call<String> orderCreateCart(@Path(value = "accountApiKey") String accountApiKey,
                                 @Path(value = "vzTeamId") String vzTeamId,
                                 @Body RequestBody shopping_cart,
                                 @Query("locationId") String locationId);

    /**
     * Reads one cart by its id, with an optional locationId query value.
     */
    @GET("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/v2")
    Call<String> getCreatedCart(@Path(value = "accountApiKey") String accountApiKey,
                                @Path(value = "vzTeamId") String vzTeamId,
                                @Path(value = "cartId") String cartId,
                                @Query("locationId") String locationId);

    /**
     * PUTs to a v2 path that names the cart entry by product id. The v3 variant below names a line
     * item instead and also takes locationId.
     */
    @PUT("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/product/{productId}/v2")
    Call<String> getUpdateCart(@Path(value = "accountApiKey") String accountApiKey,
                               @Path(value = "vzTeamId") String vzTeamId,
                               @Path(value = "cartId") String cartId,
                               @Path(value = "productId") String productId,
                               @Body RequestBody shopping_cart);

    /**
     * Changes one line item, identified by lineItemId within the given cart, using the supplied
     * body.
     */
    @PUT("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/lineitem/{lineItemId}/v3")
    Call<String> getUpdateCartLineItem(@Path(value = "accountApiKey") String accountApiKey,
                                       @Path(value = "vzTeamId") String vzTeamId,
                                       @Path(value = "cartId") String cartId,
                                       @Path(value = "lineItemId") String lineItemId,
                                       @Body RequestBody shopping_cart,
                                       @Query("locationId") String locationId
    );

    /**
     * POSTs the body to the cart's own v3 path, with no product or line item segment. This differs
     * from the v2 product path, which uses PUT with the id in the URL.
     */
    @POST("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/v3")
    Call<String> getUpdateCartProduct(@Path(value = "accountApiKey") String accountApiKey,
                                      @Path(value = "vzTeamId") String vzTeamId,
                                      @Path(value = "cartId") String cartId,
                                      @Body RequestBody shopping_cart,
                                      @Query("locationId") String locationId
    );

    /**
     * Deletes the whole cart by id; it sends no body and no locationId.
     */
    @DELETE("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/v1")
    Call<String> removeCompleteCartItems(@Path(value = "accountApiKey") String accountApiKey,
                                         @Path(value = "vzTeamId") String vzTeamId,
                                         @Path(value = "cartId") String cartId);


    /**
     * Deletes one line item from a cart, with locationId as an optional query value.
     */
    @DELETE("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/lineitem/{lineItemId}/v3")
    Call<String> removeCartLineItem(@Path(value = "accountApiKey") String accountApiKey,
                                    @Path(value = "vzTeamId") String vzTeamId,
                                    @Path(value = "cartId") String cartId,
                                    @Path(value = "lineItemId") String lineItemId,
                                    @Query("locationId") String locationId);

    /**
     * v2 deletion that names the entry by product id rather than line item id, with no locationId.
     */
    @DELETE("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/product/{productId}/v2")
    Call<String> removeCartItem(@Path(value = "accountApiKey") String accountApiKey,
                                @Path(value = "vzTeamId") String vzTeamId,
                                @Path(value = "cartId") String cartId,
                                @Path(value = "productId") String productId);


    /**
     * Fetches the tenant configuration for a team. Here the team id follows a fixed
     * platform/tenants segment instead of coming directly after the key.
     */
    @GET("{accountApiKey}/platform/tenants/{vzTeamId}/v1")
    Call<String> getMobileOrderConfigResponse(@Path(value = "accountApiKey") String accountApiKey,
                                              @Path(value = "vzTeamId") String vzTeamId);


    /**
     * Unlike createLoyaltyCard, which takes Content-Type as an argument, this endpoint fixes that
     * header to JSON by annotation, so the body is expected to be JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("{accountApiKey}/{vzTeamId}/proxy/generic/TMLogout")
    Call<String> getTMSSOLogout(@Path(value = "accountApiKey") String accountApiKey,
                                @Path(value = "vzTeamId") String vzTeamId,
                                @Body RequestBody shopping_cart);

    /**
     * Takes a complete URL instead of a templated path. An absolute value replaces the client's
     * base URL, while a relative one is resolved against it.
     */
    @GET
    Call<String> getQuestionnaire(@Url String  url);

    /**
     * POSTs for the user identified by guid, with extCardSource filling its own path segment. The
     * caller supplies both the Authorization and the Content-Type header values.
     */
    @POST("{accountApiKey}/{vzTeamId}/userbyig/{guid}/external/svcard/{extCardSource}/v1")
    Call<String> createLoyaltyCard(@Path(value = "accountApiKey") String accountApiKey,
                                @Path(value = "vzTeamId") String vzTeamId,
                                @Path(value = "guid") String guid,
                                @Path(value = "extCardSource") String extCardSource,
                                @Header("Authorization") String accessToken,
                                @Header("Content-Type") String contentType,
                                @Body RequestBody shopping_cart);

    /**
     * Lists seat sections for a team, optionally narrowed by locationId.
     */
    @GET("{accountApiKey}/{vzTeamId}/seats/v1")
    Call<String> getInSeatSections(@Path(value = "accountApiKey") String accountApiKey,
                                   @Path(value = "vzTeamId") String vzTeamId,
                                   @Query("locationId") String locationId);


}
