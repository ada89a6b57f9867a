/*
 * Sends the app's ticketing requests through Retrofit and reports each outcome to a
 * request-specific notifier rather than returning it. Every public request method reads the
 * emvenue_tp_proxy_flag resource: the proxy path enqueues the call at once with no token argument,
 * while the direct path first gets an auth header from LanmefenIdentityManager and passes that
 * token as the call's first argument. In both paths a 401 reply fetches a fresh header and reruns
 * the same public method from the top, and a failed refresh runs the forced-logout routine at the
 * bottom. Two JSON readers turn error bodies into user text, defaulting to ticket_cart_error.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.PaciolanUnAuthorized;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpChargeTitles;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpInitiateTransfer;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTicketsSigninResponse;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfersList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPatron;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRegularEventsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpAddOfferResponseNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpBTDeleteCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpChargeTitlesNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpDeleteCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpFindParkingNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpFindPatronIdNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpFindTicketsNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpInitiateTransferNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTicketsListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTransfersListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpPostPurchaseNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpProcessTransferNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpReceivedTransfersNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpRegularEventsListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpSaveCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpSiginResponseNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit.EmvenueTpApiCreateCartUtils;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit.EmvenueTpApiCreateCartUtilsProxy;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit.EmvenueTpApiUtils;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit.EmvenueTpApiUtilsProxy;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit.EmvenueTpMyTicketsApiInterface;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.retrofit.EmvenueTpMyTicketsApiInterfaceProxy;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.initv2.model.UnAuthorizedError;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.lanmefen.utils.logs.Logger;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance can serve many requests. Apart from context, each field is reassigned by a request
 * and used on the very next lines. Results reach callers only through the notifier passed to each
 * method, never through a return value or a field.
 */
public class EmvenueTpAPIService {
    /**
     * Built through the no-argument constructor, so its context is never set. Every request method
     * starts with context.getResources(), so requests need an instance made with the Context
     * constructor rather than this shared one.
     */
    private static final EmvenueTpAPIService ourInstance = new EmvenueTpAPIService();
    /**
     * Log tag used by initiateTransfer; the other methods log with an empty tag.
     */
    String TAG = EmvenueTpAPIService.class.getSimpleName();
    /**
     * Read when a request starts and again inside the Retrofit and identity callbacks, for
     * resources, EmvenueUtility, the identity manager and EmvenueMaster. It has to stay usable
     * until every enqueued call and token request has reported back, since those callbacks can
     * arrive well after the starting method has returned.
     */
    Context context;
    /**
     * Direct-path service. Each direct request replaces it with a fresh instance from
     * EmvenueTpApiUtils or EmvenueTpApiCreateCartUtils and uses it on the following lines, so no
     * request reads a value left behind by an earlier one.
     */
    private EmvenueTpMyTicketsApiInterface mAPIService;
    /**
     * Proxy-path counterpart of mAPIService. Each proxy request likewise replaces it, with an
     * instance from EmvenueTpApiUtilsProxy or EmvenueTpApiCreateCartUtilsProxy, and uses it right
     * away.
     */
    private EmvenueTpMyTicketsApiInterfaceProxy mAPIServiceProxy;

    /**
     * Leaves context null; this is the constructor behind the shared instance.
     */
    public EmvenueTpAPIService(){
    }

    /**
     * Returns the same context-less instance on every call.
     */
    public static EmvenueTpAPIService getInstance() {
        return ourInstance;
    }

    /**
     * The constructor callers need before making any request, since every request method and every
     * callback depends on the context stored here.
     */
    public EmvenueTpAPIService(Context context) {
        this.context = context;
    }

    /**
     * Posts the sign-in JSON and hands an EmvenueTpMyTicketsSigninResponse to the notifier. Only
     * 200 with a body succeeds. Other codes apart from 401, a 200 without a body and transport
     * errors all call onResponseFailure, which carries no detail. After a 401 and a successful
     * refresh, the method runs again with the new token as emToken. If the refresh fails, only the
     * logout routine runs and this notifier is not called.
     */
    public void verifySigninDetails(final String jsonString, final String emToken,
                                    final EmvenueTpSiginResponseNotifier emvenueTpSiginResponseNotifier) {
        // The proxy flag is a resource read on every call, so each request picks its path
        // independently, and the rerun after a 401 reads it again.
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            // jsonString goes out as the body exactly as given, with the JSON media type; nothing
            // here inspects or validates it before sending.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            // Sign-in uses the typed service on the proxy side, so Retrofit's converter builds the
            // response object. The direct side below receives a String and runs Gson itself; both
            // sides hand the notifier the same model type.
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            // App id stored by EmvenueUtility under the emvenue_app_id key. It is sent on both
            // paths, following the token on the direct one.
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            Call<EmvenueTpMyTicketsSigninResponse> call = mAPIServiceProxy.checkSigninDetails(emvenueAppId,
                    body);
            call.enqueue(new Callback<EmvenueTpMyTicketsSigninResponse>() {
                @Override
                public void onResponse(Call<EmvenueTpMyTicketsSigninResponse> call, Response<EmvenueTpMyTicketsSigninResponse> response) {
                    Logger.e("", "logEventHelper Success" + response.body());
                    // The server rejected the credentials, so getFreshAuthHeader is asked for a
                    // new header. On success the whole method starts over, re-reading the proxy
                    // flag and, on the direct path, requesting the header again through
                    // getAuthHeader. Nothing here counts attempts, so the cycle ends only when a
                    // reply other than 401 arrives or a refresh fails.
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                // The refreshed token is handed to the rerun as emToken, and the
                                // rerun resends the original JSON to the same sign-in call.
                                verifySigninDetails(jsonString, token, emvenueTpSiginResponseNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                // A failed refresh calls the logout routine directly, without the
                                // 401/403 test of unAuthorizedError(int). The notifier is left
                                // uncalled, so callers learn of this outcome only through the
                                // logout events that routine posts.
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        // A 200 with an empty body is treated as failure, since there is no
                        // response object to pass on.
                        if (response.body() != null) {
                            String json = new Gson().toJson(response.body());
                            emvenueTpSiginResponseNotifier.onResponseSuccess(response.body());
                        } else {
                            emvenueTpSiginResponseNotifier.onResponseFailure();
                        }
                    } else {
                        // Any code other than 200 and 401 lands here, including other 2xx codes
                        // such as 201 or 204.
                        emvenueTpSiginResponseNotifier.onResponseFailure();
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpMyTicketsSigninResponse> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    // Retrofit calls onFailure for network errors and also when its converter
                    // cannot read the body. So on this typed proxy call, a malformed 200 reply
                    // ends here as a plain failure.
                    emvenueTpSiginResponseNotifier.onResponseFailure();
                }
            });
        } else {
            // The direct path builds the request only inside onSuccess, so nothing is sent until
            // the identity manager supplies a token. That token is the first argument of every
            // direct call in this class.
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                    // The String service leaves the body unconverted, which is why Gson parses it
                    // a few lines below.
                    mAPIService = new EmvenueTpApiUtils(context).getStringAPIService();
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    Call<String> call = mAPIService.checkSigninDetails(token, emvenueAppId,
                            body);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            Logger.e("", "logEventHelper Success" + response.body());
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        verifySigninDetails(jsonString, token, emvenueTpSiginResponseNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    // Gson maps the raw text onto the same model the proxy path
                                    // receives. A body consisting of the text null yields a null
                                    // object, which still goes to onResponseSuccess because only
                                    // the String was checked.
                                    EmvenueTpMyTicketsSigninResponse emvenueTpMyTicketsSigninResponse =
                                            new Gson().fromJson(response.body(), EmvenueTpMyTicketsSigninResponse.class);
                                    emvenueTpSiginResponseNotifier.onResponseSuccess(emvenueTpMyTicketsSigninResponse);
                                } else {
                                    emvenueTpSiginResponseNotifier.onResponseFailure();
                                }
                            } else {
                                emvenueTpSiginResponseNotifier.onResponseFailure();
                                Logger.e("", "response code is" + response.code());
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpSiginResponseNotifier.onResponseFailure();
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // Here the caller is told of the failure first, and then, for 401 or 403, the
                    // logout handling runs.
                    emvenueTpSiginResponseNotifier.onResponseFailure();
                    unAuthorizedError(errorCode);
                }
            });
        }
    }

    /**
     * Starts a ticket transfer for patronId with the JSON body and reports an
     * EmvenueTpInitiateTransfer. Both 200 and 201 succeed. A null body on those codes, transport
     * errors and token failures give ticket_cart_error. Other codes are searched for a server
     * detail through parseStringErrorResponse. Both paths use the String service and convert with
     * Gson, so the notifier gets the same type either way.
     */
    public void initiateTransfer(final String jsonString, final String patronId, final EmvenueTpInitiateTransferNotifier tpInitiateTransferNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            // Unlike sign-in, the proxy side here takes the String service, which is why the reply
            // is parsed with Gson in both branches.
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getStringAPIService();
            // API key read from a string resource and sent with every transfer request on both
            // paths.
            String emkitAPIKey  = context.getResources().getString(R.string.emkitAPIKey);
            Call<String> call = mAPIServiceProxy.initiateTransfer(emkitAPIKey, patronId, body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Logger.e(TAG, "InitiateTransfer Success" + response.body());
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                // The rerun resends the same JSON and patron id, so after a
                                // refresh the server receives the transfer request again, the
                                // first attempt having been refused with 401.
                                initiateTransfer(jsonString,patronId, tpInitiateTransferNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200 || response.code() == 201) {
                        if (response.body() != null) {
                            // Converts the raw String into the transfer model. Here 201 is
                            // accepted alongside 200, whereas sign-in accepts only 200.
                            EmvenueTpInitiateTransfer emvenueTpInitiateTransfer =  new Gson().fromJson(response.body(), EmvenueTpInitiateTransfer.class);
                            tpInitiateTransferNotifier.onTpInitiateTransferSuccess(emvenueTpInitiateTransfer);
                        } else {
                            tpInitiateTransferNotifier.onTpInitiateTransferFailure(context.getResources().getString(R.string.ticket_cart_error));
                        }
                    }  else {
                        try {
                            // errorBody() holds the payload of a non-2xx reply, and string() reads
                            // it in one go and may throw IOException. Any exception thrown while
                            // reading, parsing or notifying inside the try is caught, and the
                            // notifier then receives the generic cart error text.
                            String errorResponse = response.errorBody().string();
                            // Example: a 409 whose error body is
                            // {"errorDescription":"{\"detail\":\"Tickets already transferred\"}"}
                            // makes the notifier receive Tickets already transferred. A body
                            // without those keys gives ticket_cart_error instead.
                            String description = parseStringErrorResponse(errorResponse);
                            tpInitiateTransferNotifier.onTpInitiateTransferFailure(description);
                        } catch (Exception e) {
                            tpInitiateTransferNotifier.onTpInitiateTransferFailure(context.getResources().getString(R.string.ticket_cart_error));
                        }
                        Logger.e(TAG, "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Logger.e(TAG, "Unable to submit Get to API.");
                    // Transport errors and unreadable replies get the generic cart error text, not
                    // the throwable's message.
                    tpInitiateTransferNotifier.onTpInitiateTransferFailure(context.getResources().getString(R.string.ticket_cart_error));
                }
            });
        } else {
            // Same reply handling as the proxy branch above, with the token as the first call
            // argument. A token failure reports ticket_cart_error and then runs the 401/403 logout
            // check.
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                    mAPIService = new EmvenueTpApiUtils(context).getStringAPIService();
                    String emkitAPIKey  = context.getResources().getString(R.string.emkitAPIKey);
                    Call<String> call = mAPIService.initiateTransfer(token, emkitAPIKey, patronId, body);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            Logger.e(TAG, "InitiateTransfer Success" + response.body());
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        initiateTransfer(jsonString,patronId, tpInitiateTransferNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200 || response.code() == 201) {
                                if (response.body() != null) {
                                    String json = new Gson().toJson(response.body());
                                    EmvenueTpInitiateTransfer emvenueTpInitiateTransfer =  new Gson().fromJson(response.body(), EmvenueTpInitiateTransfer.class);
                                    tpInitiateTransferNotifier.onTpInitiateTransferSuccess(emvenueTpInitiateTransfer);
                                } else {
                                    tpInitiateTransferNotifier.onTpInitiateTransferFailure(context.getResources().getString(R.string.ticket_cart_error));
                                }
                            }  else {
                                try {
                                    String errorResponse = response.errorBody().string();
                                    String description = parseStringErrorResponse(errorResponse);
                                    tpInitiateTransferNotifier.onTpInitiateTransferFailure(description);
                                } catch (Exception e) {
                                    tpInitiateTransferNotifier.onTpInitiateTransferFailure(context.getResources().getString(R.string.ticket_cart_error));
                                }
                                Logger.e(TAG, "response code is" + response.code());
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Logger.e(TAG, "Unable to submit Get to API.");
                            tpInitiateTransferNotifier.onTpInitiateTransferFailure(context.getResources().getString(R.string.ticket_cart_error));
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    tpInitiateTransferNotifier.onTpInitiateTransferFailure(context.getResources().getString(R.string.ticket_cart_error));
                    unAuthorizedError(errorCode);
                }
            });
        }
    }

    /**
     * Deletes cart cardId, sending the patron id and the Last-Modified value read from headers,
     * and passes the raw String reply on success. headers must not be null, since its
     * Last-Modified entry is read first on either path. Only 200 with a body succeeds. Other
     * codes, transport errors and token failures call onTpDeleteCartFailure, which takes no text.
     */
    public void deleteCart(final int cardId, final String patronId, final Headers headers,
                           final EmvenueTpDeleteCartNotifier emvenueTpDeleteCartNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            // If headers has no Last-Modified entry, get returns null, and string concatenation
            // then writes the word null into the JSON.
            String lastModifiedDate = headers.get("Last-Modified");
            // The body is built by string concatenation, so both values go in verbatim between
            // quotes. For example, patronId P7 with header value D gives {"patronId": "P7",
            // "lastModified": "D"}.
            String json = "{\"patronId\": \"" + patronId + "\", \"lastModified\": \"" + lastModifiedDate + "\"}";
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            // The cart id travels as its own call argument rather than inside the body, and the
            // reply is returned as a raw String.
            Call<String> call = mAPIServiceProxy.newDeleteCart(cardId, body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                // The rerun reuses the same headers object, so the same
                                // Last-Modified value is sent again.
                                deleteCart(cardId,patronId, headers, emvenueTpDeleteCartNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            // The raw reply text is passed on unparsed; interpreting it is left to
                            // the listener.
                            emvenueTpDeleteCartNotifier.onTpDeleteCartSuccess(response.body());
                        } else {
                            emvenueTpDeleteCartNotifier.onTpDeleteCartFailure();
                        }
                    } else {
                        emvenueTpDeleteCartNotifier.onTpDeleteCartFailure();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    emvenueTpDeleteCartNotifier.onTpDeleteCartFailure();
                }
            });
        } else {
            // Same request on the direct path, built only after the identity manager supplies a
            // token. The JSON is assembled the same way from the captured headers.
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    String lastModifiedDate = headers.get("Last-Modified");
                    String json = "{\"patronId\": \"" + patronId + "\", \"lastModified\": \"" + lastModifiedDate + "\"}";
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    mAPIService = new EmvenueTpApiUtils(context).getAPIService();
                    Call<String> call = mAPIService.newDeleteCart(token,cardId, body);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        deleteCart(cardId,patronId, headers, emvenueTpDeleteCartNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    emvenueTpDeleteCartNotifier.onTpDeleteCartSuccess(response.body());
                                } else {
                                    emvenueTpDeleteCartNotifier.onTpDeleteCartFailure();
                                }
                            } else {
                                emvenueTpDeleteCartNotifier.onTpDeleteCartFailure();
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            emvenueTpDeleteCartNotifier.onTpDeleteCartFailure();
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    emvenueTpDeleteCartNotifier.onTpDeleteCartFailure();
                    unAuthorizedError(errorCode);
                }
            });
        }
    }

    /**
     * Creates a cart from jsonString under the policy code resource. On 201 it passes the cart
     * together with the reply headers, so the caller can read values such as Last-Modified, which
     * deleteCart expects in its headers argument. A 200 is treated as a rejection whose body
     * carries the error. Other codes are read from the error body. Both go through
     * parseCartErrorResponse, with ticket_cart_error as the fallback.
     */
    public void createCartList(final String jsonString, final EmvenueTpCartNotifier emvenueTpCartNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            // Cart creation uses its own proxy builder with the typed service, so on this path the
            // reply arrives already converted to EmvenueTpCartList.
            mAPIServiceProxy = new EmvenueTpApiCreateCartUtilsProxy(context).getAPIService();
            // Policy code resource, also sent by updateCartBuyTickets and by both buyTickets
            // delete methods.
            String policyCode = context.getResources().getString(R.string.emvenue_tp_policy_code);
            // The proxy create sends the app id, the policy code and the JSON body, with no token.
            Call<EmvenueTpCartList> call = mAPIServiceProxy.createCart(emvenueAppId, policyCode, body);
            call.enqueue(new Callback<EmvenueTpCartList>() {
                @Override
                public void onResponse(Call<EmvenueTpCartList> call, Response<EmvenueTpCartList> response) {
                    Logger.e("", "logEventHelper Success" + String.valueOf(response.body()));
                    // Headers are taken before branching because the 201 branch hands them to the
                    // caller along with the cart.
                    Headers headers = response.headers();
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                createCartList(jsonString,emvenueTpCartNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 201) {
                        // Only 201 means created here. A 201 without a body reports
                        // response.message(), the HTTP reason text, whereas the direct path
                        // reports ticket_cart_error in that case.
                        if (response.body() != null) {
                            String json = new Gson().toJson(response.body());
                            emvenueTpCartNotifier.onTpCartSuccess(response.body(), headers);
                            Logger.e("", "response is" + json);
                        } else {
                            emvenueTpCartNotifier.onTpCartFailure(response.message());
                        }
                    } else if (response.code() == 200) {
                        try {
                            // The typed body is turned back into JSON so the parser can look for
                            // an error key; that key is found only if the cart model serializes
                            // one. With a null body, Gson writes the text null, which does not
                            // parse as an object, so the default message results.
                            String cartResponse = new Gson().toJson(response.body());
                            String errorMessage = parseCartErrorResponse(cartResponse);
                            emvenueTpCartNotifier.onTpCartFailure(errorMessage);
                        } catch (Exception e) {
                            emvenueTpCartNotifier.onTpCartFailure(context.getResources().getString(R.string.ticket_cart_error));
                        }
                    } else {
                        try {
                            // For non-2xx replies, the error body is read as text and searched for
                            // error.developerMessage. A failed read or parse leaves the generic
                            // cart error text.
                            String errorResponse = response.errorBody().string();
                            String description = parseCartErrorResponse(errorResponse);
                            emvenueTpCartNotifier.onTpCartFailure(description);
                        } catch (Exception e) {
                            emvenueTpCartNotifier.onTpCartFailure(context.getResources().getString(R.string.ticket_cart_error));
                        }
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpCartList> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    // Transport errors and unreadable replies report the internal-server-error
                    // resource rather than the cart error text used by the other failure branches.
                    emvenueTpCartNotifier.onTpCartFailure(context.getString((R.string.emvenue_tp_internal_server_error)));
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                    // The direct create uses the String service from EmvenueTpApiCreateCartUtils,
                    // so the reply is converted with Gson further down.
                    mAPIService = new EmvenueTpApiCreateCartUtils(context).getAPIServiceString();
                    String policyCode = context.getResources().getString(R.string.emvenue_tp_policy_code);
                    // The direct create sends the token, app id, policy code and body, in that
                    // order.
                    Call<String> call = mAPIService.createCart(token, emvenueAppId, policyCode, body);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            Logger.e("", "logEventHelper Success" + response.body());
                            Headers headers = response.headers();
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        createCartList(jsonString,emvenueTpCartNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 201) {
                                if (response.body() != null) {
                                    String json = new Gson().toJson(response.body());
                                    // String.valueOf leaves the String body unchanged. Gson then
                                    // maps it onto the same EmvenueTpCartList the proxy path
                                    // receives.
                                    EmvenueTpCartList emvenueTpCartList =  new Gson().fromJson(String.valueOf(response.body()), EmvenueTpCartList.class);
                                    emvenueTpCartNotifier.onTpCartSuccess(emvenueTpCartList, headers);
                                    Logger.e("", "response is" + json);
                                } else {
                                    emvenueTpCartNotifier.onTpCartFailure(context.getResources().getString(R.string.ticket_cart_error));
                                }
                            } else if (response.code() == 200) {
                                try {
                                    // The raw 200 body goes straight to the parser. For example,
                                    // {"error":{"developerMessage":"Cart limit exceeded"}} is
                                    // reported as Cart limit exceeded.
                                    String errorMessage = parseCartErrorResponse(response.body());
                                    emvenueTpCartNotifier.onTpCartFailure(errorMessage);
                                } catch (Exception e) {
                                    emvenueTpCartNotifier.onTpCartFailure(context.getResources().getString(R.string.ticket_cart_error));
                                }
                            } else {
                                try {
                                    String errorResponse = response.errorBody().string();
                                    String description = parseCartErrorResponse(errorResponse);
                                    emvenueTpCartNotifier.onTpCartFailure(description);
                                } catch (Exception e) {
                                    emvenueTpCartNotifier.onTpCartFailure(context.getResources().getString(R.string.ticket_cart_error));
                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpCartNotifier.onTpCartFailure(context.getString((R.string.emvenue_tp_internal_server_error)));
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // A token failure reports the internal-server-error text, then runs the
                    // 401/403 logout check.
                    emvenueTpCartNotifier.onTpCartFailure(context.getString((R.string.emvenue_tp_internal_server_error)));
                    unAuthorizedError(errorCode);
                }
            });
        }
    }

    /**
     * Fetches the tickets held by patronId, sending the API key resource, and parses the String
     * reply into EmvenueTpmyTicketsList. Only 200 with a body succeeds. Other non-401 codes are
     * searched for an errorDescription detail. Every remaining failure, including a token failure,
     * reports ticket_cart_error.
     */
    public void getMyTicketsList(final String patronId, final EmvenueTpMyTicketsListNotifier emvenueTpMyTicketsListNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            // Both paths use the String service here, so Gson does the conversion in either case.
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getStringAPIService();
            String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
            Call<String> call = mAPIServiceProxy.myTicketsList(emkitAPIKey, patronId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Logger.e("", "EmvenueTicketEventList Success" + response.code());
                    new Gson().toJson(response.body());
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                getMyTicketsList(patronId, emvenueTpMyTicketsListNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            EmvenueTpmyTicketsList emvenueTpmyTicketsList = new Gson().fromJson(response.body(), EmvenueTpmyTicketsList.class);
                            emvenueTpMyTicketsListNotifier.getMyTicketsListSuccess(emvenueTpmyTicketsList);
                        } else {
                            emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(context.getResources().getString(R.string.ticket_cart_error));
                        }
                    } else {
                        try {
                            // Same errorDescription.detail extraction as initiateTransfer. A
                            // failed read of the error body ends in the catch with the generic
                            // text.
                            String errorResponse = response.errorBody().string();
                            String errorMessage = parseStringErrorResponse(errorResponse);
                            emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(errorMessage);
                        } catch (Exception e) {
                            emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(context.getResources().getString(R.string.ticket_cart_error));
                        }

                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(context.getResources().getString(R.string.ticket_cart_error));
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    // The direct call sends the token, API key and patron id; the reply handling
                    // below matches the proxy branch.
                    mAPIService = new EmvenueTpApiUtils(context).getStringAPIService();
                    String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
                    Call<String> call = mAPIService.myTicketsList(token, emkitAPIKey, patronId);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            Logger.e("", "EmvenueTicketEventList Success" + response.code());
                            new Gson().toJson(response.body());
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        getMyTicketsList(patronId, emvenueTpMyTicketsListNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    EmvenueTpmyTicketsList emvenueTpmyTicketsList = new Gson().fromJson(response.body(), EmvenueTpmyTicketsList.class);
                                    emvenueTpMyTicketsListNotifier.getMyTicketsListSuccess(emvenueTpmyTicketsList);
                                } else {
                                    emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(context.getResources().getString(R.string.ticket_cart_error));
                                }
                            } else {
                                try {
                                    String errorResponse = response.errorBody().string();
                                    String errorMessage = parseStringErrorResponse(errorResponse);
                                    emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(errorMessage);
                                } catch (Exception e) {
                                    emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(context.getResources().getString(R.string.ticket_cart_error));
                                }

                                Logger.e("", "response code is" + response.code());
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(context.getResources().getString(R.string.ticket_cart_error));
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    emvenueTpMyTicketsListNotifier.getMyTicketsListFailure(context.getResources().getString(R.string.ticket_cart_error));
                    unAuthorizedError(errorCode);
                }
            });
        }
    }

    /**
     * Fetches the transfers of patronId, sending the API key. Both paths use the typed service, so
     * EmvenueTpMyTransfersList arrives already converted. Only 200 with a body succeeds, and every
     * failure, including a token failure, calls onResponseFailure with no text.
     */
    public void getMyTransfersList(final String patronId, final EmvenueTpMyTransfersListNotifier emvenueTpMyTransfersListNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
            Call<EmvenueTpMyTransfersList> call = mAPIServiceProxy.myTransfersList(emkitAPIKey,patronId);
            call.enqueue(new Callback<EmvenueTpMyTransfersList>() {
                @Override
                public void onResponse(Call<EmvenueTpMyTransfersList> call, Response<EmvenueTpMyTransfersList> response) {
                    Logger.e("", "EmvenueTpMyTransfersList Success" + response.code());
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                getMyTransfersList(patronId, emvenueTpMyTransfersListNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    }
                    else if (response.code() == 200) {
                        if (response.body() != null) {
                            emvenueTpMyTransfersListNotifier.onResponseSuccess(response.body());
                        } else {
                            emvenueTpMyTransfersListNotifier.onResponseFailure();
                        }
                    } else {
                        // Other codes, including 2xx replies other than 200, are reported as plain
                        // failures, and the error body is not read.
                        emvenueTpMyTransfersListNotifier.onResponseFailure();
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpMyTransfersList> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    emvenueTpMyTransfersListNotifier.onResponseFailure();
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
                    mAPIService = new EmvenueTpApiUtils(context).getAPIService();
                    Call<EmvenueTpMyTransfersList> call = mAPIService.myTransfersList(token, emkitAPIKey,patronId);
                    call.enqueue(new Callback<EmvenueTpMyTransfersList>() {
                        @Override
                        public void onResponse(Call<EmvenueTpMyTransfersList> call, Response<EmvenueTpMyTransfersList> response) {
                            Logger.e("", "EmvenueTpMyTransfersList Success" + response.code());
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        getMyTransfersList(patronId, emvenueTpMyTransfersListNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            }
                            else if (response.code() == 200) {
                                if (response.body() != null) {
                                    emvenueTpMyTransfersListNotifier.onResponseSuccess(response.body());
                                } else {
                                    emvenueTpMyTransfersListNotifier.onResponseFailure();
                                }
                            } else {
                                emvenueTpMyTransfersListNotifier.onResponseFailure();
                                Logger.e("", "response code is" + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<EmvenueTpMyTransfersList> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpMyTransfersListNotifier.onResponseFailure();
                        }
                    });
                }


                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    emvenueTpMyTransfersListNotifier.onResponseFailure();
                    unAuthorizedError(errorCode);
                }
            });
        }
    }

    /**
     * Sends the transfer-processing JSON to the transferIDLink target. Every answer except 401
     * reaches onTpProcessTransferSuccess. A 200 gives the body, or an empty string when the body
     * is null. Any other code passes body(), which Retrofit sets to null for non-2xx replies.
     * onTpProcessTransferFailure is used only for transport errors and token failures.
     */
    public void processTransfer(final String jsonString, final String transferIDLink, final EmvenueTpProcessTransferNotifier emvenueTpProcessTransferNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
            // transferIDLink is passed as its own argument, between the API key and the body.
            Call<String> call = mAPIServiceProxy.processTransfer(emkitAPIKey, transferIDLink, body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                // The rerun resends the same JSON to the same link once a fresh
                                // header has been obtained.
                                processTransfer(jsonString, transferIDLink, emvenueTpProcessTransferNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    }
                    else if (response.code() == 200) {
                        if (response.body() != null) {
                            emvenueTpProcessTransferNotifier.onTpProcessTransferSuccess(response.body());
                        } else {
                            // A 200 without a body still counts as success and reports an empty
                            // string.
                            emvenueTpProcessTransferNotifier.onTpProcessTransferSuccess("");
                        }
                    } else {
                        // Every other non-401 code also goes to the success callback, passing
                        // body(). Because Retrofit leaves that null for non-2xx replies, the
                        // listener receives null here and must judge the outcome itself.
                        emvenueTpProcessTransferNotifier.onTpProcessTransferSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Only transport errors and unreadable replies reach the failure callback on
                    // this path.
                    emvenueTpProcessTransferNotifier.onTpProcessTransferFailure();
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                    mAPIService = new EmvenueTpApiUtils(context).getAPIService();
                    String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
                    Call<String> call = mAPIService.processTransfer(token, emkitAPIKey, transferIDLink, body);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        processTransfer(jsonString, transferIDLink, emvenueTpProcessTransferNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            }
                            else if (response.code() == 200) {
                                if (response.body() != null) {
                                    emvenueTpProcessTransferNotifier.onTpProcessTransferSuccess(response.body());
                                } else {
                                    emvenueTpProcessTransferNotifier.onTpProcessTransferSuccess("");
                                }
                            } else {
                                emvenueTpProcessTransferNotifier.onTpProcessTransferSuccess(response.body());
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            emvenueTpProcessTransferNotifier.onTpProcessTransferFailure();
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    emvenueTpProcessTransferNotifier.onTpProcessTransferFailure();
                    unAuthorizedError(errorCode);
                }
            });
        }
    }

    /**
     * Looks up a received transfer by transferRedeemLink and passes the typed EmvenueTpMyTransfers
     * on a 200 with a body. The failure callback carries text: an empty string for a 200 without a
     * body, the raw error body for other codes, and the unable-to-open-transfer resource for
     * transport errors and token failures.
     */
    public void receivedTransfers(final String transferRedeemLink, final EmvenueTpReceivedTransfersNotifier receivedTransfersNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            // The redeem link is forwarded as given, together with the API key, and the typed
            // service converts the reply.
            Call<EmvenueTpMyTransfers> call = mAPIServiceProxy.receivedTransfers(emkitAPIKey, transferRedeemLink);
            call.enqueue(new Callback<EmvenueTpMyTransfers>() {
                @Override
                public void onResponse(Call<EmvenueTpMyTransfers> call, Response<EmvenueTpMyTransfers> response) {
                    Logger.e("", "EmvenueTpMyTransfersList Success" + response.code());
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                receivedTransfers(transferRedeemLink, receivedTransfersNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            receivedTransfersNotifier.onResponseSuccess(response.body());
                        } else {
                            // A 200 without a body reports failure with an empty string rather
                            // than a message.
                            receivedTransfersNotifier.onResponseFailure("");
                        }
                    } else {
                        // Starts empty so the listener still gets a string when reading the error
                        // body throws IOException.
                        String errorResponse = "";
                        try {
                            errorResponse = response.errorBody().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The error body is passed on as raw text, not searched for a detail as in
                        // initiateTransfer.
                        receivedTransfersNotifier.onResponseFailure(errorResponse);
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpMyTransfers> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    // The listener receives the unable-to-open-transfer text whatever the
                    // throwable's message holds.
                    if (t.getMessage() != null && t.getMessage().contains("End of input")) {
                        receivedTransfersNotifier.onResponseFailure(context.getString(R.string.emvenue_tp_unable_to_open_transfer));
                    } else {
                        receivedTransfersNotifier.onResponseFailure(context.getString(R.string.emvenue_tp_unable_to_open_transfer));
                    }
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
                    mAPIService = new EmvenueTpApiUtils(context).getAPIService();
                    Call<EmvenueTpMyTransfers> call = mAPIService.receivedTransfers(token, emkitAPIKey, transferRedeemLink);
                    call.enqueue(new Callback<EmvenueTpMyTransfers>() {
                        @Override
                        public void onResponse(Call<EmvenueTpMyTransfers> call, Response<EmvenueTpMyTransfers> response) {
                            Logger.e("", "EmvenueTpMyTransfersList Success" + response.code());
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        receivedTransfers(transferRedeemLink, receivedTransfersNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    receivedTransfersNotifier.onResponseSuccess(response.body());
                                } else {
                                    receivedTransfersNotifier.onResponseFailure("");
                                }
                            } else {
                                String errorResponse = "";
                                try {
                                    errorResponse = response.errorBody().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                receivedTransfersNotifier.onResponseFailure(errorResponse);
                                Logger.e("", "response code is" + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<EmvenueTpMyTransfers> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            if (t.getMessage() != null && t.getMessage().contains("End of input")) {
                                receivedTransfersNotifier.onResponseFailure(context.getString(R.string.emvenue_tp_unable_to_open_transfer));
                            } else {
                                receivedTransfersNotifier.onResponseFailure(context.getString(R.string.emvenue_tp_unable_to_open_transfer));
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // A token failure reports the same unable-to-open-transfer text before the
                    // 401/403 logout check.
                    receivedTransfersNotifier.onResponseFailure(context.getString(R.string.emvenue_tp_unable_to_open_transfer));
                    unAuthorizedError(errorCode);
                }
            });
        }
    }

    /**
     * Lists the regular events of seasonId under the tickets category id resource, using the typed
     * service on both paths. Only 200 with a body succeeds. Failures carry response.message() for
     * HTTP replies, an empty string for transport errors, and the identity manager's message when
     * no token can be had.
     */
    public void getRegularEventsListCall(final String seasonId, final EmvenueTpRegularEventsListNotifier emvenueTpRegularEventsListNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            // The content-type string is passed as a call argument, and the tickets category id
            // resource selects the kind of event. getParkingListCall uses this same endpoint with
            // the parking category id.
            Call<EmvenueTpRegularEventsList> call = mAPIServiceProxy.regularEventsList("application/json;charset=UTF-8",
                    emvenueAppId, context.getResources().getString(R.string.emvenue_tp_tickets_categoryid),
                    seasonId);
            call.enqueue(new Callback<EmvenueTpRegularEventsList>() {
                @Override
                public void onResponse(Call<EmvenueTpRegularEventsList> call, Response<EmvenueTpRegularEventsList> response) {
                    Logger.e("", "logEventHelper Success" + String.valueOf(response.body()));
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                getRegularEventsListCall(seasonId, emvenueTpRegularEventsListNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            String json = new Gson().toJson(response.body());
                            emvenueTpRegularEventsListNotifier.onRegularEventsListSuccess(response.body());
                        } else {
                            // A 200 without a body reports response.message(), the HTTP reason
                            // text, rather than an error from the body.
                            emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(response.message());
                        }
                    } else {
                        emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(response.message());
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpRegularEventsList> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    // Transport errors and unreadable replies report an empty string rather than
                    // the throwable's message.
                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure("");
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    mAPIService = new EmvenueTpApiUtils(context).getAPIService();
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    // The direct call differs from the proxy one only by the leading token
                    // argument.
                    Call<EmvenueTpRegularEventsList> call = mAPIService.regularEventsList(token, "application/json;charset=UTF-8",
                            emvenueAppId, context.getResources().getString(R.string.emvenue_tp_tickets_categoryid),
                            seasonId);
                    call.enqueue(new Callback<EmvenueTpRegularEventsList>() {
                        @Override
                        public void onResponse(Call<EmvenueTpRegularEventsList> call, Response<EmvenueTpRegularEventsList> response) {
                            Logger.e("", "logEventHelper Success" + String.valueOf(response.body()));
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        getRegularEventsListCall(seasonId, emvenueTpRegularEventsListNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    String json = new Gson().toJson(response.body());
                                    emvenueTpRegularEventsListNotifier.onRegularEventsListSuccess(response.body());
                                } else {
                                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(response.message());
                                }
                            } else {
                                emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(response.message());
                                Logger.e("", "response code is" + response.code());
                            }

                        }

                        @Override
                        public void onFailure(Call<EmvenueTpRegularEventsList> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpRegularEventsListNotifier.onRegularEventsListFailure("");
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    // For 401 or 403 the logout handling runs before the caller hears of the
                    // failure. The caller receives the identity error message as the failure text.
                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(errorMsg);
                }
            });
        }
    }

    /**
     * Parking version of getRegularEventsListCall, with the same endpoint, notifier type and reply
     * handling. The parking category id resource takes the place of the tickets one, so both lists
     * reach the caller through onRegularEventsListSuccess.
     */
    public void getParkingListCall(final String seasonId, final EmvenueTpRegularEventsListNotifier emvenueTpRegularEventsListNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            // Only this category id resource differs from the events request. The rerun after a
            // 401 calls getParkingListCall again, so the parking category is kept.
            Call<EmvenueTpRegularEventsList> call = mAPIServiceProxy.regularEventsList("application/json;charset=UTF-8",
                    emvenueAppId, context.getResources().getString(R.string.emvenue_tp_parking_categoryid)
                    , seasonId);
            call.enqueue(new Callback<EmvenueTpRegularEventsList>() {
                @Override
                public void onResponse(Call<EmvenueTpRegularEventsList> call, Response<EmvenueTpRegularEventsList> response) {
                    Logger.e("", "logEventHelper Success" + String.valueOf(response.body()));
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                getParkingListCall(seasonId, emvenueTpRegularEventsListNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            emvenueTpRegularEventsListNotifier.onRegularEventsListSuccess(response.body());
                        } else {
                            emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(response.message());
                        }
                    } else {
                        emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(response.message());
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpRegularEventsList> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure("");
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    mAPIService = new EmvenueTpApiUtils(context).getAPIService();
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    Call<EmvenueTpRegularEventsList> call = mAPIService.regularEventsList(token, "application/json;charset=UTF-8",
                            emvenueAppId, context.getResources().getString(R.string.emvenue_tp_parking_categoryid)
                            , seasonId);
                    call.enqueue(new Callback<EmvenueTpRegularEventsList>() {
                        @Override
                        public void onResponse(Call<EmvenueTpRegularEventsList> call, Response<EmvenueTpRegularEventsList> response) {
                            Logger.e("", "logEventHelper Success" + String.valueOf(response.body()));
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        getParkingListCall(seasonId, emvenueTpRegularEventsListNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    emvenueTpRegularEventsListNotifier.onRegularEventsListSuccess(response.body());
                                } else {
                                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(response.message());
                                }
                            } else {
                                emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(response.message());
                                Logger.e("", "response code is" + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<EmvenueTpRegularEventsList> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpRegularEventsListNotifier.onRegularEventsListFailure("");
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    emvenueTpRegularEventsListNotifier.onRegularEventsListFailure(errorMsg);
                }
            });
        }
    }

    /**
     * Searches available seats for one event, forwarding seasonId, eventId, the requested
     * quantity, the showAdjacent switch and a price range. Both paths use the typed service and
     * succeed only on 200 with a body. Failures carry response.message(), an empty string for
     * transport errors, or the identity manager's message on token failure.
     */
    public void getFindTicketsCall(final String seasonId, final String eventId, final Integer quantity, final Boolean showAdjacent, final EmvenueTpFindTicketsNotifier emvenueTpFindTicketsNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            // Both price bounds are fixed at 0.0f on both paths, so callers cannot set a range
            // through this method.
            Float rangeMin = 0.0f;
            Float rangeMax = 0.0f;
            Call<EmvenueTpFindTickets> call = mAPIServiceProxy.findTicketsList(emvenueAppId, seasonId, eventId,
                    quantity, showAdjacent,
                    rangeMin, rangeMax);
            call.enqueue(new Callback<EmvenueTpFindTickets>() {
                @Override
                public void onResponse(Call<EmvenueTpFindTickets> call, Response<EmvenueTpFindTickets> response) {
                    Logger.e("", "logEventHelper Success" + String.valueOf(response.body()));
                    response.headers();
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                // The rerun forwards all four search values unchanged.
                                getFindTicketsCall(seasonId, eventId, quantity, showAdjacent, emvenueTpFindTicketsNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            emvenueTpFindTicketsNotifier.onFindTicketsSuccess(response.body());

                        } else {
                            emvenueTpFindTicketsNotifier.onFindTicketsFailure(response.message());
                        }
                    } else {
                        // Every non-401 code other than 200 reports the HTTP reason text; the
                        // error body is not read.
                        emvenueTpFindTicketsNotifier.onFindTicketsFailure(response.message());
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpFindTickets> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    emvenueTpFindTicketsNotifier.onFindTicketsFailure("");
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    mAPIService = new EmvenueTpApiUtils(context).getAPIService();
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    Float rangeMin = 0.0f;
                    Float rangeMax = 0.0f;
                    Call<EmvenueTpFindTickets> call = mAPIService.findTicketsList(token, emvenueAppId, seasonId, eventId,
                            quantity, showAdjacent,
                            rangeMin, rangeMax);
                    call.enqueue(new Callback<EmvenueTpFindTickets>() {
                        @Override
                        public void onResponse(Call<EmvenueTpFindTickets> call, Response<EmvenueTpFindTickets> response) {
                            Logger.e("", "logEventHelper Success" + String.valueOf(response.body()));
                            response.headers();
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        getFindTicketsCall(seasonId, eventId, quantity, showAdjacent, emvenueTpFindTicketsNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    emvenueTpFindTicketsNotifier.onFindTicketsSuccess(response.body());

                                } else {
                                    emvenueTpFindTicketsNotifier.onFindTicketsFailure(response.message());
                                }
                            } else {
                                emvenueTpFindTicketsNotifier.onFindTicketsFailure(response.message());
                                Logger.e("", "response code is" + response.code());
                            }


                        }

                        @Override
                        public void onFailure(Call<EmvenueTpFindTickets> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpFindTicketsNotifier.onFindTicketsFailure("");
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    emvenueTpFindTicketsNotifier.onFindTicketsFailure(errorMsg);
                }
            });
        }
    }

    /**
     * Parking counterpart of getFindTicketsCall, through findParking. It takes no showAdjacent
     * argument, uses bounds fixed at 0.0f, and its reply uses the same EmvenueTpFindTickets model,
     * delivered through onFindParkingSuccess.
     */
    public void getParking(final String seasonId, final String eventId, final Integer quantity, final EmvenueTpFindParkingNotifier emvenueTpFindParkingNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            Float rangeMin = 0.0f;
            Float rangeMax = 0.0f;
            // Sends the app id, season, event, quantity and the two fixed bounds, with no token on
            // this path.
            Call<EmvenueTpFindTickets> call = mAPIServiceProxy.findParking(emvenueAppId, seasonId, eventId,
                    quantity, rangeMin, rangeMax);
            call.enqueue(new Callback<EmvenueTpFindTickets>() {
                @Override
                public void onResponse(Call<EmvenueTpFindTickets> call, Response<EmvenueTpFindTickets> response) {
                    Logger.e("", "ParkingRegularEventCall Success" + String.valueOf(response.body()));
                    response.headers();
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                getParking(seasonId, eventId, quantity, emvenueTpFindParkingNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            emvenueTpFindParkingNotifier.onFindParkingSuccess(response.body());

                        } else {
                            emvenueTpFindParkingNotifier.onFindParkingFailure(response.message());
                        }
                    } else {
                        // Failures carry the HTTP reason text, as in the ticket search.
                        emvenueTpFindParkingNotifier.onFindParkingFailure(response.message());
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpFindTickets> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    emvenueTpFindParkingNotifier.onFindParkingFailure("");
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    mAPIService = new EmvenueTpApiUtils(context).getAPIService();
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    Float rangeMin = 0.0f;
                    Float rangeMax = 0.0f;
                    Call<EmvenueTpFindTickets> call = mAPIService.findParking(token, emvenueAppId, seasonId, eventId,
                            quantity, rangeMin, rangeMax);
                    call.enqueue(new Callback<EmvenueTpFindTickets>() {
                        @Override
                        public void onResponse(Call<EmvenueTpFindTickets> call, Response<EmvenueTpFindTickets> response) {
                            Logger.e("", "ParkingRegularEventCall Success" + String.valueOf(response.body()));
                            response.headers();
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        getParking(seasonId, eventId, quantity, emvenueTpFindParkingNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    emvenueTpFindParkingNotifier.onFindParkingSuccess(response.body());

                                } else {
                                    emvenueTpFindParkingNotifier.onFindParkingFailure(response.message());
                                }
                            } else {
                                emvenueTpFindParkingNotifier.onFindParkingFailure(response.message());
                                Logger.e("", "response code is" + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<EmvenueTpFindTickets> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpFindParkingNotifier.onFindParkingFailure("");
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    emvenueTpFindParkingNotifier.onFindParkingFailure(errorMsg);
                }
            });
        }
    }

    /**
     * Deletes a purchase cart identified by cartId, sending the policy code and
     * cartLastModifiedDate. Both 200 and 204 count as success. A body is passed on when present,
     * and a 204 without a body becomes an empty string. A 200 without a body, any other code,
     * transport errors and token failures call onTpBTDeleteCartFailure, which takes no text.
     */
    public void buyTicketsDeleteCart(final int cartId, final String cartLastModifiedDate, final EmvenueTpBTDeleteCartNotifier deleteCartNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            String policyCode = context.getResources().getString(R.string.emvenue_tp_policy_code);
            mAPIServiceProxy = new EmvenueTpApiCreateCartUtilsProxy(context).getAPIServiceString();
            String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
            // The proxy delete sends the API key, cart id, policy code and last-modified value.
            Call<String> call = mAPIServiceProxy.buyTicketsDeleteCart(emkitAPIKey, cartId, policyCode, cartLastModifiedDate);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                buyTicketsDeleteCart(cartId, cartLastModifiedDate, deleteCartNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200 || response.code() == 204) {
                        // Trace: a 204 has no body, so the first test fails and the 204 test
                        // reports success with an empty string. A 200 with no body fails both
                        // tests and is reported as a failure.
                        if (response.body() != null) {
                            deleteCartNotifier.onTpBTDeleteCartSuccess(response.body());
                        } else if(response.code() == 204){
                            deleteCartNotifier.onTpBTDeleteCartSuccess("");
                        } else {
                            deleteCartNotifier.onTpBTDeleteCartFailure();
                        }
                    } else {
                        deleteCartNotifier.onTpBTDeleteCartFailure();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    deleteCartNotifier.onTpBTDeleteCartFailure();
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    String policyCode = context.getResources().getString(R.string.emvenue_tp_policy_code);
                    mAPIService = new EmvenueTpApiCreateCartUtils(context).getAPIServiceString();
                    String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
                    // The direct call sends the token and the app id, not the API key, ahead of
                    // the cart id, policy code and last-modified value.
                    Call<String> call = mAPIService.buyTicketsDeleteCart(token, emvenueAppId, cartId, policyCode, cartLastModifiedDate);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        buyTicketsDeleteCart(cartId, cartLastModifiedDate, deleteCartNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200 || response.code() == 204) {
                                if (response.body() != null) {
                                    deleteCartNotifier.onTpBTDeleteCartSuccess(response.body());
                                } else if(response.code() == 204){
                                    deleteCartNotifier.onTpBTDeleteCartSuccess("");
                                } else {
                                    deleteCartNotifier.onTpBTDeleteCartFailure();
                                }
                            } else {
                                deleteCartNotifier.onTpBTDeleteCartFailure();
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            deleteCartNotifier.onTpBTDeleteCartFailure();
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    deleteCartNotifier.onTpBTDeleteCartFailure();
                }
            });
        }
    }

    /**
     * Updates cart cartId with the offer JSON, sending parkingLastModifiedDate alongside. On 200
     * or 201 it copies the reply's Last-Modified header into the returned cart before notifying.
     * cartId and parkingLastModifiedDate are not declared final but are captured by the callbacks,
     * so they must stay effectively final; assigning either in the body would stop compiling.
     * Failures carry no text.
     */
    public void updateCartBuyTickets(int cartId, final String jsonString, String parkingLastModifiedDate,
                                     final EmvenueTpAddOfferResponseNotifier emvenueTpAddOfferResponseNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            String policyCode = context.getResources().getString(R.string.emvenue_tp_policy_code);
            mAPIServiceProxy = new EmvenueTpApiCreateCartUtilsProxy(context).getAPIService();
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            // The update sends the app id, cart id, policy code, JSON body and
            // parkingLastModifiedDate, and the typed service converts the reply to
            // EmvenueTpCartList.
            Call<EmvenueTpCartList> call = mAPIServiceProxy.updateCart(emvenueAppId, cartId, policyCode,
                    body, parkingLastModifiedDate);
            call.enqueue(new Callback<EmvenueTpCartList>() {
                @Override
                public void onResponse(Call<EmvenueTpCartList> call, Response<EmvenueTpCartList> response) {
                    Logger.e("", "logEventHelper Success" + String.valueOf(response.body()));
                    Headers headers = response.headers();
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                // The rerun resends the last-modified value it was given, not one
                                // taken from the rejected reply.
                                updateCartBuyTickets(cartId, jsonString, parkingLastModifiedDate, emvenueTpAddOfferResponseNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200 || response.code() == 201) {
                        if (response.body() != null) {
                            // The reply's Last-Modified header is copied into the cart model; if
                            // the reply has no such header, the model's value becomes null.
                            String lastModifiedDate = headers.get("Last-Modified");
                            EmvenueTpCartList emvenueTpCartList = response.body();
                            emvenueTpCartList.setLastModifiedDate(lastModifiedDate);
                            // response.body() returns the same object that was just updated, so
                            // the listener receives the cart carrying the copied date.
                            emvenueTpAddOfferResponseNotifier.addOfferResponseSuccess(response.body());
                        } else {
                            emvenueTpAddOfferResponseNotifier.addOfferResponseFailure();
                        }


                    } else {
                        emvenueTpAddOfferResponseNotifier.addOfferResponseFailure();
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpCartList> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    emvenueTpAddOfferResponseNotifier.addOfferResponseFailure();
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                    String policyCode = context.getResources().getString(R.string.emvenue_tp_policy_code);
                    mAPIService = new EmvenueTpApiCreateCartUtils(context).getAPIService();
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    Call<EmvenueTpCartList> call = mAPIService.updateCart(token, emvenueAppId, cartId, policyCode,
                            body, parkingLastModifiedDate);
                    call.enqueue(new Callback<EmvenueTpCartList>() {
                        @Override
                        public void onResponse(Call<EmvenueTpCartList> call, Response<EmvenueTpCartList> response) {
                            Logger.e("", "logEventHelper Success" + String.valueOf(response.body()));
                            Headers headers = response.headers();
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        // Same rerun as the proxy branch, with the original cart
                                        // id, JSON and last-modified value.
                                        updateCartBuyTickets(cartId, jsonString, parkingLastModifiedDate, emvenueTpAddOfferResponseNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200 || response.code() == 201) {
                                if (response.body() != null) {
                                    String lastModifiedDate = headers.get("Last-Modified");
                                    EmvenueTpCartList emvenueTpCartList = response.body();
                                    emvenueTpCartList.setLastModifiedDate(lastModifiedDate);
                                    emvenueTpAddOfferResponseNotifier.addOfferResponseSuccess(response.body());
                                } else {
                                    emvenueTpAddOfferResponseNotifier.addOfferResponseFailure();
                                }


                            } else {
                                emvenueTpAddOfferResponseNotifier.addOfferResponseFailure();
                                Logger.e("", "response code is" + response.code());
                            }

                        }

                        @Override
                        public void onFailure(Call<EmvenueTpCartList> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpAddOfferResponseNotifier.addOfferResponseFailure();
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    emvenueTpAddOfferResponseNotifier.addOfferResponseFailure();
                }
            });
        }
    }

    /**
     * Looks up the patron id that matches the JSON body and passes only that id string to the
     * listener. Success needs a 200, a body Gson can parse and a non-null patronId. A parse
     * exception or an absent id falls back to failure with response.message(), and transport
     * errors report an empty string.
     */
    public void getPatronId(final String jsonString, final EmvenueTpFindPatronIdNotifier emvenueTpFindPatronIdNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getStringAPIService();
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
            // The lookup sends the API key and the JSON body, and the String reply is converted
            // below.
            Call<String> call = mAPIServiceProxy.findPatronId(emkitAPIKey, body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Logger.e("", "logEventHelper Success" + response.body());
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                getPatronId(jsonString, emvenueTpFindPatronIdNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                // Gson turns the text into EmvenueTpPatron. A body of {} gives an
                                // object with a null id, and a body of the text null gives a null
                                // object; both fail the check below and become failures.
                                EmvenueTpPatron emvenueTpPatron = new Gson().fromJson(response.body(), EmvenueTpPatron.class);
                                if (emvenueTpPatron != null && emvenueTpPatron.getPatronId() != null) {
                                    emvenueTpFindPatronIdNotifier.onFindPatronSuccess(emvenueTpPatron.getPatronId());
                                } else {
                                    emvenueTpFindPatronIdNotifier.onFindPatronFailure(response.message());
                                }
                            } catch (Exception e) {
                                // A body Gson cannot read throws here and is reported as a failure
                                // carrying response.message().
                                emvenueTpFindPatronIdNotifier.onFindPatronFailure(response.message());
                            }
                        } else {
                            emvenueTpFindPatronIdNotifier.onFindPatronFailure(response.message());
                        }


                    } else {
                        emvenueTpFindPatronIdNotifier.onFindPatronFailure(response.message());
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    emvenueTpFindPatronIdNotifier.onFindPatronFailure("");
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                    String emkitAPIKey = context.getResources().getString(R.string.emkitAPIKey);
                    mAPIService = new EmvenueTpApiUtils(context).getStringAPIService();
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    // The direct lookup sends the token, API key and body; the reply handling
                    // matches the proxy branch.
                    Call<String> call = mAPIService.findPatronId(token, emkitAPIKey, body);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            Logger.e("", "logEventHelper Success" + response.body());
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        getPatronId(jsonString, emvenueTpFindPatronIdNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        EmvenueTpPatron emvenueTpPatron = new Gson().fromJson(response.body(), EmvenueTpPatron.class);
                                        if (emvenueTpPatron != null && emvenueTpPatron.getPatronId() != null) {
                                            emvenueTpFindPatronIdNotifier.onFindPatronSuccess(emvenueTpPatron.getPatronId());
                                        } else {
                                            emvenueTpFindPatronIdNotifier.onFindPatronFailure(response.message());
                                        }
                                    } catch (Exception e) {
                                        emvenueTpFindPatronIdNotifier.onFindPatronFailure(response.message());
                                    }
                                } else {
                                    emvenueTpFindPatronIdNotifier.onFindPatronFailure(response.message());
                                }


                            } else {
                                emvenueTpFindPatronIdNotifier.onFindPatronFailure(response.message());
                                Logger.e("", "response code is" + response.code());
                            }


                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpFindPatronIdNotifier.onFindPatronFailure("");
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    emvenueTpFindPatronIdNotifier.onFindPatronFailure(errorMsg);
                }
            });
        }
    }

    /**
     * Deletes a cart by cartId with a version number, the last-modified value and the policy code,
     * on both paths through the String service from the create-cart builders. Unlike
     * buyTicketsDeleteCart, only a 200 with a body succeeds, so a 204 is reported as failure.
     * Failures carry no text.
     */
    public void buyTicketsUpdateResponseDeleteCart(final int cartId, final int versionNumber, final String cartLastModifiedDate, final EmvenueTpBTDeleteCartNotifier deleteCartNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            String policyCode = context.getResources().getString(R.string.emvenue_tp_policy_code);
            mAPIServiceProxy = new EmvenueTpApiCreateCartUtilsProxy(context).getAPIServiceString();
            // Sends the app id, cart id, version number, last-modified value and policy code, in
            // that order.
            Call<String> call = mAPIServiceProxy.updatedResDeleteCart(emvenueAppId, cartId, versionNumber, cartLastModifiedDate, policyCode);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                // The rerun keeps the same version number and last-modified value.
                                buyTicketsUpdateResponseDeleteCart(cartId, versionNumber, cartLastModifiedDate, deleteCartNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        // Only a 200 with a body succeeds here; a 200 without one is reported as
                        // failure.
                        if (response.body() != null) {
                            deleteCartNotifier.onTpBTDeleteCartSuccess(response.body());
                        } else {
                            deleteCartNotifier.onTpBTDeleteCartFailure();
                        }
                    } else {
                        deleteCartNotifier.onTpBTDeleteCartFailure();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    deleteCartNotifier.onTpBTDeleteCartFailure();
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    String policyCode = context.getResources().getString(R.string.emvenue_tp_policy_code);
                    mAPIService = new EmvenueTpApiCreateCartUtils(context).getAPIServiceString();
                    Call<String> call = mAPIService.updatedResDeleteCart(token, emvenueAppId, cartId, versionNumber, cartLastModifiedDate, policyCode);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        buyTicketsUpdateResponseDeleteCart(cartId, versionNumber, cartLastModifiedDate, deleteCartNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    deleteCartNotifier.onTpBTDeleteCartSuccess(response.body());
                                } else {
                                    deleteCartNotifier.onTpBTDeleteCartFailure();
                                }
                            } else {
                                deleteCartNotifier.onTpBTDeleteCartFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            deleteCartNotifier.onTpBTDeleteCartFailure();
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    deleteCartNotifier.onTpBTDeleteCartFailure();
                }
            });
        }
    }

    /**
     * Saves the cart JSON under num. As in processTransfer, every reply except 401 goes to
     * onTpSaveCartSuccess. A 200 or 201 gives the body, or an empty string when it is null, and
     * other codes give body(), which is null for non-2xx replies. onTpSaveCartFailure is reserved
     * for transport errors and token failures.
     */
    public void saveCart(final String jsonString, final Integer num, final EmvenueTpSaveCartNotifier emvenueTpSaveCartNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getStringAPIService();
            // num is passed as its own argument, between the app id and the body.
            Call<String> call = mAPIServiceProxy.saveCart(emvenueAppId, num, body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                saveCart(jsonString, num, emvenueTpSaveCartNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200 || response.code() == 201) {

                        if (response.body() != null) {
                            emvenueTpSaveCartNotifier.onTpSaveCartSuccess(response.body());
                        } else {
                            // A 200 or 201 without a body still counts as saved and reports an
                            // empty string.
                            emvenueTpSaveCartNotifier.onTpSaveCartSuccess("");
                        }

                    } else {
                        // Other codes also reach the success callback, and the listener receives
                        // null there because Retrofit gives no body for non-2xx replies.
                        emvenueTpSaveCartNotifier.onTpSaveCartSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Only transport errors and unreadable replies reach onTpSaveCartFailure on
                    // this path.
                    emvenueTpSaveCartNotifier.onTpSaveCartFailure();
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    mAPIService = new EmvenueTpApiUtils(context).getStringAPIService();
                    Call<String> call = mAPIService.saveCart(token, emvenueAppId, num, body);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        saveCart(jsonString, num, emvenueTpSaveCartNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200 || response.code() == 201) {

                                if (response.body() != null) {
                                    emvenueTpSaveCartNotifier.onTpSaveCartSuccess(response.body());
                                } else {
                                    emvenueTpSaveCartNotifier.onTpSaveCartSuccess("");
                                }

                            } else {
                                emvenueTpSaveCartNotifier.onTpSaveCartSuccess(response.body());
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            emvenueTpSaveCartNotifier.onTpSaveCartFailure();
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    emvenueTpSaveCartNotifier.onTpSaveCartFailure();
                }
            });
        }
    }

    /**
     * Fetches the charge titles for seasonId with the app id, using the typed service on both
     * paths. Only 200 with a body succeeds. Failures carry response.message(), an empty string for
     * transport errors, or the identity manager's message when no token can be had.
     */
    public void getChargeTitles(final String seasonId, final EmvenueTpChargeTitlesNotifier emvenueTpChargeTitlesNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getAPIService();
            String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
            // The proxy call sends just the app id and season id.
            Call<EmvenueTpChargeTitles> call = mAPIServiceProxy.chargeTitles(emvenueAppId, seasonId);
            call.enqueue(new Callback<EmvenueTpChargeTitles>() {
                @Override
                public void onResponse(Call<EmvenueTpChargeTitles> call, Response<EmvenueTpChargeTitles> response) {
                    Logger.e("", "ParkingRegularEventCall Success" + String.valueOf(response.body()));
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                getChargeTitles(seasonId, emvenueTpChargeTitlesNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            emvenueTpChargeTitlesNotifier.onChargeTitleSuccess(response.body());

                        } else {
                            emvenueTpChargeTitlesNotifier.onChargeTitleFailure(response.message());
                        }
                    } else {
                        emvenueTpChargeTitlesNotifier.onChargeTitleFailure(response.message());
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<EmvenueTpChargeTitles> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    emvenueTpChargeTitlesNotifier.onChargeTitleFailure("");
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    mAPIService = new EmvenueTpApiUtils(context).getAPIService();
                    String emvenueAppId = EmvenueUtility.getInstance(context).getEmvenueItem("emvenue_app_id");
                    Call<EmvenueTpChargeTitles> call = mAPIService.chargeTitles(token, emvenueAppId, seasonId);
                    call.enqueue(new Callback<EmvenueTpChargeTitles>() {
                        @Override
                        public void onResponse(Call<EmvenueTpChargeTitles> call, Response<EmvenueTpChargeTitles> response) {
                            Logger.e("", "ParkingRegularEventCall Success" + String.valueOf(response.body()));
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        getChargeTitles(seasonId, emvenueTpChargeTitlesNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    emvenueTpChargeTitlesNotifier.onChargeTitleSuccess(response.body());

                                } else {
                                    emvenueTpChargeTitlesNotifier.onChargeTitleFailure(response.message());
                                }
                            } else {
                                emvenueTpChargeTitlesNotifier.onChargeTitleFailure(response.message());
                                Logger.e("", "response code is" + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<EmvenueTpChargeTitles> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpChargeTitlesNotifier.onChargeTitleFailure("");
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    emvenueTpChargeTitlesNotifier.onChargeTitleFailure(errorMsg);
                }
            });
        }
    }

    /**
     * Posts the post-purchase JSON for patronId. The proxy call sends only the patron id and body,
     * and the direct call adds the token. A 200 with a body passes the raw String on. Failures
     * carry response.message(), an empty string for transport errors, or the identity manager's
     * message on token failure.
     */
    public void sendPostPurchase(final String jsonString, final String patronId, final EmvenueTpPostPurchaseNotifier emvenueTpPostPurchaseNotifier) {
        if (context.getResources().getBoolean(R.bool.emvenue_tp_proxy_flag)) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            mAPIServiceProxy = new EmvenueTpApiUtilsProxy(context).getStringAPIService();
            // Unlike most proxy calls here, this one carries neither the app id nor the API key.
            Call<String> call = mAPIServiceProxy.sendPostPurchase(patronId, body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Logger.e("", "logEventHelper Success" + response.body());
                    if (response.code() == 401) {
                        LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                            @Override
                            public void onSuccess(String token) {
                                sendPostPurchase(jsonString, patronId, emvenueTpPostPurchaseNotifier);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                unAuthorizedError();
                            }
                        }, true);
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            emvenueTpPostPurchaseNotifier.onPostPurchaseSuccess(response.body());

                        } else {
                            emvenueTpPostPurchaseNotifier.onPostPurchaseFailure(response.message());
                        }
                    } else {
                        emvenueTpPostPurchaseNotifier.onPostPurchaseFailure(response.message());
                        Logger.e("", "response code is" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Logger.e("", "Unable to submit Get to API.");
                    emvenueTpPostPurchaseNotifier.onPostPurchaseFailure("");
                }
            });
        } else {
            LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                    mAPIService = new EmvenueTpApiUtils(context).getStringAPIService();
                    Call<String> call = mAPIService.sendPostPurchase(token, patronId, body);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            Logger.e("", "logEventHelper Success" + response.body());
                            if (response.code() == 401) {
                                LanmefenIdentityManager.getInstance(context).getFreshAuthHeader(new IdentityTokenNotifier() {
                                    @Override
                                    public void onSuccess(String token) {
                                        sendPostPurchase(jsonString, patronId, emvenueTpPostPurchaseNotifier);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        unAuthorizedError();
                                    }
                                }, true);
                            } else if (response.code() == 200) {
                                if (response.body() != null) {
                                    emvenueTpPostPurchaseNotifier.onPostPurchaseSuccess(response.body());

                                } else {
                                    emvenueTpPostPurchaseNotifier.onPostPurchaseFailure(response.message());
                                }
                            } else {
                                emvenueTpPostPurchaseNotifier.onPostPurchaseFailure(response.message());
                                Logger.e("", "response code is" + response.code());
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Logger.e("", "Unable to submit Get to API.");
                            emvenueTpPostPurchaseNotifier.onPostPurchaseFailure("");
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    unAuthorizedError(errorCode);
                    emvenueTpPostPurchaseNotifier.onPostPurchaseFailure(errorMsg);
                }
            });
        }
    }

    /**
     * Pulls a readable message out of an error body whose errorDescription value is itself JSON
     * with a detail field. Trace: {"errorDescription":"{\"detail\":\"Limit reached\"}"} gives
     * Limit reached. A body that is not JSON, lacks either key, or has a plain-text
     * errorDescription returns ticket_cart_error.
     */
    private String parseStringErrorResponse(String errorResponse) {
        // The default is set before parsing, so a non-JSON input, an absent key or any exception
        // leaves ticket_cart_error as the result.
        String errorMessage = context.getResources().getString(R.string.ticket_cart_error);
        try {
            JSONObject jsonObject = new JSONObject(errorResponse);
            if (jsonObject.has("errorDescription")) {
                // get(...).toString() gives the text of a string value, or the JSON text when
                // errorDescription is a nested object, so both shapes reach the second parse. For
                // example, {"errorDescription":{"detail":"Limit reached"}} also yields Limit
                // reached.
                String errorDescription = jsonObject.get("errorDescription").toString();
                // A plain-text errorDescription such as Bad request is not JSON, so it throws here
                // and the default is kept.
                JSONObject jsonObject1 = new JSONObject(errorDescription);
                if (jsonObject1.has("detail")) {
                    // Only detail is read; any other field of the description is ignored.
                    errorMessage = jsonObject1.get("detail").toString();
                }
            }
        } catch (Exception e) {
            // The parse error is only printed, and the caller still receives the default text.
            e.printStackTrace();
        }
        return errorMessage;
    }

    /**
     * Cart counterpart of parseStringErrorResponse, reading error.developerMessage instead of
     * errorDescription.detail, with the same ticket_cart_error default. Trace:
     * {"error":{"developerMessage":"Offer expired"}} gives Offer expired. {"error":"Offer
     * expired"} fails the inner parse and gives the default, and {} gives the default without any
     * exception.
     */
    private String parseCartErrorResponse(String parking) {
        String errorMessage = context.getResources().getString(R.string.ticket_cart_error);
        try {
            JSONObject jsonObject = new JSONObject(parking);
            if (jsonObject.has("error")) {
                // toString turns a nested object back into JSON text for the second parse, and
                // passes a string value through as is.
                String errorDescription = jsonObject.get("error").toString();
                JSONObject jsonObject1 = new JSONObject(errorDescription);
                if (jsonObject1.has("developerMessage")) {
                    // Only developerMessage is used, so an error object holding only some other
                    // field leaves the default.
                    errorMessage = jsonObject1.get("developerMessage").toString();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorMessage;
    }
    /** Runs the forced-logout handling below only when getting the auth header failed with 401 or 403. */
    private void unAuthorizedError(int errorCode) {
        // Other codes from the identity manager skip the logout, and callers then rely on their
        // own failure callback alone.
        if (errorCode == 401 || errorCode == 403) {
            unAuthorizedError();
        }
    }

    /**
     * Forced logout. The first call made while EmvenueMaster's login flag is false sets the flag,
     * finishes the app and tickets activities stored there, and posts the logout events on the
     * default EventBus. While the flag stays true, further calls do nothing, so several requests
     * failing at once lead to a single logout. This method never clears the flag.
     */
    private void unAuthorizedError(){
        if(!EmvenueMaster.getInstance(context).isAppLoginFlag()) {
            // The flag is set before anything else, so a second caller arriving during the
            // finishing steps already sees true and returns.
            EmvenueMaster.getInstance(context).setAppLoginFlag(true);
            // Both stored contexts are cast to Activity. A context that is not an Activity throws
            // ClassCastException, which the empty catch swallows. If the first finish throws, the
            // second is skipped.
            try {
                if (EmvenueMaster.getInstance(context).getAppContext() != null) {
                    ((Activity)EmvenueMaster.getInstance(context).getAppContext()).finish();
                }
                if (EmvenueMaster.getInstance(context).getTicketsContext() != null) {
                    ((Activity)EmvenueMaster.getInstance(context).getTicketsContext()).finish();
                }
            } catch (Exception e){
            }

            // The internal_signin resource decides whether the additional model event is posted
            // before the general one.
            if(context.getResources().getBoolean(R.bool.internal_signin)){
                PaciolanUnAuthorized unAuthorized = new PaciolanUnAuthorized();
                EventBus.getDefault().post(unAuthorized);
            }
            // The general UnAuthorizedError event is posted on every logout, whatever
            // internal_signin holds, and any subscribers registered with the default EventBus
            // receive it.
            UnAuthorizedError unauthorizedError = new UnAuthorizedError();
            EventBus.getDefault().post(unauthorizedError);
        }
    }
}
