/*
 * Issues asynchronous card requests and routes each outcome to a notifier supplied by the caller.
 * Each method builds a fresh service proxy and enqueues one Retrofit call. Only HTTP 200 reaches
 * the success callback. Any other status, a transport error or, for the list, a Gson parse error
 * goes to the failure callback, and the cause is dropped. On Android, Retrofit normally delivers
 * these callbacks on the main thread.
 */
package com.alnovex.cardsmanager.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.cardsmanager.notifier.CardResponseNotifier;
import com.alnovex.cardsmanager.notifier.EmCardDeleteNotifier;
import com.alnovex.cardsmanager.retrofit.EmCardApiServices;
import com.alnovex.cardsmanager.retrofit.EmCardApiUtils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmCardApiService {

    String TAG = EmCardApiService.class.getSimpleName();
    Context context;
    /**
     * Reassigned by each request method, but each enqueued call is a local object, so overlapping
     * requests do not affect each other.
     */
    EmCardApiServices apiServices;

    public EmCardApiService(Context context) {
        this.context = context;
    }

    /**
     * Missing keys fall back to empty strings, so the request is still sent with empty query
     * values. A key mapped to null gives a null value, which Retrofit leaves out of the query.
     * inputMap itself must not be null.
     */
    public void getCardDetails(HashMap<String, String> inputMap, final CardResponseNotifier notifier) {
        String card_id = "";
        String eMpUserId = "";
        String campaign_id = "";
        if (inputMap.containsKey("card_id")) card_id = inputMap.get("card_id");
        if (inputMap.containsKey("eMpUserId")) eMpUserId = inputMap.get("eMpUserId");
        if (inputMap.containsKey("campaign_id")) campaign_id = inputMap.get("campaign_id");


        EmCardApiUtils utils = new EmCardApiUtils();
        apiServices = utils.getAPIService();
        Call<CardResponse> call = apiServices.getCardResponse(card_id, eMpUserId, campaign_id, "application/json");
        call.enqueue(new Callback<CardResponse>() {
            @Override
            public void onResponse(Call<CardResponse> call, Response<CardResponse> response) {
                // Only exactly 200 counts as success; other 2xx codes such as 204 go to the
                // failure callback.
                if (response.code() == 200) {
                    notifier.onCardResponseSuccess(response.body());
                } else {
                    notifier.onCardResponseFailure();
                }
            }

            @Override
            public void onFailure(Call<CardResponse> call, Throwable t) {
                // Network errors, timeouts and Gson conversion errors all land here.
                notifier.onCardResponseFailure();
            }
        });
    }

    /**
     * Sends the user id in a JSON body under the key emp2UserId, then parses the raw String reply
     * with Gson into Cards.
     */
    public void getCardList(String eMpUserId, final CardListNotifier notifier) {
        JSONObject object = null;
        try {
            // The object is created before put, so toString below still has a valid object if put
            // throws.
            object = new JSONObject();
            // A null eMpUserId removes the key, leaving the body as {}.
            object.put("emp2UserId", eMpUserId);
        } catch (Exception e) {

        }

        EmCardApiUtils utils = new EmCardApiUtils();
        // Uses the String client because both the body and the reply are handled as raw text.
        apiServices = utils.getStringAPIService();
        Call<String> call = apiServices.getCardLst("application/json", object.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    Cards cards;
                    try {
                        // Gson returns null for a null or empty body instead of throwing, so
                        // success can be reported with null cards; JsonSyntaxException is a
                        // JsonParseException and is caught.
                        cards = gson.fromJson(response.body(), Cards.class);
                    } catch (JsonParseException e) {
                        notifier.onCardListFailure();
                        // Returning here keeps the success callback from also firing after a parse
                        // failure.
                        return;
                    }
                    notifier.onCardListSuccess(cards);

                } else {
                    notifier.onCardListFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                notifier.onCardListFailure();
            }
        });
    }

    /**
     * Reads the same keys as getCardDetails except campaign_id. The reply body is ignored, so only
     * the status code decides which callback runs.
     */
    public void deleteCardDetailsById(HashMap<String, String> inputMap, final EmCardDeleteNotifier notifier) {
        String card_id = "";
        String eMpUserId = "";
        if (inputMap.containsKey("card_id")) {
            card_id = inputMap.get("card_id");
        }
        if (inputMap.containsKey("eMpUserId")) {
            eMpUserId = inputMap.get("eMpUserId");
        }
        EmCardApiUtils utils = new EmCardApiUtils();
        // Uses the String client so that any reply text is accepted without Gson parsing.
        apiServices = utils.getStringAPIService();
        Call<String> call = apiServices.deleteCardById(card_id, eMpUserId, "application/json");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    notifier.onCardDeleteSuccess();
                } else {
                    notifier.onCardDeleteFailures();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures and timeouts are reported the same way as a non-200 status.
                notifier.onCardDeleteFailures();
            }
        });
    }


}
