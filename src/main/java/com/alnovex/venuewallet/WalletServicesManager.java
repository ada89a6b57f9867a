/*
 * Singleton that loads a user's venue wallet and hands the results to VenueWalletManager, which
 * holds the shared state. The main load runs callWalletAPI or callingAccessToken, then
 * validateSessionData, processWalletAPI and processSessionData. That path either reuses the cached
 * config or fetches it in callingConfigData, and both routes end in performConfigSuccess, which
 * maps wallet data into card, stored-value and benefit models and then signals a
 * CustomSwipeViewNotifier. Separate entry points refresh stored-value cards and balances, load
 * benefit and coupon lists, resolve an item-level checkout benefit, adjust a payment summary for a
 * card discount and submit an order with the default card. Flags such as isFirstTimeLoad and
 * cached lists are shared between these asynchronous callbacks, and clearCacheCardData resets most
 * of the cached lists.
 */
package com.alnovex.venuewallet;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.BenefitCoupon;
import com.alnovex.venuewallet.model.EcomPWACreditCards;
import com.alnovex.venuewallet.model.EcomPWAImage;
import com.alnovex.venuewallet.model.EcomPWAOfferings;
import com.alnovex.venuewallet.model.EcomPWASVCards;
import com.alnovex.venuewallet.model.EcomPWAWalletData;
import com.alnovex.venuewallet.model.EcommerceConfigAppearance;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSvCardData;
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance;
import com.alnovex.venuewallet.model.EcommerceTagsList;
import com.alnovex.venuewallet.model.EcommerceVZPayButtonStyle;
import com.alnovex.venuewallet.model.EcommerceWalletCategory;
import com.alnovex.venuewallet.model.EcommerceWalletImages;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.OfferingCardData;
import com.alnovex.venuewallet.model.OfferingCategory;
import com.alnovex.venuewallet.model.OfferingImage;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.ordering.ExternalLocationData;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcomCheckoutOfferingNotifier;
import com.alnovex.venuewallet.notifiers.EcomPWAWalletNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsCardListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceConfigDataNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommercePayButtonNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSvCardBalanceNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSvCardListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.utils.SwipeToPayView;
import com.alnovex.venuewallet.utils.Utility;
import com.alnovex.venuewallet.utils.WalletApiService;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The instance also serves as its own identity, wallet-click, card and benefit callback target; of
 * those overrides, onSuccess(String) stores a token and onFailure() reacts to an unavailable
 * location.
 */
public class WalletServicesManager implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier {

    /**
     * Public static holder of the single instance, created lazily by getInstance.
     */
    public static WalletServicesManager walletServicesManager;
    /**
     * Application context taken in the constructor; every manager lookup, resource string and
     * preference access in this class goes through it.
     */
    private Context context;
    EcommerceWalletCategory ecommerceWalletCategory;
    VenueWalletCardsData defaultCardData;
    private AppCustomData appCustomData;
    boolean cartFlag = false;
    String defaultCardId;

    /**
     * Combined with userExternalId in callingSvcardList to build the stored-value auth key as
     * "externalId|tierId".
     */
    String userTierId;
    /**
     * The stored-value auth key is built, and a later balance refresh runs, only when this is
     * non-empty; getSvCardBalance also passes it to the balance request.
     */
    String userExternalId;
    /**
     * Separate caches of card and benefit lists; clearCacheCardData nulls some of them.
     */
    ArrayList<VenueWalletCardsData> categoryList;
    ArrayList<VenueWalletCardsData> tmBenefitsList;

    ArrayList<EcommerceWalletCategory> walletCategories;
    ArrayList<VenueWalletCardsData> mainCardsList;
    ArrayList<VenueWalletCardsData> benefitsList;
    private ArrayList<BenefitCardData> benefitsListData;
    private ArrayList<BenefitCardData> benefitsCouponList;
    private ArrayList<BenefitCardData> bannerCardsList;
    EcommerceConfigData configResponse;
    private EcommerceConfigData configResponseTemp;
    ArrayList<VenueWalletCardsData> svCard;

    private ArrayList<VenueWalletCardsData> svCardListTemp;
    private ArrayList<VenueWalletCardsData> mainCardsListTemp;

    ArrayList<EcommerceSvCardPlayerBalance> svCardBalances;
    private ArrayList<String> benefitApplicableList;

    /**
     * Stored-value cards used for balance handling; getSvCardBalance refills it from
     * VenueWalletManager after a successful balance call.
     */
    ArrayList<VenueWalletCardsData> svCardList;
    private ArrayList<EcommerceTagsList> ecommerceTagsLists;

    /**
     * Set to true by processSessionData on every load; callingSvcardList, callingCardsList and
     * getSvCardBalance branch on it to decide whether main cards are stored locally and displayed.
     */
    boolean isFirstTimeLoad = true;
    boolean isSplitEnable = false;
    boolean isActivityFreshLaunch = false;
    /**
     * Set when the stored-value balance request succeeds; the failure flag below is set on any
     * balance or SV list failure and neither is cleared in this class.
     */
    boolean isBalanceApiCallSuccess = false;
    boolean isBalanceApiCallFailure = false;
    /**
     * Passed to displayCardList whenever balances or main cards are refreshed.
     */
    private boolean splitFlag = false;
    /**
     * Benefit whose flat or percent discount showOrderDetails applies when its first credit card
     * operator matches cardOperatorId.
     */
    private BenefitCardData benefitOfferData;
    /**
     * Last discount amount computed by showOrderDetails, either the flat amount or the percentage
     * of the subtotal.
     */
    private double payDiscount = 0;
    private String cardId = null;
    private String cardName = null;
    /**
     * Operator id of the paying card as text; showOrderDetails parses it with Integer.parseInt, so
     * it must be numeric when a discount check runs.
     */
    private String cardOperatorId = null;

    /**
     * Payment summary that showOrderDetails edits in place when a discount applies.
     */
    EmvPaymentRequest paymentRequest;
    /**
     * Once set by showOrderDetails it is not reset in this class, so later calls skip building the
     * copy in emvPaymentRequest.
     */
    boolean discountFlag = false;
    /**
     * Copy of paymentRequest without the card discount line, built by showOrderDetails when no
     * discount applied.
     */
    EmvPaymentRequest emvPaymentRequest;
    /**
     * Id of the one selected credit card, or empty when none is selected.
     */
    private String selectedCreditCard = "";
    /**
     * Ids of selected stored-value cards; multiple selections are allowed and order of selection
     * is kept.
     */
    private ArrayList<String> selectedSVCardList = new ArrayList<>();
    /**
     * Card used by payWithDefault; that method sends nothing unless this and its id are set.
     */
    private VenueWalletCardsData defaultPayCardData=null;
    /**
     * JSON text built by payWithDefault and read later inside its token callback.
     */
    private String requestBody = "";
    /**
     * PROMOVALUE benefits with a positive percent, gathered during callingBenefitCardList and
     * appended to the coupon list.
     */
    ArrayList<BenefitCardData> cardsPromoList = null;

    private WalletServicesManager(Context parentContext) {
        // Only the application context is kept, so the long-lived singleton does not retain the
        // Activity passed in.
        this.context = parentContext.getApplicationContext();
    }

    /**
     * Public static method called from activity context
     *
     * @param parentContext It will be activity context object
     * @return WalletServicesManager singleton object
     */
    public static WalletServicesManager getInstance(Context parentContext) {

        // The check and assignment are not synchronized. The instance keeps the first caller's
        // application Context for the process lifetime, not the calling screen.
        if (walletServicesManager == null) {
            // Later calls return this same object and ignore their argument.
            walletServicesManager = new WalletServicesManager(parentContext);
        }
        return walletServicesManager;
    }

    private VenueWalletCardsData getDefaultCardData() {
        // Read only by payWithDefault; set from outside through setDefaultCardData.
        return defaultPayCardData;
    }

    public void setDefaultCardData(VenueWalletCardsData defaultPayCardData) {
        this.defaultPayCardData = defaultPayCardData;
    }

    /**
     * This method is used to authenticate JWT token and
     * call wallet microapp
     */
    public void callWalletAPI() {
        // Without a context the load is skipped silently, since this variant has no notifier to
        // report to.
        if (context == null) {
            return;
        }
        IdentityCore identityManager = IdentityConfig.buildIdentityCore(context);
        Logger.e("WalletServiceManager", "Call from callWalletAPI()");
        // Token retrieval only gates the chain; the token value itself is not used here because
        // validateSessionData requests its own.
        identityManager.getAccessToken(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String accessToken) {
                Logger.e("WalletServiceManager", "callWalletAPI() got the token");
                // The swipe notifier passed down is empty, so this variant's results reach callers
                // only through the data stored in VenueWalletManager.
                validateSessionData(new CustomSwipeViewNotifier() {
                    @Override
                    public void customSwipeViewNotifierSuccess() {

                    }

                    @Override
                    public void customSwipeViewNotifierFailure() {

                    }
                });
            }

            @Override
            public void onFailure(int responseCode, String someString) {
                // On token failure the manager's in-progress flag is cleared so another wallet
                // call can start.
                VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
                venueWalletManager.setAPICallHappening(false);
            }
        });

    }

    /**
     * This method is to authenticate the JWT token
     *
     * @param notifier PrepareWalletNotifier object
     */
    public void callWalletAPI(PrepareWalletNotifier notifier) {
        if (context == null) {
            // Unlike the no-argument variant, this one reports a missing context to the caller at
            // once.
            notifier.onWalletPrepareError();
            return;
        }
        IdentityCore identityManager = IdentityConfig.buildIdentityCore(context);
        Logger.e("WalletServiceManager", "Call from callWalletAPI()");
        identityManager.getAccessToken(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String accessToken) {
                Logger.e("WalletServiceManager", "callWalletAPI() got the token");
                // Maps the inner swipe notifier's success and failure onto the prepare notifier,
                // so the caller hears back when performConfigSuccess or callingConfigData
                // finishes.
                validateSessionData(new CustomSwipeViewNotifier() {
                    @Override
                    public void customSwipeViewNotifierSuccess() {
                        notifier.onWalletPrepareSuccess();
                    }

                    @Override
                    public void customSwipeViewNotifierFailure() {
                        notifier.onWalletPrepareError();
                    }
                });
            }

            @Override
            public void onFailure(int responseCode, String someString) {
                // Clears the in-progress flag before reporting the error, matching the no-argument
                // variant.
                VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
                venueWalletManager.setAPICallHappening(false);
                notifier.onWalletPrepareError();
            }
        });

    }


    /**
     * This method is used to get the swipe to pay button to be added
     * on custom location.
     *
     * @param style button style
     * @param tipPercent tip percent
     * @param vzpayButtonNotifier receives the created view
     */
    public void getDefaultPayButton(int style, int tipPercent, EcommercePayButtonNotifier vzpayButtonNotifier) {

        // Only the swipe style produces a view; for any other style value nothing is created and
        // the notifier is not called.
        if (style == EcommerceVZPayButtonStyle.SWIPEBUTTON.value) {
            // The button is created only after the whole wallet load reports success, so the view
            // appears once card data has been stored.
            callingAccessToken(new CustomSwipeViewNotifier() {
                @Override
                public void customSwipeViewNotifierSuccess() {
                    // Built with the application context held by this singleton.
                    SwipeToPayView swipeToPayView = new SwipeToPayView(context);
                    vzpayButtonNotifier.onViewSuccess(swipeToPayView);
                }

                @Override
                public void customSwipeViewNotifierFailure() {

                }
            });
        }
    }

    /**
     * Get auth header and validate the session
     *
     * @param notifier CustomSwipeViewNotifier object
     */
    private void callingAccessToken(CustomSwipeViewNotifier notifier) {
        // A missing context ends the request without calling the notifier.
        if (context == null) {
            return;
        }

        LanmefenIdentityManager lanmefenIdentityManager = LanmefenIdentityManager.getInstance(context);

        // This path asks for an auth header first; only its success continues into
        // validateSessionData with the same notifier.
        lanmefenIdentityManager.getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String accessToken) {

                // The header value is not used; success just moves on to the session check.
                validateSessionData(notifier);
            }

            @Override
            public void onFailure(int responseCode, String someString) {

            }
        });
    }

    /**
     * This method is used to refresh token
     *
     * @param notifier CustomSwipeViewNotifier object
     */
    private void validateSessionData(CustomSwipeViewNotifier notifier) {
        // Fetches a fresh access token before loading data; when the context is missing nothing
        // happens and the notifier is not called.
        if (this.context != null) {
            IdentityCore identityManager = IdentityConfig.buildIdentityCore(this.context);
            Logger.e("WalletServiceManager", "Call from validateSessionData()");
            identityManager.getAccessToken(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String accessToken) {
                    Logger.e("WalletServiceManager", "validateSessionData() got the token");
                    // The token only acts as a gate; processWalletAPI relies on the identity layer
                    // for later requests.
                    processWalletAPI(notifier);
                }

                @Override
                public void onFailure(int responseCode, String someString) {

                }
            });


        }
    }

    /**
     * While processing wallet API
     *
     * @param notifier CustomSwipeViewNotifier object
     */
    private void processWalletAPI(CustomSwipeViewNotifier notifier) {
        VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
        venueWalletManager.getConfigResponse();
        // Carries the same notifier on so the final config and wallet step reports to the original
        // caller.
        processSessionData(notifier);
    }

    /**
     * Called for processing session data
     * @param notifier CustomSwipeViewNotifier object
     */
    private void processSessionData(CustomSwipeViewNotifier notifier) {
        // Both flags are raised on every session load, so the SV and main card callbacks that
        // follow treat it as a first load.
        isFirstTimeLoad = true;
        isActivityFreshLaunch = true;

        VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
        // A config already cached in VenueWalletManager skips the config request and goes straight
        // to wallet data.
        if (venueWalletManager.getConfigResponse() != null) {
            performConfigSuccess(venueWalletManager.getConfigResponse(), notifier);
            getDefaultPay();
        } else {
            // No cached config: fetch it first; callingConfigData stores it and then calls
            // performConfigSuccess.
            callingConfigData(notifier);
        }
    }

    /**
     * Refreshes the card list after the SV card balances are set
     * @param notifier CustomSwipeViewNotifier object
     */
    private void setSvcardBalance(CustomSwipeViewNotifier notifier) {
        // Re-renders the card list with the current split flag once balances are stored.
        displayCardList(splitFlag, notifier);
    }

    /**
     * Set SV card list and update data for same to views
     * @param notifier CustomSwipeViewNotifier object
     */
    void callingSvcardList(CustomSwipeViewNotifier notifier) {
        // Does nothing, and calls no notifier, when there is no context.
        if (context != null) {
            String sgAuthKey = "";
            if (userExternalId != null && !userExternalId.equalsIgnoreCase("")) {
                // Example: external id "A1" and tier "T2" give "A1|T2"; with no external id the
                // key stays empty.
                sgAuthKey = userExternalId + "|" + userTierId;
            }
            VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
            // Uses this class's configResponse field, which callingBenefitCardList and
            // performCheckoutOfferings refresh from the manager.
            venueWalletManager.getSvCards(configResponse, context, sgAuthKey, new EcommerceSvCardListNotifier() {
                @Override
                public void onEcommerceSvCardListSuccess(ArrayList<VenueWalletCardsData> cardsList) {
                    svCard = new ArrayList<>();
                    svCard = cardsList;
                    if (context == null) {
                        return;
                    }

                    if (context != null) {
                        VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
                        // The SV list is stored and success reported before balances or main cards
                        // are fetched, so the caller can proceed while those requests run.
                        venueWalletManager.setSvCardList(svCard);
                        notifier.customSwipeViewNotifierSuccess();
                        // First load: balances are requested only for a non-empty SV list, and
                        // main cards are always requested.
                        if (isFirstTimeLoad) {
                            svCardList = svCard;
                            if (svCardList != null && svCardList.size() > 0) {
                                getSvCardBalance(notifier);
                            }
                            callingCardsList(notifier);
                        } else {
                            // Later loads also need an external id for the balance call; otherwise
                            // an empty balance list is stored, marked as a failure, and main cards
                            // are refreshed.
                            if (svCard != null && svCard.size() > 0 && userExternalId != null && !userExternalId.equalsIgnoreCase("")) {
                                getSvCardBalance(notifier);

                            } else {
                                isBalanceApiCallFailure = true;
                                svCardBalances = new ArrayList<>();
                                venueWalletManager = VenueWalletManager.getInstance(context);
                                venueWalletManager.setSvCardBalances(svCardBalances);
                                setSvcardBalance(notifier);
                                callingCardsList(notifier);

                            }
                        }
                    }


                }

                @Override
                public void onEcommerceSvCardListFailure() {
                    if (context == null) {
                        return;
                    }
                    // A failed SV list still lets the wallet open: empty SV and balance lists are
                    // stored, success is reported and main cards are still loaded.
                    isBalanceApiCallFailure = true;
                    svCard = new ArrayList<>();
                    svCardBalances = new ArrayList<>();
                    VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
                    venueWalletManager.setSvCardBalances(svCardBalances);
                    venueWalletManager = VenueWalletManager.getInstance(context);
                    venueWalletManager.setSvCardList(svCard);
                    notifier.customSwipeViewNotifierSuccess();
                    callingCardsList(notifier);


                }

                @Override
                public void onRefreshTokenFailure(String errorCode) {
                    if (context == null) {
                        return;
                    }
                    // A token refresh failure is reported as success so the flow does not stall;
                    // no lists are stored in this case.
                    notifier.customSwipeViewNotifierSuccess();
                }
            }) ;
        }
    }

    /**
     * Get Wallet cards list and display on view
     * @param notifier CustomSwipeViewNotifier object
     */
    public void callingCardsList(CustomSwipeViewNotifier notifier) {
        // Requests main (credit) cards and stores them in VenueWalletManager on every success.
        if (this.context != null) {
            VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
            venueWalletManager.getWalletCards(this.context, new VenueWalletCardsListNotifier() {
                @Override
                public void onCardsListSuccess(ArrayList<VenueWalletCardsData> cardsList) {
                    if (context == null) {
                        return;
                    }
                    VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
                    venueWalletManager.setMainCardsList(cardsList);

                    // Only during a first load is the local list replaced and the display
                    // refreshed.
                    if (isFirstTimeLoad) {
                        mainCardsList = cardsList;
                        displayCardList(splitFlag, notifier);
                    }

                }

                @Override
                public void onCardsListFailure() {
                    if (context == null) {
                        return;
                    }
                    // On a first-load failure with SV cards present, an empty main list is stored
                    // and the session chain restarts from validateSessionData; without SV cards
                    // nothing is done.
                    if (isFirstTimeLoad) {
                        if (svCard != null && svCard.size() > 0) {
                            ArrayList<VenueWalletCardsData> list = new ArrayList<>();
                            VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
                            venueWalletManager.setMainCardsList(list);
                            validateSessionData(notifier);
                        }
                    }
                }

                @Override
                public void getRefreshTokenFailure(String someString) {

                }
            });

        }

    }

    /**
     * Function to get sv card balance to display at view of sv card
     * @param notifier CustomSwipeViewNotifier object
     */
    private void getSvCardBalance(CustomSwipeViewNotifier notifier) {
        VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
        // Balances are keyed by the user's external id; callers check that SV cards exist before
        // calling.
        venueWalletManager.getSvCardBalance(userExternalId, new EcommerceSvCardBalanceNotifier() {
            @Override
            public void onSvCardBalanceSuccess(EcommerceSvCardData ecommerceSvCardData) {
                String jsonInString = new Gson().toJson(ecommerceSvCardData);
                isBalanceApiCallSuccess = true;
                if (context == null) {
                    return;
                }

                if (context != null) {
                    // An empty list is stored when the server returns no balances. Otherwise the
                    // server list is stored as returned.
                    if (ecommerceSvCardData.getPlayerBalances() == null || ecommerceSvCardData.getPlayerBalances().size() == 0) {
                        svCardBalances = new ArrayList<>();
                        venueWalletManager.setSvCardBalances(svCardBalances);
                    } else {
                        venueWalletManager.setSvCardBalances(ecommerceSvCardData.getPlayerBalances());
                    }
                    // Re-reads both lists from the manager so this instance shows exactly what was
                    // stored.
                    svCardList = VenueWalletManager.getInstance(context).getSvCardList();
                    svCardBalances = VenueWalletManager.getInstance(context).getSvCardBalances();
                    setSvcardBalance(notifier);
                    // On a first load callingSvcardList already started the main card request, so
                    // only later loads fetch main cards here.
                    if (!isFirstTimeLoad)
                        callingCardsList(notifier);
                }
            }

            @Override
            public void onSvCardBalanceFailure() {
                if (context == null) {
                    return;
                }
                // Stores an empty balance list and still loads main cards so the wallet can show
                // without balances.
                isBalanceApiCallFailure = true;
                svCardBalances = new ArrayList<>();
                for (int index = 0; index < svCardList.size(); index++) {
                    if( svCardList.get(index).getType()!=null) {
                        // Cards of type "4" or "1" keep their balance and have their external id
                        // cleared; other types are left unchanged.
                        if (svCardList.get(index).getType().equalsIgnoreCase("4") || svCardList.get(index).getType().equalsIgnoreCase("1")) {
                            VenueWalletCardsData svCardData = svCardList.get(index);
                            svCardData.setBalance(svCardList.get(index).getBalance());
                            svCardData.setExternalId(null);
                        }
                    }
                }
                venueWalletManager.setSvCardBalances(svCardBalances);
                callingCardsList(notifier);
            }
        }) ;
    }

    /**
     * get order detail with discount
     */
    public void showOrderDetails() {
        EmkitInitMaster emkitInitMaster = EmkitInitMaster.getInstance(context);
        if (emkitInitMaster.getAppearanceConfig() != null) {
            emkitInitMaster.getAppearanceConfig();
        }
        ArrayList<EmvPaymentItem> paymentItems;
        // The discount applies only when a payment request, a benefit with operator list and a
        // card operator id exist and the benefit's first operator equals the parsed card operator;
        // an empty operator list makes get(0) throw.
        if (paymentRequest != null && benefitOfferData != null && benefitOfferData.getCcOperator() != null && cardOperatorId != null && benefitOfferData.getCcOperator().get(0) == Integer.parseInt(cardOperatorId)) {

            // A positive flat amount takes precedence; the percent amount is looked at only when
            // the flat amount is zero or less.
            if (benefitOfferData.getFlatDiscountAmount() > 0) {
                double discountCalculate = benefitOfferData.getFlatDiscountAmount();
                // The flat amount replaces the card line item amount directly, e.g. a flat
                // discount of 3.0 sets that item to 3.0.
                payDiscount = discountCalculate;
                if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                    paymentItems = paymentRequest.getEmvPaymentSummary().getPaymentItems();
                    for (EmvPaymentItem item : paymentItems) {
                        // Line items are matched by title against a string resource, ignoring
                        // case.
                        if (item.getItemTitle().equalsIgnoreCase(context.getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                            item.setAmount(payDiscount);
                            discountFlag = true;
                        }
                    }
                }
            } else if (benefitOfferData.getPercentDiscountAmount() != null && Double.parseDouble(benefitOfferData.getPercentDiscountAmount()) > 0) {
                // The percent value is kept as parsed, including any fraction.
                double percentDiscountCalculate = Double.parseDouble(benefitOfferData.getPercentDiscountAmount());
                if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                    paymentItems = paymentRequest.getEmvPaymentSummary().getPaymentItems();
                    for (EmvPaymentItem item : paymentItems) {
                        if (item.getItemTitle().equalsIgnoreCase(context.getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                            // For each card discount line, the subtotal is looked up in the same
                            // item list to compute the percentage.
                            ArrayList<EmvPaymentItem> paymentItemsList = paymentRequest.getEmvPaymentSummary().getPaymentItems();
                            for (EmvPaymentItem itemSet : paymentItemsList) {
                                if (itemSet.getItemTitle().equalsIgnoreCase(context.getResources().getString(R.string.venue_wallet_sub_total_line_item))) {
                                    // The amount is the given percent of the subtotal. For
                                    // example, subtotal 50.0 and a percent string "10" give
                                    // payDiscount 5.0.
                                    payDiscount = itemSet.getAmount() * percentDiscountCalculate / 100;
                                    item.setAmount(payDiscount);
                                    // The discount line is relabelled with the benefit name when
                                    // one is given.
                                    if (benefitOfferData.getName() != null) {
                                        item.setItemTitle(benefitOfferData.getName());
                                    }
                                }

                            }
                        }
                    }
                }
                // Set whenever a positive percent was parsed, even if no card or subtotal line
                // matched.
                discountFlag = true;
            }
        }
        // The round trip through Gson builds an independent copy, so removing the card line item
        // below never alters paymentRequest. The copy is stored in the emvPaymentRequest field.
        if (!discountFlag && paymentRequest != null) {
            Gson gson = new Gson();
            String json = gson.toJson(paymentRequest);
            emvPaymentRequest = gson.fromJson(json, EmvPaymentRequest.class);
            if (emvPaymentRequest != null && emvPaymentRequest.getEmvPaymentSummary() != null && emvPaymentRequest.getEmvPaymentSummary().getPaymentItems() != null) {
                ArrayList<EmvPaymentItem> paymentItemsList = emvPaymentRequest.getEmvPaymentSummary().getPaymentItems();
                Iterator<EmvPaymentItem> itemIterator = paymentItemsList.iterator();
                while (itemIterator.hasNext()) {
                    EmvPaymentItem itemSet = itemIterator.next();
                    // Removal goes through the iterator, which avoids the
                    // ConcurrentModificationException that a list remove inside a for-each loop
                    // would raise.
                    if (itemSet != null && itemSet.getItemTitle() != null && itemSet.getItemTitle().equalsIgnoreCase(context.getResources().getString(R.string.venue_wallet_master_card_line_item)))
                        itemIterator.remove();
                }
            }
        }

    }

    /**
     * Ecommerce pay button for fetching initial information of cards
     *
     * @param notifier CustomSwipeViewNotifier object
     */
    void callingConfigData(CustomSwipeViewNotifier notifier) {
        // Without a context the request is skipped and the notifier is not called.
        if (context == null) {
            return;
        }
        VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
        venueWalletManager.getEcommerceWalletConfigData(this.context, new EcommerceConfigDataNotifier() {
            @Override
            public void onConfigDataSuccess(EcommerceConfigData ecommerceConfigData) {
                VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
                // The in-progress flag is cleared as soon as any config arrives, before it is
                // stored or checked.
                venueWalletManager.setAPICallHappening(false);
                getDefaultPay();
                if (context == null) {
                    return;
                }
                if (context != null) {
                    VenueWalletManager walletManager = VenueWalletManager.getInstance(context);
                    // The config is cached before the appearance scan so later loads can skip the
                    // request.
                    walletManager.setConfigResponse(ecommerceConfigData);
                    if (ecommerceConfigData != null && ecommerceConfigData.getConfigDict() != null && ecommerceConfigData.getConfigDict().getAppearance() != null) {
                        ArrayList<EcommerceConfigAppearance> configList = ecommerceConfigData.getConfigDict().getAppearance();
                        for (int index = 0; index < configList.size(); index++) {
                            // Uses the first appearance named "Default" in any case; the loop
                            // stops there even if that entry has no primary color.
                            if (configList.get(index) != null && configList.get(index).getName() != null && configList.get(index).getName().equalsIgnoreCase("Default")) {
                                if (configList.get(index).getPrimaryColor() != null) {
                                    walletManager.setConfigPrimaryColor(configList.get(index).getPrimaryColor());
                                }
                                break;
                            }
                        }
                    }
                }
                // Continues to wallet data; performConfigSuccess acts only when the config and its
                // dictionary are present.
                performConfigSuccess(ecommerceConfigData, notifier);
            }

            @Override
            public void onConfigDataFailure() {
                if (context == null) {
                    return;
                }
                // Config failure ends the load with a failure report and clears the in-progress
                // flag.
                notifier.customSwipeViewNotifierFailure();
                VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
                venueWalletManager.setAPICallHappening(false);
            }

            @Override
            public void onRefreshTokenFailure(String errorCode) {
                if (context == null) {
                    return;
                }
                // A refresh token failure only clears the flag; the notifier is not called.
                VenueWalletManager venueWalletManager = VenueWalletManager.getInstance(context);
                venueWalletManager.setAPICallHappening(false);
            }
        });
    }

    /**
     * Called for setting config data keys
     */
    void managePayWithCashLayout() {
        if (configResponse != null
                && configResponse.getConfigDict() != null) {
            configResponse.getConfigDict().getSettings();
        }
    }

    /**
     * Called for loading main cards list(credit cards)
     * @param notifier CustomSwipeViewNotifier object
     */
    void displayCardList(boolean split, CustomSwipeViewNotifier notifier) {

    }

    /**
     * Method is to be processed after configuration data is loaded
     *
     * @param configResponse
     * @param notifier
     */
    private void performConfigSuccess(EcommerceConfigData configResponse, CustomSwipeViewNotifier notifier) {
        // With a null config or no config dictionary nothing runs and the notifier is not called.
        if (configResponse != null && configResponse.getConfigDict() != null) {

            VenueWalletManager walletManager = VenueWalletManager.getInstance(context);
            walletManager.getWalletData(new EcomPWAWalletNotifier() {
                @Override
                public void onPWAWalletSuccess(EcomPWAWalletData ecomPWAWalletData) {
                    String walletDatastring = new Gson().toJson(ecomPWAWalletData);
                    Logger.d("");
                    if (ecomPWAWalletData != null && ecomPWAWalletData.getWallet() != null) {
                        // The default transfer card id is stored only when present, while the
                        // transfer type is always stored.
                        if (ecomPWAWalletData.getWallet().getDefaultCardIdForTransfer() != null) {
                            VenueWalletManager walletManager = VenueWalletManager.getInstance(context);
                            walletManager.setDefaultCardIdForTransfer(ecomPWAWalletData.getWallet().getDefaultCardIdForTransfer());
                        }
                        VenueWalletManager walletManager = VenueWalletManager.getInstance(context);
                        walletManager.setTransferType(ecomPWAWalletData.getWallet().getTransferType());

                        EcomPWACreditCards ecomPWACreditCards = ecomPWAWalletData.getWallet().getCreditCards();
                        // Numeric fields become text by concatenation with an empty string, e.g.
                        // id 42 becomes "42".
                        if (ecomPWACreditCards != null && ecomPWACreditCards.getItems() != null && ecomPWACreditCards.getItems().size() > 0) {
                            ArrayList<VenueWalletCardsData> cardsList = new ArrayList<>();
                            for (int index = 0; index < ecomPWACreditCards.getItems().size(); index++) {
                                VenueWalletCardsData cardsData = new VenueWalletCardsData();
                                cardsData.setId(ecomPWACreditCards.getItems().get(index).getId() + "");
                                cardsData.setExpMonth(ecomPWACreditCards.getItems().get(index).getExpMonth() + "");
                                cardsData.setExpYear(ecomPWACreditCards.getItems().get(index).getExpYear() + "");
                                cardsData.setLast4(ecomPWACreditCards.getItems().get(index).getLast4());
                                cardsData.setFirstName(ecomPWACreditCards.getItems().get(index).getFirstName());
                                cardsData.setLastName(ecomPWACreditCards.getItems().get(index).getLastName());
                                cardsData.setOperator(ecomPWACreditCards.getItems().get(index).getOperator() + "");
                                cardsData.setOperatorName(ecomPWACreditCards.getItems().get(index).getOperatorName());
                                cardsData.setCardImage(ecomPWACreditCards.getItems().get(index).getCardImage());
                                cardsList.add(cardsData);
                            }
                            walletManager = VenueWalletManager.getInstance(context);
                            walletManager.setMainCardsList(cardsList);
                        } else {
                            walletManager = VenueWalletManager.getInstance(context);
                            // An empty list replaces the stored main cards when the wallet has
                            // none, so cards from a previous load do not remain.
                            walletManager.setMainCardsList(new ArrayList<VenueWalletCardsData>());
                        }

                        EcomPWASVCards ecomPWASVCards = ecomPWAWalletData.getWallet().getSvCards();
                        if (ecomPWASVCards != null && ecomPWASVCards.getItems() != null && ecomPWASVCards.getItems().size() > 0) {
                            ArrayList<VenueWalletCardsData> svcardList = new ArrayList<>();
                            for (int index = 0; index < ecomPWASVCards.getItems().size(); index++) {
                                VenueWalletCardsData cardsData = new VenueWalletCardsData();
                                cardsData.setId(ecomPWASVCards.getItems().get(index).getId() + "");
                                cardsData.setStartDate(ecomPWASVCards.getItems().get(index).getStartDate() + "");
                                cardsData.setExpiryDate(ecomPWASVCards.getItems().get(index).getExpiryDate() + "");
                                cardsData.setExternalId(ecomPWASVCards.getItems().get(index).getExternalId());
                                // A card with a non-blank external id and a balance of zero or
                                // less gets a null balance, e.g. balance "0.00" with external id
                                // "X" becomes null; without an external id "0.00" is kept. A
                                // non-numeric balance makes parseDouble throw here.
                                if (cardsData.getExternalId() != null && !cardsData.getExternalId().trim().isEmpty() && ecomPWASVCards.getItems().get(index).getBalance() != null && Double.parseDouble(ecomPWASVCards.getItems().get(index).getBalance()) <= 0)
                                    cardsData.setBalance(null);
                                else
                                    cardsData.setBalance(ecomPWASVCards.getItems().get(index).getBalance());
                                cardsData.setType(ecomPWASVCards.getItems().get(index).getType() + "");
                                cardsData.setName(ecomPWASVCards.getItems().get(index).getName() + "");
                                cardsData.setShortDescription(ecomPWASVCards.getItems().get(index).getShortDescription());
                                // Only image sizes present in the response are copied into the
                                // wallet image object.
                                if (ecomPWASVCards.getItems().get(index).getImage() != null) {
                                    EcomPWAImage image = ecomPWASVCards.getItems().get(index).getImage();
                                    EcommerceWalletImages ecommerceimages = new EcommerceWalletImages();
                                    if (image.getLargeX1() != null) ecommerceimages.setLargex1(image.getLargeX1());
                                    if (image.getLargeX2() != null) ecommerceimages.setLargex2(image.getLargeX2());
                                    if (image.getLargeX3() != null) ecommerceimages.setLargex3(image.getLargeX3());
                                    if (image.getSmallX1() != null) ecommerceimages.setSmallx1(image.getSmallX1());
                                    if (image.getSmallX2() != null) ecommerceimages.setSmallx2(image.getSmallX2());
                                    if (image.getSmallX3() != null) ecommerceimages.setSmallx3(image.getSmallX3());
                                    cardsData.setImage(ecommerceimages);
                                }
                                cardsData.setAvailableForSvProductPurchase(ecomPWASVCards.getItems().get(index).isAvailableForSvProductPurchase());
                                svcardList.add(cardsData);
                            }
                            if (svcardList.size() > 0) {
                                walletManager = VenueWalletManager.getInstance(context);
                                walletManager.setSvCardList(svcardList);
                            }
                        } else {
                            walletManager = VenueWalletManager.getInstance(context);
                            // No SV cards in the response stores an empty SV list.
                            walletManager.setSvCardList(new ArrayList<VenueWalletCardsData>());
                        }
                        // Collects coupons from added values and, below, PROMOVALUE benefits; both
                        // feed the stored coupon list.
                        ArrayList<BenefitCardData> couponVal = new ArrayList<>();
                        EcomPWAOfferings ecomPWAOfferings = ecomPWAWalletData.getWallet().getAddedValues();
                        if (ecomPWAOfferings != null && ecomPWAOfferings.getItems() != null && ecomPWAOfferings.getItems().size() > 0) {
                            // Any exception while mapping added values stops that mapping, keeps
                            // the coupons built so far and continues with benefits.
                            try {
                                for (int index = 0; index < ecomPWAOfferings.getItems().size(); index++) {
                                    // Each discount of each added-value item becomes its own
                                    // coupon entry.
                                    for (int discountsIndex = 0; discountsIndex < ecomPWAOfferings.getItems().get(index).getDiscounts().size(); discountsIndex++) {
                                        BenefitCardData cardCoupon = new BenefitCardData();
                                        cardCoupon.setId(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getId());
                                        cardCoupon.setName(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getName() + "");
                                        cardCoupon.setDiscountType(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getDiscountType());
                                        cardCoupon.setPercentDiscountAmount(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getPercentDiscountAmount());
                                        cardCoupon.setStartDate(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getStartDate());
                                        cardCoupon.setExpDate(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getExpDate() + "");
                                        cardCoupon.setShareable(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).isShareable());
                                        cardCoupon.setBalance(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getBalance());
                                        cardCoupon.setSharingLimit(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getSharingLimit());
                                        if (ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getCoupons() != null && ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getCoupons().size() > 0) {
                                            // The coupons are deep-copied into BenefitCoupon
                                            // objects through a Gson round trip using a generic
                                            // TypeToken.
                                            TypeToken<ArrayList<BenefitCoupon>> token = new TypeToken<ArrayList<BenefitCoupon>>() {
                                            };
                                            cardCoupon.setCoupons(new Gson().fromJson(new Gson().toJson(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getCoupons()),
                                                    token.getType()));
                                        }
                                        // A missing or empty coupon list becomes an empty list, so
                                        // callers never see null coupons here.
                                        if (ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getCoupons() == null || ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getCoupons().size() == 0) {
                                            cardCoupon.setCoupons(new ArrayList<BenefitCoupon>());
                                        }

                                        if (ecomPWAOfferings.getItems().get(index).getOffering() != null) {
                                            OfferingCardData offeringCardData = new OfferingCardData();
                                            // The offering id is parsed to int; a non-numeric id
                                            // throws and is caught by the surrounding try.
                                            offeringCardData.setId(Integer.parseInt(ecomPWAOfferings.getItems().get(index).getOffering().getId()));
                                            if (ecomPWAOfferings.getItems().get(index).getOffering().getCategory() != null) {
                                                offeringCardData.setCategoryName(ecomPWAOfferings.getItems().get(index).getOffering().getCategory().getName());
                                            }

                                            // For added values the offering is named after the
                                            // discount, not the offering itself.
                                            offeringCardData.setName(ecomPWAOfferings.getItems().get(index).getDiscounts().get(discountsIndex).getName() + "");
                                            offeringCardData.setCategory(new Gson().fromJson(new Gson().toJson(ecomPWAOfferings.getItems().get(index).getOffering().getCategory()),
                                                    OfferingCategory.class));
                                            offeringCardData.setDescription(ecomPWAOfferings.getItems().get(index).getOffering().getDescription());
                                            offeringCardData.setImage(new Gson().fromJson(new Gson().toJson(ecomPWAOfferings.getItems().get(index).getOffering().getImage()),
                                                    OfferingImage.class));
                                            cardCoupon.setOfferingCard(offeringCardData);
                                        }
                                        couponVal.add(cardCoupon);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.d("");
                            }
                        }

                        // Benefits are mapped without a try block, so a parse failure here escapes
                        // the wallet callback.
                        EcomPWAOfferings benefitsData = ecomPWAWalletData.getWallet().getBenefits();
                        if (benefitsData != null && benefitsData.getItems() != null && benefitsData.getItems().size() > 0) {
                            ArrayList<BenefitCardData> benefitCards = new ArrayList<>();

                            for (int index = 0; index < benefitsData.getItems().size(); index++) {
                                for (int discountsIndex = 0; discountsIndex < benefitsData.getItems().get(index).getDiscounts().size(); discountsIndex++) {
                                    BenefitCardData benefitDt = new BenefitCardData();
                                    benefitDt.setId(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getId());
                                    benefitDt.setName(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getName() + "");
                                    benefitDt.setDiscountType(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getDiscountType());
                                    benefitDt.setPercentDiscountAmount(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getPercentDiscountAmount());
                                    benefitDt.setStartDate(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getStartDate());
                                    benefitDt.setExpDate(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getExpDate() + "");
                                    benefitDt.setShareable(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).isShareable());
                                    benefitDt.setSharingLimit(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getSharingLimit());

                                    boolean isCoupon = false;

                                    if (benefitsData.getItems().get(index).getOffering() != null) {

                                        OfferingCardData offeringCardData = new OfferingCardData();
                                        offeringCardData.setId(Integer.parseInt(benefitsData.getItems().get(index).getOffering().getId()));
                                        if (benefitsData.getItems().get(index).getOffering().getCategory() != null) {
                                            offeringCardData.setCategoryName(benefitsData.getItems().get(index).getOffering().getCategory().getName());
                                        }

                                        // Benefits take the offering's own name unless the
                                        // PROMOVALUE rule below renames it.
                                        offeringCardData.setName(benefitsData.getItems().get(index).getOffering().getName());
                                        offeringCardData.setCategory(new Gson().fromJson(new Gson().toJson(benefitsData.getItems().get(index).getOffering().getCategory()),
                                                OfferingCategory.class));
                                        offeringCardData.setDescription(benefitsData.getItems().get(index).getOffering().getDescription());
                                        offeringCardData.setImage(new Gson().fromJson(new Gson().toJson(benefitsData.getItems().get(index).getOffering().getImage()), OfferingImage.class));
                                        // A PROMOVALUE offering with a positive percent is treated
                                        // as a coupon and named after the discount, e.g. percent
                                        // "15" moves it to coupons while "0" keeps it a benefit.
                                        if (offeringCardData.getCategory() != null && offeringCardData.getCategory().getName().equalsIgnoreCase("PROMOVALUE")
                                                && benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getPercentDiscountAmount() != null
                                                && Float.parseFloat(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getPercentDiscountAmount()) > 0) {
                                            offeringCardData.setName(benefitsData.getItems().get(index).getDiscounts().get(discountsIndex).getName() + "");
                                            isCoupon = true;
                                        }
                                        benefitDt.setOfferingCard(offeringCardData);
                                    }

                                    if (!isCoupon) {
                                        benefitCards.add(benefitDt);
                                    } else {
                                        // Promo coupons carry an empty coupon list like the
                                        // added-value entries without coupons.
                                        benefitDt.setCoupons(new ArrayList<BenefitCoupon>());
                                        couponVal.add(benefitDt);
                                    }

                                }
                            }

                            // The stored benefits list is replaced only when at least one
                            // non-coupon benefit was found; otherwise the previous list stays.
                            if (benefitCards.size() > 0) {
                                walletManager = VenueWalletManager.getInstance(context);
                                walletManager.setBenefitsList(benefitCards);
                            }
                        }
                        // Same rule for coupons: an empty result leaves the previously stored
                        // coupon list in place.
                        if (couponVal.size() > 0) {
                            walletManager = VenueWalletManager.getInstance(context);
                            walletManager.setBenefitsCouponList(couponVal);
                        }
                        if (notifier != null) {
                            // Success is reported once all lists are stored, regardless of how
                            // many cards were found; a null notifier is allowed.
                            notifier.customSwipeViewNotifierSuccess();
                        }
                    } else {
                        if (notifier != null) {
                            // A response without a wallet object counts as a failure.
                            notifier.customSwipeViewNotifierFailure();
                        }
                    }
                }

                @Override
                public void onPWAWalletFailure(String message) {
                    if (notifier != null) {
                        // Wallet data failure is passed on unchanged; no lists are modified.
                        notifier.customSwipeViewNotifierFailure();
                    }

                }
            });


        }
    }

    /**
     * After CC  and SV call to get details of tags list
     *
     * @param notifier CustomSwipeViewNotifier object
     *
     */
    private void getTags(CustomSwipeViewNotifier notifier) {
        // Delegates to the benefit list load with the same notifier.
        callingBenefitCardList(notifier);
    }

    void callingBenefitCardList(CustomSwipeViewNotifier notifier) {
        if (context != null) {
            String apiPath = null;
            // The config is re-read from the manager so the API lookup sees the latest cached
            // config.
            configResponse = VenueWalletManager.getInstance(context).getConfigResponse();
            if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
                // Takes the path of the first API entry matching the available-offerings name;
                // with no match a null path is passed on.
                for (AppSpecificAPI api : configResponse.getConfigDict().getAppSpecificAPI()) {
                    if (api.getApi() != null && api.getApi().equalsIgnoreCase(context.getString(R.string.ecommerce_offering_available))) {
                        apiPath = api.getApiPath();
                        break;
                    }
                }
            }
            String scopeValue = "";
            // Cleared on each run so promo cards from an earlier load are not appended again.
            cardsPromoList = null;
            VenueWalletManager walletManager = VenueWalletManager.getInstance(context);
            walletManager.getBenefitsCards(this.context, apiPath, scopeValue, new EcommerceBenefitsCardListNotifier() {
                @Override
                public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> cardsList) {
                    String jsonInString = new Gson().toJson(cardsList);
                    if (context == null) {
                        return;
                    }

                    VenueWalletManager walletManager = VenueWalletManager.getInstance(context);
                    // The full benefit list is stored before filtering, even when it is null.
                    walletManager.setBenefitsList(cardsList);
                    if (cardsList != null) {
                        // Rebuilt on every success; payWithDefault sends these ids as offerings.
                        benefitApplicableList = new ArrayList<>();
                        for (int index = 0; index < cardsList.size(); index++) {
                            if (cardsList.get(index).getOfferingCard() != null && cardsList.get(index).getOfferingCard().getCategory() != null && cardsList.get(index).getOfferingCard().getCategory().getName() != null) {
                                // Ids of benefits whose category matches the applicable-benefit
                                // string are kept as text.
                                if (cardsList.get(index).getOfferingCard().getCategory().getName().equalsIgnoreCase(context.getResources().getString(R.string.ecomm_applicable_benefit))) {
                                    benefitApplicableList.add(String.valueOf(cardsList.get(index).getId()));
                                }
                                if (cardsList.get(index).getOfferingCard().getCategory().getName().equalsIgnoreCase("PROMOVALUE")
                                        && cardsList.get(index).getPercentDiscountAmount() != null
                                        && !cardsList.get(index).getPercentDiscountAmount().isEmpty()
                                        && Double.parseDouble(cardsList.get(index).getPercentDiscountAmount()) > 0) {
                                    // The list is created on the first match and collects every
                                    // qualifying PROMOVALUE card.
                                    if (cardsPromoList == null) {
                                        cardsPromoList = new ArrayList<>();
                                    }
                                    cardsPromoList.add(cardsList.get(index));
                                }
                            }
                        }
                    }
                    // configResponse was reloaded when the enclosing method started. The coupon
                    // request runs only when settings report coupons are enabled. Otherwise the
                    // notifier is told of success directly.
                    if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getSettings() != null && configResponse.getConfigDict().getSettings().isCoupons()) {
                        String apiPath = null;
                        if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
                            for (AppSpecificAPI api : configResponse.getConfigDict().getAppSpecificAPI()) {
                                // The coupon request uses the first API entry matching the coupons
                                // name, or a null path if none matches.
                                if (api.getApi() != null && api.getApi().equalsIgnoreCase(context.getString(R.string.ecommerce_offering_coupons_available))) {
                                    apiPath = api.getApiPath();
                                    break;
                                }
                            }
                        }
                        walletManager = VenueWalletManager.getInstance(context);
                        walletManager.getBenefitsCards(context, apiPath, "", new EcommerceBenefitsCardListNotifier() {
                            @Override
                            public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> cardsList) {
                                if (cardsPromoList != null && cardsPromoList.size() > 0) {
                                    // Promo benefits found in the first response are appended to
                                    // the coupon response before storing.
                                    cardsList.addAll(cardsPromoList);
                                }
                                VenueWalletManager manager = VenueWalletManager.getInstance(context);
                                manager.setBenefitsCouponList(cardsList);
                                // The load reports success only after the coupon list is stored.
                                notifier.customSwipeViewNotifierSuccess();
                            }

                            @Override
                            public void onEcommerceBenefitsListFailure() {
                                // A coupon failure fails the whole load even though the benefit
                                // list was already stored.
                                notifier.customSwipeViewNotifierFailure();
                            }

                            @Override
                            public void onRefreshTokenFailure(String someString) {
                                notifier.customSwipeViewNotifierFailure();
                            }
                        });
                    } else {
                        // Coupons disabled or settings missing: the benefit list alone completes
                        // the load.
                        notifier.customSwipeViewNotifierSuccess();
                    }

                }

                @Override
                public void onEcommerceBenefitsListFailure() {
                    if (context == null) {
                        return;
                    }
                    // Benefit list failure ends the load with a failure report.
                    notifier.customSwipeViewNotifierFailure();

                }

                @Override
                public void onRefreshTokenFailure(String someString) {
                        // Unlike the other callbacks here, this one reports without checking the
                        // context.
                        notifier.customSwipeViewNotifierFailure();

                }
            });

        }
    }

    private void performBenefitAction(ArrayList<BenefitCardData> benefitDataList) {

    }

    void processTMAddedValue(ArrayList<BenefitCardData> tmBenefitCardDataList) {

    }

    /**
     * As per EmkitWallet data, on refresh Token onSuccess
     *
     * @param accessToken
     */

    @Override
    public void onSuccess(String accessToken) {
        // Nothing is stored without a context.
        if (this.context == null)
            return;
        // The token goes into the private "VenueWallet" preferences under key "AcessToken"; commit
        // writes synchronously on the calling thread.
        SharedPreferences sp_admobId = this.context.getSharedPreferences("VenueWallet", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe_venuemobId = sp_admobId.edit();
        spe_venuemobId.putString("AcessToken", accessToken);
        spe_venuemobId.commit();
    }

    /**
     * @param accessToken id of the selected credit card
     */
    public void selectedCard(String accessToken, boolean isSelected) {
        // Single selection: selecting replaces the stored id, and deselecting clears it whatever
        // id is passed.
        if (isSelected) {
            selectedCreditCard = accessToken;
        } else {
            selectedCreditCard = "";
        }

    }

    /**
     * @param accessToken id of the selected SV card
     */
    public void selectedSVCard(String accessToken, boolean isSelected) {
        // Multiple selection: selecting the same id twice adds it twice, and one deselect removes
        // only the first occurrence, leaving one copy.
        if (isSelected) {
            selectedSVCardList.add(accessToken);
        } else {
            selectedSVCardList.remove(accessToken);
        }
    }

    /**
     * @param cardId, isSelect, mCard
     */
    @Override
    public void selectedCard(String cardId, boolean isSelect, VenueWalletCardsData mCard) {

    }


    /**
     * @param mCard The card data object.
     * @param position Position of card in card list.
     * @param itemType Type of card
     */
    @Override
    public void onWalletItemClick(VenueWalletCardsData mCard, int position, String itemType) {

    }

    /**
     * @param svCardId, isSelect, svCardData
     */
    @Override
    public void selectedSVCard(String svCardId, boolean isSelect, VenueWalletCardsData svCardData) {

    }

    /**
     * @param couponId, couponTitle, couponCard
     */
    @Override
    public void selectedCouponCard(String couponId, String couponTitle, VenueWalletCardsData couponCard) {

    }

    public void selectedSplitCouponCard(String coupunId, boolean isSelected) {

    }

    @Override
    public void selectedSplitCouponCard(String couponId, boolean isSelect, VenueWalletCardsData couponData) {

    }

    @Override
    public void selectedOfferCard(String offerId,  VenueWalletCardsData offerCard) {

    }

    public ArrayList<VenueWalletCardsData> getSvCardListTemp() {
        return svCardListTemp;
    }

    public void setSvCardListTemp(ArrayList<VenueWalletCardsData> svCardListTemp) {
        this.svCardListTemp = svCardListTemp;
    }

    /**
     * Returns this instance's last balance list, which may be null after clearCacheCardData.
     */
    public ArrayList<EcommerceSvCardPlayerBalance> getSvCardBalances() {
        return svCardBalances;
    }

    public void setSvCardBalances(ArrayList<EcommerceSvCardPlayerBalance> svCardBalances) {
        this.svCardBalances = svCardBalances;
    }

    public ArrayList<VenueWalletCardsData> getMainCardsListTemp() {
        return mainCardsListTemp;
    }

    public void setMainCardsListTemp(ArrayList<VenueWalletCardsData> mainCardsListTemp) {
        this.mainCardsListTemp = mainCardsListTemp;
    }

    public ArrayList<VenueWalletCardsData> getSvCardList() {
        return svCardList;
    }

    public void setSvCardList(ArrayList<VenueWalletCardsData> svCardList) {
        this.svCardList = svCardList;
    }

    public EcommerceConfigData getConfigResponseTemp() {
        return configResponseTemp;
    }

    public void setConfigResponseTemp(EcommerceConfigData configResponseTemp) {
        this.configResponseTemp = configResponseTemp;
    }

    /**
     * This field is overwritten from VenueWalletManager by callingBenefitCardList and
     * performCheckoutOfferings.
     */
    public EcommerceConfigData getConfigResponse() {
        return configResponse;
    }

    public void setConfigResponse(EcommerceConfigData configResponse) {
        this.configResponse = configResponse;
    }

    public ArrayList<VenueWalletCardsData> getMainCardsList() {
        return mainCardsList;
    }

    public void setMainCardsList(ArrayList<VenueWalletCardsData> mainCardsList) {
        this.mainCardsList = mainCardsList;
    }

    public ArrayList<BenefitCardData> getBenefitsListData() {
        return benefitsListData;
    }

    public void setBenefitsListData(ArrayList<BenefitCardData> benefitsListData) {
        this.benefitsListData = benefitsListData;
    }

    public ArrayList<BenefitCardData> getBenefitsCouponList() {
        return benefitsCouponList;
    }

    public void setBenefitsCouponList(ArrayList<BenefitCardData> benefitsCouponList) {
        this.benefitsCouponList = benefitsCouponList;
    }

    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
    }

    public ArrayList<EcommerceTagsList> getEcommerceTagsLists() {
        return ecommerceTagsLists;
    }

    public void setEcommerceTagsLists(ArrayList<EcommerceTagsList> ecommerceTagsLists) {
        this.ecommerceTagsLists = ecommerceTagsLists;
    }

    /**
     * Lists are emptied with clear() before being nulled, so any other reference to the same list
     * objects also sees them empty. Selection state, flags, benefitApplicableList, benefit data
     * and coupon lists are not reset here.
     */
    public void clearCacheCardData() {
        if (configResponse != null) {
            configResponse = null;
        }
        if (svCardListTemp != null) {
            svCardListTemp.clear();
            svCardListTemp = null;
        }
        if (svCardBalances != null) {
            svCardBalances.clear();
            svCardBalances = null;
        }
        if (mainCardsListTemp != null) {
            mainCardsListTemp.clear();
            mainCardsListTemp = null;
        }
        if (mainCardsList != null) {
            mainCardsList.clear();
            mainCardsList = null;
        }
        if (svCardList != null) {
            svCardList.clear();
            svCardList = null;
        }
        if (benefitsList != null) {
            benefitsList.clear();
            benefitsList = null;
        }
        if (svCardBalances != null) {
            svCardBalances.clear();
            svCardBalances = null;
        }
        if (ecommerceTagsLists != null) {
            ecommerceTagsLists.clear();
            ecommerceTagsLists = null;
        }
        if (configResponse != null) {
            configResponse = null;
        }
        if (mainCardsListTemp != null) {
            mainCardsListTemp.clear();
            mainCardsListTemp = null;
        }
        if (svCardListTemp != null) {
            svCardListTemp.clear();
            svCardListTemp = null;
        }

        if (configResponseTemp != null) {
            configResponseTemp = null;
        }
    }

    public void payWithDefault(String offerId,String locationId, EcommerceWalletAuthorizePayNotifier notifier) {
        // Without a default card or its id, no request is made and the notifier is not called.
        if (getDefaultCardData() != null && getDefaultCardData().getId() != null) {
            if (benefitApplicableList != null && benefitApplicableList.size() > 0) {
                // The applicable benefit ids are sent as "offerings". The branch differs from the
                // else branch only by including that key, which happens when applicable benefits
                // were found.
                String[] offeringids = benefitApplicableList.toArray(new String[0]);
                // Example: default card "7" and applicable benefits "3" and "9" give
                // {"creditCard":{"id":"7"},"offerings":["3","9"],"tip":0.0}, with line breaks and
                // spaces as written.
                requestBody = "{\n" +
                        "    \"creditCard\": {\n" +
                        "        \"id\": \"" + getDefaultCardData().getId() + "\"\n" +
                        "    },\n" +
                        " \"offerings\":" + new Gson().toJson(offeringids) + ",\n" +
                        "    \"tip\":" + 0.0 + "\n" +
                        "   \n" +
                        "}";
            } else {
                // Same body without the offerings key when no applicable benefits were loaded.
                requestBody = "{\n" +
                        "    \"creditCard\": {\n" +
                        "        \"id\": \"" + getDefaultCardData().getId() + "\"\n" +
                        "    },\n" +
                        "    \"tip\":" + 0.0 + "\n" +
                        "   \n" +
                        "}";

            }
            LanmefenIdentityManager lanmefenIdentityManager = LanmefenIdentityManager.getInstance(context);
            // The body is built before the auth token request, so a later call can replace
            // requestBody before this callback reads it.
            lanmefenIdentityManager.getAuthToken(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String accessToken) {

                    // Without a loaded config the order is submitted with no API path. If no API
                    // entry matches, no order is submitted and the notifier is never called.
                    if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
                        // The order is submitted only when the submit API is configured
                        for (AppSpecificAPI api : configResponse.getConfigDict().getAppSpecificAPI()) {
                            if (api.getApi() != null && api.getApi().equalsIgnoreCase(context.getString(R.string.ecommerce_pwa_order_submit))) {
                                // The auth token is passed as the JWT for the order request.
                                String jwtToken = accessToken;
                                WalletApiService walletApiService = new WalletApiService(context);
                                // Only the first API entry matching the order-submit name is used.
                                walletApiService.checkoutCompleteOrder(api.getApiPath(), jwtToken,requestBody,offerId,locationId, notifier);
                                break;
                            }
                        }
                    } else {
                        String jwtToken = accessToken;
                        WalletApiService walletApiService = new WalletApiService(context);
                        walletApiService.checkoutCompleteOrder(null, jwtToken,requestBody,offerId,locationId, notifier);

                    }
                }

                @Override
                public void onFailure(int responseCode, String someString) {
                    // Any token failure is reported as an authorization error.
                    notifier.onAuthorizeError(PayError.AUTHORIZE_ERROR);
                }
            });

        }
    }

    private void getDefaultPay() {

    }

    public void performCheckoutOfferings(String offerId, EcomCheckoutOfferingNotifier checkoutOfferingNotifier) {
        String apiPath = null;
        // The config is re-read from the manager before looking up the checkout API.
        configResponse = VenueWalletManager.getInstance(context).getConfigResponse();
        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
            for (AppSpecificAPI api : configResponse.getConfigDict().getAppSpecificAPI()) {
                if (api.getApi() != null && api.getApi().equalsIgnoreCase(context.getString(R.string.ecommerce_offering_checkout))) {
                    apiPath = api.getApiPath();
                    break;
                }
            }
        }
        // Without a checkout API path the item-level id is cleared and failure is reported at
        // once.
        if (apiPath != null) {
            VenueWalletManager walletManager = VenueWalletManager.getInstance(context);
            // The offer id is sent as the scope value of the benefit request.
            walletManager.getBenefitsCards(this.context, apiPath, offerId, new EcommerceBenefitsCardListNotifier() {
                @Override
                public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> cardsList) {
                    if (cardsList != null) {
                        boolean isItemLevelBenefit = false;
                        for (int index = 0; index < cardsList.size(); index++) {
                            // Cards without an offering card, category or category name are
                            // skipped. The first item-level benefit with a discount code wins,
                            // and only its first code is stored.
                            if (cardsList.get(index).getOfferingCard() != null && cardsList.get(index).getOfferingCard().getCategory() != null && cardsList.get(index).getOfferingCard().getCategory().getName() != null
                                    && cardsList.get(index).getOfferingCard().getCategory().getName().equalsIgnoreCase(context.getResources().getString(R.string.ecomm_item_level_benefit))
                                    && cardsList.get(index).getDiscountCodes() != null && cardsList.get(index).getDiscountCodes().length > 0) {
                                // Example: discount codes [55, 60] store item-level id "55" and
                                // report success.
                                walletManager.setItemLevelId(cardsList.get(index).getDiscountCodes()[0] + "");
                                checkoutOfferingNotifier.onCheckoutOfferingSuccess();
                                isItemLevelBenefit = true;
                                break;
                            }
                        }
                        // A list without any qualifying item-level benefit clears the stored id
                        // and reports failure.
                        if (!isItemLevelBenefit) {
                            walletManager.setItemLevelId(null);
                            checkoutOfferingNotifier.onCheckoutOfferingFailure();
                        }
                    } else {
                        // A null list is treated as no benefit found.
                        walletManager.setItemLevelId(null);
                        checkoutOfferingNotifier.onCheckoutOfferingFailure();
                    }
                }

                @Override
                public void onEcommerceBenefitsListFailure() {
                    // Request and token failures both clear the item-level id so a previous id is
                    // not reused.
                    walletManager.setItemLevelId(null);
                    checkoutOfferingNotifier.onCheckoutOfferingFailure();
                }

                @Override
                public void onRefreshTokenFailure(String someString) {
                    walletManager.setItemLevelId(null);
                    checkoutOfferingNotifier.onCheckoutOfferingFailure();
                }
            });
        } else {
            VenueWalletManager.getInstance(context).setItemLevelId(null);
            checkoutOfferingNotifier.onCheckoutOfferingFailure();
        }
    }

    @Override
    public void onFailure(int responseCode, String someString) {

    }

    @Override
    public void onFailure() {
        // Records close type 1 on the manager before the location check.
        VenueWalletManager.closeType = 1;
      // The location is read through the manager obtained with EmkitInstance's context rather than
      // this class's context.
      ExternalLocationData externalLocationData = VenueWalletManager.getInstance(EmkitInstance.getContext()).getLocationData();
        // The alert is shown only when the location has a non-blank description.
        if (externalLocationData != null && externalLocationData.getLocationDescription() != null && externalLocationData.getLocationDescription().trim().length() > 0) {
            Utility.showCustomAlertDialog(context, context.getString(R.string.venue_location_unavailable), true);

        }
    }

    @Override
    public void onSuccess() {

    }
}
