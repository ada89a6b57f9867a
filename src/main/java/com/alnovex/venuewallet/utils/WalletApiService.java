/*
 * Each public method builds one request against a Retrofit service and hands the call to send with
 * a Result adapter. The services come from the static getters of VenueWalletApiUtils (commerce,
 * PWA, proxy, transaction setup, geocoder, token) or from the card processor utils. send enqueues
 * the call and reads any error text on the callback thread. It then replays the outcome on the
 * main looper, where the adapter reads the body with parse or field and calls the matching
 * notifier method. A body that cannot be read as the expected JSON reaches the same failure path
 * as an HTTP error and keeps the response's status code.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alnovex.initv2.holder.PayWalletNotifier;
import com.alnovex.initv2.model.EmkitProxyRequestObject;
import com.alnovex.initv2.model.UnAuthorizedWalletError;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.EcommerceWalletGetDefaultCardNotifier;
import com.alnovex.venuewallet.holder.EcommerceWalletRemoveDefaultCardNotifier;
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier;
import com.alnovex.venuewallet.holder.GetSetupTransactionNotifier;
import com.alnovex.venuewallet.holder.GetWalletQrCodeNotifier;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier;
import com.alnovex.venuewallet.holder.VenueWalletConfigNotifier;
import com.alnovex.venuewallet.holder.VenueWalletEditCardNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCheckoutNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcomExternalCardResponse;
import com.alnovex.venuewallet.model.EcomPWAWalletData;
import com.alnovex.venuewallet.model.EcomReviewError;
import com.alnovex.venuewallet.model.EcomTransferHistoryResponse;
import com.alnovex.venuewallet.model.EcomTransferValueResponse;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceEventList;
import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardResponse;
import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse;
import com.alnovex.venuewallet.model.EcommerceSvCardData;
import com.alnovex.venuewallet.model.EcommerceTagsList;
import com.alnovex.venuewallet.model.EcommerceTipData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPointOfSale;
import com.alnovex.venuewallet.model.EmvTicketPOSData;
import com.alnovex.venuewallet.model.QRCodeResponseData;
import com.alnovex.venuewallet.model.SVProductData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.VenueWalletConfigResponse;
import com.alnovex.venuewallet.notifiers.EcomExternalBalanceNotifier;
import com.alnovex.venuewallet.notifiers.EcomFreedomPayAddCardNotifier;
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier;
import com.alnovex.venuewallet.notifiers.EcomPWAWalletNotifier;
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsCardListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceConfigDataNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayAddCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayDeleteCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayUpdateCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGetTagsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceMyOrdersNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingHistoryNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingSharesNotifier;
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceReviewOrderNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVProductPurchaseNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVProductsListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSvCardBalanceNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSvCardListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTipOrderNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceUpdateOrderStatusNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier;
import com.alnovex.venuewallet.notifiers.GetStateCodeNotifier;
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier;
import com.alnovex.venuewallet.notifiers.VenueProxyNotifier;
import com.alnovex.venuewallet.retrofit.VenueEcommerceApiUtils;
import com.alnovex.venuewallet.retrofit.VenueWalletApiServices;
import com.alnovex.venuewallet.retrofit.VenueWalletApiUtils;
import com.alnovex.venuewallet.shift4.holder.AddcardShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.GetShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.VerifyCardNotifier;
import com.alnovex.venuewallet.shift4.retrofit.VenueWalletShift4EmkitUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the wallet's requests to the commerce, PWA, proxy and card processor services and hands
 * each answer, parsed into the wallet models, to the caller's notifier on the main thread.
 */
public class WalletApiService {

    /**
     * The content type of every body built by body(...). Only setupTransaction and
     * paymentAccountCreateWithTransID send text/xml instead.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Used to reach the wallet manager, the identity manager and the card processor utils.
     */
    Context context;
    /**
     * One Gson instance reused by body, parse, field and the failure handlers rather than built
     * for each call.
     */
    private final Gson gson = new Gson();
    /**
     * Only kept so the utils built in the constructor stay referenced; requests reach the services
     * through VenueWalletApiUtils' static getters.
     */
    private final VenueWalletApiUtils apiUtils;

    /** Answer of one request: the body of a 2xx response, or the status code and error text. */
    private interface Result {
        /**
         * May throw UnreadableAnswer from parse or field. send turns that into onFailure with the
         * response's own status code.
         */
        void onSuccess(String body);

        /**
         * code is the HTTP status, or 0 when no response arrived. error is the error body text,
         * the exception's message, or null.
         */
        void onFailure(int code, String error);
    }

    public WalletApiService(Context context) {
        this.context = context;
        // Building the utils points the static base URLs at the region's domains.
        apiUtils = new VenueWalletApiUtils(context);
        new VenueEcommerceApiUtils();
    }

    /**
     * A null string becomes an empty body rather than a null one, so body((String) null) sends
     * zero bytes with the JSON content type.
     */
    private static RequestBody body(String json) {
        return RequestBody.create(json == null ? "" : json, JSON);
    }

    /**
     * Overload resolution picks this only when the argument's static type is not String.
     * body("{}") and body(statusBody) therefore send their text verbatim, while a map or model is
     * serialized: a map with cardId "7" becomes {"cardId":"7"}.
     */
    private RequestBody body(Object object) {
        return body(gson.toJson(object));
    }

    /**
     * Uses the configured path unless it is null or empty. path(null, "pwa/orders") and path("",
     * "pwa/orders") both give "pwa/orders"; path("v2/orders", "pwa/orders") gives "v2/orders".
     */
    private static String path(String configured, String fallback) {
        return configured != null && configured.length() > 0 ? configured : fallback;
    }

    /**
     * Returns at once. The handler is bound to the main looper, so every notifier method runs on
     * the UI thread whichever thread called this.
     */
    private void send(Call<String> call, final Result result) {
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // The error body is read here on the callback thread, once and before the hop, so
                // no body reading happens on the main thread. A failed read leaves the text null.
                String error = null;
                try {
                    error = response.errorBody() != null ? response.errorBody().string() : null;
                } catch (Exception e) {
                    // the error text stays empty
                }
                final String errorText = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both a 2xx status and a non-null body. A 2xx without a
                        // body goes to onFailure with that 2xx code and null error text.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // Only UnreadableAnswer is converted: a 200 whose body "<html>"
                                // reaches parse ends in onFailure(200, message). Any other
                                // exception thrown by the notifier is not caught here.
                                result.onSuccess(response.body());
                            } catch (UnreadableAnswer e) {
                                result.onFailure(response.code(), e.getMessage());
                            }
                        } else {
                            result.onFailure(response.code(), errorText);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, final Throwable t) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Timeouts, lost connections and cancelled calls all report code 0 with
                        // the throwable's message, which may itself be null.
                        result.onFailure(0, t.getMessage());
                    }
                });
            }
        });
    }

    /** An answer body that is not the JSON the request expects. */
    private static class UnreadableAnswer extends RuntimeException {
        UnreadableAnswer(String message) {
            super(message);
        }
    }

    /**
     * Generic in its return, so callers assign straight to the model type. Any Gson error becomes
     * UnreadableAnswer, and so does a null result, which Gson gives for an empty body: parse("",
     * X.class) fails with "empty answer".
     */
    private <T> T parse(String json, Type type) {
        T value;
        try {
            value = gson.fromJson(json, type);
        } catch (RuntimeException e) {
            throw new UnreadableAnswer(e.getMessage());
        }
        if (value == null) {
            throw new UnreadableAnswer("empty answer");
        }
        return value;
    }

    /**
     * Reads one top-level member as text: {"id":12} gives "12". {"id":null}, a body without the
     * member, or an empty body give null. Text that is not a JSON object throws UnreadableAnswer.
     */
    private String field(String json, String name) {
        JsonObject object;
        try {
            object = gson.fromJson(json, JsonObject.class);
        } catch (RuntimeException e) {
            throw new UnreadableAnswer(e.getMessage());
        }
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /**
     * Fetched from the static getter on every request rather than held in a field.
     */
    private VenueWalletApiServices commerce() {
        return VenueWalletApiUtils.getAPITicketService();
    }

    /**
     * The PWA service, also fetched per request; every pwa/... path below resolves against its
     * base URL.
     */
    private VenueWalletApiServices pwa() {
        return VenueWalletApiUtils.getBaseStringUrl();
    }

    /** Tells the open wallet screens that the user's session is no longer accepted. */
    public void unAuthorizedError() {
        EventBus.getDefault().post(new UnAuthorizedWalletError());
    }

    //////////////////////// - Wallet config and cards - ////////////////////////

    public void getWalletConfigData(final VenueWalletConfigNotifier notifier, String auth) {
        // Failure drops both the code and the error text; this notifier only learns that the call
        // failed.
        send(commerce().get("wallet/config", auth), new Result() {
            public void onSuccess(String body) {
                notifier.onConfigDataSuccess(parse(body, VenueWalletConfigResponse.class));
            }

            public void onFailure(int code, String error) {
                notifier.onConfigDataFailure();
            }
        });
    }

    public void getEcommerceWalletConfigData(final EcommerceConfigDataNotifier notifier) {
        // Sent with a null auth, which Retrofit omits, so this config is requested without an
        // Authorization header.
        send(commerce().get("ecommerce/config", null), new Result() {
            public void onSuccess(String body) {
                notifier.onConfigDataSuccess(parse(body, EcommerceConfigData.class));
            }

            public void onFailure(int code, String error) {
                notifier.onConfigDataFailure();
            }
        });
    }

    public void getWalletCardData(final VenueWalletCardsListNotifier notifier, String auth) {
        send(commerce().get("wallet/cards", auth), new Result() {
            public void onSuccess(String body) {
                // The TypeToken carries the element type past erasure so Gson builds
                // VenueWalletCardsData items instead of maps. An empty JSON array gives an empty
                // list, not a failure.
                ArrayList<VenueWalletCardsData> cards = parse(body, new TypeToken<ArrayList<VenueWalletCardsData>>() {
                }.getType());
                notifier.onCardsListSuccess(cards);
            }

            public void onFailure(int code, String error) {
                notifier.onCardsListFailure();
            }
        });
    }

    public void getSvCardData(String apiPath, final EcommerceSvCardListNotifier notifier, String auth, String playerId) {
        // With no configured path and playerId 42 this gives "wallet/svcards?player_id=42". String
        // concatenation turns a null playerId into the text "null".
        String url = path(apiPath, "wallet/svcards") + "?player_id=" + playerId;
        send(commerce().get(url, auth), new Result() {
            public void onSuccess(String body) {
                ArrayList<VenueWalletCardsData> cards = parse(body, new TypeToken<ArrayList<VenueWalletCardsData>>() {
                }.getType());
                notifier.onEcommerceSvCardListSuccess(cards);
            }

            public void onFailure(int code, String error) {
                notifier.onEcommerceSvCardListFailure();
            }
        });
    }

    public void getBenefitsCardData(String url, String auth, String playerId, final EcommerceBenefitsCardListNotifier notifier) {
        // Same query pattern as getSvCardData. A configured url replaces only the part before the
        // query.
        send(commerce().get(path(url, "wallet/benefits") + "?player_id=" + playerId, auth), new Result() {
            public void onSuccess(String body) {
                ArrayList<BenefitCardData> cards = parse(body, new TypeToken<ArrayList<BenefitCardData>>() {
                }.getType());
                notifier.onEcommerceBenefitsListSuccess(cards);
            }

            public void onFailure(int code, String error) {
                notifier.onEcommerceBenefitsListFailure();
            }
        });
    }

    public void getWalletSpecificCardData(String cardId, final VenueWalletEditCardNotifier notifier, String auth) {
        // cardId becomes a path segment: "15" gives "wallet/cards/15".
        send(commerce().get("wallet/cards/" + cardId, auth), new Result() {
            public void onSuccess(String body) {
                notifier.onEditCardSuccess(parse(body, VenueWalletCardsData.class));
            }

            public void onFailure(int code, String error) {
                notifier.onEditCardsFailure();
            }
        });
    }

    /**
     * Shared by add, update and delete. Each reports success with the id member of the answer, or
     * null when there is none, and every HTTP error maps to onAddCardsFailure.
     */
    private Result cardResult(final VenueWalletAddCardNotifier notifier) {
        return new Result() {
            public void onSuccess(String body) {
                notifier.onAddCardSuccess(field(body, "id"));
            }

            public void onFailure(int code, String error) {
                notifier.onAddCardsFailure();
            }
        };
    }

    public void getAddCard(String addCardPath, HashMap<String, Object> cardMap, VenueWalletAddCardNotifier notifier, String auth) {
        // The card map is serialized by Gson. A configured addCardPath replaces the default
        // collection path.
        send(commerce().post(path(addCardPath, "wallet/cards"), auth, body(cardMap)), cardResult(notifier));
    }

    public void getUpdateCard(String cardId, HashMap<String, Object> cardMap, VenueWalletAddCardNotifier notifier, String auth) {
        send(commerce().put("wallet/cards/" + cardId, auth, body(cardMap)), cardResult(notifier));
    }

    public void getDeleteCard(String cardId, VenueWalletAddCardNotifier notifier, String auth) {
        // A delete still goes through cardResult, so its success also carries the id read from the
        // answer.
        send(commerce().delete("wallet/cards/" + cardId, auth), cardResult(notifier));
    }

    public void setDefaultCard(final String cardId, final EcommerceWalletSetDefaultCardNotifier notifier) {
        // A PUT must carry a body, so the literal empty object is sent. Success reports the cardId
        // that was passed in, not anything from the answer.
        send(commerce().put("wallet/default-card/" + cardId, null, body("{}")), new Result() {
            public void onSuccess(String body) {
                notifier.onDefaultCardSuccess(cardId);
            }

            public void onFailure(int code, String error) {
                notifier.onDefaultCardFailure();
            }
        });
    }

    public void getDefaultCreditCard(final EcommerceWalletGetDefaultCardNotifier notifier) {
        send(commerce().get("wallet/default-card", null), new Result() {
            public void onSuccess(String body) {
                notifier.onDefaultCardSuccess(parse(body, VenueWalletCardsData.class));
            }

            public void onFailure(int code, String error) {
                notifier.onDefaultCardFailure();
            }
        });
    }

    public void removeDefaultCreditCard(String auth, final EcommerceWalletRemoveDefaultCardNotifier notifier) {
        // Unlike setDefaultCard, the id reported here comes from the answer's id member.
        send(commerce().delete("wallet/default-card", auth), new Result() {
            public void onSuccess(String body) {
                notifier.onRemoveDefaultCardSuccess(field(body, "id"));
            }

            public void onFailure(int code, String error) {
                notifier.onRemoveDefaultCardFailure();
            }
        });
    }

    /**
     * Passes the raw answer text on unparsed, leaving the notifier to read it.
     */
    private Result qrResult(final GetWalletQrCodeNotifier notifier) {
        return new Result() {
            public void onSuccess(String body) {
                notifier.onWalletQrCodeSuccess(body);
            }

            public void onFailure(int code, String error) {
                notifier.onWalletQrCodeFailure();
            }
        };
    }

    public void getWalletQRcodeDatas(String paymentRequest, GetWalletQrCodeNotifier notifier) {
        // paymentRequest is already JSON text and goes out verbatim. This method posts to the
        // plural path, getWalletQRcodeData to the singular one.
        send(commerce().post("wallet/qrcodes", null, body(paymentRequest)), qrResult(notifier));
    }

    public void getWalletQRcodeData(String paymentRequest, GetWalletQrCodeNotifier notifier) {
        send(commerce().post("wallet/qrcode", null, body(paymentRequest)), qrResult(notifier));
    }

    public void getLogEvent(HashMap<String, Object> logRequest) {
        // Both outcomes are dropped, so a failed log post is neither retried nor reported.
        send(commerce().post("logs", null, body(logRequest)), new Result() {
            public void onSuccess(String body) {
            }

            public void onFailure(int code, String error) {
            }
        });
    }

    //////////////////////// - Payments - ////////////////////////

    public void getTransactionPreAuth(Context context, String auth, String cardId, EmvPaymentRequest paymentRequest,
                                      final PayWalletNotifier notifier) {
        // Wraps the card id and the payment request; Gson serializes the nested EmvPaymentRequest
        // by its own field names.
        HashMap<String, Object> request = new HashMap<>();
        request.put("cardId", cardId);
        request.put("paymentRequest", paymentRequest);
        send(commerce().post("payments/preauth", auth, body(request)), new Result() {
            public void onSuccess(String body) {
                // With a null notifier the answer is still read but nobody is told, and a failure
                // is dropped the same way.
                if (notifier != null) {
                    // Each of the three ids is read on its own; a missing one arrives as null
                    // while the others still pass through.
                    notifier.onPreAuthSuccess(field(body, "preAuthId"), field(body, "orderId"), field(body, "authCode"));
                }
            }

            public void onFailure(int code, String error) {
                if (notifier != null) {
                    notifier.onPreAuthFailure();
                }
            }
        });
    }

    /** Ticket order: pre-authorises the card for the ticket payment request at the configured submit path. */
    public void getTicketPayTransactionPreAuth(Context context, String ticketUpdateUrl, String auth, String cardId,
                                               EmvPaymentRequest paymentRequest, final PayWalletNotifier notifier,
                                               HashMap<Object, Object> discount) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("cardId", cardId);
        request.put("paymentRequest", paymentRequest);
        // discount is put in the map even when null. Gson leaves null map values out by default,
        // so the key is then missing from the JSON.
        request.put("discount", discount);
        // A configured ticketUpdateUrl replaces the default pre-auth path.
        send(commerce().post(path(ticketUpdateUrl, "tickets/preauth"), auth, body(request)), new Result() {
            public void onSuccess(String body) {
                notifier.onPreAuthSuccess(field(body, "preAuthId"), field(body, "orderId"), field(body, "authCode"));
            }

            public void onFailure(int code, String error) {
                notifier.onPreAuthFailure();
            }
        });
    }

    public void committingTransactionData(String auth, String paymentId, final PayWalletNotifier notifier) {
        // paymentId becomes the middle segment, so "abc" gives "payments/abc/capture". The body is
        // an empty JSON object and the answer text is not read.
        send(commerce().post("payments/" + paymentId + "/capture", auth, body("{}")), new Result() {
            public void onSuccess(String body) {
                if (notifier != null) {
                    notifier.onPayChargeSuccess();
                }
            }

            public void onFailure(int code, String error) {
                if (notifier != null) {
                    notifier.onPayChargeFailure();
                }
            }
        });
    }

    public void updateAddTransaction(String auth, String posPayment, final EcommercePayTransIDNotifier notifier) {
        // posPayment is JSON text sent verbatim; the raw answer goes to the same notifier type
        // that paymentAccountCreateWithTransID uses.
        send(commerce().post("payments/transactions", auth, body(posPayment)), new Result() {
            public void onSuccess(String body) {
                notifier.onPaymentAccountCreateWithTransIDSuccess(body);
            }

            public void onFailure(int code, String error) {
                notifier.onPaymentAccountCreateWithTransIDFailure();
            }
        });
    }

    public void setupTransaction(String signature, final GetSetupTransactionNotifier notifier) {
        // Goes to the transaction setup service rather than the commerce one, with an XML body.
        // The answer is passed on unparsed because it is not JSON.
        send(VenueWalletApiUtils.getTransactionSetupUrl().post("express.asmx", null, RequestBody.create(signature, MediaType.parse("text/xml"))),
                new Result() {
                    public void onSuccess(String body) {
                        notifier.onSetupTransactionSuccess(body);
                    }

                    public void onFailure(int code, String error) {
                        notifier.onSetupTransactionFailure();
                    }
                });
    }

    public void paymentAccountCreateWithTransID(String transaction, final EcommercePayTransIDNotifier notifier) {
        // Posts the XML transaction to services.svc on the same setup service; the caller reads
        // the XML answer.
        send(VenueWalletApiUtils.getTransactionSetupUrl().post("services.svc", null, RequestBody.create(transaction, MediaType.parse("text/xml"))),
                new Result() {
                    public void onSuccess(String body) {
                        notifier.onPaymentAccountCreateWithTransIDSuccess(body);
                    }

                    public void onFailure(int code, String error) {
                        notifier.onPaymentAccountCreateWithTransIDFailure();
                    }
                });
    }

    public void updateOrderStatus(String auth, String apiKey, String statusBody, final EcommerceUpdateOrderStatusNotifier notifier) {
        // Uses the header-map request because both headers are optional. Retrofit rejects null
        // values in a header map, so each header is added only when its value is present.
        Map<String, String> headers = new HashMap<>();
        if (auth != null) {
            headers.put("Authorization", auth);
        }
        if (apiKey != null) {
            headers.put("x-api-key", apiKey);
        }
        send(commerce().send("orders/status", headers, body(statusBody)), new Result() {
            public void onSuccess(String body) {
                notifier.onEcommerceUpdateOrderStatusSuccess();
            }

            public void onFailure(int code, String error) {
                notifier.onEcommerceUpdateOrderStatusFailure();
            }
        });
    }

    /** Submits a cart order; url and orderId name the cart and the pickup location. */
    public void checkoutCompleteOrder(String apiPath, String auth, String order, String url, String orderId,
                                      final EcommerceWalletAuthorizePayNotifier notifier) {
        // With no configured path, url "c1" and orderId "L9" give
        // "pwa/orders/submit?cartId=c1&locationId=L9". A configured "v2/submit?x=1" gets
        // "&cartId=..." instead, so there is only one question mark.
        String submit = path(apiPath, "pwa/orders/submit");
        submit += (submit.contains("?") ? "&" : "?") + "cartId=" + url + "&locationId=" + orderId;
        send(pwa().post(submit, auth, body(order)), new Result() {
            public void onSuccess(String body) {
                notifier.onPaySuccess(body);
            }

            public void onFailure(int code, String error) {
                // a card the processor declines fails the payment: the cart screen shows the reason
                String reason = error;
                // {"message":"Declined"} gives "Declined". Plain text, a JSON value that is not an
                // object, or a missing message keep the text unchanged, and a null error stays
                // null.
                try {
                    reason = com.google.gson.JsonParser.parseString(error).getAsJsonObject().get("message").getAsString();
                } catch (RuntimeException notJson) {
                    // the answer's text as it came
                }
                notifier.onPayFailure(reason);
            }
        });
    }

    /**
     * Shared by both review calls. Gson ignores unknown members, so any JSON object in a 422
     * answer yields an EcomReviewError and takes the offerings branch. A 422 with text that is not
     * JSON, or an empty one, and every other code take the plain failure.
     */
    private Result reviewResult(final EcommerceReviewOrderNotifier notifier) {
        return new Result() {
            public void onSuccess(String body) {
                notifier.onEcommerceReviewOrderSuccess(body);
            }

            public void onFailure(int code, String error) {
                EcomReviewError reviewError = null;
                try {
                    reviewError = gson.fromJson(error, EcomReviewError.class);
                } catch (RuntimeException e) {
                    // not an offering error answer
                }
                // A 422 with "{}" takes this branch. A 500 with the same body, or code 0 from a
                // transport failure, falls through to the plain failure.
                if (code == 422 && reviewError != null) {
                    notifier.onEcommerceReviewOrderOfferingsFailure(reviewError);
                } else {
                    notifier.onEcommerceReviewOrderFailure();
                }
            }
        };
    }

    public void reviewOrder(String url, String auth, String order, EcommerceReviewOrderNotifier notifier) {
        send(pwa().post(path(url, "pwa/orders/review"), auth, body(order)), reviewResult(notifier));
    }

    public void svProductReviewOrder(String url, String auth, String order, EcommerceReviewOrderNotifier notifier) {
        send(pwa().post(path(url, "pwa/svproducts/review"), auth, body(order)), reviewResult(notifier));
    }

    public void svProductPurchase(String apiPath, String auth, String order, final EcommerceSVProductPurchaseNotifier notifier) {
        // Same 422 rule as reviewResult, but both outcomes call overloads of one failure method,
        // told apart by whether the parsed error is passed.
        send(pwa().post(path(apiPath, "pwa/svproducts/purchase"), auth, body(order)), new Result() {
            public void onSuccess(String body) {
                notifier.onEcommerceSVProductPurchaseSuccess(body);
            }

            public void onFailure(int code, String error) {
                EcomReviewError reviewError = null;
                try {
                    reviewError = gson.fromJson(error, EcomReviewError.class);
                } catch (RuntimeException e) {
                    // not an offering error answer
                }
                if (code == 422 && reviewError != null) {
                    notifier.onEcommerceSVProductPurchaseFailure(reviewError);
                } else {
                    notifier.onEcommerceSVProductPurchaseFailure();
                }
            }
        });
    }

    public void pwaTipOrder(String apiPath, EcommerceTipData tipData, String auth, final EcommerceTipOrderNotifier notifier) {
        send(pwa().post(path(apiPath, "pwa/orders/tip"), auth, body(tipData)), new Result() {
            public void onSuccess(String body) {
                // Success carries only the orderId member. Failure passes the raw error text,
                // which is null after a transport failure without a message.
                notifier.onEcommerceTipOrderSuccess(field(body, "orderId"));
            }

            public void onFailure(int code, String error) {
                notifier.onEcommerceTipOrderFailure(error);
            }
        });
    }

    public void eCommerceQRCodeGenerate(String url, String auth, String params, final EcomQRCodeGenerateNotifier notifier) {
        // params is JSON text sent verbatim. The answer must parse as QRCodeResponseData, or the
        // call fails with the response code.
        send(pwa().post(path(url, "pwa/wallet/paymentcode"), auth, body(params)), new Result() {
            public void onSuccess(String body) {
                notifier.onQRCodeSuccess(parse(body, QRCodeResponseData.class));
            }

            public void onFailure(int code, String error) {
                notifier.onQRCodeFailure(error);
            }
        });
    }

    //////////////////////// - Stored value, gift cards, balances - ////////////////////////

    public void getSvCardBalance(String playerId, final EcommerceSvCardBalanceNotifier notifier) {
        // No Authorization header is sent, and playerId goes into the query unchanged.
        send(commerce().get("svcards/balance?player_id=" + playerId, null), new Result() {
            public void onSuccess(String body) {
                notifier.onSvCardBalanceSuccess(parse(body, EcommerceSvCardData.class));
            }

            public void onFailure(int code, String error) {
                notifier.onSvCardBalanceFailure();
            }
        });
    }

    public void getGiftCardData(final EcommerceSVProductsListNotifier notifier, String auth) {
        // A fixed path on the PWA service with no configurable override; the list is typed through
        // a TypeToken like the card lists.
        send(pwa().get("pwa/svproducts", auth), new Result() {
            public void onSuccess(String body) {
                ArrayList<SVProductData> products = parse(body, new TypeToken<ArrayList<SVProductData>>() {
                }.getType());
                notifier.onEcommerceSVProductListSuccess(products);
            }

            public void onFailure(int code, String error) {
                notifier.onEcommerceSVProductListFailure();
            }
        });
    }

    public void getMyOrders(String auth, String apiPath, final EcommerceMyOrdersNotifier notifier) {
        send(pwa().get(path(apiPath, "pwa/orders"), auth), new Result() {
            public void onSuccess(String body) {
                // Orders come back as raw text, and reading them is left to the notifier.
                notifier.onMyOrdersSuccess(body);
            }

            public void onFailure(int code, String error) {
                notifier.onMyOrdersFailure();
            }
        });
    }

    public void getEcommercePWAWalletData(String api, final EcomPWAWalletNotifier notifier) {
        // The auth header comes from the identity manager at call time, not from a parameter.
        send(pwa().get(path(api, "pwa/wallet"), LanmefenIdentityManager.getInstance(context).getAuthHeader()), new Result() {
            public void onSuccess(String body) {
                notifier.onPWAWalletSuccess(parse(body, EcomPWAWalletData.class));
            }

            public void onFailure(int code, String error) {
                notifier.onPWAWalletFailure(error);
            }
        });
    }

    /** The balance an outside account holds for the stored-value card of this id. */
    public void getPWAExternalBalance(String cardId, final EcomExternalBalanceNotifier notifier) {
        // cardId goes into the query. The answer is parsed as EcomExternalCardResponse, and
        // failure carries no detail.
        send(pwa().get("pwa/wallet/external-balance?cardId=" + cardId, null), new Result() {
            public void onSuccess(String body) {
                notifier.onBalanceSuccess(parse(body, EcomExternalCardResponse.class));
            }

            public void onFailure(int code, String error) {
                notifier.onBalanceFailure();
            }
        });
    }

    public void getPWADefaultCard(final OrderCheckoutNotifier notifier) {
        // The default-card answer goes as raw text to a checkout notifier, whose failure receives
        // the error text.
        send(pwa().get("pwa/wallet/default-card", null), new Result() {
            public void onSuccess(String body) {
                notifier.orderCheckoutSuccess(body);
            }

            public void onFailure(int code, String error) {
                notifier.orderCheckoutFailure(error);
            }
        });
    }

    public void getCheckoutInfo(String url, String posOrderId, String orderExternalId, final OrderCheckoutNotifier notifier) {
        // Both ids are appended to the query: P1 and E2 give
        // "pwa/orders/checkout?posOrderId=P1&orderExternalId=E2".
        send(pwa().get(path(url, "pwa/orders/checkout") + "?posOrderId=" + posOrderId + "&orderExternalId=" + orderExternalId, null),
                new Result() {
                    public void onSuccess(String body) {
                        notifier.orderCheckoutSuccess(body);
                    }

                    public void onFailure(int code, String error) {
                        notifier.orderCheckoutFailure(error);
                    }
                });
    }

    public void getQuickCheckout(String checkoutApiUrl, String posOrderId, String orderExternalId, final OrderPayCheckoutNotifier notifier) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("posOrderId", posOrderId);
        request.put("orderExternalId", orderExternalId);
        // Unlike getCheckoutInfo, the ids travel here in a JSON body, not in the query.
        send(pwa().post(path(checkoutApiUrl, "pwa/orders/quick-checkout"), null, body(request)), new Result() {
            public void onSuccess(String body) {
                notifier.onPayCheckoutSuccess(field(body, "confirmationNumber"));
            }

            public void onFailure(int code, String error) {
                // A 401 or 403 means the token was refused. Any other code is passed as text:
                // "500", "0" when no response arrived, or "200" when a success body was not JSON.
                if (code == 401 || code == 403) {
                    notifier.onAccessTokenFailure();
                } else {
                    notifier.onPayCheckoutFailure(String.valueOf(code));
                }
            }
        });
    }

    //////////////////////// - Transfers and offerings - ////////////////////////

    public void offeringShares(String auth, String shares, final EcommerceOfferingSharesNotifier notifier) {
        // shares is JSON text. Failure passes both the error text and the status code to the
        // notifier.
        send(commerce().post("offerings/shares", auth, body(shares)), new Result() {
            public void onSuccess(String body) {
                ArrayList<EcommerceOfferingSharesResponse> responses = parse(body, new TypeToken<ArrayList<EcommerceOfferingSharesResponse>>() {
                }.getType());
                notifier.onOfferingSharesSuccess(responses);
            }

            public void onFailure(int code, String error) {
                notifier.onOfferingSharesFailure(error, code);
            }
        });
    }

    /**
     * Shared by creating and cancelling a transfer; both answers are parsed as
     * EcomTransferValueResponse.
     */
    private Result transferResult(final EcommerceOfferingBenefitsNotifier notifier) {
        return new Result() {
            public void onSuccess(String body) {
                notifier.onOfferingBenefitsSuccess(parse(body, EcomTransferValueResponse.class));
            }

            public void onFailure(int code, String error) {
                notifier.onOfferingBenefitsFailure(error);
            }
        };
    }

    public void offeringBenefits(String auth, String transfer, EcommerceOfferingBenefitsNotifier notifier) {
        send(commerce().post("offerings/transfers", auth, body(transfer)), transferResult(notifier));
    }

    public void cancelOffering(String externalOrderId, String auth, EcommerceOfferingBenefitsNotifier notifier) {
        // Cancelling deletes the transfer named by externalOrderId, e.g. "offerings/transfers/X1".
        send(commerce().delete("offerings/transfers/" + externalOrderId, auth), transferResult(notifier));
    }

    public void offeringHistory(String auth, final EcommerceOfferingHistoryNotifier notifier) {
        send(commerce().get("offerings/transfers", auth), new Result() {
            public void onSuccess(String body) {
                // Typed through a TypeToken like the other lists; an empty array gives an empty
                // history rather than a failure.
                ArrayList<EcomTransferHistoryResponse> history = parse(body, new TypeToken<ArrayList<EcomTransferHistoryResponse>>() {
                }.getType());
                notifier.onOfferingHistorySuccess(history);
            }

            public void onFailure(int code, String error) {
                notifier.onOfferingHistoryFailure(error);
            }
        });
    }

    public void getEventsList(String auth, final GetEventsListNotifier notifier) {
        send(commerce().get("events", auth), new Result() {
            public void onSuccess(String body) {
                // The events answer is parsed as one EcommerceEventList object, not as a JSON
                // array.
                notifier.onEventsListSuccess(parse(body, EcommerceEventList.class));
            }

            public void onFailure(int code, String error) {
                notifier.onEventsListFailure();
            }
        });
    }

    public void getTags(String auth, String id, final EcommerceGetTagsNotifier notifier) {
        // The id goes into the query as given: "5" gives "tags?id=5".
        send(commerce().get("tags?id=" + id, auth), new Result() {
            public void onSuccess(String body) {
                ArrayList<EcommerceTagsList> tags = parse(body, new TypeToken<ArrayList<EcommerceTagsList>>() {
                }.getType());
                notifier.onGetTagsSuccess(tags);
            }

            public void onFailure(int code, String error) {
                notifier.onGetTagsFailure();
            }
        });
    }

    public void getStateCode(String query, final GetStateCodeNotifier notifier) {
        // query must be a query string without its leading question mark, because one is added
        // here.
        send(VenueWalletApiUtils.getGeocoderUrl().get("maps/api/geocode/json?" + query, null), new Result() {
            public void onSuccess(String body) {
                String code = null;
                JsonObject answer = parse(body, JsonObject.class);
                // Walks every result and every address component. The short name of the last
                // component whose types include administrative_area_level_1 wins, so such a
                // component with short_name "CA" yields "CA".
                for (com.google.gson.JsonElement result : answer.getAsJsonArray("results")) {
                    for (com.google.gson.JsonElement part : result.getAsJsonObject().getAsJsonArray("address_components")) {
                        // Matches on the JSON text of the types array, so
                        // ["administrative_area_level_1","political"] matches through the
                        // substring it contains.
                        if (part.getAsJsonObject().getAsJsonArray("types").toString().contains("administrative_area_level_1")) {
                            code = part.getAsJsonObject().get("short_name").getAsString();
                        }
                    }
                }
                // An answer without such a component is reported as failure even though the HTTP
                // call succeeded.
                if (code != null) {
                    notifier.onGetStateCodeSuccess(code);
                } else {
                    notifier.onGetStateCodeFailure();
                }
            }

            public void onFailure(int code, String error) {
                notifier.onGetStateCodeFailure();
            }
        });
    }

    //////////////////////// - Points of sale and proxy - ////////////////////////

    public void getPointOfSale(String auth) {
        // There is no notifier. A successful answer is stored through the wallet manager, and a
        // failure makes no call to it.
        send(commerce().get("points-of-sale", auth), new Result() {
            public void onSuccess(String body) {
                List<EmvPointOfSale> points = parse(body, new TypeToken<ArrayList<EmvPointOfSale>>() {
                }.getType());
                VenueWalletManager.getInstance(context).savePosData(points);
            }

            public void onFailure(int code, String error) {
            }
        });
    }

    public void getTicketPointOfSale(String auth, String tournamentId) {
        // Same pattern as getPointOfSale: tournamentId goes into the query, and the answer is
        // parsed as one EmvTicketPOSData and stored.
        send(commerce().get("ticket-points-of-sale?tournament_id=" + tournamentId, auth), new Result() {
            public void onSuccess(String body) {
                VenueWalletManager.getInstance(context).saveFederatedPosData(parse(body, EmvTicketPOSData.class));
            }

            public void onFailure(int code, String error) {
            }
        });
    }

    public void getLocation(EmkitProxyRequestObject proxyRequest, final VenueProxyNotifier notifier) {
        Map<String, String> headers = new HashMap<>();
        // The custom headers are copied into a new map, so the request object's own map is never
        // changed.
        if (proxyRequest.getCustomHeaders() != null) {
            headers.putAll(proxyRequest.getCustomHeaders());
        }
        Object payload = proxyRequest.getPayload();
        // A String payload is sent as it is, without being quoted again. Any other object is
        // serialized by Gson first, so a map holding a=1 becomes {"a":1}.
        String json = payload instanceof String ? (String) payload : gson.toJson(payload);
        // Sent as the proxy's header-map POST to the request's target URL, or to "location" when
        // none is set.
        send(VenueWalletApiUtils.getProxyStringUrl().send(path(proxyRequest.getTargetUrl(), "location"), headers, body(json)),
                new Result() {
                    public void onSuccess(String body) {
                        notifier.onProxyResultSuccess(body);
                    }

                    public void onFailure(int code, String error) {
                        // The text form of the error is used when any text came back; otherwise
                        // the overload without arguments is called.
                        if (error != null) {
                            notifier.onProxyResultError(error);
                        } else {
                            notifier.onProxyResultError();
                        }
                    }
                });
    }

    //////////////////////// - Card processors - ////////////////////////

    public void freedomPayAddCard(String cardNumber, String expiryDate, final EcommerceFreedomPayAddCardNotifier notifier) {
        // Card number and expiry go as a JSON map to the token endpoint without an Authorization
        // header. The answer is parsed as EcommerceFreedomPayAddCardResponse.
        HashMap<String, Object> card = new HashMap<>();
        card.put("cardNumber", cardNumber);
        card.put("expiryDate", expiryDate);
        send(VenueWalletApiUtils.getFreedomPayUrl().post("tokens", null, body(card)), new Result() {
            public void onSuccess(String body) {
                notifier.onEcommFreedomPayAddCardSuccess(parse(body, EcommerceFreedomPayAddCardResponse.class));
            }

            public void onFailure(int code, String error) {
                notifier.onEcommFreedomPayAddCardFailure(error);
            }
        });
    }

    public void freedomPayDeleteCard(String externalCardId, String auth, String sessionKey, final EcommerceFreedomPayDeleteCardNotifier notifier) {
        // The session key rides in the query after the card id segment: card "c1" and key "k" give
        // "freedompay/cards/c1?sessionKey=k".
        send(commerce().delete("freedompay/cards/" + externalCardId + "?sessionKey=" + sessionKey, auth), new Result() {
            public void onSuccess(String body) {
                notifier.onEcommerceFreedomPayDeleteCardSuccess();
            }

            public void onFailure(int code, String error) {
                notifier.onEcommerceFreedomPayDeleteCardFailure();
            }
        });
    }

    public void freedomPayUpdateCard(String externalCardId, String cardDetails, String sessionKey, final EcommerceFreedomPayUpdateCardNotifier notifier) {
        // cardDetails is JSON text sent verbatim with no Authorization header; the session key
        // goes in the query as in the delete.
        send(commerce().put("freedompay/cards/" + externalCardId + "?sessionKey=" + sessionKey, null, body(cardDetails)), new Result() {
            public void onSuccess(String body) {
                notifier.onEcommerceFreedomPayUpdateSuccess();
            }

            public void onFailure(int code, String error) {
                notifier.onEcommerceFreedomPayUpdateFailure();
            }
        });
    }

    public void getFreedomPaySessionKey(String auth, final EcomGetFreedomPaySessionKeyNotifier notifier) {
        send(commerce().get("freedompay/session", auth), new Result() {
            public void onSuccess(String body) {
                // Only publicSessionKey is read from the answer, and it is null when absent.
                notifier.onEcomGetFreedomPaySessionSuccess(field(body, "publicSessionKey"));
            }

            public void onFailure(int code, String error) {
                notifier.onEcomGetFreedomPaySessionFailure();
            }
        });
    }

    public void ecommerceFreedomPayAddCard(String auth, String encryptedCardDetails, final EcomFreedomPayAddCardNotifier notifier) {
        // The encrypted details are sent verbatim. Success carries the freedom_pay_card_id member,
        // or null when it is absent.
        send(commerce().post("freedompay/cards", auth, body(encryptedCardDetails)), new Result() {
            public void onSuccess(String body) {
                notifier.onEcomFreedomPayAddCardSuccess(field(body, "freedom_pay_card_id"));
            }

            public void onFailure(int code, String error) {
                notifier.onEcomFreedomPayAddCardFailure();
            }
        });
    }

    public void getShift4Data(String domainName, String auth, final GetShift4Notifier notifier) {
        // The instance is thrown away at once; only its construction is wanted before the static
        // getAPIService call. The two processor methods below repeat this step.
        new VenueWalletShift4EmkitUtils(context);
        HashMap<String, Object> request = new HashMap<>();
        // The domain is whatever the caller passes; Shift4Activity passes its package name.
        request.put("domain", domainName);
        send(VenueWalletShift4EmkitUtils.getAPIService().getShift4Data(auth, body(request)), new Result() {
            public void onSuccess(String body) {
                notifier.onGetShift4Success(body);
            }

            public void onFailure(int code, String error) {
                notifier.onGetShift4Failure();
            }
        });
    }

    public void addShift4Card(String url, String auth, String data, String holder, String name, String type, String orderPw,
                              String valid, String invalid, String filled, String urlSearch, String urlFilled,
                              final AddcardShift4Notifier notifier) {
        new VenueWalletShift4EmkitUtils(context);
        // All twelve strings are forwarded in the same order to the processor service, with
        // nothing checked or reordered here.
        send(VenueWalletShift4EmkitUtils.getAPIService().addShift4Card(url, auth, data, holder, name, type, orderPw, valid, invalid,
                filled, urlSearch, urlFilled), new Result() {
            public void onSuccess(String body) {
                notifier.onAddCardShift4Success(body);
            }

            public void onFailure(int code, String error) {
                notifier.onAddCardShift4Failure();
            }
        });
    }

    public void getVerifyCard(String url, String verifyData, String auth, final VerifyCardNotifier notifier) {
        new VenueWalletShift4EmkitUtils(context);
        // verifyData is sent verbatim as the JSON body together with the auth header.
        send(VenueWalletShift4EmkitUtils.getAPIService().getVerifyCard(auth, body(verifyData)), new Result() {
            public void onSuccess(String body) {
                notifier.onVerifyCardSuccess(body);
            }

            public void onFailure(int code, String error) {
                notifier.onVerifyCardFailure();
            }
        });
    }
}
