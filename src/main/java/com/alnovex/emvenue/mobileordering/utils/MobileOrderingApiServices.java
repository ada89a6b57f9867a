/*
 * Wraps the mobile-ordering REST endpoints in asynchronous methods that each build a Retrofit
 * call, enqueue it, and report the outcome through a notifier interface supplied by the caller.
 * Each method that sends a request first reassigns the shared mAPIService field. Most of them read
 * the API key from string resources and take the tenant account id and location id from the order
 * save info held by EmvenueMobileOrderMaster, using empty strings when no save info exists.
 * Responses arrive as raw strings; most are parsed with Gson into model objects, and a few are
 * passed on unparsed. The two signed-in calls fetch an identity auth header first, rerun
 * themselves after a 401 once a fresh header is obtained, and end in unAuthorizedError when the
 * header cannot be obtained.
 */
package com.alnovex.emvenue.mobileordering.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.InSeatSectionResponse;
import com.alnovex.emvenue.mobileordering.model.LoyaltyCardRequest;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderMaps;
import com.alnovex.emvenue.mobileordering.model.OrderMenuListItems;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.InSeatOrderSectionNotifier;
import com.alnovex.emvenue.mobileordering.notifier.LoyaltyCardNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderCreateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuItemsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMyOrdersNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartItemNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderUpdateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderVendorLocationsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.QuestionnaireNotifier;
import com.alnovex.emvenue.mobileordering.retrofit.MobileOrderingApiService;
import com.alnovex.emvenue.mobileordering.retrofit.MobileOrderingApiUtils;
import com.alnovex.emvenue.mobileordering.retrofit.MobileOrderingSectionApiClient;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.model.UnAuthorizedError;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier;
import com.lanmefen.utils.logs.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileOrderingApiServices {
    /**
     * The log tag uses VenueAPIService's simple name, so entries from this class are logged under
     * that class's name.
     */
    String TAG = VenueAPIService.class.getSimpleName();
    /**
     * Every request method reassigns this field before use. The callbacks in getMyOrders and
     * createLoyaltyCard read it when their auth header arrives, not when the method was called.
     */
    private MobileOrderingApiService mAPIService;
    /**
     * Used for resources and the singletons' getInstance calls. unAuthorizedError casts it to
     * Activity, so the screen can only be finished when this is an Activity.
     */
    Context context;


    /**
     * Only stores the context; no client is obtained until a request method runs.
     */
    public MobileOrderingApiServices(Context context) {
        this.context = context;
    }

    /**
     * Fetches vendor products for one category and delivers them as OrderMenuListItems. The
     * failure message is empty for HTTP errors and null bodies, and carries a retry prompt only
     * when the request itself fails.
     */
    public void getMenuItems(String categoryId, final OrderMenuItemsNotifier OrderMenuItemsNotifier) {
        // The API key is read from string resources on every call rather than cached.
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        // Empty strings, not null, are used when no save info or signed-in identity is available.
        String teamId = "";
        String locationId = "";
        String identityId = "";

        // Reassigns the shared client field before the request is built.
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }
        // The identity id is attached only when the user is signed in and the wallet returns a
        // non-null item-level id. A signed-out user, or one whose wallet returns null, queries
        // with an empty identity.
        if (OrderUtils.getInstance(context).isUserSignedIn() && VenueWalletManager.getInstance(context).getItemLevelId() != null) {
            identityId = VenueWalletManager.getInstance(context).getItemLevelId();
        }
        // teamId, locationId and identityId may each still be empty strings at this point.
        Call<String> order_product_call = mAPIService.getVendorProducts(pId, teamId, categoryId, locationId, identityId);
        order_product_call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only 200 counts as success. Any other code, including other 2xx codes, goes to
                // the failure callback and is logged.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        // The call is typed Call<String>, so the body is raw JSON and is parsed
                        // here into a single object.
                        OrderMenuListItems orderMenuListItems = gson.fromJson(response.body(), OrderMenuListItems.class);
                        OrderMenuItemsNotifier.onOrderMenuItemsDataSuccess(orderMenuListItems);
                    } else {
                        OrderMenuItemsNotifier.onOrderMenuItemsFailure("");
                    }
                } else {
                    OrderMenuItemsNotifier.onOrderMenuItemsFailure("");
                    Logger.e(TAG, "response code is" + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.e(TAG, "Unable to submit Get to API.");
                // A transport-level failure, with no HTTP response at all, is the only path that
                // gives the notifier a user-facing message.
                OrderMenuItemsNotifier.onOrderMenuItemsFailure("Something went wrong\u2026Please try again");
            }
        });
    }

    /**
     * Loads vendor locations for the saved tenant and location. The notifier gets a failure, not a
     * success, when the server answers with an empty body or an empty array.
     */
    public void getVendorLocations(OrderVendorLocationsNotifier orderVendorLocationsNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        String locationId = "";
        // The null check uses this local, but each getter below fetches the save info again from
        // the same singleton.
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
        if (orderSaveInfo != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }
        Call<String> vendorlocations_call = mAPIService.getVendorLocations(pId, teamId, locationId);

        vendorlocations_call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        // A trimmed body equal to "", "[]" or "[ ]" means no locations. For
                        // example, a body of " [] " trims to "[]" and goes to failure before Gson
                        // is asked to read an object.
                        if (!response.body().trim().equals("") && !response.body().trim().equals("[]") && !response.body().trim().equals("[ ]")) {
                            Gson gson = new Gson();
                            OrderVendorLocation orderVendorLocation = gson.fromJson(response.body(), OrderVendorLocation.class);
                            orderVendorLocationsNotifier.onOrderVendorLocationSuccess(orderVendorLocation);
                        } else {
                            orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                        }
                    } else {
                        orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                    }
                } else {
                    orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                    Logger.e(TAG, "response code is" + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.e(TAG, "Unable to submit Get to API.");
                // Network failures and non-200 codes end in the same no-argument failure callback,
                // so the caller cannot tell them apart.
                orderVendorLocationsNotifier.onOrderVendorLocationFailure();
            }
        });
    }

    /**
     * Works like getVendorLocations but filters by seating section, and the server returns a bare
     * JSON array of maps rather than an object.
     */
    public void getVendorLocationsBySection(String sectionId, OrderVendorLocationsNotifier orderVendorLocationsNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        String locationId = "";
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
        if (orderSaveInfo != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }
        // sectionId is passed on exactly as the caller gave it, next to the saved tenant and
        // location.
        Call<String> vendorlocations_call = mAPIService.getVendorLocationsBySections(pId, teamId, sectionId, locationId);

        vendorlocations_call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (!response.body().trim().equals("") && !response.body().trim().equals("[]") && !response.body().trim().equals("[ ]")) {
                            Gson gson = new Gson();
                            ArrayList<OrderMaps> orderMapsArrayList = null;
                            // A TypeToken is needed because ArrayList.class cannot carry the
                            // element type; without it Gson would not know to build OrderMaps
                            // elements.
                            Type founderMapsType = new TypeToken<ArrayList<OrderMaps>>() {
                            }.getType();
                            orderMapsArrayList = gson.fromJson(response.body(), founderMapsType);
                            // The list is wrapped in a new OrderVendorLocation so that both
                            // location methods hand the same type to OrderVendorLocationsNotifier.
                            OrderVendorLocation orderVendorLocation = new OrderVendorLocation();
                            orderVendorLocation.setMaps(orderMapsArrayList);
                            orderVendorLocationsNotifier.onOrderVendorLocationSuccess(orderVendorLocation);
                        } else {
                            orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                        }
                    } else {
                        orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                    }
                } else {
                    orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                    Logger.e(TAG, "response code is" + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.e(TAG, "Unable to submit Get to API.");
                orderVendorLocationsNotifier.onOrderVendorLocationFailure();
            }
        });
    }


    /**
     * Reads an existing cart by id and parses it into an OrderCartResponse. Only a 200 with a
     * non-null body counts as success.
     */
    public void getCreatedCartItem(String cartId, OrderGetCartNotifier orderGetCartNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        String locationId = "";

        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
        if (orderSaveInfo != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }
        Call<String> orderget_cart = mAPIService.getCreatedCart(pId, teamId, cartId, locationId);

        orderget_cart.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        OrderCartResponse orderCartResponse = gson.fromJson(response.body(), OrderCartResponse.class);
                        // The same cart model is returned by create, update and remove, so callers
                        // can treat every reply as the current cart state.
                        orderGetCartNotifier.onGetCartSuccess(orderCartResponse);
                    } else {
                        orderGetCartNotifier.onGetCartFailure();
                    }
                } else {
                    orderGetCartNotifier.onGetCartFailure();
                    Logger.e(TAG, "response code is" + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.e(TAG, "Unable to submit Get to API.");
                orderGetCartNotifier.onGetCartFailure();
            }
        });
    }

    /**
     * Fetches the signed-in user's order history. The caller receives the raw JSON string, not a
     * parsed model.
     */
    public void getMyOrders(OrderMyOrdersNotifier orderMyOrdersNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        String locationId = "";
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }

        // Copied into final locals so that the anonymous IdentityTokenNotifier can capture them.
        final String tenantId = teamId;
        final String locationIds = locationId;

        // The request cannot be built until an auth header is available, so the whole call runs
        // inside this callback.
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String authHeader) {
                // The identity GUID is read when the header arrives, so it reflects the identity
                // at that moment rather than when getMyOrders was called.
                String mGuID = IdentityUtility.getInstance(context).getIdentityGUID();
                // The pagination flag and the integer argument come from bool and integer
                // resources, not from the caller.
                Call<String> orders_call = mAPIService.getMyOrders(pId, tenantId, mGuID, authHeader, "application/json", context.getResources().getBoolean(R.bool.order_pagination), context.getResources().getInteger(R.integer.order_mo), locationIds);

                orders_call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // A 401 means the header was rejected. A fresh header is requested and, on
                        // success, getMyOrders runs again from the top, reading the save info and
                        // fetching a header again. If no fresh header can be obtained,
                        // unAuthorizedError runs and the notifier receives no callback on this
                        // path.
                        if (response.code() == 401) {
                            LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                @Override
                                public void onSuccess(String authHeader) {
                                    // The fresh header is not used directly; the rerun gets its
                                    // header through getAuthHeader again.
                                    getMyOrders(orderMyOrdersNotifier);
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    unAuthorizedError();
                                }
                            }, true);
                        } else if (response.code() == 200) {
                            if (response.body() != null) {
                                // The success callback receives the body string unchanged, so the
                                // notifier must parse it.
                                orderMyOrdersNotifier.onMyOrdersSuccess(response.body());
                            } else {
                                orderMyOrdersNotifier.onMyOrdersFailure();
                            }
                        } else {
                            orderMyOrdersNotifier.onMyOrdersFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Logger.e(TAG, "Unable to submit Get to API.");
                        orderMyOrdersNotifier.onMyOrdersFailure();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // onAccessTokenFailure is always called first, and only 401 and 403 also close the
                // screen and post the event. For example, errorCode 500 notifies the caller but
                // leaves the screen open.
                orderMyOrdersNotifier.onAccessTokenFailure();
                if (errorCode == 401 || errorCode == 403) {
                    unAuthorizedError();
                }
            }
        });
    }

    /**
     * Creates a cart from a JSON string built by the caller. Unlike the read calls, success here
     * requires status 201.
     */
    public void createCart(String cartDtlResponse, OrderCreateCartNotifier orderCreateCartNotifier) {
        // The caller's string is sent unchanged as a UTF-8 JSON body; it is not checked here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), cartDtlResponse);
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);

        String teamId = "";
        String locationId = "";
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
        if (orderSaveInfo != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }
        Call<String> cart_createcart = mAPIService.orderCreateCart(pId, teamId, requestBody,locationId);
        cart_createcart.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // A 200 reply is treated as a failure on this endpoint, because only 201 is
                // accepted.
                if (response.code() == 201) {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        OrderCartResponse orderCartResponse = gson.fromJson(response.body(), OrderCartResponse.class);
                        orderCreateCartNotifier.onCreateCartSuccess(orderCartResponse);
                    } else {
                        orderCreateCartNotifier.onCreateCartFailure();
                    }
                } else {
                    orderCreateCartNotifier.onCreateCartFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                orderCreateCartNotifier.onCreateCartFailure();
            }
        });
    }

    /**
     * Updates a cart by id and version with the caller's JSON. Only the tenant id is sent, with no
     * location id, and only 200 counts as success.
     */
    public void updateCart(String cartId, String version, String cartRequest, OrderUpdateCartNotifier orderUpdateCartNotifier) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), cartRequest);
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
        }
        // Unlike createCart and updateCartProduct, no location id is passed to this endpoint.
        Call<String> getupdate_cart = mAPIService.getUpdateCart(pId, teamId, cartId, version, requestBody);

        getupdate_cart.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        OrderCartResponse orderCartResponse = gson.fromJson(response.body(), OrderCartResponse.class);
                        orderUpdateCartNotifier.onUpdateSuccess(orderCartResponse);
                    } else {
                        orderUpdateCartNotifier.onUpdateFailure();
                    }
                } else {
                    orderUpdateCartNotifier.onUpdateFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                orderUpdateCartNotifier.onUpdateFailure();
            }
        });
    }

    /**
     * Updates cart products without a cart id, passing the version, the body and the location.
     * Both 200 and 201 count as success.
     */
    public void updateCartProduct(String version, String cartRequest, OrderUpdateCartNotifier orderUpdateCartNotifier) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), cartRequest);
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        String locationId = "";
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
        if (orderSaveInfo != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }
        Call<String> getupdate_cart = mAPIService.getUpdateCartProduct(pId, teamId, version, requestBody, locationId);

        getupdate_cart.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Both 200 and 201 lead to parsing. Any other status, with or without a body, is a
                // failure.
                if (response.code() == 200 || response.code() == 201) {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        OrderCartResponse orderCartResponse = gson.fromJson(response.body(), OrderCartResponse.class);
                        orderUpdateCartNotifier.onUpdateSuccess(orderCartResponse);
                    } else {
                        orderUpdateCartNotifier.onUpdateFailure();
                    }
                } else {
                    orderUpdateCartNotifier.onUpdateFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                orderUpdateCartNotifier.onUpdateFailure();
            }
        });
    }


    /**
     * One method serves two endpoints. When flag is true the line item is removed and cartRequest
     * is not used. When false the line item is updated with cartRequest as the body. Both paths
     * share the 200/201 success rule and parse the reply as the updated cart.
     */
    public void updateCartLineItem(String cartId, String lineItemId, String cartRequest, boolean flag, OrderUpdateCartNotifier orderUpdateCartNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        String locationId = "";
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
        if (orderSaveInfo != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }
        Call<String> getupdate_cart;
        if (flag) {
            getupdate_cart = mAPIService.removeCartLineItem(pId, teamId, cartId, lineItemId, locationId);
        } else {
            // The body is built only on this path, so cartRequest is read only when flag is false.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), cartRequest);
            getupdate_cart = mAPIService.getUpdateCartLineItem(pId, teamId, cartId, lineItemId, requestBody, locationId);
        }
        getupdate_cart.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200 || response.code() == 201) {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        OrderCartResponse orderCartResponse = gson.fromJson(response.body(), OrderCartResponse.class);
                        orderUpdateCartNotifier.onUpdateSuccess(orderCartResponse);
                    } else {
                        orderUpdateCartNotifier.onUpdateFailure();
                    }
                } else {
                    orderUpdateCartNotifier.onUpdateFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                orderUpdateCartNotifier.onUpdateFailure();
            }
        });
    }

    /**
     * Removes from the cart identified by id and version, sending the tenant id but no location
     * id. The reply is parsed as the resulting cart.
     */
    public void removeCartItem(String cartId, String version, OrderRemoveCartItemNotifier orderRemoveCartItemNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
        }
        Call<String> cart_removeitem = mAPIService.removeCartItem(pId, teamId, cartId, version);
        cart_removeitem.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        OrderCartResponse orderCartResponse = gson.fromJson(response.body(), OrderCartResponse.class);
                        orderRemoveCartItemNotifier.onRemoveSuccess(orderCartResponse);
                    } else {
                        orderRemoveCartItemNotifier.onRemoveFailure();
                    }
                } else {
                    orderRemoveCartItemNotifier.onRemoveFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                orderRemoveCartItemNotifier.onRemoveFailure();
            }
        });
    }

    /**
     * Deletes a whole cart. The success callback gets the raw body string, and a 200 with a null
     * body is still reported as a failure.
     */
    public void removeCompleteCart(String cartId, OrderRemoveCartNotifier removeCartNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
        }
        Call<String> cart_removecart = mAPIService.removeCompleteCartItems(pId, teamId, cartId);
        cart_removecart.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        removeCartNotifier.onRemoveCartSuccess(response.body());
                    } else {
                        removeCartNotifier.onRemoveCartFailure();
                    }
                } else {
                    removeCartNotifier.onRemoveCartFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                removeCartNotifier.onRemoveCartFailure();
            }
        });
    }

    /**
     * Loads sections through the client from MobileOrderingSectionApiClient instead of
     * MobileOrderingApiUtils, sending only the API key and the location id, with no tenant id.
     */
    public void getSections(OrderVendorLocationsNotifier orderVendorLocationsNotifier) {
        // The shared field now holds the section client until another method reassigns it.
        mAPIService = MobileOrderingSectionApiClient.getClient().create(MobileOrderingApiService.class);
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String locationId = "";
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null) {
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }
        Call<String> sections_call = mAPIService.getSections(pId, locationId);
        sections_call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        // Parsing is guarded, so a malformed body becomes a failure callback
                        // instead of an exception escaping onResponse. A null parse result is also
                        // treated as a failure.
                        try {
                            Gson gson = new Gson();
                            OrderVendorLocation orderVendorLocation = gson.fromJson(response.body(), OrderVendorLocation.class);
                            if (orderVendorLocation != null) {
                                orderVendorLocationsNotifier.onOrderVendorLocationSuccess(orderVendorLocation);
                            } else {
                                orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                            }
                        } catch (Exception e) {
                            orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                        }
                    } else {
                        orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                    }
                } else {
                    orderVendorLocationsNotifier.onOrderVendorLocationFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                orderVendorLocationsNotifier.onOrderVendorLocationFailure();
            }
        });
    }

    /**
     * Loads the in-seat ordering sections for the saved tenant and location, using the same
     * guarded parsing and null check as getSections.
     */
    public void getInSeatSections(InSeatOrderSectionNotifier inSeatOrderSectionNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        String teamId = "";
        String locationId = "";
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
        if (orderSaveInfo != null) {
            teamId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();
            locationId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getLocationID();
        }
        Call<String> vendorlocations_call = mAPIService.getInSeatSections(pId, teamId, locationId);
        vendorlocations_call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            Gson gson = new Gson();
                            // If parsing throws, the catch below turns the exception into
                            // onSeatOrderSectionFailure.
                            InSeatSectionResponse inSeatSectionResponse = gson.fromJson(response.body(), InSeatSectionResponse.class);
                            if (inSeatSectionResponse != null) {
                                inSeatOrderSectionNotifier.onSeatOrderSectionSuccess(inSeatSectionResponse);
                            } else {
                                inSeatOrderSectionNotifier.onSeatOrderSectionFailure();
                            }
                        } catch (Exception e) {
                            inSeatOrderSectionNotifier.onSeatOrderSectionFailure();
                        }
                    } else {
                        inSeatOrderSectionNotifier.onSeatOrderSectionFailure();
                    }
                } else {
                    inSeatOrderSectionNotifier.onSeatOrderSectionFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                inSeatOrderSectionNotifier.onSeatOrderSectionFailure();
            }
        });
    }

    /**
     * Fetches a questionnaire by its id alone, with no API key, tenant or location. The caller
     * gets the raw JSON.
     */
    public void getQuestionnaire(String questionnaireId, QuestionnaireNotifier questionnaireNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        Call<String> questionnaire_call = mAPIService.getQuestionnaire(questionnaireId);

        questionnaire_call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // The try also wraps the notifier's own success handler, so an exception
                        // thrown inside onQuestionnaireSuccess becomes an onQuestionnaireFailure
                        // call on the same notifier.
                        try {
                            questionnaireNotifier.onQuestionnaireSuccess(response.body());
                        } catch (Exception e) {
                            questionnaireNotifier.onQuestionnaireFailure();
                        }
                    } else {
                        questionnaireNotifier.onQuestionnaireFailure();
                    }
                } else {
                    questionnaireNotifier.onQuestionnaireFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                questionnaireNotifier.onQuestionnaireFailure();
            }
        });

    }


    /**
     * Registers a loyalty card for the signed-in identity using one external id. Unlike the other
     * calls, the tenant id comes from a string resource rather than from the saved order info.
     */
    public void createLoyaltyCard(final String externalId, final int loyaltyPartnerId, final LoyaltyCardNotifier loyaltyCardNotifier) {
        mAPIService = new MobileOrderingApiUtils().getAPIService();
        final String pId = context.getResources().getString(R.string.emkitAPIKey);
        final String teamId = context.getResources().getString(R.string.tenantAccountID);
        LoyaltyCardRequest loyaltyCardRequest = new LoyaltyCardRequest();
        loyaltyCardRequest.setExternalId(externalId);
        Gson gson = new Gson();
        // The request JSON is built before the auth header is fetched, once per attempt. A 401
        // retry reruns the whole method and builds it again.
        String request = gson.toJson(loyaltyCardRequest);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request);

        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String authHeader) {
                String mGuID = IdentityUtility.getInstance(context).getIdentityGUID();
                // The integer partner id is sent as its decimal string; for example, 42 becomes
                // "42".
                Call<String> orders_call = mAPIService.createLoyaltyCard(pId, teamId, mGuID, ""+loyaltyPartnerId, authHeader, "application/json", requestBody);

                orders_call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // Same 401 handling as getMyOrders: refresh the header, then rerun with
                        // the original arguments. If the refresh fails, unAuthorizedError runs and
                        // the notifier is not called.
                        if (response.code() == 401) {
                            LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                @Override
                                public void onSuccess(String authHeader) {
                                    // Reruns with the same externalId, partner id and notifier,
                                    // which rebuilds the body and fetches the header again.
                                    createLoyaltyCard(externalId, loyaltyPartnerId, loyaltyCardNotifier);
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    unAuthorizedError();
                                }
                            }, true);
                        } else if (response.code() == 200) {
                            // A 200 needs a body to count as success, but the body is neither read
                            // nor passed on.
                            if (response.body() != null) {
                                loyaltyCardNotifier.onLoyaltyCardSuccess();
                            } else {
                                loyaltyCardNotifier.onLoyaltyCardFailure();
                            }
                        } else {
                            loyaltyCardNotifier.onLoyaltyCardFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Logger.e(TAG, "Unable to submit Get to API.");
                        loyaltyCardNotifier.onLoyaltyCardFailure();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The order is the reverse of getMyOrders: the screen is closed and the event
                // posted before the failure callback. Every auth error code, not only 401 and 403,
                // reaches onLoyaltyCardFailure.
                if (errorCode == 401 || errorCode == 403) {
                    unAuthorizedError();
                }
                loyaltyCardNotifier.onLoyaltyCardFailure();
            }
        });
    }

    public void getQuickCheckout(String version, String paymentType, OrderPayCheckoutNotifier paymentCheckoutNotifier) {

    }

    /**
     * Finishes the current screen and posts an UnAuthorizedError on the default EventBus. If
     * context is not an Activity, the cast throws before the post, so no event is sent; the
     * exception is caught and only a debug log call with an empty message follows.
     */
    private void unAuthorizedError() {
        try {
            ((Activity) context).finish();
            UnAuthorizedError unAuthorizedError = new UnAuthorizedError();
            EventBus.getDefault().post(unAuthorizedError);
        } catch (Exception e) {
            Logger.d("");
        }
    }

}
