/*
 * Coordinates the wallet module's card, payment and ordering flows from one shared instance. Each
 * entry point either starts a wallet screen through an Intent or forwards a request to
 * WalletApiService, AuthorizeDotNetApiService or the Emkit proxy. Most network methods first ask
 * LanmefenIdentityManager for an auth header and pass that token on inside the success callback;
 * on a 401 or 403 failure they hand control to unAuthorizedError. Pay entry points park the
 * request and its notifier in static fields, which later pre-auth, confirm and checkout calls read
 * back, so those calls depend on an entry point having run first. Cached cards, config data, flags
 * and location data stay on the singleton between screens, while POS lists, guest details and the
 * appearance config are written as Gson JSON into the "emkit_info" preferences, and methods
 * without a context parameter use whichever context was stored last.
 */
package com.alnovex.venuewallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.PayWalletNotifier;
import com.alnovex.initv2.holder.LanmefenProxyNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitProxyEnum;
import com.alnovex.initv2.model.EmkitProxyRequestObject;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.holder.WalletServiceNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.utils.IdentityAPIService;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfileData;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeCustomerProfileNotifier;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeDotNetCardNotifier;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeRegisterProfileNotifier;
import com.alnovex.venuewallet.authorizedotnet.utils.AuthorizeDotNetApiService;
import com.alnovex.venuewallet.fragments.EcommerceWalletAddFragment;
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment;
import com.alnovex.venuewallet.holder.EcommerceWalletGetDefaultCardNotifier;
import com.alnovex.venuewallet.holder.EcommerceWalletRemoveDefaultCardNotifier;
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier;
import com.alnovex.venuewallet.holder.GetSetupTransactionNotifier;
import com.alnovex.venuewallet.holder.GetWalletQrCodeNotifier;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier;
import com.alnovex.venuewallet.holder.VenueWalletConfigNotifier;
import com.alnovex.venuewallet.holder.VenueWalletEditCardNotifier;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCheckoutNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCloseNotifier;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance;
import com.alnovex.venuewallet.model.EcommerceTagsList;
import com.alnovex.venuewallet.model.EcommerceTipData;
import com.alnovex.venuewallet.model.EcommerceUpdateOrderStatusBody;
import com.alnovex.venuewallet.model.EcommerceWalletDefaultCardData;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.EmvPointOfSale;
import com.alnovex.venuewallet.model.EmvTicketPOSData;
import com.alnovex.venuewallet.model.OrderVendor;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.model.ordering.ExternalCheckoutPayload;
import com.alnovex.venuewallet.model.ordering.ExternalLocationData;
import com.alnovex.venuewallet.model.ordering.ExternalLocationProxyResponse;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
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
import com.alnovex.venuewallet.notifiers.EcommerceLocationNotifier;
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
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier;
import com.alnovex.venuewallet.notifiers.GetStateCodeNotifier;
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier;
import com.alnovex.venuewallet.notifiers.VenueProxyNotifier;
import com.alnovex.venuewallet.notifiers.ordering.ExternalPayloadNotifier;
import com.alnovex.venuewallet.notifiers.ordering.OrderSwipePayViewNotifier;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;
import com.alnovex.venuewallet.shift4.Shift4Activity;
import com.alnovex.venuewallet.shift4.holder.AddcardShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.GetShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.VerifyCardNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.WalletApiService;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The Class VenueWalletManager is a singleton class which provide methods for payment transaction.
 */
public class VenueWalletManager implements IdentityTokenNotifier {
    /**
     * Public preference file name for other classes to read; every preference read and write in
     * this class uses the "emkit_info" file instead.
     */
    public static final String WALLETPREFERENCES = "VenueWallet";
    /**
     * Set only by the payWithWallet overload that takes a PayWalletNotifier. getPreAuthOrder and
     * confirmPayment report through it, so in a given flow they rely on that overload having been
     * called first; calling another pay entry point leaves an older value here.
     */
    private static PayWalletNotifier payChargeNotifier;
    /**
     * Stored by guestCheckout before the guest activity starts. Being public and static, it can be
     * read without holding the manager instance.
     */
    public static PaciolanCheckoutListener paciolanCheckoutListener;
    /**
     * Set by the authorize overload of payWithWallet and by processTransaction. Each of those
     * calls replaces the listener of the previous flow, so only the latest authorize flow is told
     * its result.
     */
    public static EcommerceWalletAuthorizePayNotifier walletAuthorizePayNotifier;
    /**
     * Set by the EcommerceWalletPayNotifier overload of payWithWallet and by payZeroDollarWallet.
     * The pre-auth callback in getTicketPreAuthOrder and the token-failure path of
     * updateAddTransaction report to whatever listener is here at that moment.
     */
    public static EcommerceWalletPayNotifier walletPayNotifier;
    /**
     * Starts as the constructor's context and is replaced by every method that takes one, such as
     * getWalletConfigData, the card calls and the default-card calls. Intents, preferences and API
     * services in methods without a context parameter all use the value stored here, so a finished
     * Activity left here stays in use.
     */
    private Context context;
    /**
     * Records the name of the last API a method started; this class writes it and never reads it
     * back.
     */
    private String walletAPI = "";
    /**
     * Starts as true and changes only through setPayBack.
     */
    private boolean payBack = true;
    private VenueWalletConfigNotifier venueWalletConfigNotifier;
    private VenueWalletCardsListNotifier venueWalletCardsListNotifier;
    private VenueWalletEditCardNotifier venueWalletEditCardNotifier;
    private VenueWalletAddCardNotifier venueWalletAddCardNotifier;
    /**
     * Replaced on each setWalletDefaultCreditCard call, including the internal one made by
     * setDefaultCardId, so it holds the notifier of the latest default-card request.
     */
    private EcommerceWalletSetDefaultCardNotifier venueWalletDefaultCardNotifier;
    private EcommerceWalletGetDefaultCardNotifier venueWalletGetDefaultCardNotifier;
    private EcommerceWalletRemoveDefaultCardNotifier venueWalletRemoveDefaultCardNotifier;
    private EcommerceWalletPayNotifier ecommerceWalletPayNotifier;
    /**
     * The single instance, created lazily by getInstance. No method in this class resets it, so
     * once created it is the object every getInstance call returns.
     */
    public static VenueWalletManager venueWalletManager;
    /**
     * The last request handed to a pay entry point. getPreAuthOrder sends it,
     * getTicketPreAuthOrder falls back to it when given null, and checkoutOrderPay reads its
     * external vendor id when it rewrites the tenant segment of the checkout path.
     */
    public static EmvPaymentRequest paymentRequest;
    /**
     * Order id from the latest confirmPayment call; the token callback reads this field, not the
     * argument.
     */
    private String paymentId = "";
    /**
     * Card id shared by the card detail, update, delete, default-card and pre-auth calls.
     * getCardDetails reads it inside its token callback, so a newer call made before that token
     * arrives changes which card the earlier request uses.
     */
    private String cardId;
    /**
     * Card fields for getWalletAddCard and getWalletUpdateCard. Both read this field inside their
     * token callbacks, in the same way as cardId.
     */
    private HashMap<String, Object> cardMap;
    private boolean discountFlag = false;
    /**
     * Starts as an empty map. getTicketPreAuthOrder replaces it with the caller's map and passes
     * it to the ticket pre-auth request.
     */
    private HashMap<Object, Object> discountMap = new HashMap<Object, Object>();
    /**
     * Cached card and benefit lists, filled through their setters and emptied by
     * clearCacheCardData.
     */
    private ArrayList<VenueWalletCardsData> mainCardsList;
    private ArrayList<VenueWalletCardsData> svCardList;
    private ArrayList<BenefitCardData> benefitsList;
    private ArrayList<BenefitCardData> benefitsCouponList;
    public static String moduleVersion = "Wallet/1.2.0";
    /**
     * Cached stored-value balances; clearCacheCardData empties and drops them along with the card
     * lists.
     */
    private ArrayList<EcommerceSvCardPlayerBalance> svCardBalances;
    /**
     * Config data whose AppSpecificAPI entries supply endpoint paths. getTicketPreAuthOrder,
     * tipOrder, checkoutOrderPay, svProductPurchase and getMyOrders read it directly inside their
     * token callbacks, so setConfigResponse must have run before them.
     */
    private EcommerceConfigData configResponse;
    public boolean isDataChangedInCreditDebitList = false;
    private boolean isPayWithSvCard = false;
    /**
     * Request used by getTicketPreAuthOrder: the caller's request, or the static paymentRequest
     * when the caller passes null.
     */
    private EmvPaymentRequest emvPayRequest = null;
    private ArrayList<EcommerceTagsList> ecommerceTagsLists;
    /**
     * Listener told by proxyErrorCallback; it stays null until setProxyNotifier is called.
     */
    private WalletProxyNotifier proxyNotifier = null;
    /**
     * Public static value starting at -1, readable and writable without the instance.
     */
    public static int closeType = -1;
    private boolean transferCancelFlag = false;
    private boolean payManageAddFlag = false;
    /**
     * Null until setUsedOfferings is called; the setter stores the array reference it is given.
     */
    private int usedOfferings[] = null;

    /*copy of the config data*/
    private ArrayList<VenueWalletCardsData> mainCardsListTemp;
    /**
     * Temp copies of the config-driven data. clearCacheCardData drops all of them, and
     * setConfigResponse(null) also drops configResponseTemp.
     */
    private ArrayList<VenueWalletCardsData> svCardListTemp;
    private ArrayList<VenueWalletCardsData> benefitsListTemp;
    private ArrayList<EcommerceSvCardPlayerBalance> svCardBalancesTemp;
    private EcommerceConfigData configResponseTemp;

    private String configPrimaryColor;
    /**
     * Plain flag that only setAPICallHappening changes; no method in this class sets it on its
     * own.
     */
    private boolean isAPICallHappening = false;
    private boolean transferSuiteFlag = false;
    /**
     * Null until setTransferableSVCardList is called; the getter returns the stored list itself.
     */
    private ArrayList<VenueWalletCardsData> transferableSVCardList = null;
    private boolean tcBackFlag = false;
    private boolean tipConfirmationFlag = false;
    private boolean svProductFlag = false;
    private Context svProductContext = null;
    private String svProductIdentifier = null;
    private ArrayList<BenefitCardData> checkoutBenefitsList;
    private boolean googlePayEnabled = false;
    private boolean locatorEnabled = false;
    /**
     * Custom data for ordering. checkoutOrderPay reads it once, before it requests the token, and
     * uses it to decide the section, locationId and tenant changes to the checkout path.
     */
    private AppCustomData orderingAppCustomData;
    private AppCustomData myOrderingAppCustomData;
    private String orderIdentifier = "";
    private boolean eComOrderError = false;
    /**
     * Listener for locationSuccessCallback and locationFailureCallback; while it is null both
     * callbacks do nothing.
     */
    private EcommerceLocationNotifier locationNotifier = null;
    private boolean payAndManageFlag = false;
    private boolean splitFlag = false;
    /**
     * Payload read by getPayload and by the fallback branches of prepareOrderZone and
     * processLocatorData. Those paths read it directly, so it has to be set before they run.
     */
    private ExternalCheckoutPayload externalCheckoutPayload;

    /**
     * Order fields read by getPayload (customer name, restaurant id, external ids) and by
     * processLocatorData, which sends no request while externalId is null or empty. restaurantId
     * is an int, so an unset value reaches the order as "0".
     */
    private String customerName;
    private int restaurantId;
    private String externalId;
    private String externalTierId;
    private AppCustomData appCustomData;
    /**
     * Set by the deeplink openWallet and cleared by openWallet(Context), so
     * getWalletDeeplinkNotifier shows which of the two opened the wallet last.
     */
    private EmkitDeeplinkNotifier emkitWalletDeeplinkNotifier;

    /**
     * Default card held for other screens; clearCacheCardData leaves it in place.
     */
    private VenueWalletCardsData defaultCard;

    private ArrayList<AuthorizeCustomerProfileData> customerProfilesData;
    /**
     * Static even though its setter is an instance method, so setPaymentConfig and
     * getPaymentConfig share one value for every caller.
     */
    public static Context paymentConfig;
    private String sponsorBarImage = null;
    private String eComTenantId = null;
    private String eComLocationId = null;
    /**
     * Set to the caller's context by openWallet(Context), and to the stored context by the
     * deeplink openWallet.
     */
    private Context appContext = null;
    private boolean appLoginFlag = false;
    /**
     * appWalletFlag becomes true only in the deeplink openWallet. openWallet(Context), the
     * payWithWallet overloads, openPayAndManage and getGiftCards set it to false, together with
     * appLoginFlag.
     */
    private boolean appWalletFlag = false;
    /**
     * Stays at -1 until setTransferType is called.
     */
    private int transferType = -1;
    private String defaultCardIdForTransfer = null;
    /**
     * Private, so instances come only from getInstance. locationData starts as an empty object,
     * which keeps getLocationData non-null until someone stores null through setLocationData.
     */
    private VenueWalletManager(final Context context) {
        this.context = context;
        locationData = new ExternalLocationData();
    }

    EcommerceWalletDefaultCardData ecommerceWalletDefaultCardData;

    /**
     * Close listener for mobile ordering, kept until it is replaced through its setter.
     */
    private OrderCloseNotifier mobileOrderingContext = null;

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public String getDefaultCardIdForTransfer() {
        return defaultCardIdForTransfer;
    }

    public void setDefaultCardIdForTransfer(String defaultCardIdForTransfer) {
        this.defaultCardIdForTransfer = defaultCardIdForTransfer;
    }

    public OrderCloseNotifier getMobileOrderingContext() {
        return mobileOrderingContext;
    }

    public void setMobileOrderingContext(OrderCloseNotifier mobileOrderingContext) {
        this.mobileOrderingContext = mobileOrderingContext;
    }
    public boolean isAppWalletFlag() {
        return appWalletFlag;
    }

    public void setAppWalletFlag(boolean appWalletFlag) {
        this.appWalletFlag = appWalletFlag;
    }

    public boolean isAppLoginFlag() {
        return appLoginFlag;
    }

    public void setAppLoginFlag(boolean appLoginFlag) {
        this.appLoginFlag = appLoginFlag;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public String geteComTenantId() {
        return eComTenantId;
    }

    public void seteComTenantId(String eComTenantId) {
        this.eComTenantId = eComTenantId;
    }

    public String geteComLocationId() {
        return eComLocationId;
    }

    public void seteComLocationId(String eComLocationId) {
        this.eComLocationId = eComLocationId;
    }

    public String getSponsorBarImage() {
        return sponsorBarImage;
    }

    public void setSponsorBarImage(String sponsorBarImage) {
        this.sponsorBarImage = sponsorBarImage;
    }

    /**
     * Gets the single instance of VenueWalletManager.
     *
     * @return single instance of VenueWalletManager
     */
    public static VenueWalletManager getInstance(final Context context) {
        // The context matters only on the first call; later calls ignore it and return the same
        // instance. For this reason the getInstance(context).setX calls inside this class act on
        // this very object.
        if (venueWalletManager == null) {

            venueWalletManager = new VenueWalletManager(context);
        }

        return venueWalletManager;
    }

    @Deprecated
    public void startWalletService(final EmvUserData venuserData, WalletServiceNotifier walletServiceNotifier) {
        Logger.i("ContentValues", "init_AuthToken");

        // Builds the identity service from the stored context, not from venuserData. The fixed
        // false and empty-string arguments are passed as they stand, and walletServiceNotifier
        // receives the result directly, without going through this class.
        IdentityAPIService identityAPIService = new IdentityAPIService(context);
        identityAPIService.getAuthorizeToken(venuserData, false, "", walletServiceNotifier);
    }

    public Context getSvProductContext() {
        return svProductContext;
    }

    public void setSvProductContext(Context svProductContext) {
        this.svProductContext = svProductContext;
    }

    public boolean isSplitFlag() {
        return splitFlag;
    }

    public void setSplitFlag(boolean splitFlag) {
        this.splitFlag = splitFlag;
    }

    public boolean isPayAndManageFlag() {
        return payAndManageFlag;
    }

    public void setPayAndManageFlag(boolean payAndManageFlag) {
        this.payAndManageFlag = payAndManageFlag;
    }

    public boolean iseComOrderError() {
        return eComOrderError;
    }

    public void seteComOrderError(boolean eComOrderError) {
        this.eComOrderError = eComOrderError;
    }

    public ExternalCheckoutPayload getExternalCheckoutPayload() {
        return externalCheckoutPayload;
    }

    public void setExternalCheckoutPayload(ExternalCheckoutPayload externalCheckoutPayload) {
        this.externalCheckoutPayload = externalCheckoutPayload;
    }

    public String getConfigPrimaryColor() {
        return configPrimaryColor;
    }

    public void setConfigPrimaryColor(String configPrimaryColor) {
        this.configPrimaryColor = configPrimaryColor;
    }

    public String getSvProductIdentifier() {
        return svProductIdentifier;
    }

    public void setSvProductIdentifier(String svProductIdentifier) {
        this.svProductIdentifier = svProductIdentifier;
    }

    public ArrayList<AuthorizeCustomerProfileData> getCustomerProfilesData() {
        return customerProfilesData;
    }

    public void setCustomerProfilesData(ArrayList<AuthorizeCustomerProfileData> customerProfilesData) {
        this.customerProfilesData = customerProfilesData;
    }

    public Context getPaymentConfig() {
        return paymentConfig;
    }

    public void setPaymentConfig(Context paymentConfig) {
        VenueWalletManager.paymentConfig = paymentConfig;
    }

    public boolean isSvProductFlag() {
        return svProductFlag;
    }

    public void setSvProductFlag(boolean svProductFlag) {
        this.svProductFlag = svProductFlag;
    }

    public boolean isTransferCancelFlag() {
        return transferCancelFlag;
    }

    public void setTransferCancelFlag(boolean transferCancelFlag) {
        this.transferCancelFlag = transferCancelFlag;
    }

    public ArrayList<VenueWalletCardsData> getTransferableSVCardList() {
        return transferableSVCardList;
    }

    public boolean isTipConfirmationFlag() {
        return tipConfirmationFlag;
    }

    public void setTipConfirmationFlag(boolean tipConfirmationFlag) {
        this.tipConfirmationFlag = tipConfirmationFlag;
    }

    public AppCustomData getOrderingAppCustomData() {
        return orderingAppCustomData;
    }

    public void setOrderingAppCustomData(AppCustomData orderingAppCustomData) {
        this.orderingAppCustomData = orderingAppCustomData;
    }

    public AppCustomData getMyOrderingAppCustomData() {
        return myOrderingAppCustomData;
    }

    public void setMyOrderingAppCustomData(AppCustomData myOrderingAppCustomData) {
        this.myOrderingAppCustomData = myOrderingAppCustomData;
    }

    /**
     * The itemLevelId is a unique ID, to identify the transaction value uniquely
     */
    private String itemLevelId = null;

    public String getItemLevelId() {
        return itemLevelId;
    }

    public void setItemLevelId(String itemLevelId) {
        this.itemLevelId = itemLevelId;
    }

    public boolean isTcBackFlag() {
        return tcBackFlag;
    }

    public void setTcBackFlag(boolean tcBackFlag) {
        this.tcBackFlag = tcBackFlag;
    }

    public void setTransferableSVCardList(ArrayList<VenueWalletCardsData> transferableSVCardList) {
        this.transferableSVCardList = transferableSVCardList;
    }

    public boolean isAPICallHappening() {
        return isAPICallHappening;
    }

    public void setAPICallHappening(boolean APICallHappening) {
        isAPICallHappening = APICallHappening;
    }

    public boolean isTransferSuiteFlag() {
        return transferSuiteFlag;
    }

    public void setTransferSuiteFlag(boolean transferSuiteFlag) {
        this.transferSuiteFlag = transferSuiteFlag;
    }

    /*pay & Manage added card and pass through suite*/
    private VenueWalletCardsData tipAddedCard;

    public VenueWalletCardsData getTipAddedCard() {
        return tipAddedCard;
    }

    public void setTipAddedCard(VenueWalletCardsData tipAddedCard) {
        this.tipAddedCard = tipAddedCard;
    }

    public boolean isPayManageAddFlag() {
        return payManageAddFlag;
    }

    public void setPayManageAddFlag(boolean payManageAddFlag) {
        this.payManageAddFlag = payManageAddFlag;

    }

    public int[] getUsedOfferings() {
        return usedOfferings;
    }

    public void setUsedOfferings(int[] usedOfferings) {
        this.usedOfferings = usedOfferings;
    }

    public VenueWalletCardsData getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(VenueWalletCardsData defaultCard) {
        this.defaultCard = defaultCard;
    }

    public ArrayList<BenefitCardData> getCheckoutBenefitsList() {
        return checkoutBenefitsList;
    }

    public void setCheckoutBenefitsList(ArrayList<BenefitCardData> checkoutBenefitsList) {
        this.checkoutBenefitsList = checkoutBenefitsList;
    }

    public boolean isGooglePayEnabled() {
        return googlePayEnabled;
    }

    public void setGooglePayEnabled(boolean googlePayEnabled) {
        this.googlePayEnabled = googlePayEnabled;
    }

    public boolean isLocatorEnabled() {
        return locatorEnabled;
    }


    /**
     * @param context - parent context
     */
    public void openWallet(Context context) {
        // getInstance(context) returns this singleton, so these lines record the caller's context
        // as appContext and mark a normal, non-deeplink open.
        getInstance(context).setAppContext(context);
        getInstance(context).setAppWalletFlag(false);
        getInstance(context).setAppLoginFlag(false);
        // Clearing the deeplink notifier makes getWalletDeeplinkNotifier return null for this
        // flow.
        this.emkitWalletDeeplinkNotifier = null;

        // The activity starts only when the ecommerce_wallet_flag boolean resource is true;
        // otherwise the call ends after the field updates above.
        if (context.getResources().getBoolean(R.bool.ecommerce_wallet_flag)) {
            // The intent is built from the stored context, not the caller's. NEW_TASK is set
            // because Android requires it when an activity is started from a context that is not
            // an Activity.
            context = this.context;
            Intent walletConfig = new Intent(context, EcommerceWalletActivity.class);
            walletConfig.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The "from" extra names the entry route: "normal" here, "cart" or "zeroDollar" in the
            // pay entry points, and "wallet" for the deeplink fragment.
            bundle.putString("from", "normal");
            // The sponsor image is sent only when it is set and non-empty, so otherwise the
            // activity receives no such key at all.
            if (getSponsorBarImage() != null && !getSponsorBarImage().isEmpty()) {
                bundle.putString("sponsorbarImage", getSponsorBarImage());
            }
            walletConfig.putExtras(bundle);
            context.startActivity(walletConfig);
        }
    }

    public void openShift4(FragmentActivity activity) {

        // Starts Shift4Activity from the stored context with NEW_TASK; the intent carries no
        // extras.
        Intent intent = new Intent(context, Shift4Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


    }

    /**
     * @param context       - parent context
     * @param paymentClass  - payment object
     * @param chargeNotifier - payment notifier
     */
    public void payWithWallet(Context context, EmvPaymentRequest paymentClass, PayWalletNotifier chargeNotifier) {
        // The notifier and request go into static fields before the launch, so later calls such as
        // getPreAuthOrder and confirmPayment can use them after this method returns.
        payChargeNotifier = chargeNotifier;
        paymentRequest = paymentClass;
        getInstance(context).setAppWalletFlag(false);
        getInstance(context).setAppLoginFlag(false);

        // The resource flag is read through the caller's context, while the intent is built and
        // started from the stored one.
        if (context.getResources().getBoolean(R.bool.ecommerce_wallet_flag)) {
            Intent walletConfig = new Intent(this.context, EcommerceWalletActivity.class);
            // putExtra takes the request through its Serializable or Parcelable overload, so
            // EmvPaymentRequest has to be one of those for this call to compile.
            walletConfig.putExtra("paymentClass", paymentClass);
            walletConfig.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("from", "cart");
            walletConfig.putExtras(bundle);
            this.context.startActivity(walletConfig);
        }
    }

    /**
     * @param context              - parent context
     * @param paymentClass         - payment object
     * @param ecomChargeNotifier - payment notifier
     */
    public void payWithWallet(Context context, EmvPaymentRequest paymentClass, EcommerceWalletPayNotifier ecomChargeNotifier) {
        // Same launch as the previous overload; only the static notifier differs, and that decides
        // who hears the result of this cart flow.
        walletPayNotifier = ecomChargeNotifier;
        paymentRequest = paymentClass;
        getInstance(context).setAppWalletFlag(false);
        getInstance(context).setAppLoginFlag(false);

        if (context.getResources().getBoolean(R.bool.ecommerce_wallet_flag)) {
            Intent walletConfig = new Intent(this.context, EcommerceWalletActivity.class);
            walletConfig.putExtra("paymentClass", paymentClass);
            walletConfig.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("from", "cart");
            walletConfig.putExtras(bundle);
            this.context.startActivity(walletConfig);
        }
    }

    /**
     * @param context                     - parent context
     * @param paymentClass                - payment object
     * @param authorizePayCartWalletNotifier - payment notifier
     */
    public void payZeroDollarWallet(Context context, EmvPaymentRequest paymentClass,
                                    EcommerceWalletPayNotifier authorizePayCartWalletNotifier) {
        // Unlike payWithWallet, this leaves appWalletFlag and appLoginFlag as they were.
        walletPayNotifier = authorizePayCartWalletNotifier;
        paymentRequest = paymentClass;

        if (context.getResources().getBoolean(R.bool.ecommerce_wallet_flag)) {
            Intent walletConfig = new Intent(this.context, EcommerceWalletActivity.class);
            walletConfig.putExtra("paymentClass", paymentClass);
            // orderFlow "external" together with from "zeroDollar" sets this launch apart from
            // processTransaction, which sends the same "from" value with orderFlow "internal".
            walletConfig.putExtra("orderFlow", "external");
            walletConfig.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("from", "zeroDollar");
            walletConfig.putExtras(bundle);
            this.context.startActivity(walletConfig);
        }
    }

    /**
     * @param context              - parent context
     * @param paymentClass         - payment object
     * @param ecomChargeNotifier - payment notifier
     */
    public void payWithWallet(Context context, EmvPaymentRequest paymentClass, EcommerceWalletAuthorizePayNotifier ecomChargeNotifier) {
        // Authorize variant: the listener goes to walletAuthorizePayNotifier, and
        // walletPayNotifier and payChargeNotifier keep their earlier values.
        walletAuthorizePayNotifier = ecomChargeNotifier;
        paymentRequest = paymentClass;
        getInstance(context).setAppWalletFlag(false);
        getInstance(context).setAppLoginFlag(false);

        if (context.getResources().getBoolean(R.bool.ecommerce_wallet_flag)) {
            Intent walletConfig = new Intent(this.context, EcommerceWalletActivity.class);
            walletConfig.putExtra("paymentClass", paymentClass);
            walletConfig.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("from", "cart");
            walletConfig.putExtras(bundle);
            this.context.startActivity(walletConfig);
        }
    }

    /**
     * @param context                     - parent context
     * @param paymentClass                - payment object
     * @param authorizePayCartWalletNotifier - payment success notifier
     */
    public void processTransaction(Context context, EmvPaymentRequest paymentClass,
                                   EcommerceWalletAuthorizePayNotifier authorizePayCartWalletNotifier) {
        // Same launch as payZeroDollarWallet, but with the authorize notifier, orderFlow
        // "internal", and no change to the app flags.
        walletAuthorizePayNotifier = authorizePayCartWalletNotifier;
        paymentRequest = paymentClass;

        if (context.getResources().getBoolean(R.bool.ecommerce_wallet_flag)) {
            Intent walletConfig = new Intent(this.context, EcommerceWalletActivity.class);
            walletConfig.putExtra("paymentClass", paymentClass);
            walletConfig.putExtra("orderFlow", "internal");
            walletConfig.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("from", "zeroDollar");
            walletConfig.putExtras(bundle);
            this.context.startActivity(walletConfig);
        }
    }

    /**
     * Loading add card screen from deeplink and as child fragment
     *
     * @param from            - parent fragment
     * @param walletAddFragment - wallet add fragment
     */
    public void getNewWalletAdd(final FragmentActivity from, Fragment walletAddFragment) {
        // A null activity makes this call a no-op.
        if (from == null) {
            return;
        }
        FragmentManager fragmentManager = from.getSupportFragmentManager();
        // replace swaps whatever sits in R.id.frameLayout for the add-card fragment under the tag
        // "wallet_add". The back stack entry lets Back restore the previous fragment, and commit
        // runs asynchronously, so the fragment is not attached yet when this method returns.
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout, walletAddFragment, "wallet_add")
                .addToBackStack(null).commit();
    }

    /**
     * Restaurant get config Data API
     *
     * @param context                  - parent context
     * @param walletConfigNotifier - wallet config notifier
     */
    public void getWalletConfigData(final Context context, VenueWalletConfigNotifier walletConfigNotifier) {
        // Switches the stored context to the caller's before anything else, so later calls without
        // a context parameter use it too.
        this.context = context;
        walletAPI = "getWalletConfigData";
        venueWalletConfigNotifier = walletConfigNotifier;
        // The auth header token reaches onSuccess as successMsg and is handed to the service call.
        // The notifier is read from the field inside the callback, so a second config request made
        // before this token arrives redirects both replies to the newer notifier.
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.getWalletConfigData(venueWalletConfigNotifier, successMsg);


            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

                // Only 401 and 403 lead to the unauthorized handling. Other failure codes end
                // here, and the config notifier receives no callback for them.
                if (statusCode == 401 || statusCode == 403) {

                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Restaurant get config Data API
     *
     * @param context                  - parent context
     * @param configDataNotifier - wallet config notifier
     */
    public void getEcommerceWalletConfigData(final Context context, EcommerceConfigDataNotifier configDataNotifier) {
        // Calls the service directly, without fetching an auth header first.
        this.context = context;
        walletAPI = "getWalletConfigData";
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getEcommerceWalletConfigData(configDataNotifier);
    }

    /**
     * Restaurant get Cards List API
     *
     * @param context                      - parent context
     * @param walletCardsListNotifier - wallet cards list notifier
     */
    public void getWalletCards(final Context context, VenueWalletCardsListNotifier walletCardsListNotifier) {
        this.context = context;
        walletAPI = "getWalletCards";
        venueWalletCardsListNotifier = walletCardsListNotifier;
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.getWalletCardData(venueWalletCardsListNotifier, successMsg);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }

            }
        });

    }

    /**
     * Restaurant get Cards List API
     *
     * @param svCardListNotifier - wallet sv cards list notifier
     */
    public void getSvCards(EcommerceConfigData configData, final Context context, String playerId, EcommerceSvCardListNotifier svCardListNotifier) {
        this.context = context;
        walletAPI = "getWalletCards";
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                // The loop takes the path of the first AppSpecificAPI whose api name equals the
                // ecommerce_get_svcards string, ignoring case, and returns after that one call.
                // For entries [{api: other}, {api: match, path: P}] the request uses P.
                if (configData != null && configData.getConfigDict() != null
                        && configData.getConfigDict().getAppSpecificAPI() != null) {
                    for (AppSpecificAPI appSpecificAPI : configData.getConfigDict().getAppSpecificAPI()) {
                        if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi()
                                .equalsIgnoreCase(context.getString(R.string.ecommerce_get_svcards))) {
                            WalletApiService walletApiService = new WalletApiService(context);
                            walletApiService.getSvCardData(appSpecificAPI.getApiPath(),svCardListNotifier, successMsg, playerId);
                            return;
                        }
                    }
                }
                // Reached when the config, its dictionary or its list is null, or when no entry
                // matches; the service then receives a null path.
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.getSvCardData(null,svCardListNotifier, successMsg, playerId);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * To get the benefits cards.
     *
     * @param context                  - parent context
     * @param URL                      - api path of the endpoint
     * @param playerId                 - pos id
     * @param creditCardListNotifier - wallet credit cards list notifier
     */
    public void getBenefitsCards(final Context context, String URL, String playerId, EcommerceBenefitsCardListNotifier creditCardListNotifier) {
        // Uses URL exactly as passed; unlike getSvCards, there is no lookup in the config data.
        this.context = context;
        walletAPI = "getWalletCards";
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.getBenefitsCardData(URL, successMsg, playerId, creditCardListNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Edit credit card details API
     *
     * @param context                       - parent context
     * @param edtCardId                     - Credit card Id
     * @param venueWalletEditCardNotifier - Credit card detail notifier
     */
    public void getCardDetails(final Context context, String edtCardId, VenueWalletEditCardNotifier venueWalletEditCardNotifier) {
        this.context = context;
        walletAPI = "getCardDetails";
        this.venueWalletEditCardNotifier = venueWalletEditCardNotifier;
        cardId = edtCardId;
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                // cardId and the notifier are read from the fields at callback time, so a later
                // getCardDetails made before this token arrives sends this request for the newer
                // card.
                walletApiService.getWalletSpecificCardData(cardId, VenueWalletManager.this.venueWalletEditCardNotifier, successMsg);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Add new credit card API
     *
     * @param context                       - parent context
     * @param addCardMap                   - Credit Card detailes
     * @param venueWalletAddCardNotifier- Add new Credit card notifier
     */
    public void getWalletAddCard(final Context context, HashMap<String, Object> addCardMap,
                                 VenueWalletAddCardNotifier venueWalletAddCardNotifier, String addCardPath) {

        this.context = context;
        walletAPI = "getWalletAddCard";
        this.venueWalletAddCardNotifier = venueWalletAddCardNotifier;
        cardMap = addCardMap;
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);
                // The card map is read from the field when the token arrives, while the path comes
                // straight from addCardPath.
                walletApiService.getAddCard(addCardPath, cardMap, VenueWalletManager.this.venueWalletAddCardNotifier, successMsg);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });

    }

    /**
     * Update credit card details API
     *
     * @param context                       - parent context
     * @param edtCardId                     - Card Id
     * @param editCardMap                  - Updaded Credit card info
     * @param venueWalletAddCardNotifier- Update credit card notifier
     */
    public void getWalletUpdateCard(final Context context, String edtCardId, HashMap<String, Object> editCardMap,
                                    VenueWalletAddCardNotifier venueWalletAddCardNotifier) {
        this.context = context;
        cardId = edtCardId;
        cardMap = editCardMap;
        this.venueWalletAddCardNotifier = venueWalletAddCardNotifier;
        walletAPI = "getWalletUpdateCard";
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);
                // The card id comes from the argument but the map comes from the field, so an add
                // or update started in between replaces the data this request sends.
                walletApiService.getUpdateCard(edtCardId, cardMap, VenueWalletManager.this.venueWalletAddCardNotifier, successMsg);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });

    }

    /**
     * Delete a credit card API
     *
     * @param context                           - parent context
     * @param deleteCardNo                         - Credit card ID
     * @param deleteCardNotifier - Delete credit card notifier
     */
    public void getWalletDeleteCard(final Context context, String deleteCardNo,
                                    VenueWalletAddCardNotifier deleteCardNotifier) {
        this.context = context;
        cardId = deleteCardNo;
        venueWalletAddCardNotifier = deleteCardNotifier;
        walletAPI = "getWalletDeleteCard";
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);
                // Here the card id comes from the argument, while the notifier comes from the
                // shared field.
                walletApiService.getDeleteCard(deleteCardNo, venueWalletAddCardNotifier, successMsg);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Get Payment Methods QR Code
     *
     * @param paymentRequest           - payment request data
     * @param walletQrCodeNotifier - payment Qr code notifier
     */
    public void getWalletQrCodes(String paymentRequest, GetWalletQrCodeNotifier walletQrCodeNotifier) {
        // No auth header is fetched. The plural form calls getWalletQRcodeDatas and the singular
        // form getWalletQRcodeData, each with the request string unchanged.
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getWalletQRcodeDatas(paymentRequest, walletQrCodeNotifier);
    }

    /**
     * Get Payment Methods QR Code
     *
     * @param paymentRequest           - payment request data
     * @param walletQrCodeNotifier - payment Qr code notifier
     */
    public void getWalletQrCode(String paymentRequest, GetWalletQrCodeNotifier walletQrCodeNotifier) {
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getWalletQRcodeData(paymentRequest, walletQrCodeNotifier);

    }

    /**
     * This API call to send the log
     *
     * @param context                    - parent context
     * @param walletconfigLogRequestMap - wallet configLog Request hashmap
     */

    public void getWalletLogEvent(final Context context, HashMap<String, Object> walletconfigLogRequestMap) {

        // Fire-and-forget: no notifier is taken, so the caller learns nothing about the result.
        new WalletApiService(context).getLogEvent(walletconfigLogRequestMap);
    }
    /////////////////////// - wallet API's - ////////////////////////

    //////////////////////// - Payment Transaction API - ////////////////////////

    /**
     * Request for Preauth order
     *
     * @param context - parent context
     * @param cardId  - request parameters
     */
    public void getPreAuthOrder(final Context context, String cardId) {
        this.context = context;
        walletAPI = "getPreAuthOrder";
        this.cardId = cardId;
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);
                // Sends the static paymentRequest with payChargeNotifier, so the PayWalletNotifier
                // overload of payWithWallet must have run before; the card id is taken from the
                // argument.
                walletApiService.getTransactionPreAuth(context, successMsg, cardId, paymentRequest, payChargeNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }

            }
        });
    }

    /**
     * Request for Preauth order
     *
     * @param context  - parent context
     * @param cardId   - request parameters
     * @param payReq   - ticket payment request details.
     * @param discount - discount map
     */
    public void getTicketPreAuthOrder(final Context context, final String cardId, HashMap<Object, Object> discount, EmvPaymentRequest payReq) {
        this.context = context;
        walletAPI = "getTicketPreAuthOrder";
        this.cardId = cardId;
        // A null payReq falls back to the static paymentRequest. The choice is stored in
        // emvPayRequest and read when the token arrives.
        emvPayRequest = (payReq == null) ? paymentRequest : payReq;
        discountMap = discount;
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                // The submit URL stays empty unless an AppSpecificAPI entry named like
                // ecommerce_tm_order_submit is found, and the first match wins. configResponse has
                // to be set by now, because this code reads it directly.
                String ticketUpdateURL = "";
                if (configResponse.getConfigDict() != null
                        && configResponse.getConfigDict().getAppSpecificAPI() != null) {
                    for (AppSpecificAPI appSpecificAPI : configResponse.getConfigDict().getAppSpecificAPI()) {
                        if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi()
                                .equalsIgnoreCase(context.getString(R.string.ecommerce_tm_order_submit))) {
                            ticketUpdateURL = appSpecificAPI.getApiPath();
                            break;
                        }
                    }
                }

                // The anonymous PayWalletNotifier adapts the ticket pre-auth result to
                // walletPayNotifier, not to payChargeNotifier.
                walletApiService.getTicketPayTransactionPreAuth(context,ticketUpdateURL, successMsg, cardId, emvPayRequest,new PayWalletNotifier() {
                    @Override
                    public void onPreAuthSuccess(final String preAuthId, final String order_id, final String authCode) {
                        // A successful pre-auth is reported with a new, empty PayCheckoutResponse.
                        // The paid card then becomes the default through setDefaultCardId, whose
                        // own outcome is ignored.
                        PayCheckoutResponse orderPayCheckoutResponse = new PayCheckoutResponse();
                        VenueWalletManager.walletPayNotifier.onPaySuccess(orderPayCheckoutResponse);
                        setDefaultCardId(cardId);
                    }

                    // Pre-auth and charge failures are reported to the static walletPayNotifier.
                    @Override
                    public void onPreAuthFailure() {
                        if (VenueWalletManager.walletPayNotifier != null) {
                            VenueWalletManager.walletPayNotifier.onAuthorizeError(PayError.AUTHORIZE_ERROR);
                        }
                    }

                    @Override
                    public void onPayChargeFailure() {
                        if (VenueWalletManager.walletPayNotifier != null) {
                            VenueWalletManager.walletPayNotifier.onAuthorizeError(PayError.AUTHORIZE_ERROR);
                        }
                    }

                    // A successful charge needs no action here; only pre-auth success reports back
                    // to the caller.
                    @Override
                    public void onPayChargeSuccess() {

                    }
                }, discountMap);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }

            }
        });

    }

    /**
     * This API calls to confirm payment
     *
     * @param confirmPaymentId - order id
     */
    public void confirmPayment(String confirmPaymentId) {
        walletAPI = "confirmPayment";
        // The id goes into paymentId and the callback reads that field, so the latest
        // confirmPayment made before the token arrives decides which order is committed.
        paymentId = confirmPaymentId;

        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {


                WalletApiService walletApiService = new WalletApiService(context);
                // Commits with payChargeNotifier, the notifier of the PayWalletNotifier pay flow.
                walletApiService.committingTransactionData(successMsg, paymentId, payChargeNotifier);


            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }

            }
        });
    }

    //////////////////////// - Payment Transaction API - ////////////////////////

    //////////////////////// - Ticket Payment API - ////////////////////////

    /**
     * Get Default POS ID.
     */
    public void getPointOfSale() {
        walletAPI = "getDefaultPOS";
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                // The service receives only the token; this class passes no notifier, so no result
                // comes back through it.
                walletApiService.getPointOfSale(successMsg);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });

    }

    /**
     * Router to check whether federated ticketing or not
     */
    public void getFederatedPointOfSale() {
        walletAPI = "getFederatedPOS";
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);

                // The request goes out only when an appearance config with a tournament id exists;
                // otherwise the token is dropped and nothing follows.
                if (EmkitInitMaster.getInstance(context).getAppearanceConfig() != null) {
                    EmkitAppearanceConfig appearanceconfig = EmkitInitMaster.getInstance(context).getAppearanceConfig();
                    if (appearanceconfig.getTournamentID() != null) {
                        walletApiService.getTicketPointOfSale(successMsg, appearanceconfig.getTournamentID());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Save the POS ID in the shared preference.
     *
     * @param pointofSaleData - Pos details
     */

    public void savePosData(List<EmvPointOfSale> pointofSaleData) {
        // Serializes the list to JSON under "emvwallet_pos", and apply writes it in the
        // background. Each call replaces the earlier list. A null list is written as the text
        // "null", which getPosId later reads back as no data.
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = emkitPreferences.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(pointofSaleData);
        editor.putString("emvwallet_pos", jsonString);
        editor.apply();
    }

    /**
     * Get POS ID from the shared preference & default 1
     */
    public String getPosId() {
        // Reads the list back and returns the first POS id. With [{id:"12"}, {id:"15"}] stored the
        // result is "12"; with nothing stored, or an empty array, it falls back to "1".
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        String posData = emkitPreferences.getString("emvwallet_pos", null);
        if (posData != null) {
            Gson gson = new Gson();
            TypeToken<List<EmvPointOfSale>> token = new TypeToken<List<EmvPointOfSale>>() {
            };
            // Parsing as an array gives back the saved data, since Gson writes a List as a JSON
            // array.
            EmvPointOfSale[] emvPointOfSales = gson.fromJson(posData, EmvPointOfSale[].class);
            if (emvPointOfSales != null && emvPointOfSales.length > 0) {
                return emvPointOfSales[0].getId();
            }
        }
        return "1";
    }

    /**
     * Get POS ID from the shared preference by external POS ID & default null
     */
    public String getPosId(String posId) {
        // Finds the stored POS whose external id equals posId read as an integer, and returns its
        // id. With [{id:"7", externalId:12}] and posId "12" the result is "7"; with no match or no
        // stored data it is null.
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        String posData = emkitPreferences.getString("emvwallet_pos", null);
        if (posData != null) {
            Gson gson = new Gson();
            TypeToken<List<EmvPointOfSale>> token = new TypeToken<List<EmvPointOfSale>>() {
            };
            EmvPointOfSale[] emvPointOfSales = gson.fromJson(posData, EmvPointOfSale[].class);
            if (emvPointOfSales != null && emvPointOfSales.length > 0) {

                for (EmvPointOfSale emvPointOfSale : emvPointOfSales) {
                    // Integer.parseInt runs only when there is stored data, and it throws
                    // NumberFormatException for a posId that is not a whole number, such as "12a"
                    // or null.
                    if (emvPointOfSale.getExternalId() == Integer.parseInt(posId))
                        return emvPointOfSale.getId();
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getPosId(String), but it returns the venue of the matching POS, or -1 when
     * nothing matches or nothing is stored.
     */
    public int getVenueId(String posId) {
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        String posData = emkitPreferences.getString("emvwallet_pos", null);
        if (posData != null) {
            Gson gson = new Gson();
            TypeToken<List<EmvPointOfSale>> token = new TypeToken<List<EmvPointOfSale>>() {
            };
            EmvPointOfSale[] emvPointOfSales = gson.fromJson(posData, EmvPointOfSale[].class);
            if (emvPointOfSales != null && emvPointOfSales.length > 0) {

                for (EmvPointOfSale emvPointOfSale : emvPointOfSales) {
                    if (emvPointOfSale.getExternalId() == Integer.parseInt(posId))
                        return emvPointOfSale.getVenue();
                }
            }
        }
        return -1;
    }
    /**
     * Save the Federated POS data
     *
     * @param fedPointofSaleData - Federated POS data
     */
    public void saveFederatedPosData(EmvTicketPOSData fedPointofSaleData) {
        // Stored under its own key, "emvwallet_fed_pos", apart from the plain POS list, and
        // replaced on each call.
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = emkitPreferences.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(fedPointofSaleData);
        editor.putString("emvwallet_fed_pos", jsonString);
        editor.apply();
    }

    /**
     * Get POS ID from the shared preference
     */
    public String getFedPosId() {
        // Returns the id of the first result's ticket-purchase POS, turned into text by the + ""
        // concatenation. With no stored data, null data or an empty result list it falls back to
        // "4".
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        String fedPosData = emkitPreferences.getString("emvwallet_fed_pos", null);
        if (fedPosData != null) {

            Gson gson = new Gson();
            EmvTicketPOSData emvTicketPOSData = gson.fromJson(fedPosData, EmvTicketPOSData.class);
            if (emvTicketPOSData != null && emvTicketPOSData.getResults() != null
                    && !emvTicketPOSData.getResults().isEmpty()) {
                return emvTicketPOSData.getResults().get(0).
                        getTicket_purchase_point_of_sale().getEmvPointOfSale().getId() + "";
            }
        }
        return "4";
    }

    //////////////////////// - Shift4 API - ////////////////////////

    /**
     * Shift4 full page get api
     *
     * @param domainName - Shit4 full page url
     * @param successMsg - Shift4 auth token
     */

    public void getShift4Data(String domainName, String successMsg, GetShift4Notifier notifier) {
        // This helper and the ones below it, down to setUpTransaction, pass their arguments
        // straight to WalletApiService with the stored context. None of them fetches an auth
        // header here, so the caller supplies any token.
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getShift4Data(domainName, successMsg, notifier);
    }

    /**
     * Shift4 add card api
     *
     * @param url - Shift4 full page URL
     * @param auth - Shift4 auth token
     * @param data - Shift4 additional data
     * @param holder - Shift4 card holder name
     * @param name - Shift4 card name
     * @param type - Shift4 type name
     * @param orderPw - Shift4 orderPw name
     * @param valid - Shift4 valid name
     * @param invalid - Shift4 invalid name
     * @param filled -Shift4 filled value
     * @param url_search -Shift4 url search value
     * @param url_filled - Shift4 url filled value
     * @param notifier - Shift4 Add-card response notifier
     */

    public void addShift4Card(String url, String auth, String data, String holder, String name, String type, String orderPw, String valid, String invalid, String filled, String url_search, String url_filled, AddcardShift4Notifier notifier) {
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.addShift4Card(url, auth, data, holder, name, type, orderPw, valid, invalid, filled, url_search, url_filled, notifier);
    }

    /**
     * Shift4 verify card api
     *
     * @param url - Shift4 full page URL
     * @param verifyData - Shift4 additional data
     * @param successMsg -Shift4 auth token
     * @param notifier - Shift4 verify card response notifier
     */

    public void verifyCard(String url, String verifyData, String successMsg, VerifyCardNotifier notifier) {
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getVerifyCard(url, verifyData, successMsg, notifier);
    }

    /**
     * Shift4 setup transaction api
     *
     * @param signature - Shift4 signature
     * @param notifier - Shift4 setup transaction response notifier
     */

    public void setUpTransaction(String signature, GetSetupTransactionNotifier notifier) {
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.setupTransaction(signature, notifier);
    }

    /**
     * Payment create transaction api
     *
     * @param transaction - transaction data
     * @param notifier - Payment create response notifier
     */
    public void paymentAccountCreateWithTransID(String transaction, EcommercePayTransIDNotifier notifier) {
        // Also direct, without an auth header; updateAddTransaction below is the one that fetches
        // a token first.
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.paymentAccountCreateWithTransID(transaction, notifier);
    }

    /***
     * Payment Update transaction API
     * @param pos_payment - payment data
     */
    public void updateAddTransaction(String pos_payment ,final EcommercePayTransIDNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                // The token and pos_payment go to the service, and the caller's notifier receives
                // the result there.
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.updateAddTransaction(successMsg, pos_payment,notifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // The passed notifier is told first; a pay flow's notifier is then told as well and
                // the stored context is finished when it is an Activity.
                notifier.onPaymentAccountCreateWithTransIDFailure();
                if (walletPayNotifier != null) {
                    walletPayNotifier.onAuthorizeError(PayError.AUTHORIZE_ERROR);
                    if (VenueWalletManager.this.context instanceof Activity) {
                        ((Activity) VenueWalletManager.this.context).finish();
                    }
                }
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public void guestCheckout(EmvPaymentRequest payRequest, Float countdownTimer, PaciolanCheckoutListener listener){
        // The listener goes into a static field before the launch, so it outlasts this method
        // call.
        paciolanCheckoutListener = listener;
        Intent walletConfig = new Intent(context, GuestCheckoutActivity.class);
        walletConfig.putExtra("paymentClass", payRequest);
        // A boxed Float goes in through putExtra's Serializable overload under "countdown_timer",
        // so a null countdown is accepted.
        walletConfig.putExtra("countdown_timer", countdownTimer);
        walletConfig.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("from", "cart");
        walletConfig.putExtras(bundle);
        context.startActivity(walletConfig);
    }

    public void saveUserInfo(String firstName,String lastName,String address){
        // Guest details share the "emkit_info" file with the POS and appearance data. Each key is
        // replaced on every call, and a null argument removes that key, as
        // SharedPreferences.Editor does for putString with null.
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = emkitPreferences.edit();
        editor.putString("guestFirstName",firstName);
        editor.putString("guestLastName",lastName);
        editor.putString("guestAddress",address);
        editor.apply();

    }

    public String getUserFirstName(){
        // Returns the stored first name, or null when none was saved; the last-name and address
        // getters below work the same way.
        String userFirstName = null;
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        String firstName = emkitPreferences.getString("guestFirstName", null);
        if (firstName != null) {
          return  userFirstName = emkitPreferences.getString("guestFirstName", null);
        }
        return userFirstName;
    }
    public String getUserLastName(){
        String userLastName = null;
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        String lastName = emkitPreferences.getString("guestLastName", null);
        if (lastName != null) {
            return  userLastName = emkitPreferences.getString("guestLastName", null);
        }
        return userLastName;
    }
    public String getUserAddress(){
        String userAddress = null;
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        String address = emkitPreferences.getString("guestAddress", null);
        if (address != null) {
            return  userAddress = emkitPreferences.getString("guestAddress", null);
        }
        return userAddress;
    }
    /**
     * Get SV card balance
     *
     * @param playerId - player ID
     * @param notifier - SV card balance response notifier
     */

    public void getSvCardBalance(String playerId, EcommerceSvCardBalanceNotifier notifier) {
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getSvCardBalance(playerId, notifier);
    }

    //////////////////////// - Shift4 API - ////////////////////////

    //////////////////////////// - Order Details API - /////////////////////////////////////

    public void updateOrderStatus(String x_api_key, String orderId, String paymentReferenceNumber,
                                  EcommerceUpdateOrderStatusNotifier updateOrderStatusNotifier) {
        /* logging screen view event. */
        EcommerceWalletUtility.logScreenViewEvent(context instanceof Activity ? (Activity) context : null, "Mobile Order Confirmation");

        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);
                EcommerceUpdateOrderStatusBody updateOrderStatusBody = new EcommerceUpdateOrderStatusBody();
                updateOrderStatusBody.setPosOrderId(orderId);
                // The request body is a JSON object with pos_order_id set to orderId and
                // external_id set to paymentReferenceNumber; x_api_key goes to the service as a
                // separate argument.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("pos_order_id",orderId);
                jsonObject.addProperty("external_id",paymentReferenceNumber);
                Gson gson = new Gson();
                String body = gson.toJson(jsonObject);
                walletApiService.updateOrderStatus(successMsg,x_api_key,body,updateOrderStatusNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }

            }
        });

    }

    //////////////////////////// - Order Details API - /////////////////////////////////////

    //////////////////////////// - Getter & Setters - /////////////////////////////////////

    public void setPayBack(boolean payback) {
        payBack = payback;
    }

    public boolean getPayBack() {
        return payBack;
    }

    public void getPayload(ExternalPayloadNotifier payloadNotifier) {
        boolean totalFlag = false;
        // externalCheckoutPayload must be set. The method works on the list that getPaymentItems
        // returns.
        ArrayList<EmvPaymentItem> paymentItems = externalCheckoutPayload.getPaymentItems();

        // Looks for an ORDERTOTAL item, so a payload that already carries a total keeps its items
        // as they are.
        for (int i = 0; i < paymentItems.size(); i++) {
            EmvPaymentItem item = paymentItems.get(i);
            if (item.getItemType() == eMVPaymentItemType.ORDERTOTAL.value)
                totalFlag = true;
        }
        // Without one, an item titled with ecommerce_total_title is appended. Its amount is the
        // payload total, rounded to two decimals by roundTwoDecimals and parsed back into a
        // number.
        if (!totalFlag) {
            EmvPaymentItem item = new EmvPaymentItem();
            item.setItemTitle(context.getResources().getString(R.string.ecommerce_total_title));
            item.setAmount(Double.parseDouble(EcommerceWalletUtility.roundTwoDecimals(Float.valueOf(externalCheckoutPayload.getTotalAmount()))+ ""));
            item.setItemType(eMVPaymentItemType.ORDERTOTAL.value);
            paymentItems.add(item);
        }
        AppCustomData appCustomData = new AppCustomData();
        // External ids go into the custom data only when externalId is set; otherwise the object
        // stays empty.
        if (externalId != null) {
            appCustomData.setUserExternalId(externalId);
            appCustomData.setExternalTierId(externalTierId);
        }
        EmvPaymentSummary paymentSummary = new EmvPaymentSummary(paymentItems);
        // restaurantId is an int, so it is sent as its decimal text; for example, 42 becomes "42".
        String rId = restaurantId + "";
        float amount = Float.parseFloat(EcommerceWalletUtility.roundTwoDecimals(Float.valueOf(externalCheckoutPayload.getTotalAmount())));
        // A fresh random UUID is used as the order id, so each call yields a different id, even
        // for the same payload. The order type is fixed to DRINK_ORDER and the vendor to TACIT.
        EmvOrderDetails orderDetails = new EmvOrderDetails(UUID.randomUUID().toString(), customerName, rId, 0,
                amount, externalCheckoutPayload.getOrderItems(), eMVOrderType.DRINK_ORDER.value,
                OrderVendor.TACIT.value, "");
        orderDetails.setSubTotalAmount(externalCheckoutPayload.getSubTotalAmount());
        EmvPaymentRequest paymentRequest = new EmvPaymentRequest(orderDetails, paymentSummary, null, appCustomData);
        // No network call is made: the request goes to the notifier synchronously, before this
        // method returns.
        payloadNotifier.externalPayloadSuccess(paymentRequest);
    }

    /**
     * The list getters below return the cached lists themselves, so a caller that changes a
     * returned list changes the cache too.
     */
    public ArrayList<VenueWalletCardsData> getMainCardsList() {
        return mainCardsList;
    }

    public void setMainCardsList(ArrayList<VenueWalletCardsData> mainCardsList) {
        this.mainCardsList = mainCardsList;
    }

    public ArrayList<VenueWalletCardsData> getSvCardList() {
        return svCardList;
    }

    public void setSvCardList(ArrayList<VenueWalletCardsData> svCardList) {
        this.svCardList = svCardList;
    }

    public ArrayList<BenefitCardData> getBenefitsList() {
        return benefitsList;
    }

    public void setBenefitsList(ArrayList<BenefitCardData> benefitsList) {
        this.benefitsList = benefitsList;
    }

    public ArrayList<BenefitCardData> getBenefitsCouponList() {
        return benefitsCouponList;
    }

    public void setBenefitsCouponList(ArrayList<BenefitCardData> benefitsCouponList) {
        this.benefitsCouponList = benefitsCouponList;
    }

    public ArrayList<EcommerceSvCardPlayerBalance> getSvCardBalances() {
        return svCardBalances;
    }

    public void setSvCardBalances(ArrayList<EcommerceSvCardPlayerBalance> svCardBalances) {
        this.svCardBalances = svCardBalances;
    }

    public EcommerceConfigData getConfigResponse() {
        return configResponse;
    }

    public void setConfigResponse(EcommerceConfigData configResponseData) {
        // Clearing the config also clears its temp copy; a non-null value leaves the copy
        // untouched.
        configResponse = configResponseData;
        if (configResponseData == null) {
            setConfigResponseTemp(null);
        }
    }

    public ArrayList<EcommerceTagsList> getEcommerceTagsLists() {
        return ecommerceTagsLists;
    }

    public void setEcommerceTagsLists(ArrayList<EcommerceTagsList> ecommerceTagsLists) {
        this.ecommerceTagsLists = ecommerceTagsLists;
    }

    public boolean isDataChangedInCreditDebitlist() {
        return isDataChangedInCreditDebitList;
    }

    public void setDataChangedInCreditDebitList(boolean dataChangedInCreditDebitList) {
        isDataChangedInCreditDebitList = dataChangedInCreditDebitList;
    }

    public boolean isPayWithSvCard() {
        return isPayWithSvCard;
    }

    public void setPayWithSvCard(boolean payWithSvCard) {
        isPayWithSvCard = payWithSvCard;
    }

    public ArrayList<VenueWalletCardsData> getMainCardsListTemp() {
        return mainCardsListTemp;
    }

    public void setMainCardsListTemp(ArrayList<VenueWalletCardsData> mainCardsListTemp) {
        this.mainCardsListTemp = mainCardsListTemp;
    }

    public ArrayList<VenueWalletCardsData> getSvCardListTemp() {
        return svCardListTemp;
    }

    public void setSvCardListTemp(ArrayList<VenueWalletCardsData> svCardListTemp) {
        this.svCardListTemp = svCardListTemp;
    }

    public ArrayList<VenueWalletCardsData> getBenefitsListTemp() {
        return benefitsListTemp;
    }

    public void setBenefitsListTemp(ArrayList<VenueWalletCardsData> benefitsListTemp) {
        this.benefitsListTemp = benefitsListTemp;
    }

    public ArrayList<EcommerceSvCardPlayerBalance> getSvCardBalancesTemp() {
        return svCardBalancesTemp;
    }

    public void setSvCardBalancesTemp(ArrayList<EcommerceSvCardPlayerBalance> svCardBalancesTemp) {
        this.svCardBalancesTemp = svCardBalancesTemp;
    }

    public EcommerceConfigData getConfigResponseTemp() {
        return configResponseTemp;
    }

    public void setConfigResponseTemp(EcommerceConfigData configResponseTemp) {
        this.configResponseTemp = configResponseTemp;
    }

    //////////////////////////// - Getter & Setters - /////////////////////////////////////

    /**
     *
     * WalletDeeplinkFragment
     * @param deeplinkID
     * @param emkitWalletDeeplinkNotifier
     */
    public void openWallet(String deeplinkID,final EmkitDeeplinkNotifier emkitWalletDeeplinkNotifier){
        final String fromFlag = "wallet";
        this.emkitWalletDeeplinkNotifier = emkitWalletDeeplinkNotifier;
        // Unlike openWallet(Context), this marks a deeplink open and records the stored context,
        // not a caller's context, as appContext.
        getInstance(context).setAppWalletFlag(true);
        getInstance(context).setAppContext(context);
        getInstance(context).setAppLoginFlag(false);
        // No activity is started. The fragment, built with "from" set to "wallet", goes back
        // through the notifier, and the caller decides where to show it.
        EcommerceWalletMainFragment fragment = new EcommerceWalletMainFragment();
        Bundle args = new Bundle();
        args.putString("from",fromFlag);
        if (getSponsorBarImage() != null && !getSponsorBarImage().isEmpty()) {
            args.putString("sponsorbarImage", getSponsorBarImage());
        }
        fragment.setArguments(args);

        // The notifier receives the deeplink id unchanged, together with the fragment.
        emkitWalletDeeplinkNotifier.onSuccess(deeplinkID,fragment);

    }
    public EmkitDeeplinkNotifier getWalletDeeplinkNotifier() {
        return emkitWalletDeeplinkNotifier;
    }

    /**
     * @param emkitProxyRequestObject
     * @param proxyResultNotifier
     */
    public void eMkitProxy(final EmkitProxyRequestObject emkitProxyRequestObject, final LanmefenProxyNotifier proxyResultNotifier) {
        // Uses a JWT token rather than the auth header, and every failure status is reported as a
        // proxy error, not only 401 or 403.
        LanmefenIdentityManager.getInstance(context).getJwtToken(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                // The proxy call goes through EmkitInitMaster, with the emvenue_app_id string
                // resource and the token.
                EmkitInitMaster.getInstance(context).
                        invokeProxyAPI(context.getString(R.string.emvenue_app_id),
                                successMsg, emkitProxyRequestObject, proxyResultNotifier);

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                proxyResultNotifier.onProxyResultError();
            }
        });

    }

    /**
     * eCommerce QR Code generate API
     *
     * @param url        - api url
     * @param params     - necessary params
     * @param notifier   - Success / Failure return callback
     */

    public void eCommerceQRCodeGenerate(String url, String params, EcomQRCodeGenerateNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.eCommerceQRCodeGenerate(url, successMsg, params, notifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Starts as an empty object in the constructor. processLocatorData replaces it with a fresh
     * object for each locator lookup.
     */
    private ExternalLocationData locationData;

    public void setLocationData(ExternalLocationData locationData) {
        this.locationData = locationData;
    }

    public ExternalLocationData getLocationData() {
        return this.locationData;
    }

    /**
     * Static zone text made of the first and second parts of the location description and the
     * locator, joined by hyphens. prepareOrderZone and processLocatorData set it.
     */
    public static String orderZone;

    public void prepareOrderZone() {
        // A description "B-7-upper" with locator "L9" gives "B-7-L9", since only the first two
        // hyphen parts are kept. An empty description, or one without a hyphen, leaves orderZone
        // as it was.
        if (getLocationData() != null) {
            if (getLocationData().getLocationDescription() != null
                    && !getLocationData().getLocationDescription().equalsIgnoreCase("")) {

                if (getLocationData().getLocationDescription().contains("-")) {
                    String[] parts = getLocationData().getLocationDescription().split("-");
                    if (parts.length > 1) {
                        orderZone = parts[0] + "-" + parts[1] + "-" + getLocationData().getLocator();
                    }
                }
            }
        } else {
            // Reached only when locationData is null; the zone text then comes from the checkout
            // payload, which must be set.
            orderZone = externalCheckoutPayload.getZoneInfo();
        }
    }

    public void testOrderZone() {
        String str = "24-40";
        String[] parts = str.split("-");
        if (parts.length > 1) {
            orderZone = parts[0] + "-" + parts[1] + "-" + "1001";
        }
    }

    public void processLocatorData(WalletProxyNotifier locatorResultNotifier) {

        // locationData is read here directly; the constructor's empty object keeps it non-null
        // unless null was stored through setLocationData. With a null locator nothing changes and
        // no callback runs.
        String locator = locationData.getLocator();


        if (locator != null) {
            //Reset the Location Data in Venue Wallet Manager
            locationData = new ExternalLocationData();
            // Only the locator survives the reset, so an earlier description and zone are gone
            // until the proxy answers.
            locationData.setLocator(locator);

            HashMap<String, String> customHeaders = new HashMap<String, String>();
            final EmkitProxyRequestObject emkitProxyRequestObject = new EmkitProxyRequestObject();
            // The lookup needs a non-empty externalId. Without one no request goes out and the
            // notifier is never called, though the reset object is still saved below.
            if (externalId != null && externalId != null && externalId.length() > 0) {
                // For externalId "P1" and locator "L9", the proxy sends a GET to
                // "player/P1/location/L9" with the user token attached and an empty payload.
                String targetUrl = "player/" + externalId + "/location/" + locator;

                emkitProxyRequestObject.setTargetUrl(targetUrl);
                emkitProxyRequestObject.setRequestType(EmkitProxyEnum.GET);
                emkitProxyRequestObject.setContentType("application/json");
                emkitProxyRequestObject.setAttachUserToken(true);
                emkitProxyRequestObject.setCustomHeaders(customHeaders);
                emkitProxyRequestObject.setPayload("");

                eMkitProxy(emkitProxyRequestObject, new LanmefenProxyNotifier() {
                    @Override
                    public void onProxyResultSuccess(Object proxyResult) {
                        Gson gson = new Gson();
                        // The proxy result is handled as a JSON string and parsed into
                        // ExternalLocationProxyResponse.
                        ExternalLocationProxyResponse arrayListType = gson.fromJson((String) proxyResult, ExternalLocationProxyResponse.class);

                        if (arrayListType != null && arrayListType.getLocationDescription() != null
                                && arrayListType.getLocationDescription().length() > 0) {
                            String locationDescription = arrayListType.getLocationDescription();
                            locationData.setLocationDescription(locationDescription);

                            // The zone is the text before the first hyphen, so "B-7-upper" gives
                            // the zone "B". A description without a hyphen leaves the zone unset.
                            if (locationDescription.contains("-")) {
                                String[] parts = locationDescription.split("-");
                                String part1 = parts[0];

                                locationData.setZone(part1);
                            }
                            setLocationData(locationData);//Sets the location data in the instance.


                            // These checks re-read the field that was just updated. With the
                            // description stored above, they rebuild orderZone as prepareOrderZone
                            // does, so locator "L9" and "B-7-upper" give "B-7-L9", and then they
                            // report onSuccess.
                            if (getLocationData() != null) {
                                if (getLocationData().getLocationDescription() != null) {
                                    if (!getLocationData().getLocationDescription().equalsIgnoreCase("")) {
                                        if (getLocationData().getLocationDescription().contains("-")) {
                                            String[] parts = getLocationData().getLocationDescription().split("-");
                                            if (parts.length > 1) {
                                                orderZone = parts[0] + "-" + parts[1] + "-" + getLocationData().getLocator();
                                            }
                                        }
                                    }

                                    locatorResultNotifier.onSuccess();
                                } else {
                                    locatorResultNotifier.onFailure();
                                }
                            } else {
                                orderZone = externalCheckoutPayload.getZoneInfo();
                                locatorResultNotifier.onFailure();
                            }

                        } else {
                            // A missing or empty description in the reply counts as a failure, and
                            // so does any proxy error below.
                            locatorResultNotifier.onFailure();
                        }

                    }

                    @Override
                    public void onProxyResultError() {

                        locatorResultNotifier.onFailure();
                    }
                });
            }
            // The reset object is stored at once, before the proxy replies, and the success
            // callback later fills in the object held in the field.
            VenueWalletManager.getInstance(context).setLocationData(locationData);
        }
    }

    /**
     * @param eventsListNotifier
     */
    public void getEventsList(GetEventsListNotifier eventsListNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                String id = context.getString(R.string.emvenue_app_id);
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.getEventsList(successMsg, eventsListNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * @param sku
     * @param notifier
     */
    public void getStateCode(String sku, GetStateCodeNotifier notifier) {
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getStateCode(sku, notifier);
    }

    public WalletProxyNotifier getProxyNotifier() {
        return proxyNotifier;
    }

    public void setProxyNotifier(WalletProxyNotifier proxyNotifier) {
        this.proxyNotifier = proxyNotifier;
    }

    public void proxyErrorCallback() {
        // Does nothing while no proxy notifier is set.
        if (getProxyNotifier() != null) {
            getProxyNotifier().onFailure();
        }
    }

    /**
     * @param ecommerceGetTagsNotifier
     */
    public void getTags(EcommerceGetTagsNotifier ecommerceGetTagsNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                String id = context.getString(R.string.emvenue_app_id);
                WalletApiService walletApiService = new WalletApiService(context);
                // Passes the emvenue_app_id string along with the token.
                walletApiService.getTags(successMsg, id, ecommerceGetTagsNotifier);

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
    }


    public void offeringShares(String sku, EcommerceOfferingSharesNotifier ecommerceOfferingSharesNotifier) {
        // This call and the offering calls below follow the same token pattern; each passes its
        // sku or order id unchanged to the service.
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.offeringShares(successMsg, sku, ecommerceOfferingSharesNotifier);

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public void offeringBenefits(String sku, EcommerceOfferingBenefitsNotifier ecommerceOfferingBenefitsNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.offeringBenefits(successMsg, sku, ecommerceOfferingBenefitsNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public void offeringHistory(EcommerceOfferingHistoryNotifier ecommerceOfferingHistoryNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.offeringHistory(successMsg, ecommerceOfferingHistoryNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }

            }
        });
    }

    public void cancelOffering(String externalOrderID, EcommerceOfferingBenefitsNotifier ecommerceOfferingBenefitsNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.cancelOffering(externalOrderID, successMsg, ecommerceOfferingBenefitsNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public void reviewOrder(String url, String sku, EcommerceReviewOrderNotifier ecommerceReviewOrderNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);
                // reviewOrder and svProductReviewOrder send the same url and sku, and differ only
                // in the service method they call.
                walletApiService.reviewOrder(url, successMsg, sku, ecommerceReviewOrderNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public void svProductReviewOrder(String url, String sku, EcommerceReviewOrderNotifier ecommerceReviewOrderNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.svProductReviewOrder(url, successMsg, sku, ecommerceReviewOrderNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public void tipOrder(EcommerceTipData tipData, EcommerceTipOrderNotifier ecommerceTipOrderNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                // Looks up the ecommerce_tip_order entry, so configResponse must be set before a
                // tip is sent.
                if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
                    for (AppSpecificAPI appSpecificAPI : configResponse.getConfigDict().
                            getAppSpecificAPI()) {
                        if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase(
                                context.getString(R.string.ecommerce_tip_order))) {

                            // A non-empty path sends the tip and ends the method. An empty path
                            // reports ecom_error_message, but the loop keeps scanning, so a later
                            // entry with the same name can still send the tip.
                            if (appSpecificAPI.getApiPath().length() > 0) {
                                WalletApiService walletApiService = new WalletApiService(context);
                                walletApiService.pwaTipOrder(appSpecificAPI.getApiPath(), tipData, successMsg, ecommerceTipOrderNotifier);
                                return;
                            } else {
                                ecommerceTipOrderNotifier.onEcommerceTipOrderFailure(VenueWalletManager.this.context.
                                        getResources().getString(R.string.ecom_error_message));
                            }
                        }
                    }
                } else {
                    // With no config dictionary or API list, the tip goes to the service with an
                    // empty path. When the list exists but has no matching entry, nothing is sent
                    // and no callback runs.
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.pwaTipOrder("", tipData, successMsg, ecommerceTipOrderNotifier);

                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }

        });
    }

    public void clearCacheCardData() {
        // Each list is emptied before it is dropped, so a caller still holding the list from a
        // getter sees it empty as well.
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
        if (benefitsCouponList != null) {
            benefitsCouponList.clear();
            benefitsCouponList = null;
        }
        if (svCardBalances != null) {
            svCardBalances.clear();
            svCardBalances = null;
        }
        if (ecommerceTagsLists != null) {
            ecommerceTagsLists.clear();
            ecommerceTagsLists = null;
        }
        // The config objects are only dropped. defaultCard, locationData, customerProfilesData and
        // checkoutBenefitsList stay as they are.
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
        if (benefitsListTemp != null) {
            benefitsListTemp.clear();
            benefitsListTemp = null;
        }
        if (svCardBalancesTemp != null) {
            svCardBalancesTemp.clear();
            svCardBalancesTemp = null;
        }
        if (configResponseTemp != null) {
            configResponseTemp = null;
        }
    }

    /**
     * Freedom Pay add card API.
     *
     * @param cardNumber
     * @param expiryDate
     * @param notifier
     */
    public void freedomPayAddCard(String cardNumber, String expiryDate, EcommerceFreedomPayAddCardNotifier notifier) {
        // Card add and update go straight to the service without an auth header; delete, the
        // session key and the encrypted add below fetch a token first.
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.freedomPayAddCard(cardNumber, expiryDate, notifier);
    }

    /**
     * Freedom Pay delete card API.
     *
     * @param externalCardId
     * @param sessionKey
     * @param ecommerceFreedomPayDeleteCardNotifier
     */
    public void freedomPayDeleteCard(String externalCardId, String sessionKey,
                                     EcommerceFreedomPayDeleteCardNotifier ecommerceFreedomPayDeleteCardNotifier) {
        // The card id and session key pass through unchanged, next to the fetched token.
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.freedomPayDeleteCard(externalCardId, successMsg, sessionKey, ecommerceFreedomPayDeleteCardNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Freedom Pay update card API.
     *
     * @param externalCardId
     * @param cardDetails
     * @param sessionKey
     * @param notifier
     */
    public void freedomPayUpdateCard(String externalCardId, String cardDetails, String sessionKey, EcommerceFreedomPayUpdateCardNotifier notifier) {
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.freedomPayUpdateCard(externalCardId, cardDetails, sessionKey, notifier);
    }

    /**
     * Freedom Pay get session key API.
     *
     * @param ecomGetFreedomPaySessionKeyNotifier
     */
    public void getFreedomPaySessionKey(EcomGetFreedomPaySessionKeyNotifier ecomGetFreedomPaySessionKeyNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.getFreedomPaySessionKey(successMsg, ecomGetFreedomPaySessionKeyNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Freedom Pay add card API.
     *
     * @param encryptedCardDetails
     * @param ecomFreedomPayAddCardNotifier
     */
    public void ecommerceFreedomPayAddCard(String encryptedCardDetails,
                                           EcomFreedomPayAddCardNotifier ecomFreedomPayAddCardNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.ecommerceFreedomPayAddCard(successMsg, encryptedCardDetails, ecomFreedomPayAddCardNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public void getView(final RelativeLayout relativeLayout, OrderSwipePayViewNotifier orderSwipePayViewNotifier) {

        ArrayList<EmvOrderItem> orderItems = new ArrayList<>();
        ArrayList<EmvPaymentItem> payItemList = new ArrayList<>();
        EmvOrderItem orderItem;

        for (int i = 0; i < 2; i++) {

            orderItem = new EmvOrderItem();

            switch (i) {


                case 0:
                    orderItem.setQty(2);
                    orderItem.setId("1");
                    orderItem.setUnitPrice("6.00");
                    orderItem.setPrice(12);
                    orderItem.setName("Hot Dog");
                    (orderItems).add(orderItem);
                    break;
                case 1:
                    orderItem.setQty(2);
                    orderItem.setId("2");
                    orderItem.setUnitPrice("6.50");
                    orderItem.setPrice(13);
                    orderItem.setName("Souvenir Soda");
                    (orderItems).add(orderItem);
                    break;
            }
        }

        EmvPaymentItem item;

        for (int j = 0; j < 7; j++) {

            item = new EmvPaymentItem();

            switch (j) {

                case 0:

                    item.setItemTitle("Sub Total");
                    item.setAmount(26);
                    item.setItemType(eMVPaymentItemType.CUSTOM.value);
                    (payItemList).add(item);

                    break;

                case 1:

                    item.setItemTitle("Tax");
                    item.setAmount(0);
                    item.setItemType(eMVPaymentItemType.SALES_TAX.value);
                    (payItemList).add(item);

                    break;

                case 2:

                    item.setItemTitle("Discount");
                    item.setAmount(0);
                    item.setNegative(true);
                    item.setItemType(eMVPaymentItemType.DISCOUNT.value);
                    (payItemList).add(item);

                    break;

                case 3:

                    item.setItemTitle("Order Total");
                    item.setAmount(26);
                    item.setItemType(eMVPaymentItemType.ORDERTOTAL.value);
                    (payItemList).add(item);
                    break;

                case 4:

                    item.setItemTitle("Master Card Discount");
                    item.setAmount(0);
                    item.setItemType(eMVPaymentItemType.PROMODISCOUNT.value);
                    (payItemList).add(item);
                    break;

                case 5:

                    item.setItemTitle("Service Fee");
                    item.setAmount(1);
                    item.setItemType(eMVPaymentItemType.SERVICE_CHARGE.value);
                    (payItemList).add(item);
                    break;
                case 6:

                    item.setItemTitle("Tip");
                    item.setAmount(0);
                    item.setItemType(eMVPaymentItemType.TIP.value);
                    (payItemList).add(item);
                    break;

            }

        }
        AppCustomData appCustomData = new AppCustomData();
        appCustomData.setUserExternalId("160993");
        appCustomData.setEventID("r011");
        EmvPaymentSummary paymentSummary = new EmvPaymentSummary(payItemList);
        String id = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();
        String rId = "7197";

        float amount = 26;

        EmvOrderDetails orderDetails = new EmvOrderDetails(id, "customerName", rId, 0,
                amount, orderItems, eMVOrderType.DRINK_ORDER.value,
                2, "8");

        EmvPaymentRequest paymentRequest = new EmvPaymentRequest(orderDetails, paymentSummary, null, appCustomData);


    }


    /**
     * Sets the user's default wallet credit card.
     *
     * @param getWalletDefaultCreditCardcontext - pass your activity context.
     * @param cardId                            - add existing wallet creditcard id.
     * @param notifier                          - success/failure response of {@link EcommerceWalletSetDefaultCardNotifier}
     */
    public void setWalletDefaultCreditCard(final Context getWalletDefaultCreditCardcontext, final String cardId, EcommerceWalletSetDefaultCardNotifier notifier) {
        // Replaces the stored context and the shared cardId, then calls the service without
        // fetching an auth header here.
        this.context = getWalletDefaultCreditCardcontext;
        this.cardId = cardId;
        venueWalletDefaultCardNotifier = notifier;
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.setDefaultCard(cardId, venueWalletDefaultCardNotifier);


    }

    /**
     * Fetches the user's default wallet credit card.
     *
     * @param getWalletDefaultCreditCardcontext - pass your activity context.
     * @param notifier                          - success/failure response of {@link EcommerceWalletGetDefaultCardNotifier}
     * @see EcommerceWalletDefaultCardData
     */
    public void getDefaultWalletCreditCard(final Context getWalletDefaultCreditCardcontext, EcommerceWalletGetDefaultCardNotifier notifier) {
        // Also replaces the stored context; no auth header is fetched, and the service receives
        // only the notifier.
        this.context = getWalletDefaultCreditCardcontext;
        venueWalletGetDefaultCardNotifier = notifier;
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getDefaultCreditCard(venueWalletGetDefaultCardNotifier);


    }

    /**
     * Removes the user's default wallet credit card.
     *
     * @param removeCardcontext - pass your activity context.
     * @param notifier          - success/failure response of {@link EcommerceWalletRemoveDefaultCardNotifier}
     */
    public void removeDefaultWalletCreditCard(final Context removeCardcontext, final EcommerceWalletRemoveDefaultCardNotifier notifier) {
        this.context = removeCardcontext;
        venueWalletRemoveDefaultCardNotifier = notifier;

        // The header request and both service instances all run with removeCardcontext, which was
        // just stored as the context.
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(removeCardcontext);
                walletApiService.removeDefaultCreditCard(successMsg, venueWalletRemoveDefaultCardNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // Every token failure reaches the caller through getRefreshTokenFailure with the
                // error text, before the 401/403 handling runs.
                notifier.getRefreshTokenFailure(errorMsg);
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(removeCardcontext);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Submits the order checkout
     *
     * @param sku     - request parameters
     * @param notifier - notifier
     */
    public void checkoutOrderPay(String url, String orderId, String sku, final EcommerceWalletAuthorizePayNotifier notifier) {
        // The ordering custom data is read once, before the token request, so a change made while
        // waiting for the token does not affect this checkout.
        final AppCustomData appCustomData = getOrderingAppCustomData();
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                // configResponse must be set. The first entry named like
                // ecommerce_pwa_order_submit supplies the base path, and the method ends after
                // that one request.
                if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
                    for (AppSpecificAPI appSpecificAPI : configResponse.getConfigDict().getAppSpecificAPI()) {
                        if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase(
                                context.getString(R.string.ecommerce_pwa_order_submit))) {
                            String api = appSpecificAPI.getApiPath();
                            WalletApiService walletApiService = new WalletApiService(context);

                            if (appCustomData != null && appCustomData.getSelectedSectionDetail() != null
                                    && appCustomData.getSelectedSectionDetail().length() > 0) {
                                String section = appCustomData.getSelectedSectionDetail();
                                // The section text is split as section-row-seat. For example,
                                // "101-C-12" appends ?row=C&seat=12&section=101, and "101-C"
                                // appends ?row=C&section=101.
                                String[] parts = section.split("-");
                                if (parts.length == 3) {

                                    api = api + "?" + "row" + "=" + parts[1] + "&"
                                            + "seat" + "=" + parts[2] + "&"
                                            + "section" + "=" + parts[0];

                                } else if (parts.length == 2) {
                                    api = api + "?" + "row" + "=" + parts[1] + "&"
                                            + "section" + "=" + parts[0];

                                } else if (parts.length == 1) {
                                    // A single part adds only the section; four or more parts
                                    // leave the path unchanged.
                                    api = api + "?" + "section" + "=" + parts[0];

                                }
                            }

                            // Quick checkout adds locationId unless the path already contains it,
                            // joining with & when a query is present. For example, base "/orders",
                            // section "101-C" and location 5 give
                            // "/orders?row=C&section=101&locationId=5".
                            if (appCustomData != null && appCustomData.isQuickCheckout() && !api.contains("locationId")) {
                                if (api.contains("?")) {
                                    api = api + "&locationId" + "=" + appCustomData.getLocationId();
                                } else {
                                    api = api + "?locationId" + "=" + appCustomData.getLocationId();
                                }
                            }

                            // Paths without a "{tenantid}" placeholder get their tenant segment
                            // rewritten when the ordering data carries an external vendor id.
                            if (!api.contains("{tenantid}")) {
                                if (appCustomData != null && appCustomData.getExternalVendorId() != null) {
                                    // Splitting around the emkitAPIKey resource text plus "/" must
                                    // give exactly two pieces; otherwise the path is kept as it
                                    // is.
                                    String[] apiArray = api.split(context.getResources().getString(R.string.emkitAPIKey) + "/");
                                    if (apiArray.length == 2) {
                                        int index = apiArray[1].indexOf("/");
                                        // The segment after that text, up to the next "/", is
                                        // replaced by the vendor id from the static
                                        // paymentRequest, not from appCustomData. With K as that
                                        // text, "host/K/abc/orders" and vendor "t1" become
                                        // "host/K/t1/orders".
                                        String tenantId = paymentRequest.getAppCustomData().getExternalVendorId();
                                        apiArray[1] = apiArray[1].replace(apiArray[1].substring(0, index), tenantId);
                                        api = apiArray[0] + context.getResources().getString(R.string.emkitAPIKey) + "/" + apiArray[1];
                                    }
                                }
                            }

                            // url and orderId are passed through unchanged, next to the built path
                            // and the sku.
                            walletApiService.checkoutCompleteOrder(api, successMsg, sku, url, orderId, notifier);
                            return;
                        }
                    }
                } else {
                    WalletApiService walletApiService = new WalletApiService(context);
                    // Without a config dictionary or list, the service receives a null path; a
                    // list without a matching entry sends nothing.
                    walletApiService.checkoutCompleteOrder(null, successMsg, sku, url, orderId, notifier);

                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * Purchase of the SV product
     *
     * @param sku     - product SKU
     * @param buyForOthersFlag - buy for others flag
     * @param notifier - notifier
     */
    public void svProductPurchase(String sku, boolean buyForOthersFlag, EcommerceSVProductPurchaseNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                // The flag picks the entry name: ecommerce_sv_product_buy_order when buying for
                // others, and ecommerce_sv_product_buy_order_self otherwise. The first match sends
                // the purchase and returns.
                if (buyForOthersFlag) {
                    if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
                        for (AppSpecificAPI appSpecificAPI : configResponse.getConfigDict().getAppSpecificAPI()) {
                            if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase(
                                    context.getString(R.string.ecommerce_sv_product_buy_order))) {

                                WalletApiService walletApiService = new WalletApiService(context);
                                walletApiService.svProductPurchase(appSpecificAPI.getApiPath(), successMsg, sku, notifier);
                                return;
                            }
                        }
                    } else {
                        // A missing config dictionary or list sends a null path; a list without a
                        // match sends nothing.
                        WalletApiService walletApiService = new WalletApiService(context);
                        walletApiService.svProductPurchase(null, successMsg, sku, notifier);
                    }
                } else {

                    if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
                        for (AppSpecificAPI appSpecificAPI : configResponse.getConfigDict().getAppSpecificAPI()) {
                            if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase(
                                    context.getString(R.string.ecommerce_sv_product_buy_order_self))) {

                                WalletApiService walletApiService = new WalletApiService(context);
                                walletApiService.svProductPurchase(appSpecificAPI.getApiPath(), successMsg, sku, notifier);
                                return;
                            }
                        }
                    }else {
                        WalletApiService walletApiService = new WalletApiService(context);
                        walletApiService.svProductPurchase(null, successMsg, sku, notifier);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }


    /**
     * @param makeDefaultCardId
     */
    public void setDefaultCardId(String makeDefaultCardId) {

        // Fire-and-forget: all three callbacks are empty, so the caller does not learn whether the
        // default changed. The call uses the stored context.
        setWalletDefaultCreditCard(context, makeDefaultCardId, new EcommerceWalletSetDefaultCardNotifier() {
            @Override
            public void onDefaultCardSuccess(String successMsg) {


            }

            @Override
            public void onDefaultCardFailure() {

            }

            @Override
            public void getRefreshTokenFailure(String errorMsg) {

            }
        });
    }

    /**
     * Fetches the user's orders
     *
     * @param notifier - notifier
     */
    public void getMyOrders(EcommerceMyOrdersNotifier notifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                // getInstance(context) returns this same object, so this reads configResponse,
                // which must be set.
                EcommerceConfigData configResponseData = getInstance(context).getConfigResponse();
                if (configResponseData.getConfigDict() != null && configResponseData.getConfigDict().getAppSpecificAPI() != null) {
                    for (AppSpecificAPI appSpecificAPI : configResponseData.getConfigDict().getAppSpecificAPI()) {
                        // There is no return after the request, so each entry named like
                        // ecommerce_pwa_order_history sends its own request to the same notifier.
                        if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase(
                                context.getString(R.string.ecommerce_pwa_order_history))) {
                            WalletApiService walletApiService = new WalletApiService(context);
                            walletApiService.getMyOrders(successMsg, appSpecificAPI.getApiPath(), notifier);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public void openPayAndManage() {
        // setFlags replaces any other flags with NEW_TASK alone, and the fromFlag extra carries
        // "payandmanage".
        getInstance(context).setAppWalletFlag(false);
        getInstance(context).setAppLoginFlag(false);
        Intent walletConfig = new Intent(context, EcommerceMainActivity.class);
        walletConfig.putExtra("fromFlag", "payandmanage");
        walletConfig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(walletConfig);
    }

    /**
     * @param fragmentManager
     * @param viewGroup
     */
    public void performAddCard(FragmentManager fragmentManager, ViewGroup viewGroup) {
        // Turns on the tip-confirmation flag before the add-card fragment appears. The static
        // splitFlag on the view holder is also reset to false.
        setTipConfirmationFlag(true);
        EcommerceWalletAddFragment walletAddFragment = new EcommerceWalletAddFragment();
        Bundle args = new Bundle();
        // putSerializable needs configResponse to be Serializable, and a null config is passed as
        // null. appearanceId comes from the static field on the main fragment.
        args.putSerializable("configResponse", configResponse);
        args.putString("appearanceId", EcommerceWalletMainFragment.appearanceId);
        args.putString("fromFlag", "payandmanage");
        walletAddFragment.setArguments(args);
        EcommerceWalletCategoryViewHolder.splitFlag = false;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // add stacks the fragment over whatever is already in the container with viewGroup's id,
        // so that view group needs an id inside the manager's hierarchy. The back stack name
        // "payandmanage" lets popBackStack target this entry.
        fragmentTransaction.add(viewGroup.getId(), walletAddFragment);
        fragmentTransaction.addToBackStack("payandmanage");
        fragmentTransaction.commit();

    }

    /**
     * @param ecommerceSVProductsListNotifier
     */
    public void getGiftCardsData(EcommerceSVProductsListNotifier ecommerceSVProductsListNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                WalletApiService walletApiService = new WalletApiService(context);
                walletApiService.getGiftCardData(ecommerceSVProductsListNotifier, successMsg);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    public void getGiftCards(String title) {
        getInstance(context).setAppWalletFlag(false);
        getInstance(context).setAppLoginFlag(false);
        Intent walletConfig = new Intent(context, EcommerceSvProductActivity.class);
        walletConfig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The title extra is sent only when a title is given.
        if (title != null) {
            walletConfig.putExtra("title", title);
        }
        context.startActivity(walletConfig);
    }



    public void getAuthorizeCardAction(String url, AuthorizeDotNetCardNotifier notifier) {
        // Goes to AuthorizeDotNetApiService with the URL unchanged and no auth header.
        AuthorizeDotNetApiService authorizeDotNetApiService = new AuthorizeDotNetApiService(context);
        authorizeDotNetApiService.performCardAction(url, notifier);
    }

    /**
     * @param authorizeCustomerProfileNotifier
     */
    public void getCustomerProfiles(final AuthorizeCustomerProfileNotifier authorizeCustomerProfileNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {

                // Profiles are requested through AuthorizeDotNetApiService, yet a 401 or 403 still
                // runs the WalletApiService unauthorized handling.
                AuthorizeDotNetApiService authorizeDotNetApiService = new AuthorizeDotNetApiService(context);
                authorizeDotNetApiService.getCustomerProfiles(successMsg, authorizeCustomerProfileNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * @param sku
     * @param authorizeCustomerProfileNotifier
     */
    public void registerPaymentProfiles(final String sku, final AuthorizeRegisterProfileNotifier authorizeCustomerProfileNotifier) {
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String successMsg) {
                AuthorizeDotNetApiService authorizeDotNetApiService = new AuthorizeDotNetApiService(context);
                authorizeDotNetApiService.registerPaymentProfiles(successMsg, sku, authorizeCustomerProfileNotifier);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 401 || statusCode == 403) {
                    WalletApiService walletApiService = new WalletApiService(context);
                    walletApiService.unAuthorizedError();
                }
            }
        });
    }

    /**
     * @param url
     * @param posOrderId
     * @param orderExternalId
     * @param notifier
     */
    public void getCheckoutInfo(String url, String posOrderId, String orderExternalId,
                                OrderCheckoutNotifier notifier) {
        // This method, getQuickCheckoutInfo and getPWADefaultCard are plain pass-throughs to
        // WalletApiService with the stored context and no auth header.
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getCheckoutInfo(url, posOrderId, orderExternalId, notifier);
    }

    /**
     * Get the Order Check Out Info params.
     * @param checkoutApiURL
     * @param posOrderId
     * @param orderExternalId
     * @param notifier
     */
    public void getQuickCheckoutInfo(String checkoutApiURL, String posOrderId, String orderExternalId,
                                     OrderPayCheckoutNotifier notifier) {
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getQuickCheckout(checkoutApiURL, posOrderId, orderExternalId, notifier);
    }

    /**
     * Get PWA Default card.
     * @param notifier
     */
    public void getPWADefaultCard(OrderCheckoutNotifier notifier) {
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getPWADefaultCard(notifier);
    }

    /**
     * Wallet data get api.
     * @param notifier
     */
    public void getWalletData(EcomPWAWalletNotifier notifier) {
        String API = null;
        // This lookup checks configResponse itself for null, so it can run before any config is
        // loaded. With no matching entry, the service receives a null path.
        if (configResponse != null && configResponse.getConfigDict() != null
                && configResponse.getConfigDict().getAppSpecificAPI() != null) {
            for (AppSpecificAPI appSpecificAPI : configResponse.getConfigDict().
                    getAppSpecificAPI()) {
                if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase(
                        context.getString(R.string.ecommerce_get_mywallet))) {

                    API = appSpecificAPI.getApiPath();
                    break;
                }
            }
        }
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getEcommercePWAWalletData(API,notifier);
    }

    public void getExternalBalance(String API, EcomExternalBalanceNotifier ecomExternalBalanceNotifier){
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getPWAExternalBalance(API, ecomExternalBalanceNotifier);
    }

    public void locationSuccessCallback() {
        // Both location callbacks do nothing while no location notifier is set.
        if (getLocationNotifier() != null) {
            getLocationNotifier().onLocationFetchSuccess();
        }
    }

    public void locationFailureCallback(String API, String zoneId) {
        if (getLocationNotifier() != null) {
            getLocationNotifier().onLocationFetchFailure(API, zoneId);
        }
    }

    public EcommerceLocationNotifier getLocationNotifier() {
        return locationNotifier;
    }

    public void setLocationNotifier(EcommerceLocationNotifier locationNotifier) {
        this.locationNotifier = locationNotifier;
    }

    public void getLocationFromProxy(EmkitProxyRequestObject emkitProxyRequestObject,
                                     final VenueProxyNotifier proxyResultNotifier){
        // Sends the request object through WalletApiService rather than eMkitProxy, so no JWT is
        // fetched here.
        WalletApiService walletApiService = new WalletApiService(context);
        walletApiService.getLocation(emkitProxyRequestObject, proxyResultNotifier);
    }

    public void setWalletAppearenceConfig(EmkitAppearanceConfig emkitAppearanceConfig) {
        // Stored as JSON under "walletAppearenceConfig" in "emkit_info". A null config is written
        // as "null" and read back as null.
        Gson gson = new Gson();

        String appearenceConfig = gson.toJson(emkitAppearanceConfig);

        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = emkitPreferences.edit();
        editor.putString("walletAppearenceConfig", appearenceConfig);
        editor.apply();
    }

    /**
     * Returns the stored wallet appearance config.
     */
    public EmkitAppearanceConfig getWalletAppearenceConfig() {
        SharedPreferences emkitPreferences = context.getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE);
        String appearenceConfig = emkitPreferences.getString("walletAppearenceConfig", null);
        // Any parse failure yields null, the same as a missing key, so callers cannot tell the two
        // cases apart.
        if (appearenceConfig != null) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(emkitPreferences.getString("walletAppearenceConfig", null), EmkitAppearanceConfig.class);
            } catch (Exception e) {
                return null;

            }
        }
        return null;
    }

    /**
     * Required by IdentityTokenNotifier and left empty. Calls in this class pass their own
     * anonymous notifiers, so these bodies run only if outside code hands this instance over as a
     * notifier.
     */
    @Override
    public void onSuccess(String successMsg) {

    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {

    }

}
