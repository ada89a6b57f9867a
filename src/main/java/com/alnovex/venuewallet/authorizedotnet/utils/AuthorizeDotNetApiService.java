/*
 * Runs three asynchronous requests and reports each outcome through a notifier callback. Profile
 * fetch and profile registration go through the VenueWallet ticket service, while card actions
 * post to Authorize.Net through AuthorizeDotNetApiUtils. Each method enqueues its call and returns
 * at once, and the notifier fires later from the Retrofit callback. Success needs a non-null body
 * and the expected status code. Every failure path calls the no-argument onFailure, so no message
 * reaches the caller.
 */
package com.alnovex.venuewallet.authorizedotnet.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfiles;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeCustomerProfileNotifier;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeDotNetCardNotifier;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeRegisterProfileNotifier;
import com.alnovex.venuewallet.authorizedotnet.retrofit.AuthorizeDotNetApiServices;
import com.alnovex.venuewallet.authorizedotnet.retrofit.AuthorizeDotNetApiUtils;
import com.alnovex.venuewallet.retrofit.VenueWalletApiUtils;
import com.lanmefen.utils.logs.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthorizeDotNetApiService {
    /**
     * Reassigned on every performCardAction call.
     */
    private AuthorizeDotNetApiServices mAPIService;
    Context context;
    String TAG = AuthorizeDotNetApiService.class.getSimpleName();
    Context notifierContext;

    public AuthorizeDotNetApiService(Context context) {
        this.context = context;
    }

    public void getCustomerProfiles(String auth, AuthorizeCustomerProfileNotifier customerProfileNotifier) {
        VenueWalletApiUtils apiUtils = new VenueWalletApiUtils(context);
        Call<String> response = VenueWalletApiUtils.getAPITicketService().getCustomerProfiles(auth, "application/json");
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit returns a null body for non-2xx responses (their content goes to
                // errorBody), so error statuses end up in this else branch.
                if (response.body() != null) {
                    // The try turns a Gson parse error, or an exception thrown by the notifier's
                    // onSuccess, into a plain onFailure call.
                    try {
                        // Only 200 counts as success; any other 2xx that carries a body is
                        // reported as failure.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            AuthorizeCustomerProfiles result = gson.fromJson(response.body(), AuthorizeCustomerProfiles.class);
                            customerProfileNotifier.onSuccess(result);
                        } else {
                            customerProfileNotifier.onFailure();
                        }
                    } catch (Exception ex) {
                        customerProfileNotifier.onFailure();
                    }
                } else {
                    customerProfileNotifier.onFailure();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors and request-building errors end here, and the Throwable is not
                // passed on.
                customerProfileNotifier.onFailure();
            }
        });
    }

    public void registerPaymentProfiles(String auth, String params, AuthorizeRegisterProfileNotifier authorizeCustomerProfileNotifier) {
        VenueWalletApiUtils apiUtils = new VenueWalletApiUtils(context);
        // The params string is sent unchanged with a JSON media type, so the caller must supply
        // the JSON text itself.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        Call<String> response = VenueWalletApiUtils.getAPITicketService().registerPaymentProfiles(auth, "application/json", body);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    try {
                        // Both 201 and 207 count as success, while 200 is treated as failure; the
                        // raw body goes to the caller unparsed.
                        if (response.code() == 201 || response.code() == 207) {
                            authorizeCustomerProfileNotifier.onSuccess(response.body());
                        } else {
                            authorizeCustomerProfileNotifier.onFailure();
                        }
                    } catch (Exception ex) {
                        authorizeCustomerProfileNotifier.onFailure();
                    }
                } else {
                    authorizeCustomerProfileNotifier.onFailure();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                authorizeCustomerProfileNotifier.onFailure();
            }
        });
    }

    public void performCardAction(String params, AuthorizeDotNetCardNotifier notifier) {
        // Constructing it sets the static base URL from the build variant, which getAPIService
        // then reads. Without this line, the last URL set or the live default would be used.
        AuthorizeDotNetApiUtils apiUtils = new AuthorizeDotNetApiUtils(context);
        mAPIService = AuthorizeDotNetApiUtils.getAPIService();
        // The Authorization header is left empty, so credentials travel inside params, such as the
        // merchantAuthentication element produced by AuthorizeDotNetUtility.getPostData.
        Call<String> response = mAPIService.performCardAction("", "application/x-www-form-urlencoded", params);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Logged before any status check, so error responses are logged with a null body.
                Logger.i(TAG, "getAddCard Success" + response.body());
                if (response.body() != null) {
                    // Success here means only HTTP 200 with a body. The returned document is not
                    // examined, so checking any result code inside it is left to the notifier.
                    if (response.code() == 200) {
                        notifier.onSuccess(response.body());
                    } else {
                        notifier.onFailure();
                    }
                } else {
                    notifier.onFailure();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.i(TAG, "Unable to submit Get to API.");
                notifier.onFailure();
            }
        });
    }
}
