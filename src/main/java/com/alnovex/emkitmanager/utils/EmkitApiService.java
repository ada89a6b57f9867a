/*
 * Runs this module's three asynchronous network calls and reports each outcome through a notifier
 * callback. Each method builds a fresh service proxy, enqueues the call and turns HTTP status
 * codes or transport failures into notifier methods. Search responses arrive as a raw body parsed
 * here with Gson, while Retrofit converts the transport config itself. The context serves only to
 * pick the transport host from resources.
 */
package com.alnovex.emkitmanager.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alnovex.emkitmanager.emkit.holder.CheckNetworkAvailabilityNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitTransportConfigNotifier;
import com.alnovex.emkitmanager.emkit.model.EmkitTransportConfig;
import com.alnovex.emkitmanager.emkit.retrofit.EmkitApiUtils;
import com.alnovex.emkitmanager.emkit.retrofit.EmkitTransportApiUtils;
import com.alnovex.emkitmanager.holder.SearchResults;
import com.lanmefen.utils.logs.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmkitApiService {
    private final Context context;
    private final String TAG = EmkitApiService.class.getSimpleName();

    public EmkitApiService(Context context) {
        this.context = context;
    }

    public void getSearchResult(String type,
                                String regex,
                                String emkitApiKey,
                                String criteria,
                                int pageNumber,
                                int pageSize,
                                final EmkitSearchNotifier notifier) {
        // Search uses the search-module domain, not the resource-selected host the other two calls
        // use.
        EmkitApiUtils mAPIService =  new EmkitApiUtils();
        Call<ResponseBody> call = mAPIService.getAPIService().getSearchResult(type, regex,
                emkitApiKey, criteria, pageNumber, pageSize);
        // enqueue returns at once; on Android, Retrofit delivers both callbacks on the main
        // thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This logs the ResponseBody object, not its content, so the stream is still
                // unread when it is parsed below.
                Log.e(TAG, "Search Result Success" + response.body());
                switch (response.code()) {
                    case 200:
                        if (response.body() != null) {
                            try {
                                Gson gson = new Gson();
                                // string() consumes the body stream, so the body can be read only
                                // once, here, before Gson maps it to SearchResults.
                                SearchResults searchResults = gson.fromJson(response.body().string(), SearchResults.class);
                                notifier.onSearchResultSuccess(searchResults);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JsonParseException e) {
                                notifier.onSearchResultError();
                            }
                        } else {
                            // A 200 without a body is reported the same way as a failed request.
                            notifier.onSearchResultError();
                        }
                        break;
                    // Server errors and every other non-200 code reach the same error callback;
                    // the separate cases do not change behaviour.
                    case 500:
                    case 503:
                    case 504:
                        notifier.onSearchResultError();
                        break;
                    default:
                        notifier.onSearchResultError();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onSearchResultError();
            }
        });
    }

    // Api to fetch transport config
    public void getTransportConfig(final EmkitTransportConfigNotifier notifier) {
        // The transport host is chosen from the emkit_server resource through the stored context.
        EmkitTransportApiUtils mAPIService =  new EmkitTransportApiUtils(context);
        Call<EmkitTransportConfig> call = mAPIService.getAPIService().getTransportConfig();
        call.enqueue(new Callback<EmkitTransportConfig>() {
            @Override
            public void onResponse(Call<EmkitTransportConfig> call, Response<EmkitTransportConfig> response) {
                int responseCode = response.code();

                // The converted body is serialised back to JSON only for logging; a null body logs
                // as "null".
                Logger.d("Response is :: ", new Gson().toJson(response.body()));
                // Retrofit leaves body() null for non-2xx codes, so only the 200 branch passes a
                // body on; every other code becomes a message.
                switch (responseCode) {
                    case 500:
                    case 503:
                    case 504:
                        notifier.onTransportConfigFailed("Server error occured. Please try again later");
                        break;
                    // Other 2xx codes, such as 201 or 204, do not match here and fall through to
                    // the default message.
                    case 200:
                        // Successful response
                        notifier.onTransportConfigSuccess(response.body());
                        break;
                    // Only 401 gets the expiry message; for example, 403 or 404 reach the default
                    // branch.
                    case 401:
                        notifier.onTransportConfigFailed("Token expired");
                        break;
                    default:
                        notifier.onTransportConfigFailed("Invalid Token");
                }

            }

            @Override
            public void onFailure(Call<EmkitTransportConfig> call, Throwable t) {
                notifier.onTransportConfigFailed("Error in fetching details");
            }
        });
    }

    // Check Network Availability
    public void checkNetworkAvailability(final CheckNetworkAvailabilityNotifier notifier) {
        // The base URL chosen here does not matter, because the probe passes an absolute URL that
        // replaces it.
        EmkitTransportApiUtils mAPIService =  new EmkitTransportApiUtils(context);
        Call<String> call = mAPIService.getAPIService().checkNetworkAvailability("http://google.com/generate_204");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                notifier.onNetworkAvailable();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                notifier.onNetworkNotAvailable();
            }
        });
    }
}
