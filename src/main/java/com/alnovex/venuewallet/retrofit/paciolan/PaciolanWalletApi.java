/*
 * Submits a guest checkout and turns the server's reply into listener callbacks. guestCheckout
 * serializes the payload with Gson, posts it through the string-converting service so the reply
 * arrives as raw text, and returns at once; the enqueued callback parses that text later. A
 * successful body yields onCheckoutResponse or onCheckoutError, a 400 body is mapped by error code
 * to onCheckoutError or onWalletCheckoutError, a 422 body reports its cart timestamp, and
 * transport failures report the exception message.
 */
package com.alnovex.venuewallet.retrofit.paciolan;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.model.paciolan.CheckoutCartResponse;
import com.alnovex.venuewallet.model.paciolan.CheckoutErrorCode;
import com.alnovex.venuewallet.model.paciolan.CheckoutPayload;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;
import com.lanmefen.utils.logs.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaciolanWalletApi {


    String TAG = PaciolanWalletApi.class.getSimpleName();
    Context context;

    public PaciolanWalletApi(Context context) {
        this.context = context;
    }

    /**
     * authToken is sent as the Authorization header value exactly as given, so any scheme prefix
     * must already be in it. Results arrive only through the listener, not as a return value.
     */
    public void guestCheckout(String authToken, final CheckoutPayload checkoutPayload, final PaciolanCheckoutListener paciolanCheckoutListener) {

        // The scalar-converting client makes Call<String> carry the raw body. The base URL comes
        // from PaciolanWalletApiUtils' static field, which holds the variant's URL only once that
        // class has been constructed.
        PaciolanWalletApiInterface paciolanWalletApiInterface = PaciolanWalletApiUtils.getStringAPIService();

        GsonBuilder builder = new GsonBuilder();
        // Null fields of the payload are written as JSON null rather than left out.
        builder.serializeNulls();

        Gson gson = builder.create();
        String cartData = gson.toJson(checkoutPayload);

        // The payload is already JSON text, so the string body is sent unchanged and the
        // Content-Type argument labels it as JSON.
        Call<String> call = paciolanWalletApiInterface.guestCheckout(authToken, "application/json", cartData);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit fills body() only for successful status codes; error statuses leave it
                // null and expose errorBody() instead.
                if (response.body() != null) {
                    try {
                        // Malformed JSON, or a reply with no pac response, throws inside this try
                        // and ends in the generic message in the catch below.
                        CheckoutResponse checkoutResponse = new Gson().fromJson(response.body(), CheckoutResponse.class);
                        CheckoutCartResponse pacResponse = checkoutResponse.getPacResponse();
                        // An error with no developer message is reported through the generic
                        // server-error message.
                        if (pacResponse.getError() != null) {
                            if (pacResponse.getError().getDeveloperMessage() != null) {
                                paciolanCheckoutListener.onCheckoutError(pacResponse.getError().getDeveloperMessage());
                            } else {
                                paciolanCheckoutListener.onCheckoutError("Server Error, Please try again");
                            }
                        } else {

                            paciolanCheckoutListener.onCheckoutResponse(checkoutResponse);
                        }
                    } catch (Exception e) {
                        paciolanCheckoutListener.onCheckoutError("Server Error, Please try again");
                    }
                } else {
                    if (response.errorBody() != null) {
                        // Only 400 and 422 bodies are parsed; any other error status gets the
                        // generic message.
                        if (response.code() == 400) {
                            try {
                                // errorBody().string() consumes the body stream, so it is read
                                // once here and parsed from the resulting text.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                // Missing error_code, extra or pac_error_type throws a
                                // JSONException and falls into the generic server-error message;
                                // an unknown code is reported with the pac_error_type text.
                                int errorCode = jsonObject.getInt("error_code");
                                JSONObject extraObject = jsonObject.getJSONObject("extra");
                                String inputString = extraObject.getString("pac_error_type");
                                // The code is compared with each CheckoutErrorCode constant's
                                // value in turn. Card rejection, CVV, invalid payment details and
                                // invalid account number go to onWalletCheckoutError; the rest go
                                // to onCheckoutError. For example, error_code equal to
                                // CREDIT_CARD_REJECTED.value with pac_error_type "Card declined"
                                // calls onWalletCheckoutError("Card declined").
                                if (errorCode == CheckoutErrorCode.API_ERROR.value) {
                                    paciolanCheckoutListener.onCheckoutError(inputString);
                                } else if (errorCode == CheckoutErrorCode.AVS_VALIDATION_FAILED.value) {
                                    // AVS, CVV, payment-detail, account-number and timeout errors
                                    // show a localized app string instead of the server text.
                                    paciolanCheckoutListener.onCheckoutError(context.getResources().getString(R.string.emvenue_invalid_avs));
                                } else if (errorCode == CheckoutErrorCode.CREDIT_CARD_REJECTED.value) {
                                    paciolanCheckoutListener.onWalletCheckoutError(inputString);
                                } else if (errorCode == CheckoutErrorCode.CVV_VALIDATION_FAILED.value) {
                                    paciolanCheckoutListener.onWalletCheckoutError(context.getResources().getString(R.string.emvenue_invalid_cvv));
                                } else if (errorCode == CheckoutErrorCode.INVALID.value) {
                                    paciolanCheckoutListener.onCheckoutError(inputString);
                                } else if (errorCode == CheckoutErrorCode.INVALID_PAYMENT_DETAILS.value) {
                                    paciolanCheckoutListener.onWalletCheckoutError(context.getResources().getString(R.string.emvenue_invalid_payment_message));
                                } else if (errorCode == CheckoutErrorCode.INVALID_PAYMENT_ACCOUNT_NUMBER.value) {
                                    paciolanCheckoutListener.onWalletCheckoutError(context.getResources().getString(R.string.ecom_error_payment_option));
                                } else if (errorCode == CheckoutErrorCode.TIMEOUT_ERROR.value) {
                                    paciolanCheckoutListener.onCheckoutError(context.getResources().getString(R.string.emvenue_timer_expiry_message));
                                } else if (errorCode == CheckoutErrorCode.OTHER_ERRORS.value) {
                                    paciolanCheckoutListener.onCheckoutError(inputString);
                                } else {
                                    paciolanCheckoutListener.onCheckoutError(inputString);
                                }
                            } catch (Exception e) {
                                paciolanCheckoutListener.onCheckoutError("Server Error, Please try again");
                                e.printStackTrace();
                            }
                        } else if (response.code() == 422) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                // A 422 body must carry pac_cart_timestamp; that value, not a
                                // message, is passed to onCheckoutError, and a missing key falls
                                // to the generic message.
                                String pacCartTimeStamp = jsonObject.getString("pac_cart_timestamp");
                                paciolanCheckoutListener.onCheckoutError(pacCartTimeStamp);
                            } catch (Exception e) {
                                paciolanCheckoutListener.onCheckoutError("Server Error, Please try again");
                                e.printStackTrace();
                            }
                        } else {
                            paciolanCheckoutListener.onCheckoutError("Server Error, Please try again");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.i(TAG, "Unable to submit Get to API.");
                // This path covers transport errors such as timeouts or no connection, not HTTP
                // error statuses; the exception's message is passed on as the error text.
                paciolanCheckoutListener.onCheckoutError(t.getMessage());

            }
        });
    }
}
