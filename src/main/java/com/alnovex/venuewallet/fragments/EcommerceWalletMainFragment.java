package com.alnovex.venuewallet.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ncorti.slidetoact.SlideToActView;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceOrderDetailsAdapter;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryAdapterList;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.adapter.EcommerceWalletViewHolder;
import com.alnovex.venuewallet.external.googlepay.GPayMaster;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommercePaymentSuccessObject;
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance;
import com.alnovex.venuewallet.model.EcommerceWalletCategory;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.VenueWalletConfigResponse;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import com.alnovex.venuewallet.notifiers.ordering.ExternalPayloadNotifier;
import android.graphics.Color;
import com.alnovex.venuewallet.model.EcommerceSVCardType;
import com.alnovex.venuewallet.notifiers.EcommerceSvCardListNotifier;
import com.lanmefen.utils.network.images.ImageLoader;
import com.google.gson.Gson;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.EcommerceWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsCardListNotifier;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.network.images.ImageTarget;
import java.util.Locale;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.model.EcommerceConfigAppearance;
import com.alnovex.venuewallet.model.EcommerceTagsList;
import com.alnovex.venuewallet.notifiers.EcommerceConfigDataNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGetTagsNotifier;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.model.EcommerceConfigCardItems;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.venuewallet.model.EcomReviewError;
import com.alnovex.venuewallet.model.EcommerceReviewItem;
import com.alnovex.venuewallet.model.EcommerceReviewOrder;
import com.alnovex.venuewallet.model.EcommerceReviewOrderResponse;
import com.alnovex.venuewallet.model.EcommerceSVProductReviewOrder;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.notifiers.EcommerceReviewOrderNotifier;
import java.util.Iterator;
import java.util.UUID;
import com.alnovex.venuewallet.adapter.EcommerceExpandableListRecyclerAdapter;
import java.util.TreeMap;
import android.view.ContextThemeWrapper;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venuewallet.model.EcommerceSvCardData;
import com.alnovex.venuewallet.model.ordering.ExternalPayment;
import com.alnovex.venuewallet.model.ordering.ExternalPaymentData;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.notifiers.EcommerceSvCardBalanceNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.TicketMasterErrorEvent;
import com.alnovex.venuewallet.holder.MyWalletEventBus;
import com.alnovex.venuewallet.holder.PreAuthErrorEvent;
import com.alnovex.venuewallet.model.EcomExternalCardResponse;
import com.alnovex.venuewallet.model.EmvPaymentProvider;
import com.alnovex.venuewallet.notifiers.EcomExternalBalanceNotifier;
import org.greenrobot.eventbus.Subscribe;
import com.alnovex.venuewallet.model.ordering.ExternalLocationData;
import android.content.Intent;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import com.google.gson.reflect.TypeToken;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.EcommerceMainActivity;
import com.alnovex.venuewallet.model.EcommerceEventList;
import com.alnovex.venuewallet.model.EcommerceEvents;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.alnovex.venuewallet.external.googlepay.GPayPaymentData;
import com.alnovex.venuewallet.mobileordering.model.EmvenueOfferingUsages;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationCardUsed;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationShoppingCart;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationVendor;
import com.alnovex.venuewallet.mobileordering.model.OrderSVCards;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.mobileordering.model.TippedCreditCard;
import com.alnovex.venuewallet.mobileordering.model.TippedData;
import com.alnovex.venuewallet.model.EcommerceSVProductResponse;
import com.google.gson.GsonBuilder;
import com.alnovex.initv2.model.UnAuthorizedWalletError;
import com.alnovex.venuewallet.external.googlepay.PaymentsUtil;
import com.alnovex.venuewallet.mobileordering.model.OrderingCartResponse;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCheckoutNotifier;
import com.alnovex.venuewallet.model.CheckoutRequestData;
import com.alnovex.venuewallet.model.EcomDigitalWalletDetails;
import com.alnovex.venuewallet.model.EmvOrderVendor;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier;
import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.model.CheckoutCreditCardData;
import com.alnovex.venuewallet.model.EcomConfigDigitalWallet;
import com.alnovex.venuewallet.mobileordering.model.OrderOfferings;
import com.alnovex.venuewallet.mobileordering.model.OrderingTaxFees;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EcommerceOrderContents;
import com.alnovex.venuewallet.model.EcommerceOrderModifiers;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvPaymentSummary;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier,
        EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier,EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier {

    public static String ARG_CONFIG_DETAILS = "config_details_argument";
    public static final String MyPREFERENCES = "ecomWallet" ;
    View view;
    EcommerceWalletCategoryAdapterList categoryAdapterList;

    ArrayList<VenueWalletCardsData> categoryList;
    public static String appearanceId = "";

    public static EcommerceWalletMainFragment newInstance() {
        return new EcommerceWalletMainFragment();

    }

    public static EcommerceWalletMainFragment newInstance(VenueWalletConfigResponse configResponse) {
        EcommerceWalletMainFragment fragment = new EcommerceWalletMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CONFIG_DETAILS, configResponse);
        fragment.setArguments(bundle);
        return fragment;

    }


    /**
     * Fragments are reused from the back stack, so every entry rebuilds the view and resets state
     * left over from the last visit. Cart mode is set only when the "from" argument is "cart", so
     * checkout layout and wallet-home layout follow from the arguments alone.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.ecommerce_new_wallet_main_layout, container, false);

        // Kept so the benefits click can replace this fragment inside the same container with the
        // transfer discount screen.
        this.container = container;

        VenueWalletManager.getInstance(getActivity()).setAppContext(getActivity());
        VenueWalletManager.getInstance(getActivity()).setAppLoginFlag(false);

        // The adapter and balance-call flags are cleared so a returning view waits for fresh
        // balance results instead of showing the previous visit's list.
        categoryAdapterList = null;
        isBalanceApiCallSuccess = false;
        isBalanceApiCallFailure = false;
        splitFlag = false;
        // The view holder keeps its own static split flag, shared by every instance, so it has to
        // be reset together with the field here or split mode survives into the next visit.
        EcommerceWalletCategoryViewHolder.splitFlag = false;

        // The registration check guards against a second registration when the view is recreated
        // while the fragment is still registered; EventBus throws if the same subscriber is
        // registered twice.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Selections from an earlier split payment are emptied in place; the null checks matter
        // because the split click handler can replace these lists.
        selectedCreditCard = "";
        if(selectedSVCardList!=null)
            this.selectedSVCardList.clear();
        if(selectedSplitCoupons !=null)
            selectedSplitCoupons.clear();
        if(selectedSplitCouponsList !=null)
            selectedSplitCouponsList.clear();
        if(selectedSplitTMCoupons !=null)
            selectedSplitTMCoupons.clear();

        initializeUI();

        hideKeyboard();

        return view;
    }

    /**
     * Returns early when detached, since the manager calls and view lookups below need an
     * activity. Order matters here: arguments are read before any views, because cart mode decides
     * which shimmer container is used and where the card list is placed.
     */
    public void initializeUI() {
        if (getActivity() == null)
            return;

        VenueWalletManager.getInstance(getContext()).setPayBack(true);
        VenueWalletManager.getInstance(getContext()).setProxyNotifier(this);

        if (getArguments() != null) {
            // The argument is cast to EcommerceConfigData even though newInstance stores a
            // VenueWalletConfigResponse under the same key, so only callers that pass an
            // EcommerceConfigData reach the cast without failing.
            configResponse = (EcommerceConfigData) getArguments().getSerializable(ARG_CONFIG_DETAILS);
            fromData = getArguments().getString("from");
            // Custom ordering data is cleared on every entry and set again only from a cart
            // payment request, so a wallet-home visit never carries data from an earlier checkout.
            VenueWalletManager.getInstance(getActivity()).setOrderingAppCustomData(null);
            if (fromData != null && fromData.equalsIgnoreCase("cart")) {
                // The payment request is set only when the "paymentClass" argument is present;
                // otherwise paymentRequest keeps its previous value.
                paymentReq = (EmvPaymentRequest) getArguments().getSerializable("paymentClass");
                if (paymentReq != null)
                    paymentRequest = (EmvPaymentRequest) getArguments().getSerializable("paymentClass");
                if (paymentRequest != null && paymentRequest.getAppCustomData() != null)
                    VenueWalletManager.getInstance(getActivity()).setOrderingAppCustomData(paymentRequest.getAppCustomData());
                cartFlag = true;
            }
        }

        swipeToPayView = (SlideToActView) view.findViewById(R.id.sliderButton);
        defaultCardNextLyt = (RelativeLayout) view.findViewById(R.id.default_card_next_lyt);
        defaultCardTypeNext = (TextView) view.findViewById(R.id.default_card_type_next);
        walletRecyclerviewDivider = view.findViewById(R.id.walletrecyclerview_devider);
        walletRecyclerviewDividerLight = view.findViewById(R.id.walletrecyclerview_devider_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.walletrecyclerview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        dueBalance = (TextView) view.findViewById(R.id.due_balance);
        cardDetailLayout = (LinearLayout) view.findViewById(R.id.card_detail_layout);
        cardCheckoutDetailLayout = (LinearLayout) view.findViewById(R.id.card_checkout_detail_layout);

        // Only one of the two shimmer containers is used and the other is hidden;
        // shimmerFrameLayout always points to the one that is visible.
        if (cartFlag) {
            shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_checkout_container);
            ((ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container)).setVisibility(View.GONE);
            // In checkout mode the card list sits below the checkout shimmer
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            // The BELOW rule is added to the existing layout params, so the card list sits under
            // the checkout shimmer instead of overlapping it.
            layoutParams.addRule(RelativeLayout.BELOW, shimmerFrameLayout.getId());
            recyclerView.setLayoutParams(layoutParams);
        } else {
            shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
            ((ShimmerFrameLayout) view.findViewById(R.id.shimmer_checkout_container)).setVisibility(View.GONE);
        }

        shimmerViewListContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_list_container);
        // The list shimmer starts stopped and hidden; it is shown only while a list is loading.
        shimmerViewListContainer.stopShimmer();
        shimmerViewListContainer.setVisibility(View.GONE);

        ecomDefaultCardLyt = (RelativeLayout) view.findViewById(R.id.ecom_defaultcard_lyt);
        payAmountText = (TextView) view.findViewById(R.id.pay_amount);
        separatorView = view.findViewById(R.id.separator_view);
        sponsorBarDivider = view.findViewById(R.id.sponsor_bar_divider);
        sponsorBarLightDivider = view.findViewById(R.id.sponsor_bar_light_divider);
        ecomPromotion = (RelativeLayout) view.findViewById(R.id.ecom_promotion);
        ecomWalletMastercardOffer = (CardView) view.findViewById(R.id.ecom_wallet_mastercard_offer);
        checkoutLayout = (RelativeLayout) view.findViewById(R.id.checkout_layout);
        defaultCardImg = (ImageView) view.findViewById(R.id.default_card_img);
        defaultCardType = (TextView) view.findViewById(R.id.default_card_type);
        payWithCashImage = (ImageView) view.findViewById(R.id.cash_img);
        payWithCashTitle = (TextView) view.findViewById(R.id.ecom_cash_type);
        ecomCardType = (TextView) view.findViewById(R.id.ecom_card_type);
        cardImg = (ImageView) view.findViewById(R.id.card_img);
        sponsorImg = (ImageView) view.findViewById(R.id.sponsor_img);
        ecomCardNumber = (TextView) view.findViewById(R.id.default_card_number);
        sponsorBarDescription = (TextView) view.findViewById(R.id.sponsorbar_description);
        sponsorBarBgImg = (ImageView) view.findViewById(R.id.sponsor_bg_img);
        ecomCheckoutExpandableListView = (RecyclerView) view.findViewById(R.id.order_details_recyclerview);
        ecomCheckoutExpandableListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ecomPayDefaultCardLyt = (RelativeLayout) view.findViewById(R.id.ecom_paydefaultcard_lyt);
        ecomPayDefaultCardLyt.setVisibility(View.GONE);
        orderDetailsHeaderLayout = (RelativeLayout) view.findViewById(R.id.orderdetails_headerlayout);
        orderDetailsManipulationView = (ImageView) view.findViewById(R.id.orderdetails_updowniamgeview);
        orderDetailsManipulationView.setBackgroundResource(R.drawable.ecom_downarrow);
        orderDetailsParentLayout = (CardView) view.findViewById(R.id.order_details_parentlayout);
        defaultRightArrow = (ImageView) view.findViewById(R.id.default_ecom_right_arrow);

        // Runs last, after every view field has been assigned, because loading the payload fills
        // these views.
        getPayload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back-press tracking starts again from zero each time the screen becomes visible.
        backFlag = 0;
        // Drawing the system bar background and removing translucency lets the activity set its
        // own status bar colour; these window flags need API 21 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A cancelled transfer leaves the session data stale, so it is checked again once, and the
        // flag is cleared so later resumes do not repeat the check.
        if (VenueWalletManager.getInstance(getActivity()).isTransferCancelFlag()) {
            validateSessionData();
            VenueWalletManager.getInstance(getActivity()).setTransferCancelFlag(false);
        }
        // "from" is read again because onResume can run without initializeUI, and the screen name
        // logged must match the current mode.
        if (getArguments() != null)
            fromData = getArguments().getString("from");
        if ("cart".equalsIgnoreCase(fromData)) {
            EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Mobile Ordering Checkout");
        } else {
            EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Mobile Wallet Home");
        }
    }


    EcommerceConfigData configResponse;
    boolean cartFlag = false;

    EmvPaymentRequest paymentReq;
    EmvPaymentRequest paymentRequest;

    boolean isBalanceApiCallSuccess = false;
    boolean isBalanceApiCallFailure = false;
    boolean isSplitEnable = false;

    ArrayList<EcommerceWalletCategory> walletCategories;
    VenueWalletCardsData defaultCardData;
    private boolean isTransferEnable = false;

    SlideToActView swipeToPayView;
    private RecyclerView recyclerView;
    String defaultCardId;
    TextView sponsorBarDescription;
    private TextView payAmountText, defaultCardTypeNext, dueBalance;
    private RelativeLayout defaultCardNextLyt;
    private RecyclerView ecomCheckoutExpandableListView;
    EcommerceOrderDetailsAdapter ecommerceCheckoutDetailExpandableAdapter;
    private boolean isTransferBenefitsFlag = false;
    private LinearLayout cardDetailLayout, cardCheckoutDetailLayout;
    LinearLayout ecomAddCardLayout;
    String holdTotalPrice = "";

    boolean isFirstTimeLoad = true;
    boolean isActivityFreshLaunch = false;
    ImageView defaultCardImg, cardImg, payWithCashImage, sponsorImg;
    TextView defaultCardType, ecomCardType, ecomCardNumber, payWithCashTitle;
    private ImageView defaultRightArrow, orderDetailsManipulationView;
    RelativeLayout payWithCashLayout;
    CardView ecomWalletMastercardOffer;
    private CardView orderDetailsParentLayout;
    private RelativeLayout checkoutLayout, ecomPromotion, animationLayout, ecomPayDefaultCardLyt, orderDetailsHeaderLayout, ecomDefaultCardLyt;
    private RelativeLayout ecomWalletPay;
    private View separatorView, sponsorBarDivider, sponsorBarLightDivider, walletRecyclerviewDivider, walletRecyclerviewDividerLight;


    ProgressBar progressBar;
    private BenefitCardData benefitOfferData;
    private ArrayList<String> itemBenefitsList;
    private ArrayList<String> checkoutOfferingsList;
    private ArrayList<String> benefitApplicableList;

    private EcommercePaymentSuccessObject checkOutResponse = null;
    private String cardName = null, cardOperatorId = null, cardId = null;
    private ViewGroup container = null;
    private double payDiscount = 0;
    private boolean splitFlag = false;

    private ArrayList<String> selectedSVCardList = new ArrayList<>();
    private String selectedCreditCard = "";
    boolean discountFlag = false;
    int backFlag = 0;

    private boolean isGooglePayAvailable = false;
    private boolean isCreditDebitCardPresent = false;

    String fromData;
    String userExternalId;
    String userTierId;
    ArrayList<EcommerceSvCardPlayerBalance> svCardBalances;
    ArrayList<VenueWalletCardsData> mainCardsList, svCardList, couponList, tmBenefitsList, benefitsList;
    private ArrayList<VenueWalletCardsData> svCard, transferableSVCardList;
    private ArrayList<BenefitCardData> bannerCardsList;
    ShimmerFrameLayout shimmerFrameLayout;
    ShimmerFrameLayout shimmerViewListContainer;


    private ArrayList<String> selectedSplitCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitTMCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitCouponsList = new ArrayList<>();

    EcommerceWalletCategory ecommerceWalletCategory;

    /**
     * Turning split on hides the default card and add-card rows and lists every card so several
     * can be chosen. Turning it off brings back the default card in cart mode and swaps in new,
     * empty selection lists. selectedCreditCard becomes null here but "" in onCreateView, so code
     * that reads it must handle both.
     */
    EcommerceWalletCategoryViewHolder.onSplitClickListner onSplitClick = new EcommerceWalletCategoryViewHolder.onSplitClickListner() {
        @Override
        public void onSplitClick(boolean isSplit) {
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Split Payment");
            if (isSplit) {
                ecomAddCardLayout.setVisibility(View.GONE);
                ecomDefaultCardLyt.setVisibility(View.GONE);
                // Assigned before displayCardList, which reads splitFlag to decide how the list is
                // drawn.
                splitFlag = isSplit;
                displayCardList(true);
                setExternalCardBalance();
            } else {
                if (cartFlag) {
                    configResponse = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                    if (VenueWalletManager.getInstance(getActivity()).getDefaultCard() != null) {
                        setDefaultPay(defaultCardData);
                    }
                    ecomDefaultCardLyt.setVisibility(View.GONE);
                } else {
                    ecomDefaultCardLyt.setVisibility(View.GONE);
                }
                ecomAddCardLayout.setVisibility(View.VISIBLE);
                splitFlag = isSplit;
                displayCardList(false);
                setExternalCardBalance();
                selectedCreditCard = null;
                selectedSVCardList = new ArrayList<>();
                selectedSplitCoupons = new ArrayList<>();
                selectedSplitCouponsList = new ArrayList<>();
                selectedSplitTMCoupons = new ArrayList<>();
                selectedCoupon = new ArrayList<>();

            }

        }
    };

    /**
     * Opens the transfer discount screen. This fragment unregisters from EventBus first so events
     * sent while the other screen is open do not reach it, and onCreateView registers it again
     * when the user returns.
     */
    EcommerceWalletCategoryViewHolder.onBenefitsClickListener onBenefitClick = new EcommerceWalletCategoryViewHolder.onBenefitsClickListener() {
        @Override
        public void onBenefitsClick() {
            // Clears the shared static split flag so the next screen does not start in split mode.
            EcommerceWalletCategoryViewHolder.splitFlag = false;
            VenueWalletManager.getInstance(getActivity()).setTransferSuiteFlag(false);
            Fragment fragment = new EcommerceTransferDiscountFragment();
            if (EventBus.getDefault().isRegistered(EcommerceWalletMainFragment.this)) {
                EventBus.getDefault().unregister(EcommerceWalletMainFragment.this);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("configResponse", configResponse);
            bundle.putString("appearanceId", EcommerceWalletMainFragment.appearanceId);
            // Applicable benefits and item benefits are merged into one list. An empty result is
            // passed as null, so the receiving screen tells "no benefits" apart by null, not by
            // size.
            ArrayList<String> list = new ArrayList<>();
            if (benefitApplicableList != null)
                list.addAll(benefitApplicableList);
            if (itemBenefitsList != null)
                list.addAll(itemBenefitsList);

            bundle.putStringArrayList("benefitApplicableList", list.size() == 0 ? null : list);

            fragment.setArguments(bundle);

            // Checked after the bundle is built but before the fragment manager is used. If
            // detached, nothing is opened, and the EventBus unregistration above still holds.
            if (getActivity() == null)
                return;

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // popup_animation plays on enter and slide_down on pop-back; the exit and pop-enter
            // animations are left as 0.
            fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
            String tag = "transferDiscountFragment";
            fragmentTransaction.replace(container.getId(), fragment);
            // Added to the back stack so Back returns here, recreating this view and running
            // onCreateView's reset again.
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        }
    };

    EcommerceWalletViewHolder.CardlistItemClickListner cardListItemClickListner = new EcommerceWalletViewHolder.CardlistItemClickListner() {
        @Override
        public void onCardListItemClick(VenueWalletCardsData data) {
            openTipScreen(data);
        }
    };

    private double discountAmount = 0;
    ArrayList<String> selectedCoupon = new ArrayList<>();
    ArrayList<String> selectedToken = new ArrayList<>();

    private GPayMaster gPayMaster;
    private String orderIdentifier = null;
    private int fetchCount = -1;
    private boolean updateCardList = true;
    private boolean displayList = false;
    private int[] usedOfferings;
    private ProgressDialog progressDialog;
    private String sponsorBarImage = null;
    private ImageView sponsorBarBgImg;

    /**
     * Loads the cart payload only when a wallet pay notifier is registered and no request is held
     * yet. Every path ends in proceedUIAction, so the screen is built even when the payload fetch
     * fails; only a successful fetch sets cartFlag and turns on the checkout views.
     */
    public void getPayload(){
        if (VenueWalletManager.walletPayNotifier != null) {
            if (paymentRequest == null) {
                VenueWalletManager.getInstance(getActivity()).getPayload(new ExternalPayloadNotifier() {
                    @Override
                    public void externalPayloadSuccess(EmvPaymentRequest paymentReq) {
                        // Both paymentReq and paymentRequest are set to the same payload object;
                        // proceedUIAction reads paymentRequest.
                        EcommerceWalletMainFragment.this.paymentReq = paymentReq;
                        paymentRequest = paymentReq;
                        cartFlag = true;
                        proceedUIAction();
                    }

                    @Override
                    public void externalPayloadFailure() {
                        proceedUIAction();
                    }
                });
            }else {
                proceedUIAction();
            }
        }else {
            proceedUIAction();
        }
    }

    /**
     * Expects view, checkoutLayout, ecomDefaultCardLyt, swipeToPayView,
     * ecomCheckoutExpandableListView, orderDetailsHeaderLayout and defaultCardNextLyt to be
     * assigned already, since they are used here without lookup. It may run from the payload
     * callback, after the request completes.
     */
    public void proceedUIAction(){
        ecomAddCardLayout = view.findViewById(R.id.ecom_addcard_layout);

        payWithCashLayout = view.findViewById(R.id.ecom_cash_lyt);

        if (paymentRequest != null && paymentRequest.getAppCustomData() != null){
            userExternalId = paymentRequest.getAppCustomData().getUserExternalId();
            userTierId = paymentRequest.getAppCustomData().getExternalTierId();
            // A missing or empty tier id becomes the literal "NoTier", so later reads of
            // userTierId never see null once a payload with custom data has arrived.
            if (userTierId == null || userTierId.length() == 0){
                userTierId = "NoTier";
            }

        }

        ecomWalletPay = view.findViewById(R.id.ecom_wallet_pay);

        ecomWalletPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(),"Mobile Order", "Wallet", "Wallet Pay");
                EcommerceWalletUtility.logScreenViewEvent(getActivity(),"Mobile Order Confirmation");
                EcommerceTicketConfirmationFragment ecomTicketConfirmationFragment = new EcommerceTicketConfirmationFragment();
                loadFragment(ecomTicketConfirmationFragment, "ticketConfirmationFragment");
            }
        });

        // Without a cart there is nothing to pay for, so the checkout, default card and cash
        // options are hidden.
        if (cartFlag){
            checkoutLayout.setVisibility(View.VISIBLE);
        }else {
            checkoutLayout.setVisibility(View.GONE);
            ecomDefaultCardLyt.setVisibility(View.GONE);
            payWithCashLayout.setVisibility(View.GONE);

        }

        payWithCashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(),"BUTTON_CLICK", "Wallet", "Pay with cash");
                VenueWalletManager.getInstance(getContext()).setPayBack(false);
                cardName = getResources().getString(R.string.ecom_cash_payment);

            }
        });

        swipeToPayView.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideToActView slideToActView) {
                System.out.println("Alexis on slide completed");
            }
        });
        swipeToPayView.setOnSlideUserFailedListener(new SlideToActView.OnSlideUserFailedListener() {
            @Override
            public void onSlideFailed(SlideToActView slideToActView, boolean b) {
                System.out.println("Alexis on slide failed");
            }
        });
        swipeToPayView.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
            @Override
            public void onSlideCompleteAnimationStarted(SlideToActView slideToActView, float v) {
                System.out.println("Alexis on slide onSlideCompleteAnimationStarted");
            }

            // The swipe action runs only after the completion animation ends, not at
            // onSlideComplete, so the slider has finished moving before callBackSwipe is called.
            @Override
            public void onSlideCompleteAnimationEnded(SlideToActView slideToActView) {
                System.out.println("Alexis on slide onSlideCompleteAnimationEnded");
                callBackSwipe();

            }

            @Override
            public void onSlideResetAnimationStarted(SlideToActView slideToActView) {
                System.out.println("Alexis on slide onSlideResetAnimationStarted");

            }

            @Override
            public void onSlideResetAnimationEnded(SlideToActView slideToActView) {
                System.out.println("Alexis on slide onSlideResetAnimationEnded");

            }
        });

        ecomDefaultCardLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the default card does nothing until a cart payload has loaded.
                if (cartFlag){
                    defaultCardNextLyt.setVisibility(View.GONE);
                    callBackSwipe();
                    swipeToPayView.setVisibility(View.VISIBLE);

                }
            }

        });

        ecomAddCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once the "ecom_terms" flag is true in the "ecomWallet" preferences, the terms
                // screen is skipped. Otherwise the terms screen opens only when the config holds
                // non-blank terms text; if there is no config or the text is blank, the add card
                // screen opens directly.
                if (getActivity().getSharedPreferences("ecomWallet", Activity.MODE_PRIVATE)
                        .getBoolean("ecom_terms",false)) {
                    openAddCard();
                } else {
                    if (configResponse != null && configResponse.getConfigDict() != null &&
                            configResponse.getConfigDict().getTermsOfService() != null && configResponse.getConfigDict().
                            getTermsOfService().trim().length() > 0) {
                        String tos = configResponse.getConfigDict().getTermsOfService();
                        EcommerceTCFragment ecomTCFragment = new EcommerceTCFragment();
                        Bundle data = new Bundle();
                        data.putSerializable("configResponse", configResponse);
                        data.putString("appearanceId", appearanceId);
                        data.putString("tos", tos);
                        data.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
                        ecomTCFragment.setArguments(data);
                        loadFragment(ecomTCFragment, "tosFragment");
                    } else {
                        openAddCard();
                    }

                }
            }
        });


        if (cartFlag){
            ecomCheckoutExpandableListView.setVisibility(View.VISIBLE);
        }

        orderDetailsHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header tag works as an expand flag, "0" for collapsed and "1" for expanded.
                // It must be set before the first tap, because getTag().toString() is called on
                // it. Both branches call showOrderDetails after the tag is flipped.
                if(orderDetailsHeaderLayout.getTag().toString().equalsIgnoreCase("0")){
                    orderDetailsHeaderLayout.setTag("1");
                    orderDetailsManipulationView.setBackgroundResource(R.drawable.ecom_uparrow);
                    showOrderDetails();
                }else {
                    orderDetailsHeaderLayout.setTag("0");
                    orderDetailsManipulationView.setBackgroundResource(R.drawable.ecom_downarrow);
                    showOrderDetails();
                }
            }
        });

        RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
        // headerHandling runs only when the host activity has a main_header_layout.
        if (headerLayout != null) {
            headerHandling();
        }
        callingAccessToken();

    }

    // Without card data the QR code screen is shown; otherwise the tip screen is opened.
    private void proceedDetailsView(VenueWalletCardsData walletCardData) {
        if (walletCardData == null) {
            EcommerceWalletUtility.logScreenViewEvent(getActivity(), "QR Code");
            EcommerceWalletCategoryViewHolder.splitFlag = false;
            EcommerceQRCodeFullScreenFragment ecomQrcodeFullScreenFragment = new EcommerceQRCodeFullScreenFragment();
            Bundle data = new Bundle();
            data.putSerializable("configResponse", configResponse);
            data.putString("appearanceId", appearanceId);
            data.putString("creditdebitcardid", selectedCreditCard);
            data.putStringArrayList("svcardSelectedList", selectedSVCardList);
            data.putStringArrayList("couponlist", selectedSplitCoupons);
            data.putStringArrayList("couponofferinglist",selectedSplitTMCoupons);
            data.putBoolean("splitFlag", splitFlag);
            data.putSerializable("walletCardData", walletCardData);
            // Merges the order-level and item-level benefit lists. When both are missing or empty,
            // null is stored instead of an empty list.
            ArrayList<String> benefitApplicabaleList = new ArrayList<>();
            if(benefitApplicableList != null){
                benefitApplicabaleList.addAll(benefitApplicableList);
            }
            if(itemBenefitsList != null){
                benefitApplicabaleList.addAll(itemBenefitsList);
            }
            data.putStringArrayList("benefitapplicablelist", (benefitApplicabaleList.size() == 0 ? null : benefitApplicabaleList));
            // This branch runs only when walletCardData is null, so this check is always false
            // here and the merged list above is kept.
            if (walletCardData != null && walletCardData.getCardSegrigationType() == 9) {
                ArrayList<String> couponBenefitedList = new ArrayList<>();
                couponBenefitedList.add(walletCardData.getId());
                data.putStringArrayList("benefitapplicablelist", couponBenefitedList);
            }
            ecomQrcodeFullScreenFragment.setArguments(data);
            // A detached fragment has no activity to open the QR screen from. It returns before
            // any selection is reset, so the selections survive.
            if (getActivity() == null) {
                return;
            }
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.popup_animation,0,0,R.anim.slide_down);
            // The QR fragment replaces the content of the container's view. container must be
            // non-null at this point, or getId fails.
            fragmentTransaction.replace(container.getId(), ecomQrcodeFullScreenFragment);
            fragmentTransaction.addToBackStack("ecommerceQRCodeFragment");
            fragmentTransaction.commit();
            // The arguments bundle was filled before this reset. Lists assigned from here on are
            // new objects, so the lists already handed to the QR fragment are left as they are.
            ecomDefaultCardLyt.setVisibility(View.GONE);
            ecomAddCardLayout.setVisibility(View.VISIBLE);
            splitFlag = false;
            selectedCreditCard = null;
            displayCardList(false);
            setExternalCardBalance();
            selectedSVCardList = new ArrayList<>();
            selectedSplitCoupons = new ArrayList<>();
            selectedSplitCouponsList = new ArrayList<>();
            selectedSplitTMCoupons = new ArrayList<>();
            selectedCoupon = new ArrayList<>();
        } else {
           openTipScreen(walletCardData);
        }

    }

    @Override
    public void onSuccess(String data) {
        if (getActivity() == null) {
            return;
        }
        // The identity token is stored under the key "AcessToken", spelled exactly like this, in
        // the "VenueWallet" preferences. Readers must use the same key. apply writes
        // asynchronously, and a later token overwrites the earlier one.
        SharedPreferences pref = getActivity().getSharedPreferences("VenueWallet", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("AcessToken", data);
        edit.apply();
    }

    /**
     * Fills the sponsor bar, trying sources in order. A non-empty sponsor bar image from
     * VenueWalletManager comes first and overrides all config data. Next comes the config with the
     * sponsor bar setting on. Last, a config with the setting off still shows the bar when a
     * purchases model is given and the config has a sponsor bar. Only the first ad (index 0) of
     * the config is ever read. If configResponse or its config dict is null and there is no
     * manager image, no view is changed at all.
     */
    void handleSponsorBar(BenefitCardData purchasesBtnSponsorBarModel) {
        // This branch only loads the background image. The thumbnail, description and colours keep
        // whatever they had before.
        if (VenueWalletManager.getInstance(getActivity()).getSponsorBarImage() != null &&
                VenueWalletManager.getInstance(getActivity()).getSponsorBarImage().isEmpty() == false) {
            ecomWalletMastercardOffer.setVisibility(View.VISIBLE);
            sponsorBarDivider.setVisibility(View.VISIBLE);
            sponsorBarLightDivider.setVisibility(View.VISIBLE);

            ImageLoader.load(VenueWalletManager.getInstance(getActivity()).getSponsorBarImage())
                    .into(sponsorBarBgImg);
            sponsorBarBgImg.setVisibility(View.VISIBLE);

        } else if (configResponse != null && configResponse.getConfigDict() != null) {
            if (configResponse.getConfigDict().getSettings() != null && configResponse.getConfigDict().getSettings().isSponsorBar()) {
                ecomWalletMastercardOffer.setVisibility(View.VISIBLE);
                sponsorBarDivider.setVisibility(View.VISIBLE);
                sponsorBarLightDivider.setVisibility(View.VISIBLE);

                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // each colour in the config must be a valid colour string such as "#RRGGBB".
                if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                    if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor() != null) {
                        ecomWalletMastercardOffer.setBackgroundColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor()));
                    }
                }

                // A small image on the purchases model's offering card takes priority over the ad
                // thumbnail.
                if (purchasesBtnSponsorBarModel != null
                        && purchasesBtnSponsorBarModel.getOfferingCard() != null
                        && purchasesBtnSponsorBarModel.getOfferingCard().getImage() != null
                        && purchasesBtnSponsorBarModel.getOfferingCard().getImage().getSmall() != null
                        ) {

                    ImageLoader.load(purchasesBtnSponsorBarModel.getOfferingCard().getImage().getSmall())
                            .into(sponsorImg);
                } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                    // The thumbnail is loaded only when it contains "http", matched
                    // case-insensitively. The != "" test compares references, not contents, so an
                    // empty string is actually rejected by the "http" check.
                    if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage() != null
                            && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage() != ""
                            && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage().toLowerCase().contains("http")) {
                        ImageLoader.load(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage())
                                .into(sponsorImg);
                    }
                }

                // A description on the offering card takes priority over the ad description. If
                // neither is present, the text from earlier is kept.
                if (purchasesBtnSponsorBarModel != null
                        && purchasesBtnSponsorBarModel.getOfferingCard() != null
                        && purchasesBtnSponsorBarModel.getOfferingCard().getDescription() != null) {
                    sponsorBarDescription.setText(purchasesBtnSponsorBarModel.getOfferingCard().getDescription());
                } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                    if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getDescription() != null) {

                        sponsorBarDescription.setText(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getDescription());

                    }
                }

                // When the ad has no title colour, the text falls back to white.
                if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0
                        && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getTitleColor() != null) {

                    sponsorBarDescription.setTextColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getTitleColor()));


                } else {
                    sponsorBarDescription.setTextColor(Color.parseColor("#ffffff"));
                }


                // A background image wins over a background colour. Note that the colour goes on
                // ecomPromotion, while the earlier colour went on ecomWalletMastercardOffer.
                if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0
                        && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundImage() != null
                        && !configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundImage().isEmpty()) {

                    ImageLoader.load(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundImage())
                            .into(sponsorBarBgImg);
                    sponsorBarBgImg.setVisibility(View.VISIBLE);
                } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0
                        && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor() != null
                        && !configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor().isEmpty()) {

                    sponsorBarBgImg.setVisibility(View.GONE);
                    ecomPromotion.setBackgroundColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor()));
                } else {
                    sponsorBarBgImg.setVisibility(View.GONE);
                }
            } else if (purchasesBtnSponsorBarModel != null) {
                if (configResponse.getConfigDict().getSponsorBar() != null) {
                    ecomWalletMastercardOffer.setVisibility(View.VISIBLE);
                    sponsorBarDivider.setVisibility(View.VISIBLE);
                    sponsorBarLightDivider.setVisibility(View.VISIBLE);

                    if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                            configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                        if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor() != null) {
                            ecomWalletMastercardOffer.setBackgroundColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor()));
                        }
                    }

                    if (purchasesBtnSponsorBarModel != null
                            && purchasesBtnSponsorBarModel.getOfferingCard() != null
                            && purchasesBtnSponsorBarModel.getOfferingCard().getImage() != null
                            && purchasesBtnSponsorBarModel.getOfferingCard().getImage().getSmall() != null
                            ) {

                        ImageLoader.load(purchasesBtnSponsorBarModel.getOfferingCard().getImage().getSmall())
                                .into(sponsorImg);
                    } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                            configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                        if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage() != null
                                && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage() != ""
                                && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage().toLowerCase().contains("http")) {
                            ImageLoader.load(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage())
                                    .into(sponsorImg);
                        }
                    }

                    if (purchasesBtnSponsorBarModel != null
                            && purchasesBtnSponsorBarModel.getOfferingCard() != null
                            && purchasesBtnSponsorBarModel.getOfferingCard().getDescription() != null) {
                        sponsorBarDescription.setText(purchasesBtnSponsorBarModel.getOfferingCard().getDescription());
                    } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                            configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                        if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getDescription() != null) {

                            sponsorBarDescription.setText(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getDescription());

                        }
                    }

                    if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                            configResponse.getConfigDict().getSponsorBar().getAds().size() > 0
                            && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getTitleColor() != null) {

                        sponsorBarDescription.setTextColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getTitleColor()));

                    } else {

                        sponsorBarDescription.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            } else {
                // The bar and both dividers are hidden only when the setting is off and no
                // purchases model is given.
                ecomWalletMastercardOffer.setVisibility(View.GONE);
                sponsorBarDivider.setVisibility(View.GONE);
                sponsorBarLightDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the stored-value cards and stores them, along with the transferable subset, in
     * VenueWalletManager. It then loads balances or shows the list. The call does nothing when the
     * fragment is not attached.
     */
    void callingSvcardList() {
        if (getActivity() != null) {
            // The key stays empty unless an external id is present. Otherwise it is
            // "<externalId>|<tierId>", for example "abc|2". The tier may be the text "null" when
            // userTierId is null.
            String externalIdKey = "";
            if (userExternalId != null && !userExternalId.equalsIgnoreCase(""))
                externalIdKey = userExternalId + "|" + userTierId;

            VenueWalletManager.getInstance(getActivity()).getSvCards(configResponse, getActivity(), externalIdKey,
                    new EcommerceSvCardListNotifier() {
                        @Override
                        public void onEcommerceSvCardListSuccess(ArrayList<VenueWalletCardsData> cardList) {


                            // The new list is discarded at once. svCard refers to the list passed
                            // in by the callback.
                            svCard = new ArrayList<VenueWalletCardsData>();
                            svCard = cardList;

                            // Rebuilt on every success, so cards from an earlier response are
                            // never carried over.
                            transferableSVCardList = new ArrayList<VenueWalletCardsData>();

                            if (svCard != null) {
                                for (int i = 0; i < svCard.size(); i++) {
                                    // When cartFlag is set, no card is collected as transferable
                                    // and isTransferEnable keeps its previous value.
                                    if (cartFlag == false) {
                                        // A card counts as transferable when its type string
                                        // equals the VALUE_TRANSFERABLE type code written as text.
                                        // isTransferEnable is only ever set to true here, never
                                        // reset.
                                        if (svCard.get(i) != null && svCard.get(i).getType() != null
                                                && svCard.get(i).getType()
                                                .equalsIgnoreCase("" + EcommerceSVCardType.VALUE_TRANSFERABLE.getTypeCode())) {
                                            isTransferEnable = true;
                                            transferableSVCardList.add(svCard.get(i));
                                        }
                                    }


                                }
                                // This is only published when cardList is non-null. A null
                                // response leaves the manager's previous transferable list in
                                // place.
                                VenueWalletManager.getInstance(getActivity()).setTransferableSVCardList(transferableSVCardList);
                            }

                            // The callback can arrive after the fragment has detached.
                            // getActivity() would then be null, and touching the manager or the
                            // views must be skipped.
                            if (getActivity() == null)
                                return;

                            if (getActivity() != null) {
                                VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);
                                // On the first load, balances are fetched whenever cards exist,
                                // even without an external id, and the list is displayed
                                // immediately. Later loads display it only on the fallback path
                                // below.
                                if (isFirstTimeLoad) {
                                    svCardList = svCard;
                                    if (svCardList != null && svCardList.size() > 0) {
                                        getSvCardBalance();
                                    }
                                    displayCardList(splitFlag);
                                    setExternalCardBalance();
                                } else {
                                    // Balances need both cards and a user external id. Without
                                    // them, balances are published as an empty list and flagged as
                                    // failed.
                                    if (svCard != null && svCard.size() > 0 && userExternalId != null && !userExternalId.equalsIgnoreCase("")) {
                                        getSvCardBalance();
                                    } else {
                                        isBalanceApiCallFailure = true;
                                        svCardBalances = new ArrayList<EcommerceSvCardPlayerBalance>();
                                        VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                                        setSvcardBalance();
                                        displayCardList(splitFlag);
                                        setExternalCardBalance();
                                    }

                                }

                            }
                        }

                        @Override
                        public void onEcommerceSvCardListFailure() {
                            if (getActivity() == null)
                                return;
                            isBalanceApiCallFailure = true;
                            svCard = new ArrayList<VenueWalletCardsData>();
                            svCardBalances = new ArrayList<EcommerceSvCardPlayerBalance>();
                            VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                            VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);

                            displayCardList(splitFlag);
                            setExternalCardBalance();
                        }

                        @Override
                        public void onRefreshTokenFailure(String error) {
                            if (getActivity() == null)
                                return;

                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Loads the benefit cards and, when coupons are enabled in the settings, the coupon cards
     * before refreshing the card list.
     */
    void callingBenefitCardList() {
        // This returns early when the fragment is detached, because both the string resources and
        // the manager need an Activity.
        if(getActivity() == null)
            return;
        String getBenefitsPath = null;
        // The benefits API path is looked up by name in the app-specific API list. If nothing
        // matches, the path passed to getBenefitsCards stays null.
        if(configResponse.getConfigDict()!=null&&configResponse.getConfigDict().getAppSpecificAPI()!=null) {
            for (AppSpecificAPI appSpecificAPI : configResponse.getConfigDict().getAppSpecificAPI()) {
                if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase
                        (getActivity().getString(R.string.ecommerce_offering_available))) {
                    getBenefitsPath = appSpecificAPI.getApiPath();
                    break;
                }
            }
        }
        VenueWalletManager.getInstance(getActivity()).getBenefitsCards(getActivity(), getBenefitsPath, "", new EcommerceBenefitsCardListNotifier() {
            @Override
            public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> ecommerceBenefitsCardData) {
                String jsonResponse = new Gson().toJson(ecommerceBenefitsCardData);
                // The check is repeated because this callback runs after an asynchronous request,
                // and the fragment may have been detached in the meantime.
                if(getActivity() == null)
                    return;

                VenueWalletManager.getInstance(getActivity()).setBenefitsList(ecommerceBenefitsCardData);
                benefitsList = new ArrayList<>();
                String jsonCouponData=new Gson().toJson(ecommerceBenefitsCardData);
                bannerCardsList = new ArrayList<>();
                if(ecommerceBenefitsCardData!=null) {
                    // performBenefitAction is expected to fill bannerCardsList, which was reset to
                    // empty just above. The sponsor-bar matching below reads from that list.
                    performBenefitAction(ecommerceBenefitsCardData);
                }
                if(bannerCardsList!=null&&bannerCardsList.size()>0){
                    for (int eventPos=0;eventPos<bannerCardsList.size();eventPos++){
                        BenefitCardData benefitCardDataObj=bannerCardsList.get(eventPos);
                        if(benefitCardDataObj.getEvents()!=null&&benefitCardDataObj.getEvents().size()>0){
                            for(int pos=0;pos<benefitCardDataObj.getEvents().size();pos++) {
                                if (paymentRequest != null && paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getEventID() != null) {
                                    // An event ID from the payment request is checked before the
                                    // manager's app custom data. A match on either one sets
                                    // benefitOfferData and the sponsor bar. The break ends only
                                    // the inner events loop, so a later banner card can overwrite
                                    // the choice.
                                    if (benefitCardDataObj.getEvents().get(pos).getExternalId().equalsIgnoreCase(paymentRequest.getAppCustomData().getEventID())) {
                                        benefitOfferData = bannerCardsList.get(eventPos);
                                        handleSponsorBar(bannerCardsList.get(eventPos));
                                        break;
                                    }
                                }
                                if (VenueWalletManager.getInstance(getActivity()).getAppCustomData() != null && VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID() != null) {
                                    if (benefitCardDataObj.getEvents().get(pos).getExternalId().equalsIgnoreCase(VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID())) {
                                        benefitOfferData = bannerCardsList.get(eventPos);
                                        handleSponsorBar(bannerCardsList.get(eventPos));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                //Storing benefit ID for further comparison

                if(ecommerceBenefitsCardData!=null){
                    benefitApplicableList = new ArrayList<>();
                    itemBenefitsList =  new ArrayList<>();
                    for(int i=0;i<ecommerceBenefitsCardData.size();i++){
                        if(ecommerceBenefitsCardData.get(i).getOfferingCard()!=null&&ecommerceBenefitsCardData.get(i).getOfferingCard().getCategory()!=null&&ecommerceBenefitsCardData.get(i).getOfferingCard().getCategory().getName()!=null){
                            if(ecommerceBenefitsCardData.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase
                                    (getResources().getString(R.string.ecomm_applicable_benefit))){
                                benefitApplicableList.add(String.valueOf(ecommerceBenefitsCardData.get(i).getId()));
                            }
                            if(ecommerceBenefitsCardData.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase
                                    (getResources().getString(R.string.ecomm_item_level_benefit))){
                                itemBenefitsList.add(String.valueOf(ecommerceBenefitsCardData.get(i).getId()));

                            }
                        }
                    }
                }
                // configResponse.getConfigDict() is dereferenced here without the null check used
                // further down. The coupon request is made only when settings exist and coupons
                // are enabled.
                if(configResponse.getConfigDict().getSettings() != null)
                {
                    if (configResponse.getConfigDict().getSettings().isCoupons())
                    {
                        String getCouponsApiPath = null;
                        if(configResponse.getConfigDict()!=null&&configResponse.getConfigDict().getAppSpecificAPI()!=null){
                            for(AppSpecificAPI appSpecificAPI:configResponse.getConfigDict().getAppSpecificAPI()){
                                if(appSpecificAPI.getApi()!=null&&appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_offering_coupons_available))){
                                    getCouponsApiPath = appSpecificAPI.getApiPath();
                                    break;
                                }
                            }
                        }

                        VenueWalletManager.getInstance(getActivity()).getBenefitsCards(getActivity(), getCouponsApiPath, "", new EcommerceBenefitsCardListNotifier() {
                            @Override
                            public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> ecommerceBenefitsCouponCardData) {
                                // getActivity() is not re-checked in this nested callback before
                                // use.
                                VenueWalletManager.getInstance(getActivity()).setBenefitsCouponList(ecommerceBenefitsCouponCardData);
                                String jsonCouponData = new Gson().toJson(ecommerceBenefitsCouponCardData);
                                if(ecommerceBenefitsCouponCardData!=null){


                                    couponList= new ArrayList<>();
                                    tmBenefitsList= new ArrayList<>();
                                    HashMap<String,BenefitCardData> tmCouponDataHashMap= new HashMap<>();


                                    for(int pos=0;pos<ecommerceBenefitsCouponCardData.size();pos++) {
                                        // A coupon with sub-coupons is not listed directly. It is
                                        // indexed by its expiry date as ddMMyyyy, so two parents
                                        // expiring on the same day keep only the later one.
                                        if (ecommerceBenefitsCouponCardData.get(pos).getCoupons()!=null&&ecommerceBenefitsCouponCardData.get(pos).getCoupons().size()>0) {/*if sub coupon is there*/
                                            if(ecommerceBenefitsCouponCardData.get(pos).getExpDate()!=null) {
                                                tmCouponDataHashMap.put(EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate(), "ddMMyyyy"), ecommerceBenefitsCouponCardData.get(pos));

                                            }

                                        } else {/*if there is no sub coupon*/
                                            VenueWalletCardsData benefitsCoupon= new VenueWalletCardsData();
                                            benefitsCoupon.setName(ecommerceBenefitsCouponCardData.get(pos).getName());
                                            benefitsCoupon.setExpiryDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate());
                                            benefitsCoupon.setId(""+ecommerceBenefitsCouponCardData.get(pos).getId());
                                            EcommerceWalletCardsData ecommerceBenefitsCoupon= new EcommerceWalletCardsData();
                                            if(ecommerceBenefitsCouponCardData.get(pos).getExpDate()!=null && !ecommerceBenefitsCouponCardData.get(pos).getExpDate().isEmpty()) {
                                                ecommerceBenefitsCoupon.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate(), "MM/yy"));
                                                ecommerceBenefitsCoupon.setExpDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate());
                                            }
                                            if(ecommerceBenefitsCouponCardData.get(pos).getStartDate()!=null)
                                                ecommerceBenefitsCoupon.setStartDate(ecommerceBenefitsCouponCardData.get(pos).getStartDate());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getImage()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getImage().getNormal()!=null)
                                                ecommerceBenefitsCoupon.setCardImage(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getImage().getNormal());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getDescription()!=null)
                                                ecommerceBenefitsCoupon.setCardDescription(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getDescription());
                                            // This repeats the expiry label and start date set
                                            // just above, but it uses trim() here. An expiry of
                                            // only whitespace passes the first check and fails
                                            // this one, so the first label stays.
                                            if(ecommerceBenefitsCouponCardData.get(pos).getExpDate()!=null&&!ecommerceBenefitsCouponCardData.get(pos).getExpDate().trim().isEmpty())
                                                ecommerceBenefitsCoupon.setBenefitValidation("Exp "+EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate(),"MM/yy"));
                                            if(ecommerceBenefitsCouponCardData.get(pos).getStartDate()!=null)
                                                ecommerceBenefitsCoupon.setStartDate(ecommerceBenefitsCouponCardData.get(pos).getStartDate());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getCategory()!=null)
                                                ecommerceBenefitsCoupon.setCategoryId(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getCategory().getId());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getName()!=null) {
                                                ecommerceBenefitsCoupon.setCardOfferName(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getName());
                                            }
                                            ecommerceBenefitsCoupon.setDiscountType(""+ecommerceBenefitsCouponCardData.get(pos).getDiscountType());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getBalance()!=null){
                                                ecommerceBenefitsCoupon.setBalance(ecommerceBenefitsCouponCardData.get(pos).getBalance());
                                            }
                                            ecommerceBenefitsCoupon.setId(""+ecommerceBenefitsCouponCardData.get(pos).getId());


                                            if(ecommerceBenefitsCouponCardData.get(pos).getEvents()!=null&&ecommerceBenefitsCouponCardData.get(pos).getEvents().size()>0) {
                                                List<Date> eventsList = new ArrayList<>();
                                                HashMap<String, Integer> tmEventMap = new HashMap<>();
                                                for (int eventPos = 0; eventPos < ecommerceBenefitsCouponCardData.get(pos).getEvents().size(); eventPos++) {
                                                    // The key is the event start time reformatted
                                                    // without a zone, mapped to its index. Two events
                                                    // with the same start time keep only the later
                                                    // index.
                                                    tmEventMap.put(""+ EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getEvents().get(eventPos).getStartDate(), "yyyy-MM-dd'T'HH:mm:ss"),eventPos);
                                                    eventsList.add(EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getEvents().get(eventPos).getStartDate()));
                                                }
                                                String currentDateOnLocal = new VzCalendar().toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                                try{
                                                    TimeZone tz = TimeZone.getDefault();
                                                    Date nearestDate= EcommerceWalletUtility.getNearestDate(eventsList,new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", currentDateOnLocal, tz).getTime());
                                                    if(ecommerceBenefitsCouponCardData.get(pos).getEvents()!=null&&ecommerceBenefitsCouponCardData.get(pos).getEvents().size()>0) {
                                                        // getNearestDate was given a time parsed with an
                                                        // explicit default zone. Adding the offset moves the
                                                        // chosen instant back onto the same wall-clock text
                                                        // used for the tmEventMap keys. For example, with a
                                                        // +02:00 offset, 7,200,000 ms are added before
                                                        // formatting.
                                                        long offset = Calendar.getInstance().getTimeZone().getOffset(nearestDate.getTime());
                                                        nearestDate=new Date(nearestDate.getTime()+offset);
                                                        VzCalendar vzCalendar=new VzCalendar();
                                                        vzCalendar.setTime(nearestDate);
                                                        // The lookup key is the nearest event date with the
                                                        // local zone offset added, formatted without a zone
                                                        // suffix. It must match the keys built in the loop
                                                        // above. If no key matches, unboxing the null
                                                        // Integer throws, and the catch below drops this
                                                        // coupon from couponList.
                                                        int eventPosition=tmEventMap.get(vzCalendar.toString("yyyy-MM-dd'T'HH:mm:ss"));
                                                        String nearestEventStartDate=ecommerceBenefitsCouponCardData.get(pos).getEvents().get(eventPosition).getStartDate();
                                                        String nearestEventEndDate=ecommerceBenefitsCouponCardData.get(pos).getEvents().get(eventPosition).getEndDate();
                                                        if(nearestEventStartDate!=null&&nearestEventEndDate!=null&&nearestEventStartDate.trim().length()>0&&nearestEventEndDate.trim().length()>0){
                                                            // The coupon is listed only while the nearest
                                                            // event's end date is still valid against the
                                                            // current date. Otherwise it is left out entirely.
                                                            // An event with a blank start or end skips this
                                                            // check and is always added.
                                                            if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), nearestEventEndDate)) {
                                                                String startDate = EcommerceWalletUtility.changeDate(nearestEventStartDate, "MM/dd/yy");
                                                                String endDate = EcommerceWalletUtility.changeDate(nearestEventEndDate, "MM/dd/yy");
                                                                // When start and end fall on the same MM/dd/yy day,
                                                                // the date is shown once with a time range.
                                                                // Otherwise each side carries its own date, e.g.
                                                                // "Valid 05/01/24 7:00 PM to 05/02/24 1:00 AM".
                                                                if (startDate.equalsIgnoreCase(endDate)) {
                                                                    ecommerceBenefitsCoupon.setBenefitValidation("Valid " + startDate + " from " + EcommerceWalletUtility.timeStampConvertToTime(nearestEventStartDate) + " to " + EcommerceWalletUtility.timeStampConvertToTime(nearestEventEndDate));
                                                                } else {
                                                                    ecommerceBenefitsCoupon.setBenefitValidation("Valid " + startDate + " " + EcommerceWalletUtility.timeStampConvertToTime(nearestEventStartDate) + " to " + endDate + " " + EcommerceWalletUtility.timeStampConvertToTime(nearestEventEndDate));
                                                                }

                                                                benefitsCoupon.setEcommerceWalletCardsData(ecommerceBenefitsCoupon);
                                                                couponList.add(benefitsCoupon);
                                                            }
                                                        }else {

                                                            benefitsCoupon.setEcommerceWalletCardsData(ecommerceBenefitsCoupon);
                                                            couponList.add(benefitsCoupon);
                                                        }
                                                    }else{

                                                        benefitsCoupon.setEcommerceWalletCardsData(ecommerceBenefitsCoupon);
                                                        couponList.add(benefitsCoupon);
                                                    }
                                                }catch (Exception e){
                                                    Logger.d("","");
                                                }

                                            }else{

                                                benefitsCoupon.setEcommerceWalletCardsData(ecommerceBenefitsCoupon);
                                                couponList.add(benefitsCoupon);
                                            }
                                        }

                                    }
                                    if(tmCouponDataHashMap.size()>0){
                                        ArrayList<String> dateList = new ArrayList<>();
                                        for (Map.Entry<String, BenefitCardData> entry : tmCouponDataHashMap.entrySet()) {
                                            dateList.add(entry.getKey());
                                        }
                                        // The ddMMyyyy keys compare as plain strings, so the order
                                        // is by day first, not by calendar date. The entry taken
                                        // as "last" is the highest day-of-month string, not
                                        // necessarily the latest expiry.
                                        Collections.sort(dateList, new Comparator<String>() {
                                            @Override
                                            public int compare(String date1, String date2) {
                                                // Compare the two date strings using compareTo() method
                                                return date1.compareTo(date2);
                                            }
                                        });
                                        if(dateList.size()>0&&tmCouponDataHashMap.containsKey(dateList.get(dateList.size()-1))) {
                                            // Only one parent coupon, the last key after sorting,
                                            // is passed to processTMAddedValue. The other parents
                                            // with sub-coupons are ignored.
                                            processTMAddedValue(new ArrayList<BenefitCardData>(){{add(tmCouponDataHashMap.get(dateList.get(dateList.size()-1)));}});
                                        }
                                    }
                                }
                                // The card list and external balance are refreshed only after the
                                // coupon response, success or failure. When coupons are disabled
                                // or settings are missing, this success path never calls
                                // displayCardList.
                                displayCardList(splitFlag);
                                setExternalCardBalance();
                            }

                            @Override
                            public void onEcommerceBenefitsListFailure() {
                                displayCardList(splitFlag);
                                setExternalCardBalance();
                            }

                            @Override
                            public void onRefreshTokenFailure(String errorDescription) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onEcommerceBenefitsListFailure() {
                // On failure the card list is still shown, using whatever data is already held, so
                // the screen is not left empty.
                if(getActivity() == null)
                    return;
                displayCardList(splitFlag);
                setExternalCardBalance();
            }

            @Override
            public void onRefreshTokenFailure(String errorDescription) {
            }
        });
    }

  void processTMAddedValue(ArrayList<BenefitCardData> benefitCardsData)
    {
        // Converts each benefit card into a wallet row and appends it to tmBenefitsList, which
        // must already exist. A null argument throws before anything is added.
        for(int i=0;i<benefitCardsData.size();i++)
        {
            VenueWalletCardsData data = new VenueWalletCardsData();
            data.setName(benefitCardsData.get(i).getName());
            data.setExpiryDate(benefitCardsData.get(i).getExpDate());
            data.setId(benefitCardsData.get(i).getId()+"");
            EcommerceWalletCardsData ecomData = new EcommerceWalletCardsData();

            if(benefitCardsData.get(i).getExpDate() != null && !benefitCardsData.get(i).getExpDate().trim().isEmpty())
            {
                ecomData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getExpDate(),"MM/yy"));
                ecomData.setExpDate(benefitCardsData.get(i).getExpDate());
            }
            if(benefitCardsData.get(i).getStartDate() != null)
            {
                ecomData.setStartDate(benefitCardsData.get(i).getStartDate());
            }
            // Runs even when the start date is null; whether that is tolerated depends on
            // changeDate. When the formatted day of the start date equals today's, the card is
            // flagged as starting today.
            if(EcommerceWalletUtility.changeDate(EcommerceWalletUtility.getCurrentDate(),"yyyy-MM-dd").equalsIgnoreCase(EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getStartDate(),"yyyy-MM-dd")))
            {
                ecomData.setCurrentDate(true);
            }

            ecomData.setTMAdded(true);
            if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getImage() != null && benefitCardsData.get(i).getOfferingCard().getImage().getNormal() != null)
            {
                ecomData.setCardImage(benefitCardsData.get(i).getOfferingCard().getImage().getNormal());
            }
            if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getDescription()!= null)
            {
                ecomData.setCardDescription(benefitCardsData.get(i).getOfferingCard().getDescription());
            }

            // Repeats the expiry label from above, but the coupon branches below may overwrite it
            // with seat text. With no coupons the "Exp MM/yy" label is what remains.
            if(benefitCardsData.get(i).getExpDate() != null && !benefitCardsData.get(i).getExpDate().trim().isEmpty())
            {
                ecomData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getExpDate(),"MM/yy"));
            }

            if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getCategory()!= null)
            {
                ecomData.setCategoryId(benefitCardsData.get(i).getOfferingCard().getCategory().getId());
            }
            if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getName()!= null)
            ecomData.setCardOfferName(benefitCardsData.get(i).getOfferingCard().getName());
            ecomData.setId(benefitCardsData.get(i).getId()+"");
            if(benefitCardsData.get(i).getBalance() != null)
            {
                ecomData.setBalance(benefitCardsData.get(i).getBalance());
            }
            data.setEcommerceWalletCardsData(ecomData);

            // Exactly one coupon is folded into the parent row: its balance, seat text, id and
            // token replace the card's own values. The coupon's id overrides the card id set
            // earlier.
            if(benefitCardsData.get(i).getCoupons() != null && benefitCardsData.get(i).getCoupons().size() == 1)
            {
                if(benefitCardsData.get(i).getCoupons().get(0).getBalance() != null)
                ecomData.setBalance(benefitCardsData.get(i).getCoupons().get(0).getBalance());
                ecomData.setBenefitValidation("Sec " + benefitCardsData.get(i).getCoupons().get(0).getSection() + " - Row " + benefitCardsData.get(i).getCoupons().get(0).getRow() + " - Seat " + benefitCardsData.get(i).getCoupons().get(0).getSeat());
                ecomData.setId(benefitCardsData.get(i).getCoupons().get(0).getId()+"");
                // Appending "" turns a null token into the literal text "null" instead of a null
                // value.
                ecomData.setToken(benefitCardsData.get(i).getCoupons().get(0).getToken()+"");
            }
            else if(benefitCardsData.get(i).getCoupons() != null && benefitCardsData.get(i).getCoupons().size() != 0)
            {

                for(int j=0; j<benefitCardsData.get(i).getCoupons().size();j++)
                {
                    VenueWalletCardsData couponData = new VenueWalletCardsData();
                    couponData.setName(benefitCardsData.get(i).getName());
                    couponData.setExpiryDate(benefitCardsData.get(i).getExpDate());
                    couponData.setId(benefitCardsData.get(i).getId()+"");

                    EcommerceWalletCardsData ecomCouponData = new EcommerceWalletCardsData();
                    if(benefitCardsData.get(i).getExpDate() != null && !benefitCardsData.get(i).getExpDate().trim().isEmpty())
                    {
                        ecomCouponData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getExpDate(),"MM/yy"));
                        ecomCouponData.setExpDate(benefitCardsData.get(i).getExpDate());
                    }
                    if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getImage() != null && benefitCardsData.get(i).getOfferingCard().getImage().getNormal() != null)
                    {
                        ecomCouponData.setCardImage(benefitCardsData.get(i).getOfferingCard().getImage().getNormal());
                    }
                    if(benefitCardsData.get(i).getOfferingCard() != null &&benefitCardsData.get(i).getOfferingCard().getDescription()!= null)
                    {
                        ecomCouponData.setCardDescription(benefitCardsData.get(i).getOfferingCard().getDescription());
                    }

                    if(benefitCardsData.get(i).getExpDate() != null && !benefitCardsData.get(i).getExpDate().trim().isEmpty())
                    {
                        ecomCouponData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getExpDate(),"MM/yy"));
                    }

                    if(benefitCardsData.get(i).getOfferingCard() != null &&benefitCardsData.get(i).getOfferingCard().getCategory()!= null)
                    {
                        ecomCouponData.setCategoryId(benefitCardsData.get(i).getOfferingCard().getCategory().getId());
                    }
                    if(benefitCardsData.get(i).getOfferingCard() != null &&benefitCardsData.get(i).getOfferingCard().getName()!= null)
                    ecomCouponData.setCardOfferName(benefitCardsData.get(i).getOfferingCard().getName());
                    ecomCouponData.setId(benefitCardsData.get(i).getId()+"");

                    // The seat text always replaces the "Exp" label set above, so child rows never
                    // show an expiry label. Only the expiry date stays stored on the child.
                    ecomCouponData.setBenefitValidation("Sec " + benefitCardsData.get(i).getCoupons().get(j).getSection() + " - Row " + benefitCardsData.get(i).getCoupons().get(j).getRow() + " - Seat " + benefitCardsData.get(i).getCoupons().get(j).getSeat());
                    if(benefitCardsData.get(i).getCoupons().get(j).getBalance() != null)
                    ecomCouponData.setBalance(benefitCardsData.get(i).getCoupons().get(j).getBalance());
                    ecomCouponData.setId(benefitCardsData.get(i).getCoupons().get(j).getId()+"");
                    ecomCouponData.setToken(benefitCardsData.get(i).getCoupons().get(j).getToken()+"");

                    couponData.setEcommerceWalletCardsData(ecomCouponData);
                    // Reuses the list already attached to the parent, or starts a new one. Either
                    // way, the list is set back on the parent, so after the loop it holds one
                    // child per coupon, in coupon order.
                    ArrayList<VenueWalletCardsData> offeringCardsList = data.getOfferingCardsList();
                    if(offeringCardsList!=null && offeringCardsList.size()>0){
                        offeringCardsList.add(couponData);
                        data.setOfferingCardsList(offeringCardsList);
                    }else{
                        offeringCardsList = new ArrayList<>();
                        offeringCardsList.add(couponData);
                        data.setOfferingCardsList(offeringCardsList);
                    }
                }

            }
            else
            {
                if(benefitCardsData.get(i).getBalance() != null)
                ecomData.setBalance(benefitCardsData.get(i).getBalance());
                ecomData.setId(benefitCardsData.get(i).getId()+"");
                ecomData.setCouponFlag(true);
                ecomData.setToken("");
            }
            // The parent row is added once per benefit card whichever branch ran, so
            // tmBenefitsList gains exactly as many entries as there are input cards.
            tmBenefitsList.add(data);
        }
    }

    /**
     * Fetches stored payment cards only when the config enables direct payments. Otherwise it
     * publishes an empty card list to the manager and hides the loading placeholders.
     */
    void callingCardsList()
    {
        if(getActivity() == null) return;
        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getSettings() != null && configResponse.getConfigDict().getSettings().isDirectPayments()) {
            VenueWalletManager.getInstance(getActivity()).getWalletCards(getActivity(), new VenueWalletCardsListNotifier() {
                @Override
                public void onCardsListSuccess(ArrayList<VenueWalletCardsData> result) {


                    // Recorded before the activity check, so the flag is updated even if the
                    // fragment has been detached.
                    if(result.size()>0)
                        isCreditDebitCardPresent = true;
                    else
                        isCreditDebitCardPresent = false;
                     // The callback may arrive after the fragment has left its activity; the view
                     // updates below are then skipped.
                     if (getActivity()==null) return;
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerViewListContainer.stopShimmer();
                    shimmerViewListContainer.setVisibility(View.GONE);

                    walletRecyclerviewDivider.setVisibility(View.VISIBLE);
                    walletRecyclerviewDividerLight.setVisibility(View.VISIBLE);

                    // The manager always receives the latest list. The fragment's own list and
                    // display are set only on the first load, so later refreshes do not redraw the
                    // list here.
                    VenueWalletManager.getInstance(getActivity()).setMainCardsList(result);
                    if (isFirstTimeLoad) {
                        mainCardsList = result;
                        displayCardList(splitFlag);
                        setExternalCardBalance();
                    }
                }

                @Override
                public void onCardsListFailure() {
                    if (getActivity() == null) {
                        return;
                    }

                    if (isFirstTimeLoad) {
                        // Session validation on failure happens only when stored-value cards
                        // exist. An empty list is still pushed to the manager so it does not keep
                        // stale cards.
                        if(svCard != null && svCard.size() > 0) {
                            ArrayList<VenueWalletCardsData> mainCardsList = new ArrayList<>();
                            VenueWalletManager.getInstance(getActivity()).setMainCardsList(mainCardsList);
                            validateSessionData();
                        }
                    }

                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    ecomDefaultCardLyt.setVisibility(View.GONE);

                    shimmerViewListContainer.stopShimmer();
                    shimmerViewListContainer.setVisibility(View.GONE);
                    walletRecyclerviewDivider.setVisibility(View.VISIBLE);
                    walletRecyclerviewDividerLight.setVisibility(View.VISIBLE);

                }

                @Override
                public void getRefreshTokenFailure(String message) {
                    // A token refresh failure only hides the progress bar and the default-card
                    // layout. The shimmer views are left as they are.
                    progressBar.setVisibility(View.GONE);
                    ecomDefaultCardLyt.setVisibility(View.GONE);
                }
            });
        }
        else {
            if (getActivity() == null) {
                return;
            }
            // Same empty-list publication and validation as the failure path, but here it does not
            // depend on stored-value cards.
            if (isFirstTimeLoad) {
                ArrayList<VenueWalletCardsData> mainCardsList = new ArrayList<>();
                VenueWalletManager.getInstance(getActivity()).setMainCardsList(mainCardsList);
                validateSessionData();
            }

            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            ecomDefaultCardLyt.setVisibility(View.GONE);

            shimmerViewListContainer.stopShimmer();
            shimmerViewListContainer.setVisibility(View.GONE);

            walletRecyclerviewDivider.setVisibility(View.VISIBLE);
            walletRecyclerviewDividerLight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows and styles the shared header from the appearance config, fills the amount fields from
     * the payment request, and wires the back arrow to close the activity.
     */
    void headerHandling(){
        if (getActivity() == null) {
            return;
        }

        RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
        mainHeaderLayout.setVisibility(View.VISIBLE);
        TextView titleTextView = getActivity().findViewById(R.id.title_textview);
        titleTextView.setVisibility(View.VISIBLE);
        ImageView backArrowImageView = getActivity().findViewById(R.id.wallet_back_image);
        ImageLoader.load(R.drawable.ecom_nav_back).
                into(backArrowImageView);

        // Both amount labels show the order total with two decimals. Without an order they keep
        // their previous text and payDiscount is unchanged.
        if (paymentRequest != null && paymentRequest.getEmvOrderDetails() != null) {
            if (payAmountText != null)
                payAmountText.setText("$" + String.format("%.2f", paymentRequest.getEmvOrderDetails().getTotalAmount()));

            if (dueBalance != null)
                dueBalance.setText("$" + String.format("%.2f", paymentRequest.getEmvOrderDetails().getTotalAmount()));

            // Rounded with a fixed locale so the decimal separator is always parseable
            payDiscount = Double.parseDouble(String.format(Locale.US, "%.2f", paymentRequest.getEmvOrderDetails().getTotalAmount()));
        }

        if (mainHeaderLayout != null) {

            EcomAppearanceConfigHandler ecomAppearanceConfigHandler = new EcomAppearanceConfigHandler(getActivity());

            String headerBGImage = ecomAppearanceConfigHandler.getHeaderBGImage();
            String headerBGColor = ecomAppearanceConfigHandler.getHeaderColor();
            String titleTextColor = ecomAppearanceConfigHandler.getTitleTextColor();
            String backButtonImage = ecomAppearanceConfigHandler.getBackButtonImage();
            String backButtonColor = ecomAppearanceConfigHandler.getBackButtonColor();
            String titleFont = ecomAppearanceConfigHandler.getTitleFont();
            String titleFontSize = ecomAppearanceConfigHandler.getTitleFontSize();

            // A background image name takes precedence over a background colour. A name that
            // resolves to no resource leaves the background unchanged and does not fall back to
            // the colour.
            if (headerBGImage != null) {
                int drawableResourceId = Utility.getResourceId(headerBGImage.toLowerCase() ,getActivity());



                // Resource ids from the lookup are positive, so 0 or below means no matching
                // drawable was found.
                if (drawableResourceId > 0 ) {
                    ImageTarget imageTarget = new ImageTarget() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                            // The bitmap arrives asynchronously. getResources() throws if the
                            // fragment has been detached by then.
                            mainHeaderLayout.setBackground(new BitmapDrawable(getResources(),bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }
                    };
                    ImageLoader.load(drawableResourceId).error(R.drawable.genericcard).into(imageTarget);
            }
            } else if (headerBGColor != null) {
                // parseColor throws IllegalArgumentException for text it cannot parse, such as a
                // colour name without '#'.
                mainHeaderLayout.setBackgroundColor(Color.parseColor(headerBGColor));
            }

            String primaryColor = ecomAppearanceConfigHandler.getPrimaryColor();
            if (primaryColor != null) {
                VenueWalletManager.getInstance(getActivity()).setConfigPrimaryColor(primaryColor);

            }

            if (titleTextColor != null) {
                titleTextView.setTextColor(Color.parseColor(titleTextColor));
            }
            // The value "Default", in any case, keeps the theme's typeface. A font that cannot be
            // loaded is also skipped.
            if (titleFont != null && !titleFont.equalsIgnoreCase("Default")){
                Typeface typeface = Utility.getFontTypeface(getActivity(), titleFont);
                if (typeface != null)
                titleTextView.setTypeface(typeface);
            }
            // The size is taken as scaled pixels. Text that is not numeric makes parseFloat throw
            // NumberFormatException.
            if (titleFontSize != null)
                titleTextView.setTextSize(Float.parseFloat(titleFontSize));


            // A back button image overrides the colour tint. The tint is used only when no image
            // is configured.
            if (backButtonImage != null) {
                int drawableResourceId = getResources().getIdentifier(backButtonImage, "drawable", getActivity().getPackageName());
                // getIdentifier returns 0 when the drawable does not exist
                if (drawableResourceId > 0 ) {
                    ImageLoader.load(drawableResourceId).into(backArrowImageView);
                }
            }else if (backButtonColor != null && backArrowImageView != null){

                backArrowImageView.setColorFilter(Color.parseColor(backButtonColor));
            }
            // In cart mode the title is replaced by the checkout title, after the styling above
            // has been applied.
            if (cartFlag)
                titleTextView.setText(getResources().getString(R.string.ecom_checkout_title));
        }

        backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the payment flow as backed out before the activity closes, so the manager
                // can tell a close apart from a completed payment.
                VenueWalletManager.getInstance(getContext()).setPayBack(true);
                logFwkEvents(getActivity(),"Wallet Close","Wallet","Wallet Home");
                getActivity().finish();
            }
        });
    }

    /**
     * Fetches the config only once. Later calls reuse the cached configResponse unless
     * updateCardList has been cleared.
     */
    void callingConfigData() {

        if (getActivity() == null) {
            return;
        }
        if (configResponse == null) {

            VenueWalletManager.getInstance(getActivity()).getEcommerceWalletConfigData(getActivity(), new EcommerceConfigDataNotifier() {
                @Override
                public void onConfigDataSuccess(EcommerceConfigData configResponseNotifier) {
                    onConfigSuccess(configResponseNotifier);
                }

                @Override
                public void onConfigDataFailure() {
                    enableTouch();
                    if (getActivity() == null) {
                        return;
                    }
                    VenueWalletManager.getInstance(getActivity()).setAPICallHappening(false);
                    RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                    if (headerLayout != null) {
                        headerHandling();
                    }
                }

                @Override
                public void onRefreshTokenFailure(String message) {
                    if (getActivity() == null) {
                        return;
                    }
                    // A non-empty message is shown in a dialog, whose type depends on whether the
                    // main header is present. A blank message is reported to the deeplink notifier
                    // as SERVER_ERROR, and the screen is popped only when that notifier exists.
                    if (message != null && message.trim().length() > 0) {
                        RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                        if (headerLayout != null) {
                            Utility.showCustomAlertDialog(getActivity(), message, true);
                            headerHandling();
                        } else {
                            Utility.showWalletDialog(getActivity(), message, true);
                        }
                    } else {
                        if (VenueWalletManager.getInstance(getActivity()).getWalletDeeplinkNotifier() != null) {
                            VenueWalletManager.getInstance(getActivity()).getWalletDeeplinkNotifier().onFailure(EmkitErrorCode.SERVER_ERROR);
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            });
        } else {
            // When updateCardList is false, this call skips the refresh and re-arms the flag, so
            // only one refresh is suppressed.
            if (updateCardList) {
                onConfigSuccess(configResponse);
            } else {
                updateCardList = true;
            }
        }
    }

    /**
     * Applies the config to the shared manager and the layouts, then prepares the wallet and
     * rebuilds the card list. A null config still clears the API-in-progress flag and reaches the
     * wallet call.
     */
    public void onConfigSuccess(EcommerceConfigData configResponseNotifier) {

        if (getActivity() == null) {
            return;
        }
        if (configResponseNotifier != null && configResponseNotifier.getConfigDict() != null && configResponseNotifier.getConfigDict().getAppearance() != null) {

            ArrayList<EcommerceConfigAppearance> configAppearanceList = configResponseNotifier.getConfigDict().getAppearance();

            String primaryColor = "";
            String appearanceID = EcommerceWalletMainFragment.appearanceId;
            String appearanceIdentifier = "Default";
            // A null or empty appearanceId selects the entry named "Default". Names are compared
            // without regard to case.
            if (appearanceID != null && appearanceID.length() != 0) {
                appearanceIdentifier = EcommerceWalletMainFragment.appearanceId;
            }

            // The loop does not break, so if several entries match, the last one with a primary
            // colour wins.
            for (int j = 0; j < configAppearanceList.size(); j++) {
                if (configAppearanceList.get(j) != null && configAppearanceList.get(j).getName() != null && configAppearanceList.get(j).getName().equalsIgnoreCase(appearanceIdentifier)) {
                    if (configAppearanceList.get(j).getPrimaryColor() != null) {
                        primaryColor = configAppearanceList.get(j).getPrimaryColor();
                        VenueWalletManager.getInstance(getActivity()).setConfigPrimaryColor(primaryColor);
                    }
                }
            }
        }

        VenueWalletManager.getInstance(getActivity()).setAPICallHappening(false);
        if (getActivity() != null) {
            VenueWalletManager.getInstance(getActivity()).setConfigResponse(configResponseNotifier);
            if ((configResponseNotifier != null) && (configResponseNotifier.getConfigDict() != null) && (configResponseNotifier.getConfigDict().getSettings() != null)) {
                isSplitEnable = configResponseNotifier.getConfigDict().getSettings().isSplitPayments();
            }
            // This checks the stored configResponse, not the incoming argument. On the first load
            // the field is still null here, because it is assigned only further down.
            if ((configResponse != null) && (configResponse.getConfigDict() != null) && (configResponse.getConfigDict().getSettings() != null) && (isGooglePaySupport(configResponse))) {
                VenueWalletManager.getInstance(getActivity()).setPaymentConfig(getActivity());
                gPayMaster = new GPayMaster(getActivity(), this);
            }
            // The add-card row is hidden only when settings exist and direct payments are off.
            // Otherwise its visibility is left unchanged.
            if ((configResponseNotifier != null) && (configResponseNotifier.getConfigDict() != null) && (configResponseNotifier.getConfigDict().getSettings() != null) && !configResponseNotifier.getConfigDict().getSettings().isDirectPayments()) {
                ecomAddCardLayout.setVisibility(View.GONE);
            }
            // configResponse is cached, and the header and sponsor bar are set up, only while
            // isFirstTimeLoad is true.
            if (isFirstTimeLoad) {
                configResponse = configResponseNotifier;
                RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                if (headerLayout != null) {
                    headerHandling();
                }
                handleSponsorBar(null);
            }
        }

        // The pay-with-cash option applies only in cart mode and is hidden otherwise.
        if (cartFlag) {
            managePayWithCashLayout();
        } else {
            payWithCashLayout.setVisibility(View.GONE);
        }

        WalletServicesManager.getInstance(getActivity()).callWalletAPI(new PrepareWalletNotifier() {
            @Override
            public void onWalletPrepareSuccess() {

                svCard = new ArrayList<>();
                svCard = VenueWalletManager.getInstance(getActivity()).getSvCardList();
                transferableSVCardList = new ArrayList<>();
                if (svCard != null) {
                    for (int k = 0; k < svCard.size(); k++) {
                        // Transfers are offered only outside cart mode, and only for transfer
                        // types 2 or 3, on the card whose id matches the default transfer card id.
                        // The break keeps at most one card in the transferable list.
                        if (!cartFlag) {
                            // Transfer types 3 and 2 allow moving value onto the default transfer card
                            if (((VenueWalletManager.getInstance(getActivity()).getTransferType() == 3) || (VenueWalletManager.getInstance(getActivity()).getTransferType() == 2)) && (VenueWalletManager.getInstance(getActivity()).getDefaultCardIdForTransfer() != null) && (VenueWalletManager.getInstance(getActivity()).getDefaultCardIdForTransfer().equalsIgnoreCase(svCard.get(k).getId()))) {
                                isTransferEnable = true;
                                transferableSVCardList.add(svCard.get(k));
                                break;
                            }
                        }
                    }
                    // The manager receives an empty list when no card qualifies, but is left
                    // untouched when the card list is null.
                    VenueWalletManager.getInstance(getActivity()).setTransferableSVCardList(transferableSVCardList);
                }

                if (getActivity() == null) {
                    return;
                }

                if (getActivity() != null) {
                    VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);
                    // A fresh activity launch takes precedence over the first-load path. It marks
                    // the credit/debit list as changed and clears its own flag, so this branch
                    // runs only once.
                    if (isActivityFreshLaunch) {

                        svCardList = svCard;
                        VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);

                        isActivityFreshLaunch = false;
                        displayList = true;

                        processSessionData();
                    }
                    else if (isFirstTimeLoad) {
                        svCardList = svCard;
                        displayCardList(splitFlag);
                        setExternalCardBalance();
                    } else {
                        svCardList = svCard;
                        // On reloads after the first load, balances are reset to an empty list and
                        // flagged as a failed balance call before the list is redrawn.
                        isBalanceApiCallFailure = true;
                        svCardBalances = new ArrayList<>();
                        displayCardList(splitFlag);
                        setExternalCardBalance();
                    }
                }
            }

            @Override
            public void onWalletPrepareError() {
            }

            @Override
            public void onWalletPrepareError(EmkitErrorCode errorCode) {

            }
        });
    }

    /**
     * Resolves the checkout-offering API path from the config's app-specific APIs by a
     * case-insensitive name match. Nothing is requested when no entry matches.
     */
    private void performCheckoutOfferings() {

        String orderingCheckoutUrl = null;
        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
            for (AppSpecificAPI successDictionary : configResponse.getConfigDict().getAppSpecificAPI()) {
                if (successDictionary.getApi() != null && successDictionary.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_offering_checkout))) {
                    orderingCheckoutUrl = successDictionary.getApiPath();
                    break;
                }
            }
        }

        if (orderingCheckoutUrl != null) {

            // The identifier stays empty when the payment request carries no POS id.
            String identifier = "";
            if ((paymentRequest != null) && (paymentRequest.getAppCustomData() != null) && (paymentRequest.getAppCustomData().getPosID() != null)) {
                identifier = paymentRequest.getAppCustomData().getPosID();
            }

            VenueWalletManager.getInstance(getActivity()).getBenefitsCards((getActivity()), orderingCheckoutUrl, identifier, new EcommerceBenefitsCardListNotifier() {
                @Override
                public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> benefitCardData) {
                    // A null list leaves both checkoutOfferingsList and the manager's checkout
                    // benefits unchanged.
                    if (benefitCardData != null) {
                        checkoutOfferingsList = new ArrayList<>();
                        for (int i = 0; i < benefitCardData.size(); i++) {
                            checkoutOfferingsList.add(benefitCardData.get(i).getId() + "");

                            // Only item-level benefits that have discount codes set the item-level
                            // id, and only their first code is used. When several benefits
                            // qualify, the last one processed wins.
                            if (benefitCardData.get(i).getOfferingCard() != null && benefitCardData.get(i).getOfferingCard().getCategory() != null && benefitCardData.get(i).getOfferingCard().getCategory().getName() != null
                                    && benefitCardData.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit)) && (benefitCardData.get(i).getDiscountCodes() != null) && (benefitCardData.get(i).getDiscountCodes().length > 0)) {
                                VenueWalletManager.getInstance(getActivity()).setItemLevelId(benefitCardData.get(i).getDiscountCodes()[0] + "");
                            }
                        }
                        VenueWalletManager.getInstance(getActivity()).setCheckoutBenefitsList(benefitCardData);
                    }
                }

                @Override
                public void onEcommerceBenefitsListFailure() {

                }

                @Override
                public void onRefreshTokenFailure(String message) {
                }
            });
        }
    }

    /**
     * Fetches tags and stores them in the manager before scanning them.
     */
    private void getTags() {
        VenueWalletManager.getInstance(getActivity()).getTags(new EcommerceGetTagsNotifier() {
            @Override
            public void onGetTagsSuccess(ArrayList<EcommerceTagsList> ecommerceTagsLists) {
                if (getActivity() == null) {
                    return;
                }

                VenueWalletManager.getInstance(getActivity()).setEcommerceTagsLists(ecommerceTagsLists);
                // The event id from the payment request takes precedence over the manager's app
                // custom data. With neither, the loop stops at the first tag.
                for (EcommerceTagsList list : ecommerceTagsLists) {
                    if (paymentRequest != null && paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getEventID() != null && paymentRequest.getAppCustomData().getEventID().length() > 0) {
                        if (list.getName().equalsIgnoreCase(paymentRequest.getAppCustomData().getEventID()) && list.getOfferings() != null && list.getOfferings().length > 0) {
                            break;
                        }
                    } else if (VenueWalletManager.getInstance(getActivity()).getAppCustomData() != null && VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID() != null && VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID().length() > 0) {
                        if (list.getName().equalsIgnoreCase(VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID()) && list.getOfferings() != null && list.getOfferings().length > 0) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            @Override
            public void onGetTagsFailure() {
                if (getActivity() == null) {
                    return;
                }
            }
        });
    }

    private void loadFragment(Fragment fragment, String tag) {
        if (getActivity() == null) {
            return;
        }
        // The split flag on the view holder is static, so it is reset before every navigation away
        // from this screen.
        EcommerceWalletCategoryViewHolder.splitFlag=false;
        final FragmentTransaction ft;
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ft = fragmentManager.beginTransaction();

        // This needs the container view group saved from the view setup. It replaces whatever
        // fragment is in that container and adds the change to the back stack under the given tag.
        ft.replace(container.getId(), fragment);
        ft.addToBackStack(tag);
        ft.commit();
        RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);

        if (mainHeaderLayout == null) {
            // The listener is only registered when the host activity has no main header layout;
            // otherwise returning to this screen does no reload here.
            fragmentManager.addOnBackStackChangedListener(
                    new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {
                            List<Fragment> fragList = fragmentManager.getFragments();

                            hideKeyboard();
                            // This runs only when this fragment is the last one in the manager's
                            // list and the terms-and-conditions back flag is not set. Returning
                            // from the terms screen therefore does not reload the wallet.
                            if (fragList.size() > 0 && fragList.get((fragList.size() - 1)) instanceof EcommerceWalletMainFragment && !VenueWalletManager.getInstance(getActivity()).isTcBackFlag()) {
                                // The listener removes itself once this fragment is back on top,
                                // so it runs at most once for each fragment this method loads.
                                fragmentManager.removeOnBackStackChangedListener(this);
                                if (VenueWalletManager.getInstance(getActivity()).getConfigResponse() == null) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    EcommerceWalletCategoryViewHolder.splitFlag = false;
                                    isSplitEnable = false;
                                    // With no cached config, detaching and reattaching this
                                    // fragment rebuilds its view so the screen loads from scratch.
                                    // The split flags are cleared first so the rebuilt view starts
                                    // out unsplit.
                                    getActivity().getSupportFragmentManager().beginTransaction().detach(EcommerceWalletMainFragment.this).attach(EcommerceWalletMainFragment.this).commit();


                                } else {
                                    if (getActivity() != null) {

                                        EcommerceConfigData configResponse = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                                        if (configResponse != null && configResponse.getConfigDict() != null) {
                                            if (configResponse.getConfigDict().getSettings() != null) {
                                                // Stored-value cards are fetched again only after
                                                // the first load, and only when the config supports
                                                // either POS mode.
                                                if (!isFirstTimeLoad &&
                                                        ((configResponse.getConfigDict().getSettings().isPosSupport() && configResponse
                                                        .getConfigDict().getSettings().isPosSupport()) || (configResponse.getConfigDict().getSettings().isPosSupportAlt() && configResponse
                                                        .getConfigDict().getSettings().isPosSupportAlt()))) {
                                                    if (getActivity() != null) {
                                                        String externalIdWithTier = "";
                                                        // The external id is sent as "externalId|tierId"
                                                        // only when an external id is present; otherwise an
                                                        // empty string is sent. For example, "A12" with tier
                                                        // "3" gives "A12|3".
                                                        if (userExternalId != null && !userExternalId.equalsIgnoreCase("")) {
                                                            externalIdWithTier = userExternalId + "|" + userTierId;
                                                        }
                                                        // The request uses this fragment's own
                                                        // configResponse field, not the local copy read from
                                                        // the manager just above.
                                                        VenueWalletManager.getInstance(getActivity()).getSvCards(EcommerceWalletMainFragment.this.configResponse, getActivity(), externalIdWithTier, new EcommerceSvCardListNotifier() {
                                                            @Override
                                                            public void onEcommerceSvCardListSuccess(ArrayList<VenueWalletCardsData> cardData) {
                                                                svCard = new ArrayList<>();
                                                                svCard = cardData;
                                                                if (getActivity() == null) {
                                                                    return;
                                                                }
                                                                if (getActivity() != null) {
                                                                    // The fetched list is stored on the manager before
                                                                    // the views are redrawn, so other screens read the
                                                                    // same cards.
                                                                    VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);
                                                                    svCardList = svCard;
                                                                    for (int i = 0; i < svCardList.size(); i++) {
                                                                        // Card types are matched by comparing text against
                                                                        // each enum's type code, ignoring case. Gift,
                                                                        // loaded-value and transferable cards have their
                                                                        // external id cleared.
                                                                        if (svCardList.get(i).getType() != null && (svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.GIFT_CARD.getTypeCode())
                                                                                || (svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.LOADED_VALUE.getTypeCode())
                                                                                || (svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.VALUE_TRANSFERABLE.getTypeCode()))))) {
                                                                            VenueWalletCardsData svCardData = svCardList.get(i);
                                                                            svCardData.setBalance(svCardList.get(i).getBalance());
                                                                            svCardData.setExternalId(null);
                                                                        }
                                                                    }

                                                                    displayCardList(splitFlag);
                                                                    // The list is drawn first and the external balances
                                                                    // are applied after it, over the new list.
                                                                    setExternalCardBalance();
                                                                }
                                                            }

                                                            @Override
                                                            public void onEcommerceSvCardListFailure() {
                                                                if (getActivity() == null) {
                                                                    return;
                                                                }
                                                                // On failure the manager gets empty lists, not null,
                                                                // so later readers can iterate without a null check.
                                                                // The progress bar is left as it is here.
                                                                svCard = new ArrayList<>();
                                                                svCardBalances = new ArrayList<>();
                                                                VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                                                                VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);
                                                            }

                                                            @Override
                                                            public void onRefreshTokenFailure(String message) {
                                                                if (getActivity() == null) {
                                                                    return;
                                                                }
                                                                progressBar.setVisibility(View.GONE);
                                                            }
                                                        });

                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            } else if (fragList.size() == 0) {
                                // backFlag records the back-stack outcome: 0 when no fragments
                                // remain, 1 when some other fragment is now on top.
                                backFlag = 0;
                            } else {
                                backFlag = 1;
                            }
                        }
                    });
        }
    }

    //Handles the delete, edit and pay actions on a wallet card
    @Override
    public void onWalletItemClick(VenueWalletCardsData cardsData, int position, String tappedPosition) {
        if (getActivity() == null) {
            return;
        }
        // The action names are compared ignoring case and must match the strings sent by the card
        // view holder.
        if (tappedPosition.equalsIgnoreCase("Delete")) {
            logFwkEvents(getActivity(), "Card List", "Wallet", "Delete");
            Logger.d("Delete", "Delete");
            showDialog(cardsData, getResources().getString(R.string.ecom_delete));
        } else if (tappedPosition.equalsIgnoreCase("Edit")) {
            Logger.d("Edit", "Edit");
            logFwkEvents(getActivity(), "Card List", "Wallet", "Edit");
            // The edit screen receives the card id, the current config and the static appearance
            // id.
            VenueWalletManager.getInstance(getActivity()).getNewWalletAdd(getActivity(), EcommerceWalletAddFragment.newInstance(cardsData.getId(), configResponse, appearanceId));
        } else if (tappedPosition.equalsIgnoreCase("Pay")) {
            Logger.d("Pay", "Pay");
            EcommerceWalletCategoryViewHolder.splitFlag=false;
            final FragmentTransaction ft;
            ft = getActivity().getSupportFragmentManager().beginTransaction();
            EcommerceWalletPayFragment payFragment = new EcommerceWalletPayFragment();
            Bundle bundle = new Bundle();
            // The config goes in as a Serializable, so the whole config object is written into the
            // bundle.
            bundle.putSerializable("configResponse", configResponse);
            bundle.putString("cardId", cardsData.getId());
            bundle.putString("appearanceId", appearanceId);
            // The last four digits of the card are passed under the "profileID" key.
            bundle.putString("profileID", cardsData.getLast4());

            // The pay screen only opens for a card whose operator is in the configured credit cards
            if (configResponse != null && configResponse.getConfigDict() != null)
                if (configResponse.getConfigDict().getCreditCards() != null) {
                    // The items list is read without a null check, so a credit-cards entry with a
                    // null items list would throw here.
                    if (configResponse.getConfigDict().getCreditCards().getItems().size() > 0) {
                        for (int j = 0; j < configResponse.getConfigDict().getCreditCards().getItems().size(); j++) {
                            if (configResponse.getConfigDict().getCreditCards().getItems().get(j).getOperator() != null && cardsData.getOperator()!=null) {
                                // The first configured item whose operator equals the card's
                                // operator decides the card type name. The transaction is
                                // committed once and the method returns straight away.
                                if (configResponse.getConfigDict().getCreditCards().getItems().get(j).getOperator().equals(cardsData.getOperator())) {
                                    bundle.putString("cardType", configResponse.getConfigDict().getCreditCards().getItems().get(j).getCardName());
                                    payFragment.setArguments(bundle);
                                    ft.replace(container.getId(), payFragment);
                                    ft.addToBackStack("ticketConfirmationFragment");
                                    // A card whose operator matches no configured item gets no pay
                                    // screen, and the transaction that was begun is never
                                    // committed.
                                    ft.commit();
                                    return;
                                }
                            }
                        }
                    }
                }
        }
    }

    //This method displays the delete card dialog
    private void showDialog(VenueWalletCardsData cardData, String message) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder templete = new AlertDialog.Builder(getActivity());
        templete.setMessage(message);
        templete.setTitle(getResources().getString(R.string.ecom_delete_title));

        templete.setPositiveButton(getResources().getString(R.string.ecom_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logFwkEvents(getActivity(), "Card Delete Yes Button Clicked", "Wallet", "Delete");
                EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Delete Card");
                progressBar.setVisibility(View.VISIBLE);
                // The delete request reuses the add-card notifier interface. The dialog is
                // dismissed right after the request is sent, without waiting for the reply.
                VenueWalletManager.getInstance(getActivity()).getWalletDeleteCard(getActivity(), cardData.getId(), new VenueWalletAddCardNotifier() {
                    @Override
                    public void onAddCardSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // After a successful delete the card list is requested again so the
                        // deleted card disappears.
                        callingCardsList();
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAddCardsFailure() {
                        if (getActivity() == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void getRefreshTokenFailure(String refreshTokenFailure) {
                        // A token refresh failure shows an alert, and the progress bar set visible
                        // above stays on.
                        Utility.showAlertDialog(getActivity(),refreshTokenFailure);
                    }
                });
                dialog.dismiss();
            }
        });
        templete.setNegativeButton(getResources().getString(R.string.ecom_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logFwkEvents(getActivity(), "Wallet Delete Cancel Button Clicked", "Wallet", "Delete");
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = templete.create();
        alertDialog.show();
    }

    /**
     * Returns early when the fragment is detached. Otherwise it checks the session data.
     */
    void callingAccessToken() {
        if (getActivity() == null) {
            return;
        }
        validateSessionData();
    }

    //In cart mode hides the default card layout and shows the order details, then hides the progress bar
    public void getDefaultCard() {
        if (getActivity() == null) {
            return;
        }

        // In cart mode the default card block is hidden and the order details are shown instead.
        if (cartFlag) {
            ecomDefaultCardLyt.setVisibility(View.GONE);
            showOrderDetails();
        }

        // Touch is enabled again together with hiding the progress bar, and only when the bar
        // exists.
        if (progressBar != null) {
            enableTouch();
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setDefaultPay(VenueWalletCardsData cardsData) {
        if (cardsData == null && cardsData != null) {
            defaultCardData = cardsData;
            defaultCardId = cardsData.getId();

            if (configResponse != null && configResponse.getConfigDict() != null)
                if (configResponse.getConfigDict().getCreditCards() != null) {
                    if (configResponse.getConfigDict().getCreditCards().getItems().size() > 0) {
                        for (int i = 0; i < configResponse.getConfigDict().getCreditCards().getItems().size(); i++) {
                            // A config item or card without an operator resets the default-card
                            // views to the generic image and ends the loop.
                            if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null && cardsData.getOperator() != null) {
                                if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(cardsData.getOperator())) {
                                    ecomCardNumber.setText(cardsData.getLast4());
                                    cardId = cardsData.getId();

                                    if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage() != null) {
                                        int imgId;
                                        // The resource id is looked up from the lowercased image
                                        // name. A value of 0 or less means no drawable was found,
                                        // and only the type label is shown.
                                        imgId = Utility.getResourceId(configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage().toLowerCase(), getActivity());
                                        if (separatorView != null) {
                                            separatorView.setVisibility(View.GONE);
                                        }

                                        ecomDefaultCardLyt.setVisibility(View.VISIBLE);
                                        cardDetailLayout.setVisibility(View.VISIBLE);
                                        cardCheckoutDetailLayout.setVisibility(View.GONE);
                                        if (imgId > 0) {
                                            cardName = configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                            cardOperatorId = configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator();
                                            defaultCardType.setVisibility(View.VISIBLE);
                                            ecomCardNumber.setVisibility(View.VISIBLE);
                                            defaultCardImg.setVisibility(View.VISIBLE);
                                            // Both the default card image and the checkout card
                                            // image get the same drawable, with the generic card
                                            // image used if loading fails.
                                            ImageLoader.load(imgId).error(R.drawable.genericcard).into(defaultCardImg);
                                            ImageLoader.load(imgId).error(R.drawable.genericcard).into(cardImg);
                                        } else {
                                            defaultCardType.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        defaultCardType.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }

                            } else {
                                defaultCardType.setVisibility(View.GONE);
                                ecomCardType.setVisibility(View.GONE);
                                ecomDefaultCardLyt.setVisibility(View.GONE);
                                ImageLoader.load(R.drawable.genericcard).into(defaultCardImg);
                                ImageLoader.load(R.drawable.genericcard).into(cardImg);
                                break;
                            }
                        }
                    }
                }
        }
    }

    /**
     * Applies any discount to paymentRequest and binds the order-details adapter. With a null
     * paymentRequest nothing is bound and the parent layout keeps its visibility. Payment item
     * amounts are changed in place, so every later reader of paymentRequest sees the discounted
     * values.
     */
    public void showOrderDetails() {
        // Without an attached activity there are no resources or manager instance to use, so
        // nothing is done.
        if (null == getActivity()) {
            return;
        }
        if ((null != EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig())) {
            EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
        }
        if (null != paymentRequest) {
            // The card benefit applies only when the benefit's first operator id equals the
            // selected card's operator id. cardOperatorId must parse as an int, or parseInt
            // throws. An empty operator list throws on get(0).
            if (null != benefitOfferData && null != benefitOfferData.getCcOperator() && null != cardOperatorId && benefitOfferData.getCcOperator().get(0) == Integer.parseInt(cardOperatorId)) {
                // The flat discount takes precedence. The percent discount is read only when the
                // flat amount is zero or less.
                if (benefitOfferData.getFlatDiscountAmount() > 0) {
                    payDiscount = benefitOfferData.getFlatDiscountAmount();
                    if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                        for (EmvPaymentItem item : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            // Payment items are matched by the localized title string, not by item
                            // type. A title change in resources stops the match, and a null item
                            // title throws here.
                            if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                // The flat amount replaces the amount of every matching line item.
                                // Nothing else in the summary is recalculated.
                                item.setAmount(payDiscount);
                                // Once discountFlag is set, the review-order request below is
                                // skipped on this and later calls, because the flag is never reset
                                // here.
                                discountFlag = true;
                            }
                        }
                    }
                } else if (benefitOfferData.getPercentDiscountAmount() != null && Double.parseDouble(benefitOfferData.getPercentDiscountAmount()) > 0) {
                    // The percent value is kept as parsed, including any fraction.
                    double percentDiscount = Double.parseDouble(benefitOfferData.getPercentDiscountAmount());
                    if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                        for (EmvPaymentItem item : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                    if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_sub_total_line_item))) {
                                        // The amount is the given percent of the subtotal. For
                                        // example, a subtotal of 50.0 with a value of 10 gives 5.0.
                                        payDiscount = paymentItem.getAmount() * percentDiscount / 100;
                                        item.setAmount(payDiscount);
                                        if (benefitOfferData.getName() != null) {
                                            item.setItemTitle(benefitOfferData.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is set for the percent branch even when no matching line item was
                    // found. The flat branch sets it only when a line item matched.
                    discountFlag = true;
                }
            }

            EmvPaymentRequest newPaymentRequest = null;
            // The review-order and sv-product flows only run when no card benefit discount was
            // applied in this call or an earlier one.
            if (!discountFlag && null != paymentRequest) {
                // Food orders may go through the server review-order flow. Every other order type
                // falls to the sv-product branch.
                if (null != paymentRequest && null != paymentRequest.getEmvOrderDetails() && paymentRequest.getEmvOrderDetails().getOrderType() == eMVOrderType.FOOD_ORDER.value) {
                    EcommerceReviewOrder reviewOrderBo = new EcommerceReviewOrder();
                    // The review request is sent only when there are offerings to check, the
                    // config enables the review flow, and the provider matches the default ecom
                    // provider string. In every other case the card line item is stripped from a
                    // copy.
                    if (null != checkoutOfferingsList && checkoutOfferingsList.size() > 0 && null != configResponse && null != configResponse.getConfigDict() &&
                            null != configResponse.getConfigDict().getSettings() && configResponse.getConfigDict().getSettings().isReviewOrderFlow()
                            && null != paymentRequest.getAppCustomData() && null != paymentRequest.getAppCustomData().getProvider() && paymentRequest.getAppCustomData().getProvider().equalsIgnoreCase(getResources().getString(R.string.ecom_default))) {
                        // Copies the offering ids into the String array the request model takes.
                        String offeringIds[] = new String[checkoutOfferingsList.size()];
                        for (int i = 0; i < checkoutOfferingsList.size(); i++) {
                            offeringIds[i] = checkoutOfferingsList.get(i);
                        }
                        // This hides the default card layout while the request is in flight.
                        // ecomDefaultCardLyt and progressBar must already be bound, or this
                        // throws.
                        ecomDefaultCardLyt.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        reviewOrderBo.setOfferings(offeringIds);

                        if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                            for (int i = 0; i < paymentRequest.getEmvPaymentSummary().getPaymentItems().size(); i++) {
                                // The first ORDERTOTAL item supplies the total. If there is none,
                                // the total is left unset on the request.
                                if (paymentRequest.getEmvPaymentSummary().getPaymentItems().get(i).getItemType() == eMVPaymentItemType.ORDERTOTAL.value) {
                                    reviewOrderBo.setTotalAmount("" + paymentRequest.getEmvPaymentSummary().getPaymentItems().get(i).getAmount());
                                    break;
                                }
                            }
                        }

                        if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getPosID() != null) {
                            reviewOrderBo.setPointofSale(paymentRequest.getAppCustomData().getPosID());
                        }

                        // Each review call gets a fresh random identifier, so repeated calls are
                        // never tied together.
                        reviewOrderBo.setOrderIdentifier(UUID.randomUUID().toString());
                        if (null != paymentRequest.getEmvOrderDetails() && null != paymentRequest.getEmvOrderDetails().getItems()) {
                            ArrayList<EcommerceReviewItem> reviewItemArrayList = new ArrayList<>();
                            for (int i = 0; i < paymentRequest.getEmvOrderDetails().getItems().size(); i++) {
                                EcommerceReviewItem reviewItem = new EcommerceReviewItem();
                                reviewItem.setId(paymentRequest.getEmvOrderDetails().getItems().get(i).getId());
                                reviewItem.setDiscountApplicable(paymentRequest.getEmvOrderDetails().getItems().get(i).getDiscountApplicable());
                                reviewItem.setName(paymentRequest.getEmvOrderDetails().getItems().get(i).getName());
                                reviewItem.setPrice(paymentRequest.getEmvOrderDetails().getItems().get(i).getPrice());
                                reviewItem.setQty(paymentRequest.getEmvOrderDetails().getItems().get(i).getQty());
                                reviewItem.setUnitPrice(paymentRequest.getEmvOrderDetails().getItems().get(i).getUnitPrice());
                                reviewItem.setSeat(paymentRequest.getEmvOrderDetails().getItems().get(i).getSeat());

                                reviewItemArrayList.add(reviewItem);
                            }
                            reviewOrderBo.setItems(reviewItemArrayList);
                        }

                        // Coupons are always sent as an empty array rather than being omitted.
                        String[] couponCode = {};
                        reviewOrderBo.setCoupons(couponCode);

                        // getEmvOrderDetails() was checked non-null above as a condition for this
                        // branch.
                        reviewOrderBo.setOrderType(paymentRequest.getEmvOrderDetails().getOrderType());
                        reviewOrderBo.setOrderingEngine(paymentRequest.getEmvOrderDetails().getOrderingEngine());

                        String reviewOrderJson = new Gson().toJson(reviewOrderBo);
                        String path = null;
                        // Picks the API path whose name matches the review-order resource string.
                        // If none matches, path stays null and is passed on as null.
                        if (null != configResponse.getConfigDict() && null != configResponse.getConfigDict().getAppSpecificAPI()) {
                            Iterator it = configResponse.getConfigDict().getAppSpecificAPI().iterator();
                            while (it.hasNext()) {
                                AppSpecificAPI appSpecificAPI = (AppSpecificAPI) it.next();
                                if (null != appSpecificAPI.getApi() && appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_review_order))) {
                                    path = appSpecificAPI.getApiPath();
                                    break;
                                }
                            }
                        }

                        // The result arrives through the notifier. The code after this branch
                        // still runs right away, so the list is bound first with the undiscounted
                        // request and rebound here on success.
                        VenueWalletManager.getInstance(getActivity()).reviewOrder(path, reviewOrderJson, new EcommerceReviewOrderNotifier() {
                            @Override
                            public void onEcommerceReviewOrderSuccess(String response) {
                                progressBar.setVisibility(View.GONE);
                                EcommerceReviewOrderResponse reviewOrderResponse = new Gson().fromJson(response, EcommerceReviewOrderResponse.class);
                                // An empty or missing usedOfferings list means no discount is
                                // applied, and the progress bar is only hidden.
                                if (null != reviewOrderResponse && null != reviewOrderResponse.getUsedOfferings() && reviewOrderResponse.getUsedOfferings().length > 0) {
                                    usedOfferings = new int[reviewOrderResponse.getUsedOfferings().length];
                                    // The array made on the line above is replaced at once by the
                                    // response's own array.
                                    usedOfferings = reviewOrderResponse.getUsedOfferings();
                                    VenueWalletManager.getInstance(getActivity()).setUsedOfferings(usedOfferings);
                                    // getDiscountAmount() must be a parseable number. A null value
                                    // or a malformed string throws.
                                    double discountAmount = Double.parseDouble(reviewOrderResponse.getDiscountAmount());
                                    String name = null;
                                    String imageURL = null;
                                    ArrayList<BenefitCardData> benefitsList = VenueWalletManager.getInstance(getActivity()).getBenefitsList();
                                    if (null != benefitsList) {
                                        for (int i = 0; i < benefitsList.size(); i++) {
                                            if (null != benefitsList.get(i).getOfferingCard() && null != benefitsList.get(i).getOfferingCard().getCategory() && null != benefitsList.get(i).getOfferingCard().getCategory().getName() && benefitsList.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit))) {
                                                // Only the first used offering is matched against
                                                // benefits in the applicable-benefit category. With
                                                // several matches, the last one in the list wins.
                                                if ((null != reviewOrderResponse.getUsedOfferings()) && reviewOrderResponse.getUsedOfferings()[0] == benefitsList.get(i).getId()) {
                                                    name = benefitsList.get(i).getName();
                                                    if (null != benefitsList.get(i).getOfferingCard() && null != benefitsList.get(i).getOfferingCard().getImage() && null != benefitsList.get(i).getOfferingCard().getImage().getNormal()) {
                                                        imageURL = benefitsList.get(i).getOfferingCard().getImage().getNormal();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                                        for (EmvPaymentItem item : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                            // Works on the item titled with the discount resource
                                            // string. The order-total item is lowered by
                                            // discountAmount, and the discount item takes
                                            // discountAmount as its amount.
                                            if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.ecom_discount))) {
                                                for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                                    if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_order_total_line_item))) {
                                                        // For example, a total of 20.00 with a discount of
                                                        // 3.50 gives 16.50, which is shown as "$16.50" in
                                                        // both text views.
                                                        payDiscount = paymentItem.getAmount() - discountAmount;
                                                        paymentItem.setAmount(new Double(payDiscount));
                                                        item.setAmount(new Double(discountAmount));

                                                        if (payAmountText != null) {
                                                            payAmountText.setText("$" + String.format("%.2f", payDiscount));
                                                        }
                                                        if (dueBalance != null) {
                                                            dueBalance.setText("$" + String.format("%.2f", payDiscount));
                                                        }
                                                        if (null != name) {
                                                            // The discount line is relabelled with the matched
                                                            // benefit name and image only when a benefit was
                                                            // found.
                                                            item.setItemTitle(name);
                                                        }
                                                        if (null != imageURL) {
                                                            item.setImageURL(imageURL);
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Marks the discount as applied so later calls skip the review
                                    // request.
                                    discountFlag = true;

                                    // Tag "0" on the header means collapsed. The adapter then gets
                                    // a deep copy with no order items, so paymentRequest keeps its
                                    // items.
                                    String tag = orderDetailsHeaderLayout.getTag().toString();
                                    if (tag.equalsIgnoreCase("0")) {
                                        EmvPaymentRequest newPaymentRequest = new Gson().fromJson(new Gson().toJson(paymentRequest), EmvPaymentRequest.class);
                                        newPaymentRequest.getEmvOrderDetails().setItems(new ArrayList<>());
                                        ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), newPaymentRequest);
                                    } else {
                                        ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), paymentRequest);
                                    }

                                    ecomCheckoutExpandableListView.setAdapter(ecommerceCheckoutDetailExpandableAdapter);
                                    // In cart mode the default card is applied after the list is
                                    // rebuilt, so the payment view reflects the new total.
                                    if (cartFlag) {
                                        VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                        if (null != defaultCardData) {
                                            setDefaultPay(defaultCardData);
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onEcommerceReviewOrderFailure() {
                                progressBar.setVisibility(View.GONE);
                                if (cartFlag) {
                                    VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                    if (null != defaultCardData) {
                                        setDefaultPay(defaultCardData);
                                    }
                                }
                            }

                            @Override
                            public void onEcommerceReviewOrderOfferingsFailure(EcomReviewError ecomReviewError) {
                                progressBar.setVisibility(View.GONE);
                                if (cartFlag) {
                                    VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                    if (null != defaultCardData) {
                                        setDefaultPay(defaultCardData);
                                    }
                                }

                                // On an offerings error, the rejected offering ids are removed,
                                // and the remaining ids are stored as used offerings.
                                if (null != ecomReviewError && null != ecomReviewError.getExtra() && null != ecomReviewError.getExtra().getOfferingErrors() && ecomReviewError.getExtra().getOfferingErrors().size() > 0) {

                                    // This clone is never read after it is made.
                                    ArrayList<String> checkoutOfferingTemp = (ArrayList<String>) checkoutOfferingsList.clone();
                                    Map<Integer, Integer> tempECommOfferingMap = new HashMap<Integer, Integer>();
                                    int count = 0;

                                    for (int i = 0; i < checkoutOfferingsList.size(); i++) {
                                        // Every offering id must parse as an int, or parseInt
                                        // throws. Duplicate ids collapse into one map key.
                                        tempECommOfferingMap.put(Integer.parseInt(checkoutOfferingsList.get(i)), Integer.parseInt(checkoutOfferingsList.get(i)));
                                    }

                                    int offer_id = 0;

                                    for (int i = 0; i < ecomReviewError.getExtra().getOfferingErrors().size(); i++) {
                                        offer_id = ecomReviewError.getExtra().getOfferingErrors().get(i).getOfferingId();
                                        if (tempECommOfferingMap.containsKey(offer_id)) {

                                            tempECommOfferingMap.remove(offer_id);
                                        }
                                    }

                                    // The result order follows HashMap iteration, not the original
                                    // list order.
                                    usedOfferings = new int[tempECommOfferingMap.size()];
                                    for (Map.Entry<Integer, Integer> entry : tempECommOfferingMap.entrySet()) {
                                        usedOfferings[count] = entry.getKey();
                                        count++;
                                    }

                                    VenueWalletManager.getInstance(getActivity()).setUsedOfferings(usedOfferings);

                                    Logger.d("", "");
                                }
                            }
                        });
                    } else {
                        // Goes through a JSON round trip to get a deep copy, so removing the card
                        // line item leaves paymentRequest itself unchanged.
                        String paymentRequestJson = new Gson().toJson(paymentRequest);
                        newPaymentRequest = new Gson().fromJson(paymentRequestJson, EmvPaymentRequest.class);
                        if (null != newPaymentRequest && null != newPaymentRequest.getEmvPaymentSummary() && null != newPaymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            Iterator<EmvPaymentItem> itemIterator = newPaymentRequest.getEmvPaymentSummary().getPaymentItems().iterator();
                            while (itemIterator.hasNext()) {
                                EmvPaymentItem item = itemIterator.next();
                                // Items with no title are kept, because they cannot be matched.
                                if (null != item && null != item.getItemTitle()) {
                                    if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                        itemIterator.remove();
                                    }
                                }
                            }
                        }

                    }
                } else {
                    // The sv-product review request is sent only when the manager's sv-product
                    // flag is set and the config enables the review flow. In every other case the
                    // card line item is stripped from a copy, as in the food branch.
                    if (VenueWalletManager.getInstance(getActivity()).isSvProductFlag() && null != configResponse && null != configResponse.getConfigDict() && null != configResponse.getConfigDict().getSettings() && configResponse.getConfigDict().getSettings().isReviewOrderFlow()) {
                        progressBar.setVisibility(View.VISIBLE);
                        Logger.d("", "");
                        boolean ecomm_buy_for_others = false;
                        if (null != paymentRequest.getAppCustomData()) {
                            ecomm_buy_for_others = paymentRequest.getAppCustomData().isBuyForOthers();
                        }
                        String path = null;
                        // The buy-for-others flag chooses which API path name to look up. If no
                        // matching entry exists, path stays null.
                        if (ecomm_buy_for_others) {
                            if (null != configResponse.getConfigDict() && null != configResponse.getConfigDict().getAppSpecificAPI()) {
                                Iterator it = configResponse.getConfigDict().getAppSpecificAPI().iterator();
                                while (it.hasNext()) {
                                    AppSpecificAPI appSpecificAPI = (AppSpecificAPI) it.next();
                                    if (null != appSpecificAPI.getApi() && appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_sv_product_review_order))) {
                                        path = appSpecificAPI.getApiPath();
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (null != configResponse.getConfigDict() && null != configResponse.getConfigDict().getAppSpecificAPI()) {
                                Iterator it = configResponse.getConfigDict().getAppSpecificAPI().iterator();
                                while (it.hasNext()) {
                                    AppSpecificAPI appSpecificAPI = (AppSpecificAPI) it.next();
                                    if (null != appSpecificAPI.getApi() && appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_sv_product_review_order_self))) {
                                        path = appSpecificAPI.getApiPath();
                                        break;
                                    }
                                }
                            }
                        }

                        EcommerceSVProductReviewOrder ecommerceSVProductReviewOrderReq = new EcommerceSVProductReviewOrder();
                        if (null != paymentRequest.getAppCustomData() && null != paymentRequest.getAppCustomData().getSvProductID()) {
                            // The sv product id must parse as an int, or parseInt throws.
                            ecommerceSVProductReviewOrderReq.setSvProduct(Integer.parseInt(paymentRequest.getAppCustomData().getSvProductID()));
                        }
                        String orderID = UUID.randomUUID().toString();
                        ecommerceSVProductReviewOrderReq.setOrderIdentifier(orderID);
                        // The same order identifier is stored on the manager, so the later steps
                        // can refer to this order.
                        VenueWalletManager.getInstance(getActivity()).setSvProductIdentifier(orderID);
                        // The time is formatted in UTC with a 24-hour field and a literal Z appended.
                        ecommerceSVProductReviewOrderReq.setDeliverAt(new VzCalendar().toString("yyyy-MM-dd HH:mm:ss'Z'", TimeZone.getTimeZone("UTC")));
                        // Recipient fields are sent only for buy-for-others orders. Each one is
                        // set only when it is non-null.
                        if (ecomm_buy_for_others && null != paymentRequest.getAppCustomData()) {
                            if (null != paymentRequest.getAppCustomData().getEmailAddress()) {
                                ecommerceSVProductReviewOrderReq.setEmailRecipient(paymentRequest.getAppCustomData().getEmailAddress());
                            }
                            if (null != paymentRequest.getAppCustomData().getFirstName()) {
                                ecommerceSVProductReviewOrderReq.setRecipientFirstName(paymentRequest.getAppCustomData().getFirstName());
                            }
                            if (null != paymentRequest.getAppCustomData().getLastName()) {
                                ecommerceSVProductReviewOrderReq.setRecipientLastName(paymentRequest.getAppCustomData().getLastName());
                            }
                            if (null != paymentRequest.getAppCustomData().getNote()) {
                                ecommerceSVProductReviewOrderReq.setUserMessage(paymentRequest.getAppCustomData().getNote());
                            }
                        }
                        String svProductReviewOrderJson = new Gson().toJson(ecommerceSVProductReviewOrderReq);

                        EcommerceReviewOrderNotifier svProductReviewOrderNotifierClick = new EcommerceReviewOrderNotifier() {
                            @Override
                            public void onEcommerceReviewOrderSuccess(String response) {
                                // This applies the same discount and rebind steps as the
                                // food-order success handler.
                                Logger.d("", "");
                                progressBar.setVisibility(View.GONE);
                                EcommerceReviewOrderResponse reviewOrderResponse = new Gson().fromJson(response, EcommerceReviewOrderResponse.class);
                                if (null != reviewOrderResponse && null != reviewOrderResponse.getUsedOfferings() && reviewOrderResponse.getUsedOfferings().length > 0) {
                                    usedOfferings = new int[reviewOrderResponse.getUsedOfferings().length];
                                    usedOfferings = reviewOrderResponse.getUsedOfferings();
                                    VenueWalletManager.getInstance(getActivity()).setUsedOfferings(usedOfferings);
                                    double discountAmount = Double.parseDouble(reviewOrderResponse.getDiscountAmount());
                                    String name = null;
                                    String imageURL = null;
                                    ArrayList<BenefitCardData> benefitsList = VenueWalletManager.getInstance(getActivity()).getBenefitsList();
                                    if (null != benefitsList) {
                                        for (int i = 0; i < benefitsList.size(); i++) {
                                            if (null != benefitsList.get(i).getOfferingCard() && null != benefitsList.get(i).getOfferingCard().getCategory() && null != benefitsList.get(i).getOfferingCard().getCategory().getName() && benefitsList.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit))) {
                                                if ((null != reviewOrderResponse.getUsedOfferings()) && reviewOrderResponse.getUsedOfferings()[0] == benefitsList.get(i).getId()) {
                                                    name = benefitsList.get(i).getName();
                                                    if (null != benefitsList.get(i).getOfferingCard() && null != benefitsList.get(i).getOfferingCard().getImage() && null != benefitsList.get(i).getOfferingCard().getImage().getNormal()) {
                                                        imageURL = benefitsList.get(i).getOfferingCard().getImage().getNormal();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                                        for (EmvPaymentItem item : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                            if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.ecom_discount))) {
                                                for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                                    if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_order_total_line_item))) {
                                                        payDiscount = paymentItem.getAmount() - discountAmount;
                                                        paymentItem.setAmount(new Double(payDiscount));
                                                        item.setAmount(new Double(discountAmount));

                                                        if (payAmountText != null) {
                                                            payAmountText.setText("$" + String.format("%.2f", payDiscount));
                                                        }
                                                        if (dueBalance != null) {
                                                            dueBalance.setText("$" + String.format("%.2f", payDiscount));
                                                        }
                                                        if (null != name) {
                                                            item.setItemTitle(name);
                                                        }
                                                        if (null != imageURL) {
                                                            item.setImageURL(imageURL);
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                    discountFlag = true;

                                    String tag = orderDetailsHeaderLayout.getTag().toString();
                                    if (tag.equalsIgnoreCase("0")) {
                                        EmvPaymentRequest newPaymentRequest = new Gson().fromJson(new Gson().toJson(paymentRequest), EmvPaymentRequest.class);
                                        newPaymentRequest.getEmvOrderDetails().setItems(new ArrayList<EmvOrderItem>());
                                        ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), newPaymentRequest);
                                    } else {
                                        ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), paymentRequest);
                                    }

                                    ecomCheckoutExpandableListView.setAdapter(ecommerceCheckoutDetailExpandableAdapter);
                                    if (cartFlag) {
                                        VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                        if (null != defaultCardData) {
                                            setDefaultPay(defaultCardData);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onEcommerceReviewOrderFailure() {
                                Logger.d("", "");
                                progressBar.setVisibility(View.GONE);
                                if (cartFlag) {
                                    VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                    if (null != defaultCardData) {
                                        setDefaultPay(defaultCardData);
                                    }
                                }
                            }

                            @Override
                            public void onEcommerceReviewOrderOfferingsFailure(EcomReviewError ecomReviewError) {
                                Logger.d("", "");
                                progressBar.setVisibility(View.GONE);
                                if (cartFlag) {
                                    VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                    if (null != defaultCardData) {
                                        setDefaultPay(defaultCardData);
                                    }
                                }
                            }
                        };
                        VenueWalletManager.getInstance(getActivity()).svProductReviewOrder(path, svProductReviewOrderJson,
                                svProductReviewOrderNotifierClick);
                    } else {
                        String paymentRequestJson = new Gson().toJson(paymentRequest);
                        newPaymentRequest = new Gson().fromJson(paymentRequestJson, EmvPaymentRequest.class);
                        if (null != newPaymentRequest && null != newPaymentRequest.getEmvPaymentSummary() && null != newPaymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            Iterator<EmvPaymentItem> itemIterator = newPaymentRequest.getEmvPaymentSummary().getPaymentItems().iterator();
                            while (itemIterator.hasNext()) {
                                EmvPaymentItem item = itemIterator.next();
                                if (null != item && null != item.getItemTitle()) {
                                    if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                        itemIterator.remove();
                                    }
                                }
                            }
                        }

                    }
                }
            }
            // When no copy was made, for example after a card benefit or while a review request is
            // pending, the live paymentRequest is bound.
            if (null == newPaymentRequest) {
                newPaymentRequest = paymentRequest;
            }

            // This hides the progress bar right away, even when a review request just made it
            // visible. The callback hides it again when it finishes.
            if (null != progressBar) {
                enableTouch();
                progressBar.setVisibility(View.GONE);
            }
            // orderDetailsHeaderLayout must carry a non-null tag, or toString() throws. Tag "0"
            // binds a deep copy with no order items, so the collapsed view lists only the payment
            // summary.
            String tag = orderDetailsHeaderLayout.getTag().toString();
            if (tag.equalsIgnoreCase("0")) {
                EmvPaymentRequest newPaymentRequests = new Gson().fromJson(new Gson().toJson(newPaymentRequest), EmvPaymentRequest.class);
                // setItems is called on getEmvOrderDetails() without a null check, so a request
                // without order details throws here.
                newPaymentRequests.getEmvOrderDetails().setItems(new ArrayList<>());
                ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), newPaymentRequests);
            } else {
                ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), newPaymentRequest);

            }
            ecomCheckoutExpandableListView.setAdapter(ecommerceCheckoutDetailExpandableAdapter);
            orderDetailsParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds walletCategories from configResponse and the card lists, decides the split flag,
     * and installs a new adapter. If the fragment is detached (getActivity() is null), nothing is
     * rebuilt, but the shimmer at the end is still hidden and stopped.
     */
    void displayCardList(boolean isSplit) {
        if (getActivity() != null) {
            walletCategories = new ArrayList<>();
            categoryList = new ArrayList<>();
            if(cartFlag){
                // For a cart that is a ticket or parking order, stored-value cards, coupons and
                // tmBenefits are dropped, so only the remaining lists can form sections. This
                // nulls the fields themselves, so later calls in the same fragment also see them
                // as gone.
                if(paymentRequest!=null && (paymentRequest.getEmvOrderDetails().getOrderType()== eMVOrderType.TICKET_ORDER.value || paymentRequest.getEmvOrderDetails().getOrderType()== eMVOrderType.PARKING_ORDER.value) ) {
                    svCardList = null;
                    couponList = null;
                    tmBenefitsList = null;
                }
            }
            // In cart mode benefits are never shown, whatever the order type, because the field is
            // cleared before the benefits section is built.
            if(cartFlag){
                benefitsList = null;
            }
            HashMap<Integer, ArrayList<String>> maps = new HashMap<>();
            // Without a config there is no section order, so nothing is built. The early return
            // also skips the shimmer hiding at the end of the method.
            if(configResponse==null) {
                return;
            }

            if(configResponse!=null && configResponse.getConfigDict()!=null && configResponse.getConfigDict().getSections()!=null) {
                for (int sectionIndex = 0; sectionIndex<configResponse.getConfigDict().getSections().size(); sectionIndex++) {
                    ArrayList<String> ecommerceConfigSections = new ArrayList<>();
                    // Each config section groups payment kinds by its id. maps is keyed by that
                    // id, so two sections with the same id keep only the later list.
                    int ordinalId = configResponse.getConfigDict().getSections().get(sectionIndex).getId();
                    if(configResponse.getConfigDict().getSettings() != null && configResponse.getConfigDict().getSettings().isBenefits() && configResponse.getConfigDict().getBenefits()!=null && configResponse.getConfigDict().getBenefits().getSectionId()==ordinalId) {
                        // Ordinal is 1-based. ArrayList.add(index, ...) throws
                        // IndexOutOfBoundsException if ordinal-1 is greater than the current size.
                        // For example, a benefits ordinal of 2 in an empty section list throws.
                        ecommerceConfigSections.add(configResponse.getConfigDict().getBenefits().getOrdinal()-1,"benefits");
                    }
                    if (configResponse.getConfigDict().getSettings() != null && configResponse.getConfigDict().getSettings().isSvCards()) {
                        if (configResponse.getConfigDict().getSvCards() != null && configResponse.getConfigDict().getSvCards().getSectionId()==ordinalId) {
                            // Same 1-based rule applies here. An svCards ordinal of 2 works only
                            // if one entry, such as benefits, was already added to this section.
                            ecommerceConfigSections.add(configResponse.getConfigDict().getSvCards().getOrdinal()-1,"svcards");
                        }
                    }

                    if(configResponse.getConfigDict().getCreditCards()!=null && configResponse.getConfigDict().getCreditCards().getSectionId()==ordinalId) {
                        // With an empty list, credit cards go to index 0 whatever their ordinal,
                        // so a lone credit-card entry never throws. When other entries exist, the
                        // ordinal-1 bound still applies.
                        if(ecommerceConfigSections.size()==0) {
                            ecommerceConfigSections.add(0,"credit cards");
                        } else {
                            ecommerceConfigSections.add(configResponse.getConfigDict().getCreditCards().getOrdinal()-1,"credit cards");
                        }
                    }

                    // Sections with no matching payment kind are left out, so they produce no
                    // categories.
                    if(ecommerceConfigSections.size()>0) {
                        maps.put(ordinalId, ecommerceConfigSections);
                    }
                }
            }
            // sorting map
            TreeMap<Integer, ArrayList<String>> sortedMap = new TreeMap<>(maps);
            boolean enableGooglePay= false;
            if(configResponse!=null && configResponse.getConfigDict()!=null && configResponse.getConfigDict().getSettings()!=null) {
                enableGooglePay = isGooglePaySupport(configResponse);
            }
            boolean isEcommerceGooglePayAdded = false;
            boolean isSvCardAdded = false;
            for (Map.Entry<Integer, ArrayList<String>> entry : sortedMap.entrySet()) {
                ArrayList<String> ordinalValues = entry.getValue();
                for(int i = 0; i< ordinalValues.size(); i++) {

                    // Benefits are shown first, filtered by itemBenefitsList. For each item id,
                    // only the first benefit with a matching id (case-insensitive) is removed. The
                    // removal changes benefitsList itself, so it persists across calls.
                    if(ordinalValues.get(i).equalsIgnoreCase("benefits")) {
                        String benefitsTitle = getResources().getString(R.string.ecom_benefit_header);
                        if(benefitsList!=null && benefitsList.size() >0) {
                            if(benefitApplicableList!=null && benefitApplicableList.size() >0){
                                if(itemBenefitsList!=null && itemBenefitsList.size()>0){
                                    for( int c=0;c<itemBenefitsList.size();c++) {
                                        for (int j = 0; j < benefitsList.size(); j++) {
                                            if (benefitsList.get(j).getEcommerceWalletCardsData().getId().equalsIgnoreCase(itemBenefitsList.get(c))) {
                                                benefitsList.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if(benefitsList!=null && benefitsList.size() >0) {
                            for (VenueWalletCardsData venueWalletCardsData : benefitsList) {
                                EcommerceWalletCardsData ecommerceWalletCardsData = venueWalletCardsData.getEcommerceWalletCardsData();
                                ecommerceWalletCardsData.setCardName(benefitsTitle);
                                venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                                // Benefit cards use category and segregation type 10, and every
                                // card's name is overwritten with the benefits header.
                                venueWalletCardsData.setCategoryType(EcommerceWalletCategory.BENEFIT_CARD);
                                venueWalletCardsData.setCardSegrigationType(10);
                                categoryList.add(venueWalletCardsData);
                            }
                            ecommerceWalletCategory = new EcommerceWalletCategory(benefitsTitle, EcommerceWalletCategory.BENEFIT_CARD, categoryList);
                            walletCategories.add(ecommerceWalletCategory);
                        }
                        if(couponList!=null && couponList.size()>0) {
                            // Coupons reuse categoryList when no benefits section was built.
                            // Otherwise they start a new list, so the benefits category keeps only
                            // its own cards.
                            if(benefitsList!=null && benefitsList.size()>0){
                                categoryList = new ArrayList<>();
                            }
                            String couponTitle = getResources().getString(R.string.ecom_coupon_header);
                            for (VenueWalletCardsData venueWalletCardsData : couponList) {
                                EcommerceWalletCardsData ecommerceWalletCardsData = venueWalletCardsData.getEcommerceWalletCardsData();
                                venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                                venueWalletCardsData.setCategoryType(EcommerceWalletCategory.BENEFIT_CARD);
                                // Coupons use category type 10 but segregation type 9, and their
                                // section is built with type 9.
                                venueWalletCardsData.setCardSegrigationType(9);
                                categoryList.add(venueWalletCardsData);
                            }
                            ecommerceWalletCategory = new EcommerceWalletCategory(couponTitle, EcommerceWalletCategory.COUPONS_CARD, categoryList);
                            walletCategories.add(ecommerceWalletCategory);
                        }
                    }

                    // Google Pay is offered once, at the first position reached
                    if(cartFlag && isGooglePayAvailable && !isEcommerceGooglePayAdded && enableGooglePay && !VenueWalletManager.getInstance(getActivity()).isSvProductFlag()) {
                        categoryList = new ArrayList<>();
                        // The manager flag is turned on here and turned off after the loop if any
                        // condition fails. Together these keep it in step with whether the row can
                        // appear.
                        VenueWalletManager.getInstance(getActivity()).setGooglePayEnabled(true);
                        VenueWalletCardsData venueWalletCardsData = new VenueWalletCardsData();
                        venueWalletCardsData.setCategoryType(EcommerceWalletCategory.GOOGLE_PAY);
                        venueWalletCardsData.setCardSegrigationType(14);
                        categoryList.add(venueWalletCardsData);
                        String googlePayTitle = getResources().getString(R.string.ecommerce_gpay_payment);
                        ecommerceWalletCategory = new EcommerceWalletCategory(googlePayTitle, EcommerceWalletCategory.GOOGLE_PAY, categoryList);
                        walletCategories.add(ecommerceWalletCategory);
                        isEcommerceGooglePayAdded = true;
                    }


                    // tmBenefits cards are placed under the same title as stored-value cards. When
                    // neither svcards nor credit cards is present in any section, they are not
                    // shown at all.
                    if(ordinalValues.get(i).equalsIgnoreCase("svcards")) {
                        if(tmBenefitsList!=null && tmBenefitsList.size()>0){
                            String benefitsTitle="";
                            if(isSplit){
                                benefitsTitle = getResources().getString(R.string.ecommerce_split_svcard);
                            }else{
                                if(cartFlag) {
                                    benefitsTitle = getResources().getString(R.string.ecommerce_payment_checkout);
                                } else {
                                    benefitsTitle = getResources().getString(R.string.ecommerce_payment);
                                }
                            }

                            boolean isCardAvailableForCategory = false;
                            // If no category with this title exists yet, categoryList is reset as
                            // soon as any other category is seen. This stops cards from being
                            // appended to an earlier category's list.
                            for(int j=0; j<walletCategories.size(); j++) {
                                if(walletCategories.get(j).getName().equalsIgnoreCase(benefitsTitle)){
                                    isCardAvailableForCategory = true;
                                }  else {
                                    categoryList = new ArrayList<>();
                                }
                            }
                            if(tmBenefitsList!=null && tmBenefitsList.size()>0) {
                                for (VenueWalletCardsData venueWalletCardsData : tmBenefitsList) {
                                    EcommerceWalletCardsData ecommerceWalletCardsData = venueWalletCardsData.getEcommerceWalletCardsData();
                                    venueWalletCardsData.setStopShimmer(true);
                                    venueWalletCardsData.setStopShimmer(true);
                                    if (isSplit) {
                                        venueWalletCardsData.setCategoryType(EcommerceWalletCategory.COUPONS_CARD);
                                    } else {
                                        venueWalletCardsData.setCategoryType(EcommerceWalletCategory.ALL_CARDS);
                                    }
                                    if (ecommerceWalletCardsData.isCouponFlag()) {
                                        venueWalletCardsData.setCardSegrigationType(9);
                                    } else {
                                        venueWalletCardsData.setCardSegrigationType(10);
                                    }
                                    categoryList.add(venueWalletCardsData);
                                }
                                // If a category with this title already exists, the cards are
                                // added to categoryList, which may still be that category's list.
                                // In that case no new category is created.
                                if (!isCardAvailableForCategory) {
                                    if (isSplit) {
                                        ecommerceWalletCategory = new EcommerceWalletCategory(benefitsTitle, EcommerceWalletCategory.SV_CARDS, categoryList);
                                    } else {
                                        ecommerceWalletCategory = new EcommerceWalletCategory(benefitsTitle, EcommerceWalletCategory.ALL_CARDS, categoryList);
                                    }

                                    walletCategories.add(ecommerceWalletCategory);
                                }
                            }

                            if(isSplit){
                                // The category built here is never added to walletCategories. It
                                // only replaces ecommerceWalletCategory.
                                if(svCardList==null || svCardList.size()==0){
                                    categoryList = new ArrayList<>();
                                    ecommerceWalletCategory = new EcommerceWalletCategory(benefitsTitle, EcommerceWalletCategory.SV_CARDS, categoryList);
                                }
                            }

                            // Records that tmBenefits were placed here, so the credit-card branch
                            // does not place them again.
                            isSvCardAdded=true;
                        }
                        String svCards = "";
                        if(isSplit){
                            svCards = getResources().getString(R.string.ecommerce_split_svcard);
                        }else{
                            if(cartFlag) {
                                svCards = getResources().getString(R.string.ecommerce_payment_checkout);
                            } else {
                                svCards = getResources().getString(R.string.ecommerce_payment);
                            }
                        }
                        boolean isCardAvailableForCategory = false;
                        for(int j=0; j<walletCategories.size(); j++) {
                            if(walletCategories.get(j).getName().equalsIgnoreCase(svCards)) {
                                isCardAvailableForCategory = true;
                            } else {
                                categoryList = new ArrayList<>();
                            }
                        }
                        if(svCardList!=null && svCardList.size()>0) {
                            if(isCardAvailableForCategory) {
                                // When the title already exists, the stored-value cards are
                                // collected in a new list and then merged into the last category
                                // below.
                                categoryList = new ArrayList<>();
                            }
                            for (VenueWalletCardsData venueWalletCardsData : svCardList) {
                                EcommerceWalletCardsData ecommerceWalletCardsData = new EcommerceWalletCardsData();

                                if (isBalanceApiCallSuccess) {
                                    venueWalletCardsData.setStopShimmer(true);
                                } else if (isBalanceApiCallFailure) {
                                    venueWalletCardsData.setStopShimmer(true);
                                } else {
                                    venueWalletCardsData.setStopShimmer(false);
                                }

                                // This unconditional call overrides the balance-state result
                                // above, so the shimmer always stops on stored-value cards.
                                venueWalletCardsData.setStopShimmer(true);
                                ecommerceWalletCardsData.setCardName(svCards);
                                venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                                if (isSplit) {
                                    venueWalletCardsData.setCategoryType(EcommerceWalletCategory.SV_CARDS);
                                } else {
                                    venueWalletCardsData.setCategoryType(EcommerceWalletCategory.ALL_CARDS);
                                }
                                venueWalletCardsData.setCardSegrigationType(11);
                                categoryList.add(venueWalletCardsData);
                            }
                            if(!isCardAvailableForCategory){
                                if(isSplit) {
                                    ecommerceWalletCategory = new EcommerceWalletCategory(svCards, EcommerceWalletCategory.SV_CARDS, categoryList);
                                }else{
                                    ecommerceWalletCategory = new EcommerceWalletCategory(svCards, EcommerceWalletCategory.ALL_CARDS, categoryList);
                                }
                                walletCategories.add(ecommerceWalletCategory);
                            }else{
                                // The merge assumes the matching category is the last one in the
                                // list. If the matching category is earlier, the cards are added
                                // to whichever category is last. The getChildItemList result is
                                // copied before appending.
                                if(walletCategories!=null && walletCategories.get(walletCategories.size()-1)!=null){
                                    ecommerceWalletCategory = walletCategories.get(walletCategories.size() - 1);
                                    List<VenueWalletCardsData> childItemList=new ArrayList<>();
                                    childItemList.addAll(ecommerceWalletCategory.getChildItemList());
                                    for(int j=0;j<categoryList.size();j++) {
                                        childItemList.add(categoryList.get(j));
                                    }
                                    ecommerceWalletCategory.setEcomWalletCardsDataList(childItemList);
                                }
                                walletCategories.remove(walletCategories.size()-1);
                                walletCategories.add(ecommerceWalletCategory);
                                categoryList = new ArrayList<>();
                            }
                        }
                        if(isSplit){
                            if(svCardList==null || svCardList.size()==0){
                                categoryList = new ArrayList<>();
                                ecommerceWalletCategory = new EcommerceWalletCategory(svCards, EcommerceWalletCategory.SV_CARDS, categoryList);
                            }
                        }
                    }
                    if(ordinalValues.get(i).equalsIgnoreCase("credit cards")) {
                        // tmBenefits are placed here only if no svcards entry came first. This
                        // keeps them from appearing twice when both kinds are configured.
                        if(!isSvCardAdded) {
                            if(tmBenefitsList!=null && tmBenefitsList.size()>0){
                                String title="";
                                if(isSplit){
                                    title = getResources().getString(R.string.ecommerce_split_svcard);
                                }else{
                                    if(cartFlag) {
                                        title = getResources().getString(R.string.ecommerce_payment_checkout);
                                    } else {
                                        title = getResources().getString(R.string.ecommerce_payment);
                                    }
                                }
                                boolean isCardAvailableForCategory = false;
                                for(int f=0; f<walletCategories.size(); f++) {
                                    if(walletCategories.get(f).getName().equalsIgnoreCase(title)) {
                                        isCardAvailableForCategory = true;
                                    } else {
                                        // In cart mode, for orders that are not ticket or parking
                                        // orders, a non-empty tmBenefitsList keeps the current
                                        // categoryList. The tmBenefits cards may then be appended
                                        // to a list that belongs to another category.
                                        if(cartFlag){
                                            if(paymentRequest!=null && (paymentRequest.getEmvOrderDetails().getOrderType()==eMVOrderType.TICKET_ORDER.value || paymentRequest.getEmvOrderDetails().getOrderType()== eMVOrderType.PARKING_ORDER.value)) {
                                                categoryList = new ArrayList<>();
                                            }else{
                                                if(tmBenefitsList==null || tmBenefitsList.size()<=0){
                                                    categoryList = new ArrayList<>();
                                                }
                                            }
                                        } else {
                                            categoryList = new ArrayList<>();
                                        }
                                    }
                                }
                                if(tmBenefitsList!=null && tmBenefitsList.size()>0) {
                                    for (VenueWalletCardsData venueWalletCardsData : tmBenefitsList) {
                                        EcommerceWalletCardsData ecommerceWalletCardsData = venueWalletCardsData.getEcommerceWalletCardsData();
                                        venueWalletCardsData.setStopShimmer(true);
                                        venueWalletCardsData.setStopShimmer(true);
                                        if (isSplit) {
                                            venueWalletCardsData.setCategoryType(EcommerceWalletCategory.COUPONS_CARD);
                                        } else {
                                            venueWalletCardsData.setCategoryType(EcommerceWalletCategory.ALL_CARDS);
                                        }
                                        if (ecommerceWalletCardsData.isCouponFlag()) {
                                            venueWalletCardsData.setCardSegrigationType(9);
                                        } else {
                                            venueWalletCardsData.setCardSegrigationType(10);
                                        }
                                        categoryList.add(venueWalletCardsData);
                                    }
                                    if (!isCardAvailableForCategory) {
                                        if (isSplit) {
                                            ecommerceWalletCategory = new EcommerceWalletCategory(title, EcommerceWalletCategory.COUPONS_CARD, categoryList);
                                        } else {
                                            ecommerceWalletCategory = new EcommerceWalletCategory(title, EcommerceWalletCategory.ALL_CARDS, categoryList);
                                        }

                                        walletCategories.add(ecommerceWalletCategory);
                                    }
                                }
                                if(isSplit){
                                    if(svCardList==null || svCardList.size()==0){
                                        categoryList = new ArrayList<>();
                                        ecommerceWalletCategory = new EcommerceWalletCategory(title, EcommerceWalletCategory.COUPONS_CARD, categoryList);
                                    }
                                }
                            }
                        }
                        String title="";

                        if(isSplit){
                            // In split mode credit cards get their own debit title. Without split
                            // they share the stored-value title, so the two merge into one payment
                            // section.
                            title = getResources().getString(R.string.ecommerce_split_debit);
                        }else{
                            if(cartFlag) {
                                title = getResources().getString(R.string.ecommerce_payment_checkout);
                            } else {
                                title = getResources().getString(R.string.ecommerce_payment);
                            }
                        }
                        boolean isCardAvailableForCategory=false;
                        for(int f=0; f<walletCategories.size(); f++){
                            if(walletCategories.get(f).getName().equalsIgnoreCase(title)) {
                                isCardAvailableForCategory=true;
                            }  else {
                                // Without split, when stored-value cards exist, the list is not
                                // reset. The credit cards are then merged into the existing
                                // payment category.
                                if(!isSplit && svCardList!=null && svCardList.size()!=0) {
                                    continue;
                                }
                                if(tmBenefitsList==null || tmBenefitsList.size()==0){
                                    categoryList=new ArrayList<>();
                                }
                            }
                        }
                        if(mainCardsList!=null && mainCardsList.size()>0) {
                            if(isCardAvailableForCategory) {
                                categoryList = new ArrayList<>();
                            }
                            for (VenueWalletCardsData venueWalletCardsData : mainCardsList) {
                                EcommerceWalletCardsData ecommerceWalletCardsData = new EcommerceWalletCardsData();
                                ecommerceWalletCardsData.setCardName(title);
                                // Only credit cards are marked as available for purchasing
                                // stored-value products.
                                venueWalletCardsData.setAvailableForSvProductPurchase(true);
                                venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                                if (isSplit) {
                                    venueWalletCardsData.setCategoryType(EcommerceWalletCategory.DEBIT_CREDIT_CARD);
                                } else {
                                    venueWalletCardsData.setCategoryType(EcommerceWalletCategory.ALL_CARDS);
                                }
                                venueWalletCardsData.setCardSegrigationType(2);
                                categoryList.add(venueWalletCardsData);
                            }
                            if(!isCardAvailableForCategory){
                                if (isSplit) {
                                    ecommerceWalletCategory = new EcommerceWalletCategory(title, EcommerceWalletCategory.DEBIT_CREDIT_CARD, categoryList);
                                } else {
                                    ecommerceWalletCategory = new EcommerceWalletCategory(title, EcommerceWalletCategory.ALL_CARDS, categoryList);
                                }
                                walletCategories.add(ecommerceWalletCategory);
                            }else{
                                if(walletCategories!=null && walletCategories.get(walletCategories.size()-1)!=null){
                                    ecommerceWalletCategory = walletCategories.get(walletCategories.size() - 1);
                                    List<VenueWalletCardsData> childItemList=new ArrayList<>();
                                    childItemList.addAll(ecommerceWalletCategory.getChildItemList());
                                    for(int j=0;j<categoryList.size();j++) {
                                        childItemList.add(categoryList.get(j));
                                    }
                                    ecommerceWalletCategory.setEcomWalletCardsDataList(childItemList);
                                }
                                walletCategories.remove(walletCategories.size()-1);
                                walletCategories.add(ecommerceWalletCategory);
                            }
                        }
                    }
                }
            }
            // cardsCount counts only non-credit cards. Split payment is enabled when either there
            // are two or more such cards, or there is at least one such card plus a credit card.
            // For example, 1 tmBenefit and 1 credit card gives split true, while 1 stored-value
            // card alone gives false.
            int cardsCount=0;
            if(tmBenefitsList !=null){
                cardsCount+= tmBenefitsList.size();
            }
            if(svCardList !=null){
                cardsCount+= svCardList.size();
            }

            if(tmBenefitsList!=null && tmBenefitsList.size()>0 && mainCardsList!=null && mainCardsList.size()>0){
                VenueWalletManager.getInstance(getActivity()).setSplitFlag(true);
                isSplitEnable=true;
            }else if(svCardList!=null && svCardList.size()>0 && mainCardsList!=null && mainCardsList.size()>0){
                VenueWalletManager.getInstance(getActivity()).setSplitFlag(true);
                isSplitEnable=true;
            }else{
                if(cardsCount>1){
                    VenueWalletManager.getInstance(getActivity()).setSplitFlag(true);
                    isSplitEnable=true;
                }else if(cardsCount>0 && mainCardsList!=null && mainCardsList.size()>0){
                    VenueWalletManager.getInstance(getActivity()).setSplitFlag(true);
                    isSplitEnable=true;
                }else{
                    VenueWalletManager.getInstance(getActivity()).setSplitFlag(false);
                    isSplitEnable=false;
                }

            }

            // If nothing was built, a single empty payment category (type 2) is still added, so
            // the list always shows a header.
            if (walletCategories != null && walletCategories.size() == 0 ) {
                walletRecyclerviewDividerLight.setVisibility(View.INVISIBLE);
                String paymentTitle = "";
                paymentTitle = cartFlag ? getResources().getString(R.string.ecommerce_payment_checkout) : getResources().getString(R.string.ecommerce_payment);
                categoryList = new ArrayList<>();
                ecommerceWalletCategory = new EcommerceWalletCategory(paymentTitle, EcommerceWalletCategory.DEBIT_CREDIT_CARD, categoryList);
                walletCategories.add(ecommerceWalletCategory);
            } else {
                if(cartFlag) {
                    walletRecyclerviewDivider.setVisibility(View.VISIBLE);
                }
            }
            shimmerViewListContainer.isShimmerStarted();
            shimmerFrameLayout.isShimmerStarted();
            isTransferBenefitsFlag = false;
            VenueWalletManager.getInstance(getActivity()).getBenefitsList();
            // Transfer type 2 enables transfer benefits, but never in cart mode, and never when
            // transfer is already enabled.
            if(VenueWalletManager.getInstance(getActivity()).getTransferType()==2) {
                isTransferBenefitsFlag = true;
            }
            if(cartFlag) {
                isTransferBenefitsFlag = false;
            }
            boolean showTransferBenefits = isTransferEnable ? false : isTransferBenefitsFlag;

            // Clears the Google Pay flag whenever the row could not have been added above.
            if(!cartFlag || !isGooglePayAvailable || !enableGooglePay || VenueWalletManager.getInstance(getActivity()).isSvProductFlag()) {
                VenueWalletManager.getInstance(getActivity()).setGooglePayEnabled(false);
            }

            categoryAdapterList = new EcommerceWalletCategoryAdapterList(getActivity(), walletCategories, configResponse, this, cartFlag,onSplitClick,isSplitEnable,isTransferEnable,cardListItemClickListner,onBenefitClick,showTransferBenefits);
            // Split state is also published through a static field on the expandable adapter.
            // Whatever reads that field sees the value from the most recent rebuild.
            EcommerceExpandableListRecyclerAdapter.isSplitEnable = isSplitEnable;
            recyclerView.setAdapter(categoryAdapterList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            categoryAdapterList.expandAllParents();
        }
        // Runs whether or not the fragment is attached, so the loading placeholder never stays
        // after a rebuild attempt.
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
    }

    void managePayWithCashLayout(){
         // Every level of the config chain is null-checked. When any level is missing, the cash
         // layout's visibility is left as it was, and neither branch runs.
         if(configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getSettings() != null)
        if (configResponse.getConfigDict().getSettings().isPayWithCash()) {
            payWithCashLayout.setVisibility(View.VISIBLE);
            if (configResponse.getConfigDict().getPayWithCash() != null && configResponse.getConfigDict().getPayWithCash().getItems() != null && configResponse.getConfigDict().getPayWithCash().getItems().size() > 0){
                // Every item with a non-empty card name overwrites the title, so the last such
                // item wins. With no named items, the title keeps its layout text.
                for (int i = 0; i < configResponse.getConfigDict().getPayWithCash().getItems().size(); i++){
                    if (configResponse.getConfigDict().getPayWithCash().getItems().get(i).getCardName() != null &&
                            !configResponse.getConfigDict().getPayWithCash().getItems().get(i).getCardName().equalsIgnoreCase(""))
                        payWithCashTitle.setText(configResponse.getConfigDict().getPayWithCash().getItems().get(i).getCardName());

                }
            }


        } else {
            payWithCashLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches SV balances for the current external user id and stores them in VenueWalletManager.
     * This fragment then reads its lists back from the manager, so the manager's copy is the one
     * both branches use.
     */
    private void getSvCardBalance() {
        VenueWalletManager.getInstance(getActivity()).getSvCardBalance(userExternalId, new EcommerceSvCardBalanceNotifier() {
            @Override
            public void onSvCardBalanceSuccess(EcommerceSvCardData ecommerceSvCardData) {

                String json = new Gson().toJson(ecommerceSvCardData);
                // The success flag is set before the activity check, so it is true even when the
                // fragment has already detached and nothing else runs.
                isBalanceApiCallSuccess = true;

                if (getActivity() == null){
                    return;
                }

                // When there are no local SV cards and the response has no balances, an empty list
                // is stored instead of the response's null or empty list. This gives later readers
                // a non-null list.
                if (svCard == null && (ecommerceSvCardData.getPlayerBalances() == null || ecommerceSvCardData.getPlayerBalances().size() == 0)){
                    svCardBalances = new ArrayList<>();
                    VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                } else {
                    VenueWalletManager.getInstance(getActivity()).setSvCardBalances(ecommerceSvCardData.getPlayerBalances());
                }
                svCardList = VenueWalletManager.getInstance(getActivity()).getSvCardList();
                svCardBalances = VenueWalletManager.getInstance(getActivity()).getSvCardBalances();
                setSvcardBalance();
                // At this point the callback ends either way. Nothing follows this check.
                if (!isFirstTimeLoad)
                    return;
            }

            @Override
            public void onSvCardBalanceFailure() {
                if (getActivity() == null){
                    return;
                }

                // On failure the balances become an empty list. Gift, loaded-value and
                // value-transferable cards lose their external id, which detaches them from any
                // balance lookup. callingCardsList then rebuilds the card view.
                isBalanceApiCallFailure = true;
                svCardBalances = new ArrayList<>();
                if (svCardList != null){
                    for (int i = 0; i < svCardList.size(); i++){
                        // Type codes are compared as strings, case-insensitively, against the
                        // enum's numeric code turned into text. For example, a code of 3 matches
                        // the type "3".
                        if (svCardList.get(i).getType() != null && (svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.GIFT_CARD.getTypeCode()) ||
                                svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.LOADED_VALUE.getTypeCode()) ||
                                svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.VALUE_TRANSFERABLE.getTypeCode()))){
                            VenueWalletCardsData walletCard = svCardList.get(i);
                            // Sets the balance to its own current value. Only the external-id
                            // reset changes the card.
                            walletCard.setBalance(svCardList.get(i).getBalance());
                            walletCard.setExternalId(null);
                        }
                    }
                }
                VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                callingCardsList();
            }
        });
    }

    /**
     * Opens the tip screen with every current selection, then clears the local selections so
     * returning here starts fresh. Unregisters from EventBus first, so events aimed at this screen
     * are not handled while the tip screen is shown.
     */
    private void openTipScreen(VenueWalletCardsData venueWalletCardData) {
        EcommerceWalletCategoryViewHolder.splitFlag = false;
        EcommerceAddTipFragment addTipFragment = null;
        logFwkEvents(getActivity(), "Wallet Pay With Tip Button Click", "Wallet", "Wallet Pay");

        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        addTipFragment = new EcommerceAddTipFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("paymentClass", paymentRequest);
        bundle.putSerializable("configResponse", configResponse);
        bundle.putSerializable("offerCardData", benefitOfferData);
        bundle.putString("appearanceId", appearanceId);
        bundle.putSerializable("walletCardData", venueWalletCardData);
        bundle.putBoolean("cartFlag", cartFlag);
        bundle.putString("totalPrice", holdTotalPrice);

        if (venueWalletCardData != null) {
            // Segregation type 11 adds the card to the SV selection once, with no duplicates. Type
            // 2 replaces the single credit or debit card selection.
            if (venueWalletCardData.getCardSegrigationType() == 11 && !selectedSVCardList.contains(venueWalletCardData.getId()))
                selectedSVCardList.add(venueWalletCardData.getId());
            if (venueWalletCardData.getCardSegrigationType() == 2)
                selectedCreditCard = venueWalletCardData.getId();
        }

        bundle.putString("creditdebitcardid", selectedCreditCard);
        bundle.putStringArrayList("svcardSelectedList", selectedSVCardList);
        bundle.putStringArrayList("couponlist", selectedCoupon);

        bundle.putStringArrayList("couponTokenList",selectedToken);

        bundle.putStringArrayList("couponofferinglist", selectedSplitTMCoupons);

        ArrayList<String> combinedArrayList = new ArrayList<>();
        if (benefitApplicableList != null)
            combinedArrayList.addAll(benefitApplicableList);
        if (itemBenefitsList != null)
            combinedArrayList.addAll(itemBenefitsList);

        // Offer benefits and item benefits are merged. An empty merge is sent as null rather than
        // an empty list.
        bundle.putStringArrayList("benefitapplicablelist", combinedArrayList.size() == 0 ? null : combinedArrayList);
        // Type 9 replaces the merged benefits with just this card's id. This line dereferences the
        // card without the null check used above, so callers must pass a non-null card.
        if (venueWalletCardData.getCardSegrigationType() == 9) {
            ArrayList<String> list = new ArrayList<>();
            list.add(venueWalletCardData.getId());
            bundle.putStringArrayList("benefitapplicablelist", list);
        }

        addTipFragment.setArguments(bundle);
        // The bundle is built before this check. When the activity is gone, nothing is committed
        // and the selections are not cleared.
        if (getActivity() == null) return;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
        fragmentTransaction.replace(container.getId(), addTipFragment);
        fragmentTransaction.addToBackStack("ticketConfirmationFragment");
        fragmentTransaction.commit();

        // The selections are cleared after commit. The bundle already holds the old list objects,
        // so the tip screen keeps them. The credit card selection becomes null, not "".
        selectedCreditCard = null;
        selectedSVCardList = new ArrayList<>();
        selectedCoupon = new ArrayList<>();

        if (ecomDefaultCardLyt != null) {
            ecomDefaultCardLyt.setVisibility(View.GONE);
        }

        // The listener is only added when there is no main header or a split cart payment is in
        // progress. It removes itself once this fragment is back on top. A split payment then
        // detaches and re-attaches the fragment so its view is rebuilt.
        if (getActivity().findViewById(R.id.main_header_layout) == null || (cartFlag && venueWalletCardData.isSplitFlag())) {
            fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    List<Fragment> allFragments = fm.getFragments();
                    hideKeyboard();
                    if (allFragments.size() > 0 && (allFragments.get(allFragments.size() - 1) instanceof EcommerceWalletMainFragment)) {
                        fm.removeOnBackStackChangedListener(this);
                        if (VenueWalletManager.getInstance(getActivity()).getConfigResponse() != null && (venueWalletCardData == null || !venueWalletCardData.isSplitFlag())) {
                            if (getActivity() != null) {
                                EcommerceConfigData configData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();

                                if (configData != null && configData.getConfigDict() != null && configData.getConfigDict().getSettings() != null
                                        && (configData.getConfigDict().getSettings().isPosSupport() || configData.getConfigDict().getSettings().isPosSupportAlt()) &&
                                        getActivity() != null && userExternalId != null && !userExternalId.equalsIgnoreCase("")) {
                                }
                            }
                        } else {
                            getFragmentManager().beginTransaction().detach(EcommerceWalletMainFragment.this).attach(EcommerceWalletMainFragment.this).commit();
                        }
                    } else if (allFragments.size() == 0) {
                        backFlag = 0;
                    } else {
                        backFlag = 1;
                    }
                }
            });
        }
    }

    /**
     * Shows a non-cancelable dialog whose OK button reports the pay outcome to walletPayNotifier.
     * Only the exact success message string counts as success; any other message reports failure.
     * When flag is true, OK also navigates back. configSessionTimer is not read.
     */
    public void showInfoDialog(String msgBody, final boolean flag, final int configSessionTimer) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        logFwkEvents(getActivity(), "Wallet Alert Ok Button Clicked", "Wallet", "Wallet Add");
                        arg0.dismiss();
                        if (msgBody.equalsIgnoreCase(getString(R.string.emwallet_payment_success_message))) {
                            VenueWalletManager.orderZone = null;
                            if (VenueWalletManager.walletPayNotifier != null) {
                                PayCheckoutResponse cartOrderResponse = new PayCheckoutResponse();
                                ExternalPaymentData externalPaymentsResponse = new ExternalPaymentData();

                                // Success requires checkOutResponse to have been set. The final
                                // amount must parse as a float, or parseFloat throws.
                                externalPaymentsResponse.setExternalPaymentId(checkOutResponse.getIdentifier());
                                externalPaymentsResponse.setExternalPaymentObject(checkOutResponse.getValidationHmacToken());

                                ArrayList<ExternalPayment> paymentList = new ArrayList<>();

                                ExternalPayment payment = new ExternalPayment();
                                payment.setPaymentMethod(getResources().getString(R.string.ecom_external_payment));
                                // The tip is always reported as 0 here. The paid amount is the
                                // checkout's final amount.
                                payment.setTipAmount(0.0);
                                payment.setPaidAmount(Float.parseFloat(checkOutResponse.getFinalAmount()));
                                payment.setTenderType(cardName);
                                paymentList.add(payment);

                                externalPaymentsResponse.setPayments(paymentList);
                                cartOrderResponse.setExternalPaymentData(externalPaymentsResponse);

                                VenueWalletManager.walletPayNotifier.onPaySuccess(cartOrderResponse);
                            }
                        } else {
                            if (VenueWalletManager.walletPayNotifier != null)
                                VenueWalletManager.walletPayNotifier.onPayFailure();
                        }
                        if (flag)
                            getActivity().onBackPressed();
                    }
                });

        alertDialogBuilder.setMessage((msgBody));
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Requests an access token and continues with processWalletAPI whether the token call succeeds
     * or fails. The token result only decides timing, not the path taken.
     */
    public void validateSessionData() {
        backFlag = 0;
        if (getActivity() != null) {
            IdentityCore identityCore = IdentityConfig.buildIdentityCore(getActivity());
            Logger.e("EcommerceWalletMainFragment", "Call from validateSessionData()");
            identityCore.getAccessToken(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    processWalletAPI();

                }

                @Override
                public void onFailure(int errorCode, String message) {
                    processWalletAPI();
                }
            });
        }
    }

    private void processWalletAPI() {
        if (getActivity() == null) {
            return;
        }
        EcommerceConfigData configData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
        // Every path ends in setCheckoutOfferings. The progress bar is hidden only when POS and SV
        // cards are both enabled.
        if (configData != null && configData.getConfigDict() != null && configData.getConfigDict().getSettings() != null
                && (configData.getConfigDict().getSettings().isPosSupport() || configData.getConfigDict().getSettings().isPosSupportAlt()) && configData.getConfigDict().getSettings().isSvCards()) {
            if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                setCheckoutOfferings();
            } else setCheckoutOfferings();

        } else {
            setCheckoutOfferings();
        }
    }

    private void setCheckoutOfferings() {
        // The first load snapshots the config and the main card list into the manager's temp
        // copies. Later calls reuse those snapshots, so later config changes are not seen here.
        if (isFirstTimeLoad) {
            isFirstTimeLoad = false;
            VenueWalletManager.getInstance(getActivity()).setConfigResponseTemp(VenueWalletManager.getInstance(getActivity()).getConfigResponse());
            VenueWalletManager.getInstance(getActivity()).setMainCardsListTemp(VenueWalletManager.getInstance(getActivity()).getMainCardsList());
        }

        configResponse = VenueWalletManager.getInstance(getActivity()).getConfigResponseTemp();

        String ecommerceBenefitsApi = null;
        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
            for (AppSpecificAPI api : configResponse.getConfigDict().getAppSpecificAPI()) {
                if (api.getApi() == null) continue;
                // The first appSpecificAPI entry whose name matches the offering-checkout key
                // supplies the path. Entries without a name are skipped.
                if (api.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_offering_checkout))) {
                    ecommerceBenefitsApi = api.getApiPath();
                    break;
                }
            }
        }

        // Benefits are only fetched for cart checkouts with a configured path. The POS id defaults
        // to "" when the request carries none.
        if (cartFlag && ecommerceBenefitsApi != null) {
            String posId = "";
            if(paymentRequest!=null && paymentRequest.getAppCustomData()!=null && paymentRequest.getAppCustomData().getPosID()!=null) {
                posId = paymentRequest.getAppCustomData().getPosID();
            }

            VenueWalletManager.getInstance(getActivity()).getBenefitsCards(getActivity(), ecommerceBenefitsApi, posId, new EcommerceBenefitsCardListNotifier() {
                @Override
                public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> benefitCardDataList) {
                    // When the list is null, checkoutOfferingsList keeps its previous value, but
                    // null is still stored in the manager.
                    if (benefitCardDataList != null) {
                        checkoutOfferingsList = new ArrayList<>();
                        for (int i = 0; i < benefitCardDataList.size(); i++) {
                            checkoutOfferingsList.add("" + benefitCardDataList.get(i).getId());
                        }
                    }
                    VenueWalletManager.getInstance(getActivity()).setCheckoutBenefitsList(benefitCardDataList);
                    processSessionData();
                }

                @Override
                public void onEcommerceBenefitsListFailure() {
                    // Failure and token failure still continue into processSessionData, so the
                    // screen loads without offerings.
                    processSessionData();
                }

                @Override
                public void onRefreshTokenFailure(String message) {
                    processSessionData();
                }
            });
        } else processSessionData();
    }

    private void processSessionData() {
        if (getActivity() == null) return;
        // A fresh 25-character order identifier is generated on every pass, including refreshes.
        orderIdentifier = EcommerceWalletUtility.randomIdentifier(25);
        // The first pass copies the live config and main card list into the manager's temp slots.
        // Later passes read the config from that copy, so live changes are only seen after
        // isFirstTimeLoad is set true again by the refresh or cold-load branch below.
        if (isFirstTimeLoad) {
            isFirstTimeLoad=false;
            VenueWalletManager.getInstance(getActivity()).setConfigResponseTemp(VenueWalletManager.getInstance(getActivity()).getConfigResponse());
            VenueWalletManager.getInstance(getActivity()).setMainCardsListTemp(VenueWalletManager.getInstance(getActivity()).getMainCardsList());
        }
       // This reads the snapshot taken on first load, not the live config, so it can lag behind
       // the manager's current config.
       configResponse = VenueWalletManager.getInstance(getActivity()).getConfigResponseTemp();

        svCardList = VenueWalletManager.getInstance(getActivity()).getSvCardList();
        svCardBalances = VenueWalletManager.getInstance(getActivity()).getSvCardBalances();
        mainCardsList = VenueWalletManager.getInstance(getActivity()).getMainCardsList();
        ArrayList<BenefitCardData> benefitCardsList=VenueWalletManager.getInstance(getActivity()).getBenefitsList();
        ArrayList<BenefitCardData> checkoutCardsList=VenueWalletManager.getInstance(getActivity()).getCheckoutBenefitsList();
        // An empty card list counts as no card, the same as null.
        if (mainCardsList!=null)
            isCreditDebitCardPresent =mainCardsList.size() > 0 ;
        else
            isCreditDebitCardPresent =false;
        if (benefitCardsList!=null) {
            benefitsList = new ArrayList<>();
            new Gson().toJson(benefitCardsList);
            bannerCardsList = new ArrayList<>();
            if (benefitCardsList!=null)
            performBenefitAction(benefitCardsList);
            benefitApplicableList = new ArrayList<>();
            itemBenefitsList = new ArrayList<>();
            // Benefit IDs are sorted by category name, compared case-insensitively against string
            // resources. Entries missing an offering card, a category or a name are skipped.
            for (int k = 0; k < benefitCardsList.size(); k++) {
                if (benefitCardsList.get(k).getOfferingCard() != null
                        && benefitCardsList.get(k).getOfferingCard().getCategory() != null
                        && benefitCardsList.get(k).getOfferingCard().getCategory().getName() != null) {
                    if (benefitCardsList.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit))) {
                        benefitApplicableList.add(String.valueOf(benefitCardsList.get(k).getId()));
                    }
                    if (benefitCardsList.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit))) {
                        itemBenefitsList.add(String.valueOf(benefitCardsList.get(k).getId()));
                    }
                }
            }
        }
        // If the checkout list is null, checkoutOfferingsList keeps its value from the previous
        // pass.
        if (checkoutCardsList!=null) {
            checkoutOfferingsList = new ArrayList<>();
            for (int i = 0; i < checkoutCardsList.size(); i++) {
                checkoutOfferingsList.add("" + checkoutCardsList.get(i).getId());
            }
        }
        // The add-card entry is hidden only when settings explicitly disable direct payments. A
        // missing config leaves its visibility unchanged.
        if ((configResponse != null) && (configResponse.getConfigDict() != null) && (configResponse.getConfigDict().getSettings() != null) && (!configResponse.getConfigDict().getSettings().isDirectPayments())) {
            ecomAddCardLayout.setVisibility(View.GONE);
        }
        // The payment request is replaced with a deep copy of paymentReq made by a Gson round
        // trip, but only when both are already non-null.
        if ((paymentReq != null)  && (paymentRequest!= null))
            paymentRequest = new Gson().fromJson(new Gson().toJson(paymentReq), EmvPaymentRequest.class);

            ArrayList<BenefitCardData> couponCardsList = VenueWalletManager.getInstance(getActivity()).getBenefitsCouponList();
            if (couponCardsList != null) {
                couponList = new ArrayList<>();
                tmBenefitsList = new ArrayList<>();
                ArrayList<BenefitCardData> pendingCoupons = new ArrayList<>();
                for (int i = 0; i < couponCardsList.size(); i++) {
                    // This runs outside the try block. A percent or balance string that is not
                    // numeric throws NumberFormatException out of processSessionData. The balance
                    // clause !(x >= 0) && !(x < 0) is true only when the parsed value is NaN.
                    if ((((couponCardsList.get(i).getPercentDiscountAmount() != null)
                            && !(Double.parseDouble(couponCardsList.get(i).getPercentDiscountAmount()) <= 0))
                            || (couponCardsList.get(i).getCoupons() == null) || (couponCardsList.get(i).getCoupons().size() <= 0))
                            && (couponCardsList.get(i).getCoupons() != null)
                            && ((couponCardsList.get(i).getCoupons() == null) || (couponCardsList.get(i).getCoupons().size() != 0)
                            || (couponCardsList.get(i).getBalance() == null)
                            || (!(Float.parseFloat(couponCardsList.get(i).getBalance()) >= 0) && !(Float.parseFloat(couponCardsList.get(i).getBalance()) < 0)))) {//building the card data for coupons
                            VenueWalletCardsData venueCardData = new VenueWalletCardsData();
                            venueCardData.setName(couponCardsList.get(i).getName());
                            venueCardData.setExpiryDate(couponCardsList.get(i).getExpDate());
                            venueCardData.setId("" + couponCardsList.get(i).getId());

                            EcommerceWalletCardsData ecomCardData = new EcommerceWalletCardsData();
                            // The "Exp MM/yy" label set here is overwritten by the event validity
                            // window when a current event is found.
                            if ((couponCardsList.get(i).getExpDate() != null) && (!couponCardsList.get(i).getExpDate().trim().isEmpty())) {
                                ecomCardData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(couponCardsList.get(i).getExpDate(), "MM/yy"));
                                ecomCardData.setExpDate(couponCardsList.get(i).getExpDate());
                            }

                            if ((couponCardsList.get(i).getOfferingCard() != null) && (couponCardsList.get(i).getOfferingCard().getImage() != null) && (couponCardsList.get(i).getOfferingCard().getImage().getNormal() != null))
                                ecomCardData.setCardImage(couponCardsList.get(i).getOfferingCard().getImage().getNormal());
                            if ((couponCardsList.get(i).getOfferingCard() != null) && (couponCardsList.get(i).getOfferingCard().getDescription() != null))
                                ecomCardData.setCardDescription(couponCardsList.get(i).getOfferingCard().getDescription());
                            if ((couponCardsList.get(i).getExpDate() != null) && (!couponCardsList.get(i).getExpDate().trim().isEmpty())) {
                                ecomCardData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(couponCardsList.get(i).getExpDate(), "MM/yy"));
                            }
                            if ((couponCardsList.get(i).getOfferingCard() != null) && (couponCardsList.get(i).getOfferingCard().getCategory() != null))
                                ecomCardData.setCategoryId(couponCardsList.get(i).getOfferingCard().getCategory().getId());
                            if ((couponCardsList.get(i).getOfferingCard() != null) && (couponCardsList.get(i).getOfferingCard().getName() != null))
                                ecomCardData.setCardOfferName(couponCardsList.get(i).getOfferingCard().getName());

                            ecomCardData.setDiscountType("" + couponCardsList.get(i).getDiscountType());
                            couponCardsList.get(i).getBalance();
                            // Percentage-discount coupons are given an empty balance, so they show
                            // no stored value.
                            if ((couponCardsList.get(i).getPercentDiscountAmount() != null) && (Double.parseDouble(couponCardsList.get(i).getPercentDiscountAmount()) > 0)) {
                                ecomCardData.setBalance("");
                            }


                            ecomCardData.setId("" + couponCardsList.get(i).getId());
                            // For coupons tied to events, the coupon is shown only for the event
                            // whose start is nearest to now. The start times are keyed by
                            // formatted string so the chosen Date can be mapped back to its event
                            // index. Two events with the same start string keep only the last
                            // index.
                            if ((couponCardsList.get(i).getEvents() != null) && (couponCardsList.get(i).getEvents().size() > 0)) {
                                List<Date> list = new ArrayList<>();

                                HashMap<String, Integer> timeStampMap = new HashMap<>();

                                for (int j = 0; j < couponCardsList.get(i).getEvents().size(); j++) {
                                    timeStampMap.put("" + EcommerceWalletUtility.changeDate(couponCardsList.get(i).getEvents().get(j).getStartDate(), "yyyy-MM-dd'T'HH:mm:ss"), j);
                                    list.add(EcommerceWalletUtility.changeDate(couponCardsList.get(i).getEvents().get(j).getStartDate()));
                                }
                                VzCalendar calendarObj = new VzCalendar();
                                String timeStamp = calendarObj.toString("yyyy-MM-dd'T'HH:mm:ss'Z'");

                                try {

                                    VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", timeStamp, TimeZone.getDefault());
                                    Date closest1 = EcommerceWalletUtility.getNearestDate(list, calendar.getTime());
                                    if ((couponCardsList.get(i)!=null) && (couponCardsList.get(i).getEvents()!=null) && (couponCardsList.get(i).getEvents().size()>0)) {

                                        TimeZone tz = Calendar.getInstance().getTimeZone(); // local device time zone

                                        // The device time zone offset is added before the date is
                                        // formatted, so that the string matches the keys built
                                        // above. If no key matches, unboxing the null index
                                        // throws, the catch below swallows it, and the coupon is
                                        // left out of couponList.
                                        Date closest = new Date(closest1.getTime() + tz.getOffset(closest1.getTime()));
                                        VzCalendar venueCalendarObj = new VzCalendar();
                                        venueCalendarObj.setTime(closest);

                                        int index = timeStampMap.get(venueCalendarObj.toString("yyyy-MM-dd'T'HH:mm:ss"));

                                        String startDate = couponCardsList.get(i).getEvents().get(index).getStartDate();
                                        String endDate = couponCardsList.get(i).getEvents().get(index).getEndDate();
                                        if ((startDate != null) && (endDate != null) && (startDate.trim().length() > 0) && (endDate.trim().length() > 0)) {
                                            String today1 = EcommerceWalletUtility.getCurrentDate();

                                            // An event coupon whose nearest event has already
                                            // ended is dropped. When either date is blank, the
                                            // coupon is added without a validity window.
                                            if (EcommerceWalletUtility.isValidDate(today1, endDate)) {
                                                String startD = EcommerceWalletUtility.changeDate(startDate, "MM/dd/yy");
                                                String endD = EcommerceWalletUtility.changeDate(endDate, "MM/dd/yy");

                                                // If both ends fall on the same day, the label is
                                                // "Valid <date> from <time> to <time>". Otherwise
                                                // each end gets its own date and time.
                                                if (startD.equalsIgnoreCase(endD)) {
                                                    ecomCardData.setBenefitValidation("Valid " + startD + " from " + EcommerceWalletUtility.timeStampConvertToTime(startDate) + " to " + EcommerceWalletUtility.timeStampConvertToTime(endDate));

                                                } else {
                                                    ecomCardData.setBenefitValidation("Valid " + startD + " " + EcommerceWalletUtility.timeStampConvertToTime(startDate) + " to " + endD + " " + EcommerceWalletUtility.timeStampConvertToTime(endDate));

                                                }
                                                venueCardData.setEcommerceWalletCardsData(ecomCardData);
                                                couponList.add(venueCardData);
                                            }
                                        } else {
                                            venueCardData.setEcommerceWalletCardsData(ecomCardData);
                                            couponList.add(venueCardData);
                                        }
                                    } else {
                                        venueCardData.setEcommerceWalletCardsData(ecomCardData);
                                        couponList.add(venueCardData);
                                    }

                                } catch (Exception ex) {
                                    Logger.d("", "");
                                }
                            } else {
                                venueCardData.setEcommerceWalletCardsData(ecomCardData);
                                couponList.add(venueCardData);
                            }

                    } else if (couponCardsList.get(i).getCoupons()!=null && couponCardsList.get(i).getCoupons().size()>0){
                        pendingCoupons.add(couponCardsList.get(i));
                    } else if (couponCardsList.get(i).getCoupons()==null || (couponCardsList.get(i).getCoupons()!=null && couponCardsList.get(i).getCoupons().size()==0 && couponCardsList.get(i).getBalance()!=null && Float.parseFloat(couponCardsList.get(i).getBalance())>0)){
                        pendingCoupons.add(couponCardsList.get(i));
                    }
                }
                // Pending coupons are handed on in expiry-date order, so processTMAddedValue
                // receives them earliest-first as defined by expDateComparator.
                if (pendingCoupons.size()>0) Collections.sort(pendingCoupons, BenefitCardData.expDateComparator);
                if (pendingCoupons != null && pendingCoupons.size() > 0) {
                    ArrayList<BenefitCardData> tmp = new ArrayList<>();
                    for (int k = 0; k < pendingCoupons.size(); k++) {
                        tmp.add(pendingCoupons.get(k));
                    }
                    if (tmp.size() > 0)
                   processTMAddedValue(tmp);
                }
            }

        boolean isDataChangedInCreditDebitList = VenueWalletManager.getInstance(getActivity()).isDataChangedInCreditDebitList;
        if ((configResponse!=null) && (configResponse.getConfigDict()!=null) && (configResponse.getConfigDict().getSettings()!=null)){
            isSplitEnable = configResponse.getConfigDict().getSettings().isSplitPayments();
        }
        // The cached path applies when config exists, at least one card list is present and the
        // credit/debit list has not changed. It shows the shimmer and blocks touch. The config
        // call is skipped after a cold launch because that launch already made it.
        if ((configResponse!=null) && (svCardList!=null || mainCardsList!=null || tmBenefitsList!=null) && !isDataChangedInCreditDebitList){
                disableTouch();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
                // isActivityFreshLaunch is set only in the cold-load branch, so a fresh launch
                // never makes a second config request from here.
                if (!isActivityFreshLaunch) {
                    callingConfigData();
                }
                RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                if (headerLayout != null) headerHandling();
                // The sponsor bar is cleared first. The banner loop at the end of this method sets
                // it again when an event matches.
                handleSponsorBar(null);
                // The pay-with-cash option appears only during a cart checkout. Otherwise its
                // layout is hidden.
                if (cartFlag) {
                    managePayWithCashLayout();
                    if (mainCardsList.size()==0){
                        ecomDefaultCardLyt.setVisibility(View.GONE);
                    } else {
                        if (separatorView !=null) separatorView.setVisibility(View.GONE);
                    }
                } else {
                    payWithCashLayout.setVisibility(View.GONE);
                }
                isBalanceApiCallSuccess = true;
                performCheckout();
        } else if ((configResponse != null)  && (mainCardsList!=null) && (!isDataChangedInCreditDebitList)) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            disableTouch();
            if (!isActivityFreshLaunch) {
                callingConfigData();
            }
            RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
            if (headerLayout != null) headerHandling();
            handleSponsorBar(null);
            if (cartFlag) {
                managePayWithCashLayout();
                if (mainCardsList.size()==0){
                    ecomDefaultCardLyt.setVisibility(View.GONE);
                } else {
                    if (separatorView !=null) separatorView.setVisibility(View.GONE);
                }
            } else {
                payWithCashLayout.setVisibility(View.GONE);
            }
            performCheckout();
            displayCardList(splitFlag);
            setExternalCardBalance();

        } else if((isDataChangedInCreditDebitList) && (configResponse!=null)) {
            handleSponsorBar(null);
            if (cartFlag) managePayWithCashLayout();
            shimmerFrameLayout.startShimmer();
           shimmerFrameLayout.setVisibility(View.VISIBLE);//refreshing data
            isBalanceApiCallSuccess =true;
            isBalanceApiCallFailure =true;
            isFirstTimeLoad =true;
            performCheckout();
            // displayList is consumed once. The first refresh after it is set redraws the list
            // from local data, and later refreshes go back to the server config.
            if (displayList) {
                displayList =false;
                displayCardList(splitFlag);
                setExternalCardBalance();
            } else
            callingConfigData();

        } else {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
                 isFirstTimeLoad =true;
                 isActivityFreshLaunch = true;
                callingConfigData();//loading Start
            }
        // The appearance is chosen by case-insensitive name, using appearanceId when it is set and
        // "Default" otherwise. There is no break, so if several entries share the name, the last
        // one with a primary color wins.
        if ((configResponse !=null) && (configResponse.getConfigDict()!=null) && (configResponse.getConfigDict().getAppearance()!=null)){

            ArrayList<EcommerceConfigAppearance> appearanceList = configResponse.getConfigDict().getAppearance();
            String appearanceIdValue = "Default";
            if ((appearanceId!= null) && (appearanceId.length()!=0)) appearanceIdValue = appearanceId ;
            for (int i = 0; i < appearanceList.size(); i++) {

                if ((appearanceList.get(i) !=null) &&  (appearanceList.get(i).getName()!=null)&& (appearanceList.get(i).getName().equalsIgnoreCase(appearanceIdValue))) {
                    if (appearanceList.get(i).getPrimaryColor()!=null){
                        VenueWalletManager.getInstance(getActivity()).setConfigPrimaryColor(appearanceList.get(i).getPrimaryColor());
                    }
                }
            }

        }
        if ((bannerCardsList!=null) && (bannerCardsList.size()>0)){
            for (int i = 0; i <bannerCardsList.size(); i++) {
                BenefitCardData cardObj = bannerCardsList.get(i);
                if ((cardObj.getEvents()!=null) && (cardObj.getEvents().size()>0)){
                    for (int j = 0; j < cardObj.getEvents().size(); j++) {
                        // The event ID from the payment request takes precedence over the
                        // manager's app custom data. The break leaves only the event loop, so a
                        // later banner card that also matches overrides the sponsor bar set by an
                        // earlier one.
                        if ((paymentRequest!=null) && (paymentRequest.getAppCustomData()!=null) && (paymentRequest.getAppCustomData().getEventID() !=null) && (cardObj.getEvents().get(j).getExternalId().equalsIgnoreCase(paymentRequest.getAppCustomData().getEventID()))){
                            benefitOfferData = bannerCardsList.get(i);
                            handleSponsorBar(bannerCardsList.get(i));
                            break;
                        }
                        else if ((VenueWalletManager.getInstance(getActivity()).getAppCustomData()!=null) && (VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID()!=null) && (cardObj.getEvents().get(j).getExternalId().equalsIgnoreCase(VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID()))) {
                            benefitOfferData = bannerCardsList.get(i);
                            handleSponsorBar(bannerCardsList.get(i));
                            break;
                        }

                    }
                }
            }
        }


    }

    /**
     * Fetches balances for external stored-value cards whose type is not "1", whose external id is
     * non-blank, and whose balance is missing, blank or not positive. Each reply updates only its
     * own card and then redraws the list. A failed fetch leaves the card unchanged.
     */
    void setExternalCardBalance(){

        if (svCardList != null && svCardList.size() > 0){

            for ( int index=0;index< svCardList.size();index++){

                if (svCardList.get(index).getType() != null && !svCardList.get(index).getType().equalsIgnoreCase("1") && svCardList.get(index).getExternalId() != null && !svCardList.get(index).getExternalId().trim().isEmpty()) {

                    // This parses the stored balance with Double.parseDouble. A non-numeric
                    // balance string throws NumberFormatException here.
                    if (svCardList.get(index).getBalance() == null || svCardList.get(index).getBalance().trim().isEmpty() || Double.parseDouble(svCardList.get(index).getBalance())<=0) {

                        // The callback runs later, so it needs an effectively final copy of the
                        // loop index. It still assumes svCardList holds the same cards in the same
                        // order when the reply arrives.
                        int finalIndex = index;
                        VenueWalletManager.getInstance(getActivity()).getExternalBalance(svCardList.get(index).getId(), new EcomExternalBalanceNotifier() {
                            @Override
                            public void onBalanceSuccess(EcomExternalCardResponse balanceResponse) {

                                if (balanceResponse != null && balanceResponse.getBalance() != null) {
                                    svCardList.get(finalIndex).setBalance(balanceResponse.getBalance());
                                    // The shimmer flag is set only after a real balance is written
                                    // back.
                                    svCardList.get(finalIndex).setBalanceShimmerFlag(true);
                                    displayCardList(splitFlag);
                                }

                            }

                            @Override
                            public void onBalanceFailure() {

                            }
                        });

                    }
                }
            }

        }
    }

    /**
     * Merges player balances into the stored-value card list by card type, then redraws the list
     * and starts external balance lookups. Merging needs a non-empty card list, non-empty balances
     * and a non-empty user external id. Without these, every card has its player id and external
     * id cleared.
     */
    void setSvcardBalance(){

        if (svCardList != null && svCardList.size() > 0 && svCardBalances != null && svCardBalances.size() > 0 && userExternalId != null && !userExternalId.equalsIgnoreCase("")){
            for ( int index=0;index< svCardList.size();index++){



                // Loaded-value cards keep their own values. Each setter writes back the value just
                // read from the same object, so only svCardType changes, parsed from the type
                // string.
                if (svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.LOADED_VALUE.getTypeCode())) {
                    VenueWalletCardsData svCardResponse = svCardList.get(index);
                    svCardResponse.setPlayerId(svCardList.get(index).getPlayerId());
                    svCardResponse.setExpiryDate(svCardList.get(index).getExpiryDate());
                    svCardResponse.setBalance(svCardList.get(index).getBalance());
                    svCardResponse.setSvCardType(Integer.parseInt(svCardList.get(index).getType()));
                }

                else if ( svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.COMPS.getTypeCode())){
                    VenueWalletCardsData svCardResponse = svCardList.get(index);

                    // Only the first balance entry is used, and only when its player id matches
                    // the user, ignoring case. Comp and points cards otherwise keep their existing
                    // values.
                    if (svCardBalances.size() > 0 && svCardBalances.get(0).getPlayerId().equalsIgnoreCase(userExternalId) && svCardBalances.get(0).getBalances().getComp() != null ){
                        svCardResponse.setPlayerId(svCardBalances.get(0).getPlayerId());
                        svCardResponse.setExpiryDate(svCardBalances.get(0).getBalances().getComp().getEpirationDt());
                        svCardResponse.setBalance(svCardBalances.get(0).getBalances().getComp().getBalanceValue());
                        svCardResponse.setSvCardType(Integer.parseInt(svCardList.get(index).getType()));
                    }

                }

                else if ( svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.POINTS.getTypeCode())){
                    VenueWalletCardsData svCardResponse = svCardList.get(index);

                    if (svCardBalances.size() > 0 && svCardBalances.get(0).getPlayerId().equalsIgnoreCase(userExternalId) && svCardBalances.get(0).getBalances().getValue() != null){
                        svCardResponse.setPlayerId(svCardBalances.get(0).getPlayerId());
                        svCardResponse.setExpiryDate(svCardBalances.get(0).getBalances().getValue().getEpirationDt());
                        svCardResponse.setBalance(svCardBalances.get(0).getBalances().getValue().getBalanceValue());
                        svCardResponse.setSvCardType(Integer.parseInt(svCardList.get(index).getType()));
                    }
                }
                else if ( svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.GIFT_CARD.getTypeCode())){
                    // Gift and transferable cards drop their player and external ids.
                    // setExternalCardBalance skips cards without an external id, so these never
                    // get an external balance fetch.
                    VenueWalletCardsData svCardResponse = svCardList.get(index);
                    svCardResponse.setPlayerId(null);
                    svCardResponse.setExternalId(null);
                }
                else if ( svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.VALUE_TRANSFERABLE.getTypeCode())){
                    VenueWalletCardsData svCardResponse = svCardList.get(index);
                    svCardResponse.setPlayerId(null);
                    svCardResponse.setExternalId(null);
                }
            }
        }
        else {

            if (svCardList != null) {
                for (int index = 0; index < svCardList.size(); index++) {
                    VenueWalletCardsData svCardResponse = svCardList.get(index);
                    svCardResponse.setPlayerId(null);
                    svCardResponse.setExternalId(null);
                }
            }
        }
        // Redraw before the external fetches so merged balances show at once. Each fetch redraws
        // again when its reply arrives.
        displayCardList(splitFlag);
        setExternalCardBalance();
    }

    /**
     * Picks the add-card screen from the configured payment provider. The provider string resource
     * must parse as an integer. Both screens get the same arguments.
     */
    private void openAddCard() {

        logFwkEvents(getActivity(), "Add Card", "Wallet", "Viewed Add Card");
        if (Integer.valueOf(getActivity().getResources().getString(R.string.emvwallet_payment_provider)).intValue() == EmvPaymentProvider.VANTIV.value) {
            EcommerceVantivAddCard EcommerceAddFragment = new EcommerceVantivAddCard();
            Bundle bundle = new Bundle();
            bundle.putSerializable("configResponse", configResponse);
            bundle.putString("appearanceId", appearanceId);
            bundle.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
            EcommerceAddFragment.setArguments(bundle);
            loadFragment(EcommerceAddFragment, "walletAddFragment");
        } else {
            EcommerceWalletAddFragment EcommerceAddFragment = new EcommerceWalletAddFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("configResponse", configResponse);
            bundle.putString("appearanceId", appearanceId);
            bundle.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
            EcommerceAddFragment.setArguments(bundle);
            loadFragment(EcommerceAddFragment, "walletAddFragment");
        }
    }

    /**
     * Builds the pre-auth payload for a ticket order and submits it. Does nothing unless
     * paymentRequest is a ticket order. In cart mode it shows the blocking animation and disables
     * the pay controls. The event handlers below undo this.
     */
    public void ticketPay(){

        EmkitAppearanceConfig emkitAppearanceConfig = null;
        if (EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null ) {
            emkitAppearanceConfig = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
        }

        // getEmvOrderDetails() is dereferenced without a null check, so a ticket order request
        // must carry order details.
        if (paymentRequest != null && paymentRequest.getEmvOrderDetails().getOrderType() == eMVOrderType.TICKET_ORDER.value) {

            if (cartFlag){
                RelativeLayout animationlayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
                if (animationlayout != null) {
                    payWithCashLayout.setEnabled(false);
                    ecomDefaultCardLyt.setEnabled(false);
                    animationlayout.setVisibility(View.VISIBLE);
                    // Swallows clicks so the views behind the animation can't be touched
                    animationlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                }
            }

            HashMap<Object, Object> preAuthPayload = new HashMap<>();

            if (emkitAppearanceConfig != null && emkitAppearanceConfig.getPromoCardType() != null && emkitAppearanceConfig.getPromoCardType().length() > 0) {


                if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                    for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                        // Items whose title matches the master-card line item are treated as the
                        // promo discount line. The discount is taken only when the amount is
                        // positive and the selected card's operator equals the configured promo
                        // card type. With several matching items, the last one wins.
                        if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                            if (paymentItem.getAmount() > 0) {
                                if (emkitAppearanceConfig.getPromoCardType().equalsIgnoreCase(cardOperatorId) ) {
                                    payDiscount = paymentItem.getAmount();

                                }
                            }
                        }
                    }
                }


                // The discount keys go into the payload only for the promo card operator.
                // Otherwise the payload stays empty.
                if (emkitAppearanceConfig.getPromoCardType().equalsIgnoreCase(cardOperatorId)){
                    preAuthPayload.put("discountFlag",true);
                    preAuthPayload.put("payDiscount", payDiscount );
                    preAuthPayload.put("payDiscountPercentage", emkitAppearanceConfig.getPromoCardDiscountPercentage());
                }

            }


            // Register before the pre-auth call so error events posted in response are not missed.
            // The isRegistered check avoids registering twice on repeated taps.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }


            if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                    if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                        // Once a benefit offer exists, the discount line shows the offer name.
                        // After the rename, the removal below no longer matches that line by its
                        // default title.
                        if (benefitOfferData!= null && benefitOfferData.getName() != null) {
                            paymentItem.setItemTitle(benefitOfferData.getName());

                        }
                    }
                }
            }



            // Unless discountFlag is set, any line still titled as the master-card item is removed
            // before submission. The iterator is used so items can be removed during the loop
            // without ConcurrentModificationException.
            if (!discountFlag){

                if (paymentRequest != null) {

                    if (paymentRequest != null && paymentRequest.getEmvPaymentSummary() !=null
                            && paymentRequest.getEmvPaymentSummary().getPaymentItems() !=null) {
                        Iterator<EmvPaymentItem> paymentItemIterator = paymentRequest.getEmvPaymentSummary().getPaymentItems().iterator();
                        while (paymentItemIterator.hasNext()) {
                            EmvPaymentItem paymentItem = paymentItemIterator.next();
                            if (paymentItem != null && paymentItem.getItemTitle() != null && paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                paymentItemIterator.remove();
                            }
                        }
                    }
                }

            }





            VenueWalletManager.getInstance(getActivity()).getTicketPreAuthOrder(getActivity(), cardId, preAuthPayload, paymentRequest);

        }
    }

    /**
     * Handles a wallet error event. It hides the animation, re-enables the controls, and shows an
     * alert that closes the cart and finishes the activity when dismissed.
     */
    @Subscribe
    public void onEvent(MyWalletEventBus myWalletEventBus) {

        RelativeLayout animationlayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
        if (animationlayout != null) {
            animationlayout.setVisibility(View.GONE);
        }
        payWithCashLayout.setEnabled(true);
        ecomDefaultCardLyt.setEnabled(true);
        showAlertDialog(myWalletEventBus.getErrorMessage(), true);

    }

    /**
     * A pre-auth error restores the controls the same way, but its alert leaves the screen open.
     */
    @Subscribe
    public void onEvent(PreAuthErrorEvent preAuthErrorEvent) {
        payWithCashLayout.setEnabled(true);
        ecomDefaultCardLyt.setEnabled(true);

        RelativeLayout animationlayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
        if (animationlayout != null) {
            animationlayout.setVisibility(View.GONE);
        }
        showAlertDialog(preAuthErrorEvent.getErrorMessage(), false);

    }

    /**
     * When finishFlag is set, the OK button posts a cart-close event before finishing the
     * activity, so listeners hear about it while the activity is still alive.
     */
    public void showAlertDialog(String msg,boolean finishFlag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishFlag){
                    TicketMasterErrorEvent ticketMasterErrorEvent = new TicketMasterErrorEvent();
                    ticketMasterErrorEvent.setCloseCart(true);
                    EventBus.getDefault().post(ticketMasterErrorEvent);
                    getActivity().finish();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister so events after the view is destroyed do not reach handlers that touch
        // released views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        enableTouch();
    }

    @Override
    public void selectedCard(String cardView, boolean isSelected, VenueWalletCardsData cardData) {
        if (isSelected) {
            selectedCreditCard = cardView;
        } else {
            selectedCreditCard = "";
        }
        if (this.splitFlag) {

            if (cartFlag){
                if ( isTipSupport() ){
                    displayNextButton();
                }
                else {
                    displayPayButton();
                }
            }
            else {
                displayPayButton();
            }
        } else {

            if (cardData.getCardSegrigationType() != 11){
                cardData.setCreditCard(true);
            }
            else {
                selectedCreditCard = "";
                if (isSelected) {
                    selectedSVCardList.add(cardData.getId());
                }
            }

            if (isSelected) {
                proceedDetailsView(cardData);
            }
        }

    }

    @Override
    public void selectedSVCard(String cardId, boolean isSelected, VenueWalletCardsData cardData) {

        if (isSelected) {
            selectedSVCardList.add(cardId);
        }
        else {
            selectedSVCardList.remove(cardId);
        }


        // In cart mode with tip support the button reads Next, so tipping can come first. In all
        // other split cases it reads Pay.
        if (this.splitFlag) {
            if (cartFlag){
                if ( isTipSupport() ){
                    displayNextButton();
                }
                else {
                    displayPayButton();
                }
            }
            else {
                displayPayButton();
            }
        } else {
            proceedDetailsView(cardData);
        }


    }

    /**
     * Counts every selected source, counting the credit card as one. Next is shown when a credit
     * card is combined with another source, or when more than one source is selected in total.
     * Example: two stored-value cards and no credit card give a count of 2, so Next is shown. One
     * coupon alone gives 1, which hides the button.
     */
    public void  displayNextButton(){

        int selectedCard = 0;
        if ( selectedSVCardList != null ) {
            selectedCard = selectedCard + selectedSVCardList.size();
        }
        if ( selectedSplitTMCoupons != null ){
            selectedCard = selectedCard + selectedSplitTMCoupons.size();
        }
        if (selectedCreditCard != null && !selectedCreditCard.trim().isEmpty()){
            selectedCard = selectedCard + 1 ;
        }
        if (selectedToken != null) {
            selectedCard = selectedCard + selectedToken.size();
        }
        if ( selectedSplitCouponsList != null ){
            selectedCard = selectedCard + selectedSplitCouponsList.size();
        }

        // The lists are created at field declaration, so this all-null branch is reached only if
        // they are later set to null.
        if (selectedCreditCard == null && selectedSVCardList == null && selectedSplitCoupons==null && selectedToken == null && selectedSplitTMCoupons==null){
            ecomDefaultCardLyt.setVisibility(View.GONE);
        } else if ((selectedCreditCard != null && selectedCreditCard.length() > 0) && (selectedSVCardList.size() > 0 || selectedSplitCoupons.size() > 0 || selectedToken.size() > 0 || selectedSplitTMCoupons.size() > 0) || selectedCard > 1) {
            if (ecomDefaultCardLyt != null) {
                ecomDefaultCardLyt.setVisibility(View.VISIBLE);
                defaultCardNextLyt.setVisibility(View.VISIBLE);
                if (cartFlag){
                    cardDetailLayout.setVisibility(View.GONE);
                    cardCheckoutDetailLayout.setVisibility(View.GONE);
                }
                ecomCardNumber.setVisibility(View.INVISIBLE);
                defaultCardImg.setVisibility(View.INVISIBLE);
                if (separatorView != null) {
                    separatorView.setVisibility(View.GONE);
                }
                defaultCardTypeNext.setText(getActivity().getString(R.string.ecom_next));
            }
        } else {
            ecomDefaultCardLyt.setVisibility(View.GONE);
        }

    }

    public void displayPayButton() {
        // This counts every selected payment item: SV cards, TM coupons, one credit card,
        // resellable tokens and merchant coupons. selectedSplitCoupons is not counted here,
        // although the condition below checks it.
        int additionalCount = 0;
        if (selectedSVCardList != null) {
            additionalCount = selectedSVCardList.size() + additionalCount;//sv Card
        }
        if (selectedSplitTMCoupons != null) {
            additionalCount = selectedSplitTMCoupons.size() + additionalCount;//tmCoupon
        }
        if (selectedCreditCard != null && !selectedCreditCard.trim().isEmpty()) {
            additionalCount++;//creditdebit Card
        }
        if (selectedToken != null) {
            additionalCount = selectedToken.size() + additionalCount;//resellableCoupon
        }
        if (selectedSplitCouponsList != null) {
            additionalCount = selectedSplitCouponsList.size() + additionalCount;//Merchant coupons
        }
        // This branch is reached only when every selection is null. An empty selection with
        // non-null lists instead reaches the else branch, which hides the layout too.
        if (selectedCreditCard == null && selectedSVCardList == null && selectedSplitCoupons == null && selectedToken == null && selectedSplitTMCoupons == null) {
            if (ecomDefaultCardLyt != null) {
                ecomDefaultCardLyt.setVisibility(View.GONE);
            }
        } else if ((selectedCreditCard != null && selectedCreditCard.length() > 0) && (selectedSVCardList.size() > 0 || selectedSplitCoupons.size() > 0 || selectedSplitTMCoupons.size() > 0 || selectedToken.size() > 0) || additionalCount > 1) {
            if (ecomDefaultCardLyt != null) {
                ecomDefaultCardLyt.setVisibility(View.VISIBLE);
                defaultCardNextLyt.setVisibility(View.GONE);
                if (cartFlag) {
                    // The label is rebuilt with the order total rounded to two decimals, so
                    // paymentRequest and its order details must be set in cart flow.
                    swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
                }
                swipeToPayView.setVisibility(View.VISIBLE);
                if (cartFlag) {
                    cardDetailLayout.setVisibility(View.GONE);
                    cardCheckoutDetailLayout.setVisibility(View.VISIBLE);
                }
                ecomCardNumber.setVisibility(View.INVISIBLE);
                defaultCardImg.setVisibility(View.INVISIBLE);
                if (separatorView != null) {
                    separatorView.setVisibility(View.GONE);
                }
            }
        } else {
            if (ecomDefaultCardLyt != null) {
                ecomDefaultCardLyt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess() {
        callLogEvent("WALLET", "LOCATOR", "SUCCESS - LOCATION INFORMATION AVAILABLE");
    }

    @Override
    public void onFailure() {
        // closeType is set before the location check, so it changes even when no alert is shown.
        VenueWalletManager.closeType = 1;
        ExternalLocationData externalLocationData = VenueWalletManager.getInstance(getContext()).getLocationData();
        // The alert appears only when the location description is missing or blank and the
        // fragment is still attached to an activity. A failure that still has a usable description
        // is not logged and shows no alert.
        if (!(externalLocationData != null && externalLocationData.getLocationDescription() != null && externalLocationData.getLocationDescription().trim().length() != 0) && getActivity() != null) {
            callLogEvent("WALLET", "LOCATOR", "FAILURE - LOCATION INFORMATION MISSING - " + (externalLocationData != null ? externalLocationData.getLocationDescription() : null));
            Utility.showCustomAlertDialog(getActivity(), getString(R.string.venue_location_unavailable), true);
        }
    }

    @Override
    public void selectedOfferCard(String packetType, VenueWalletCardsData offerCardData) {
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "QR Code");
        ArrayList<String> offeringBenefits = new ArrayList<>();
        // A comma-separated packetType is split into separate benefit ids, so "a,b" gives two
        // entries. Text without a comma is kept as a single entry.
        if (packetType.contains(",")) {
            String[] offeringCardParts = packetType.split(",");
            if (offeringCardParts.length > 1) {
                Collections.addAll(offeringBenefits, offeringCardParts);
            } else {
                offeringBenefits.add(offeringCardParts[0]);
            }
        } else {
            offeringBenefits.add(packetType);
        }
        // Item-level benefits are appended after the offer's own ids, and duplicates are not
        // removed.
        if (itemBenefitsList != null) {
            offeringBenefits.addAll(itemBenefitsList);
        }
        if (!cartFlag) {
            proceedDetailsView(offerCardData);
        } else {
            // The split flag is cleared before the tip screen opens, in cart flow only.
            EcommerceWalletCategoryViewHolder.splitFlag = false;
            EcommerceAddTipFragment ticketConfirmationFragment = new EcommerceAddTipFragment();
            Bundle args = new Bundle();
            args.putSerializable("paymentClass", paymentRequest);
            args.putSerializable("configResponse", configResponse);
            args.putSerializable("offerCardData", benefitOfferData);
            args.putString("appearanceId", appearanceId);
            args.putSerializable("walletCardData", offerCardData);
            args.putBoolean("cartFlag", cartFlag);
            args.putString("totalPrice", holdTotalPrice);
            args.putString("creditdebitcardid", selectedCreditCard);
            args.putStringArrayList("svcardSelectedList", selectedSVCardList);
            args.putStringArrayList("benefitapplicablelist", offeringBenefits);
            args.putStringArrayList("couponlist", selectedSplitCoupons);
            args.putStringArrayList("couponofferinglist", selectedSplitTMCoupons);
            ticketConfirmationFragment.setArguments(args);
            // The check comes after the arguments are built. A detached fragment leaves without
            // navigating, and the selections below are not cleared.
            if (getActivity() == null) {
                return;
            }
            FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
            tr.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
            // This replaces whatever fragment is in this fragment's container, so container must
            // already be set, or getId() throws.
            tr.replace(container.getId(), ticketConfirmationFragment);
            tr.addToBackStack("ticketConfirmationFragment");
            tr.commit();
            // The selections are reset only after commit. The bundle keeps the list objects that
            // were passed in, and new lists are assigned here instead of clearing the old ones, so
            // those passed lists stay unchanged. Coupon lists other than selectedCoupon are not
            // reset.
            selectedCreditCard = null;
            selectedSVCardList = new ArrayList<>();
            selectedCoupon = new ArrayList<>();
        }
    }

    /**
     * Sorts benefit cards into banner cards and offering-based benefit lists.
     */
    private void performBenefitAction(ArrayList<BenefitCardData> benefitCardsData)
    {
        HashMap<Integer,VenueWalletCardsData> benefitsMap = new HashMap<>();
        Map<String,VenueWalletCardsData> benefitSharesInsMap = new HashMap<>();
        for (int k = 0; k<benefitCardsData.size(); k++)
        {
            if(benefitCardsData.get(k).getOfferingCard()!=null &&  benefitCardsData.get(k).getOfferingCard().getCategory()!=null && benefitCardsData.get(k).getOfferingCard().getCategory().getName()!=null)
            {
                if((benefitCardsData.get(k).getSharesIn()!=null &&  benefitCardsData.get(k).getSharesIn().size() >0))
                {
                    if (benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit)) ||  benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit)))
                    {
                        VenueWalletCardsData shareInBenefitCardData=new VenueWalletCardsData();
                        ArrayList<VenueWalletCardsData> tempShareInBenefitsList=new ArrayList<>();
                        if((benefitCardsData.get(k).getSharesIn()!=null && benefitCardsData.get(k).getSharesIn().size()>0))
                        {
                            if(benefitCardsData.get(k).getName()!=null)
                            {
                                shareInBenefitCardData.setCardBalance(benefitCardsData.get(k).getName());
                            }
                            for (int i = 0; i < benefitCardsData.get(k).getSharesIn().size(); i++)
                            {
                                if(benefitCardsData.get(k).getSharesIn().get(i)!=null && benefitCardsData.get(k).getSharesIn().get(i).getStartDate()!=null && EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(),benefitCardsData.get(k).getSharesIn().get(i).getEndDate()))
                                {
                                    VenueWalletCardsData tempShareInBenefitCardData=new VenueWalletCardsData();
                                    EcommerceWalletCardsData tempEcommerceWalletCardData=new EcommerceWalletCardsData();
                                    tempEcommerceWalletCardData.setId(benefitCardsData.get(k).getId() + "");
                                    if(benefitCardsData.get(k).getSharesIn().get(i).getEndDate()!=null )
                                    {
                                        tempEcommerceWalletCardData.setExpDate(benefitCardsData.get(k).getSharesIn().get(i).getEndDate());
                                    }
                                    if (benefitCardsData.get(k).getOfferingCard()!= null && benefitCardsData.get(k).getOfferingCard().getImage() != null && benefitCardsData.get(k).getOfferingCard().getImage().getNormal() != null)
                                    {
                                        tempEcommerceWalletCardData.setCardImage(benefitCardsData.get(k).getOfferingCard().getImage().getNormal());
                                    }
                                    if ( benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getDescription() != null)
                                    {
                                        tempEcommerceWalletCardData.setCardDescription(benefitCardsData.get(k).getOfferingCard().getDescription());
                                    }
                                    tempEcommerceWalletCardData.setCardOfferName(getResources().getString(R.string.ecom_offering_header_title));
                                    String strFromDate= EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getSharesIn().get(i).getStartDate(), "MM/dd/yy");
                                    String strToDate=EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getSharesIn().get(i).getEndDate(), "MM/dd/yy");
                                    if(strFromDate.equalsIgnoreCase(strToDate))
                                    {
                                        tempEcommerceWalletCardData.setBenefitValidation("Valid "+ strFromDate+ " from "+ EcommerceWalletUtility.timeStampConvertToTime(benefitCardsData.get(k).getSharesIn().get(i).getStartDate()) + " to " + EcommerceWalletUtility.timeStampConvertToTime(benefitCardsData.get(k).getSharesIn().get(i).getEndDate()));
                                    }
                                    else
                                    {
                                        tempEcommerceWalletCardData.setBenefitValidation("Valid "+ strFromDate +" "+ EcommerceWalletUtility.timeStampConvertToTime(benefitCardsData.get(k).getSharesIn().get(i).getStartDate()) +" to "+ strToDate+ " "+ EcommerceWalletUtility.timeStampConvertToTime(benefitCardsData.get(k).getSharesIn().get(i).getEndDate()));
                                    }
                                    if (benefitSharesInsMap.containsKey(benefitCardsData.get(k).getSharesIn().get(i).getStartDate()))
                                    {
                                        tempEcommerceWalletCardData.setId(benefitSharesInsMap.get(benefitCardsData.get(k).getSharesIn().get(i).getStartDate()).getEcommerceWalletCardsData().getId() + "," + benefitCardsData.get(k).getId());
                                    }
                                    tempShareInBenefitCardData.setEcommerceWalletCardsData(tempEcommerceWalletCardData);
                                    benefitSharesInsMap.put(benefitCardsData.get(k).getSharesIn().get(i).getStartDate(), tempShareInBenefitCardData);
                                    tempShareInBenefitsList.add(tempShareInBenefitCardData);
                                }
                            }
                            shareInBenefitCardData.setOfferingCardsList(tempShareInBenefitsList);
                        }
                    }
                    else if (benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_banner)))
                    {
                        bannerCardsList.add(benefitCardsData.get(k));
                    }
                }
                if (benefitCardsData.get(k)!=null)
                {
                    if (getActivity() == null)
                        return;
                    if (benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit)) ||  benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit)))
                    {
                        if (benefitsMap.containsKey(benefitCardsData.get(k).getOfferingCard().getId()))
                        {
                            VenueWalletCardsData venueWalletCardsData = benefitsMap.get(benefitCardsData.get(k).getOfferingCard().getId());
                            VenueWalletCardsData cardsData = new VenueWalletCardsData();
                            if (benefitCardsData.get(k).getName() != null)
                            {
                                cardsData.setCardBalance(benefitCardsData.get(k).getName());
                            }
                            EcommerceWalletCardsData ecommerceWalletCardsData = new EcommerceWalletCardsData();
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getImage() != null && benefitCardsData.get(k).getOfferingCard().getImage().getNormal() != null)
                            {
                                ecommerceWalletCardsData.setCardImage(benefitCardsData.get(k).getOfferingCard().getImage().getNormal());
                            }
                            if (!benefitCardsData.get(k).isNonEventDatesOnly())
                            {
                                ecommerceWalletCardsData.setId(benefitCardsData.get(k).getId() + "");
                            }
                            else
                            {
                                if (benefitCardsData.get(k).getEvents() != null && benefitCardsData.get(k).getEvents().size() > 0)
                                {
                                    if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), benefitCardsData.get(k).getEvents().get(0).getStartDate(), benefitCardsData.get(k).getEvents().get(0).getEndDate()))
                                    {
                                        ecommerceWalletCardsData.setId("");
                                    }
                                    else
                                    {
                                        String strCurrentTime = EcommerceWalletUtility.getCurrentTime("HH:mm:ss");
                                        if(benefitCardsData.get(k).getStartTime()!=null &&  benefitCardsData.get(k).getEndTime() != null && EcommerceWalletUtility.isValidTime(strCurrentTime,  benefitCardsData.get(k).getStartTime(), benefitCardsData.get(k).getEndTime()))
                                        {
                                            ecommerceWalletCardsData.setId(benefitCardsData.get(k).getId() + "");
                                        }
                                        else
                                        {
                                            ecommerceWalletCardsData.setId("");
                                        }
                                    }
                                }
                                else
                                {
                                    ecommerceWalletCardsData.setId("");
                                }
                            }
                            if (benefitCardsData.get(k).getExpDate() != null && !benefitCardsData.get(k).getExpDate().trim().isEmpty())
                            {
                                ecommerceWalletCardsData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getExpDate(), "MM/yy"));
                                ecommerceWalletCardsData.setExpDate(benefitCardsData.get(k).getExpDate());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null)
                            {
                                ecommerceWalletCardsData.setCategoryId(benefitCardsData.get(k).getOfferingCard().getCategory().getId());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getDescription() != null)
                            {
                                ecommerceWalletCardsData.setCardDescription(benefitCardsData.get(k).getOfferingCard().getDescription());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getName() != null)
                            {
                                ecommerceWalletCardsData.setCardOfferName(benefitCardsData.get(k).getOfferingCard().getName());
                            }
                            else
                            {
                                ecommerceWalletCardsData.setCardOfferName(getResources().getString(R.string.ecom_offering_stm_default));
                            }
                            cardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                            if (venueWalletCardsData.getOfferingCardsList() != null && venueWalletCardsData.getOfferingCardsList().size() > 0)
                            {
                                ArrayList<VenueWalletCardsData> venueWalletBenefitsList = venueWalletCardsData.getOfferingCardsList();
                                int index = -1;
                                for (int j = 0; j < venueWalletBenefitsList.size(); j++)
                                {
                                    if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null)
                                    {
                                        if (venueWalletBenefitsList.get(j).getEcommerceWalletCardsData().getCategoryId() == benefitCardsData.get(k).getOfferingCard().getCategory().getId())
                                        {
                                            index = j;
                                            break;
                                        }
                                    }
                                }
                                if (index == -1)
                                {
                                    venueWalletBenefitsList.add(cardsData);
                                    venueWalletCardsData.setOfferingCardsList(venueWalletBenefitsList);
                                }
                                else
                                {
                                    if (benefitCardsData.get(k).getName() != null)
                                    {
                                        cardsData.setCardBalance(benefitCardsData.get(k).getName());
                                    }
                                    if( benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null )
                                    {
                                        if (!benefitCardsData.get(k).isNonEventDatesOnly())
                                        {
                                            if (venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId() != null && venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId().length() > 0)
                                            {
                                                cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "," + venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                                cardsData.setCardBalance(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getBalance() + "\n" + benefitCardsData.get(k).getName());
                                            }
                                            else
                                            {
                                                cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "");
                                            }
                                        }
                                        else
                                        {
                                            if(benefitCardsData.get(k).getEvents()!=null && benefitCardsData.get(k).getEvents().size() > 0)
                                            {
                                                if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), benefitCardsData.get(k).getEvents().get(0).getStartDate(), benefitCardsData.get(k).getEvents().get(0).getEndDate()))
                                                {
                                                    cardsData.getEcommerceWalletCardsData().setId(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                                }
                                                else
                                                {
                                                    String strCurrentTime = EcommerceWalletUtility.getCurrentTime("HH:mm:ss");
                                                    if(benefitCardsData.get(k).getStartTime()!=null &&  benefitCardsData.get(k).getEndTime() != null && EcommerceWalletUtility.isValidTime(strCurrentTime,  benefitCardsData.get(k).getStartTime(), benefitCardsData.get(k).getEndTime()))
                                                    {
                                                        if (venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId() != null && venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId().length() > 0)
                                                        {
                                                            cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "," + venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                                            cardsData.setCardBalance(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getBalance() +"\n"+ benefitCardsData.get(k).getName());
                                                        }
                                                        else
                                                        {
                                                            cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "");
                                                        }
                                                    }
                                                    else
                                                    {
                                                        cardsData.getEcommerceWalletCardsData().setId(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                cardsData.getEcommerceWalletCardsData().setId(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                            }
                                        }
                                        venueWalletBenefitsList.remove(index);
                                        venueWalletBenefitsList.add(cardsData);
                                        venueWalletCardsData.setOfferingCardsList(venueWalletBenefitsList);
                                    }
                                }
                            }
                            else
                            {
                                ArrayList<VenueWalletCardsData> benefitList = new ArrayList<>();
                                if (benefitCardsData.get(k).getName() != null)
                                {
                                    cardsData.setCardBalance(benefitCardsData.get(k).getName());
                                }
                                if( benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null )
                                {
                                    if (venueWalletCardsData.getEcommerceWalletCardsData().getCategoryId() != benefitCardsData.get(k).getOfferingCard().getCategory().getId())
                                    {
                                        benefitList.add(cardsData);
                                        venueWalletCardsData.setOfferingCardsList(benefitList);
                                    }
                                    else
                                    {
                                        if (venueWalletCardsData.getEcommerceWalletCardsData() != null && venueWalletCardsData.getEcommerceWalletCardsData().getId() != null)
                                        {
                                            if (!benefitCardsData.get(k).isNonEventDatesOnly())
                                            {
                                                if (venueWalletCardsData.getEcommerceWalletCardsData().getId() != null && venueWalletCardsData.getEcommerceWalletCardsData().getId().trim().length() > 0)
                                                {
                                                    cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "," + venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                    venueWalletCardsData.setCardBalance(venueWalletCardsData.getCardBalance() + "\n" + benefitCardsData.get(k).getName());
                                                }
                                                else
                                                {
                                                    cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "");
                                                }
                                            }
                                            else
                                            {
                                                if (benefitCardsData.get(k).getEvents() != null && benefitCardsData.get(k).getEvents().size() > 0)
                                                {
                                                    if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), benefitCardsData.get(k).getEvents().get(0).getStartDate(), benefitCardsData.get(k).getEvents().get(0).getEndDate()))
                                                    {
                                                        cardsData.getEcommerceWalletCardsData().setId(venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                    }
                                                    else
                                                    {
                                                        if (benefitCardsData.get(k).getName() != null)
                                                        {
                                                            if (venueWalletCardsData.getCardBalance() != null)
                                                            {
                                                                venueWalletCardsData.setCardBalance(venueWalletCardsData.getCardBalance() + "\n" + benefitCardsData.get(k).getName());
                                                            }
                                                            else
                                                            {
                                                                cardsData.setCardBalance(benefitCardsData.get(k).getName());
                                                            }
                                                        }
                                                        String strCurrentTime = EcommerceWalletUtility.getCurrentTime("HH:mm:ss");
                                                        if (benefitCardsData.get(k).getStartTime() != null && benefitCardsData.get(k).getEndTime() != null && EcommerceWalletUtility.isValidTime(strCurrentTime, benefitCardsData.get(k).getStartTime(), benefitCardsData.get(k).getEndTime()))
                                                        {
                                                            if (venueWalletCardsData.getEcommerceWalletCardsData().getId() != null && venueWalletCardsData.getEcommerceWalletCardsData().getId().trim().length() > 0)
                                                            {
                                                                cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "," + venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                                venueWalletCardsData.setCardBalance(venueWalletCardsData.getCardBalance() +"\n"+ benefitCardsData.get(k).getName());
                                                            }
                                                            else
                                                            {
                                                                cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "");
                                                            }
                                                        }
                                                        else
                                                        {
                                                            cardsData.getEcommerceWalletCardsData().setId(venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    cardsData.getEcommerceWalletCardsData().setId(venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                }
                                            }
                                            venueWalletCardsData.setEcommerceWalletCardsData(cardsData.getEcommerceWalletCardsData());
                                        }
                                    }
                                }
                                else
                                {
                                    benefitList.add(cardsData);
                                    venueWalletCardsData.setOfferingCardsList(benefitList);
                                }
                            }
                            benefitsMap.remove(benefitCardsData.get(k).getOfferingCard().getId());
                            benefitsMap.put(benefitCardsData.get(k).getOfferingCard().getId(),venueWalletCardsData);
                        }
                        else
                        {
                            VenueWalletCardsData venueWalletCardsData = new VenueWalletCardsData();
                            EcommerceWalletCardsData ecommerceWalletCardsData = new EcommerceWalletCardsData();
                            if (benefitCardsData.get(k).getExpDate() != null && !benefitCardsData.get(k).getExpDate().trim().isEmpty())
                            {
                                ecommerceWalletCardsData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getExpDate(), "MM/yy"));
                                ecommerceWalletCardsData.setExpDate(benefitCardsData.get(k).getExpDate());
                            }
                            if (benefitCardsData.get(k).getName() != null)
                            {
                                venueWalletCardsData.setCardBalance(benefitCardsData.get(k).getName());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getImage() != null && benefitCardsData.get(k).getOfferingCard().getImage().getNormal() != null)
                            {
                                ecommerceWalletCardsData.setCardImage(benefitCardsData.get(k).getOfferingCard().getImage().getNormal());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getDescription() != null)
                            {
                                ecommerceWalletCardsData.setCardDescription(benefitCardsData.get(k).getOfferingCard().getDescription());
                            }
                            if (!benefitCardsData.get(k).isNonEventDatesOnly())
                            {
                                ecommerceWalletCardsData.setId(benefitCardsData.get(k).getId() + "");
                            }
                            else
                            {
                                if (benefitCardsData.get(k).getEvents() != null && benefitCardsData.get(k).getEvents().size() > 0)
                                {
                                    if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), benefitCardsData.get(k).getEvents().get(0).getStartDate(), benefitCardsData.get(k).getEvents().get(0).getEndDate()))
                                    {
                                        ecommerceWalletCardsData.setId("");
                                    }
                                    else
                                    {
                                        String strCurrentTime = EcommerceWalletUtility.getCurrentTime("HH:mm:ss");
                                        if(benefitCardsData.get(k).getStartTime()!=null &&  benefitCardsData.get(k).getEndTime() != null && EcommerceWalletUtility.isValidTime(strCurrentTime,  benefitCardsData.get(k).getStartTime(), benefitCardsData.get(k).getEndTime()))
                                        {
                                            ecommerceWalletCardsData.setId(benefitCardsData.get(k).getId() + "");
                                        }
                                        else
                                        {
                                            ecommerceWalletCardsData.setId("");
                                        }
                                    }
                                }
                                else
                                {
                                    ecommerceWalletCardsData.setId("");
                                }
                            }
                            if (benefitCardsData.get(k).getExpDate() != null && !benefitCardsData.get(k).getExpDate().trim().isEmpty())
                            {
                                ecommerceWalletCardsData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getExpDate(), "MM/yy"));
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null)
                            {
                                ecommerceWalletCardsData.setCategoryId(benefitCardsData.get(k).getOfferingCard().getCategory().getId());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getName() != null)
                            {
                                ecommerceWalletCardsData.setCardOfferName(benefitCardsData.get(k).getOfferingCard().getName());
                            }
                            else
                            {
                                ecommerceWalletCardsData.setCardOfferName(getResources().getString(R.string.ecom_offering_stm_default));
                            }
                            venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                            benefitsMap.put(benefitCardsData.get(k).getOfferingCard().getId(), venueWalletCardsData);
                        }
                    }
                    else if (benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_banner)))
                    {
                        bannerCardsList.add(benefitCardsData.get(k));
                    }
                }
            }
        }

        Iterator<HashMap.Entry<Integer, VenueWalletCardsData>> iteratorCards = benefitsMap.entrySet().iterator();
        while (iteratorCards.hasNext())
        {
            HashMap.Entry<Integer, VenueWalletCardsData> entry = iteratorCards.next();
            benefitsList.add(entry.getValue());
        }
        ArrayList<String> startDatesList=new ArrayList<>();
        HashMap<String,VenueWalletCardsData> tempBenefitsMap=new HashMap<>();
        Iterator<HashMap.Entry<String, VenueWalletCardsData>> iteratorSharesInBenefitCards = benefitSharesInsMap.entrySet().iterator();
        while (iteratorSharesInBenefitCards.hasNext())
        {
            HashMap.Entry<String, VenueWalletCardsData> entry = iteratorSharesInBenefitCards.next();
            startDatesList.add(entry.getKey());
        }
        //Sorting & Getting final OfferingBenefit data from List
        Collections.sort(startDatesList, new Comparator<String>() {
            @Override
            public int compare( String a,  String b) {
                return a.compareTo(b);
            }
        });

        if(startDatesList.size()>0)
        {
            VenueWalletCardsData venueWalletCardsData=benefitSharesInsMap.get(startDatesList.get(0));
            ArrayList<VenueWalletCardsData> sortedSharesInBenefitList=new ArrayList<>();
            for (int i = 1; i < startDatesList.size(); i++)
            {
                sortedSharesInBenefitList.add(benefitSharesInsMap.get(startDatesList.get(i)));
            }
            venueWalletCardsData.setOfferingCardsList(sortedSharesInBenefitList);
            tempBenefitsMap.put(getResources().getString(R.string.ecom_offering_header_title),venueWalletCardsData);
        }
        Iterator<HashMap.Entry<String, VenueWalletCardsData>> iteratorHeaderSharesInBenefitCards=tempBenefitsMap.entrySet().iterator();
        while (iteratorHeaderSharesInBenefitCards.hasNext())
        {
            HashMap.Entry<String, VenueWalletCardsData> entry = iteratorHeaderSharesInBenefitCards.next();
            benefitsList.add(entry.getValue());
        }
    }

    void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // view must already be inflated, otherwise this throws; only a missing activity is guarded
        // against.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onTransferClick() {
        Logger.d("", "");
        showDialog();
    }

    private void showDialog() {
        if (getActivity() == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.ecom_customdialog_description_pay_txt));
        // The transfer-benefits title and the direct transfer-discount path both require both
        // flags to be true. Otherwise the events list is fetched and the benefits screen opens.
        if (isTransferBenefitsFlag && isTransferEnable) {
            builder.setTitle(getResources().getString(R.string.ecom_transfer_benefits));
        } else {
            builder.setTitle(getResources().getString(R.string.ecom_customdialog_pay_title));
        }
        builder.setPositiveButton(getResources().getString(R.string.ecom_customdialog_continue_pay_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logFwkEvents(getActivity(), "Transfer Button Click", "Wallet", "Wallet");
                        if (isTransferBenefitsFlag && isTransferEnable) {
                            // The static split flag is cleared before the transfer-discount screen
                            // opens, so the view holders leave split mode.
                            EcommerceWalletCategoryViewHolder.splitFlag = false;
                            VenueWalletManager.getInstance(getActivity()).setTransferSuiteFlag(true);
                            EcommerceTransferDiscountFragment ecommerceTransferDiscountFragment =
                                    new EcommerceTransferDiscountFragment();
                            if (EventBus.getDefault().isRegistered(EcommerceWalletMainFragment.this))
                                EventBus.getDefault().unregister(EcommerceWalletMainFragment.this);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("configResponse", configResponse);
                            bundle.putString("appearanceId", appearanceId);
                            bundle.putStringArrayList("benefitApplicableList", benefitApplicableList);
                            ecommerceTransferDiscountFragment.setArguments(bundle);
                            // The activity can detach while the dialog is open, so it is checked
                            // again before the fragment manager is used.
                            if (getActivity() == null) {
                                return;
                            }
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
                            fragmentTransaction.replace(container.getId(), ecommerceTransferDiscountFragment);
                            fragmentTransaction.addToBackStack("transferDiscountFragment");
                            fragmentTransaction.commit();
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            VenueWalletManager.getInstance(getActivity())
                                    .getEventsList(new GetEventsListNotifier() {
                                        @Override
                                        public void onEventsListSuccess(EcommerceEventList response) {
                                            // An empty or null event list produces no call at all,
                                            // so the progress bar stays visible and no fragment
                                            // opens.
                                            if (null != response && response.getEventList() != null
                                                    && response.getEventList().size() > 0) {
                                                ArrayList<EcommerceEvents> event = new ArrayList<>();
                                                event = response.getEventList();
                                                // The list is round-tripped through Gson into a new
                                                // list. Only the first event is used as the
                                                // preselected event.
                                                String json = new Gson().toJson(event);
                                                java.lang.reflect.Type type = new TypeToken<ArrayList<EcommerceEvents>>() {
                                                }.getType();
                                                ArrayList<EcommerceEvents> benefitsCardData = new Gson().fromJson(json, type);
                                                if (benefitsCardData.size() > 0) {
                                                    EcommerceSelectedEvent selectedEvent =
                                                            new EcommerceSelectedEvent();
                                                    EcommerceSelectedEventObject ecommerceSelectedEventObject =
                                                            new EcommerceSelectedEventObject();
                                                    ecommerceSelectedEventObject.setId(benefitsCardData.get(0).getEventId());
                                                    ecommerceSelectedEventObject.setEventName(benefitsCardData.get(0).getEventTitle());
                                                    ecommerceSelectedEventObject.setImageURL(benefitsCardData.get(0).getEventImage1());
                                                    ecommerceSelectedEventObject.setStartDate(benefitsCardData.get(0).getEventStartDate());
                                                    ecommerceSelectedEventObject.setEndDate(benefitsCardData.get(0).getEventEndDate());
                                                    ArrayList<EcommerceSelectedEventObject> ecommerceSelectedEventObjects =
                                                            new ArrayList<>();
                                                    ecommerceSelectedEventObjects.add(ecommerceSelectedEventObject);
                                                    selectedEvent.setSelectedEventItem(ecommerceSelectedEventObjects);
                                                    displayTransferBenefits(selectedEvent);
                                                } else {
                                                    displayTransferBenefits(null);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onEventsListFailure() {
                                            displayTransferBenefits(null);
                                        }
                                    });
                        }
                        // The dialog is dismissed immediately, while the events request may still
                        // be running; its result arrives later through the callback.
                        dialog.dismiss();

                    }

                });
        builder.setNegativeButton(getResources().getString(
                R.string.ecom_customdialog_view_pay_txt), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logFwkEvents(getActivity(), "Transfer History Click", "Wallet", "Wallet Transfer History");
                // Goto Transaction History
                displayTransferHistory();
                // Closing dialog box
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(getResources().getString(R.string.venue_wallet_cancel_txt),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Showing Alert Message
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Stacking the buttons vertically depends on the dialog's internal layout being a
                // LinearLayout. Any cast or lookup failure is ignored, and the default layout is
                // kept.
                try {
                    final Button positiveButton =
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    final LinearLayout parent = (LinearLayout) positiveButton.getParent();
                    if (null != parent) {
                        parent.setOrientation(LinearLayout.VERTICAL);
                        parent.setGravity(Gravity.END);
                    }
                } catch (final Exception e) {
                }
            }
        });
        alertDialog.show();
    }

    private void displayTransferBenefits(EcommerceSelectedEvent selectedEvent) {
        // This is called from both the success and failure callbacks, so the spinner shown before
        // the request is always hidden here.
        progressBar.setVisibility(View.GONE);
        Fragment fragment = new EcommerceTransferBenefitsFragment();
        VenueWalletManager.getInstance(getActivity()).setTransferSuiteFlag(false);
        // Unregistering from EventBus before the next fragment is shown stops this fragment from
        // handling events meant for the fragment on top.
        if (EventBus.getDefault().isRegistered(EcommerceWalletMainFragment.this))
            EventBus.getDefault().unregister(EcommerceWalletMainFragment.this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", configResponse);
        List<java.util.Date> list = new ArrayList<java.util.Date>();
        Map<Object, VenueWalletCardsData> map = new HashMap<Object, VenueWalletCardsData>();
        // Each card is keyed by its start date formatted to the second. Two cards with the same
        // start second collapse into one entry, and the later card wins. A null
        // transferableSVCardList throws before the null check further down.
        for (int i = 0; i < transferableSVCardList.size(); i++) {
            map.put(EcommerceWalletUtility.changeDate(transferableSVCardList.get(i).getStartDate(),
                    "yyyy-MM-dd'T'HH:mm:ss"), transferableSVCardList.get(i));
            list.add(EcommerceWalletUtility.changeDate(transferableSVCardList.get(i).getStartDate()));
        }
        VzCalendar calendar = new VzCalendar();
        String date = calendar.toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", date,
                    TimeZone.getDefault());
            // The nearest card date to now is found in the unformatted date list. It is then
            // turned back into a map key below, so both formats must produce the same second for a
            // match.
            Date inputDate = EcommerceWalletUtility.getNearestDate(list, calendar.getTime());
            if (null != transferableSVCardList && transferableSVCardList.size() > 0) {
                // Shift the nearest date by the local zone offset before formatting it as a lookup key
                Date localDate = new Date(inputDate.getTime()
                        + Calendar.getInstance().getTimeZone().getOffset(inputDate.getTime()));
                VzCalendar localCalendar = new VzCalendar();
                localCalendar.setTime(localDate);
                bundle.putSerializable("transferableSVCard",
                        map.get(localCalendar.toString("yyyy-MM-dd'T'HH:mm:ss")));
            }
            bundle.putString("appearanceId", appearanceId);
            if (selectedEvent != null)
                bundle.putSerializable("selectedTDList", selectedEvent);
            fragment.setArguments(bundle);
            if (getActivity() == null) {
                return;
            }
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
            fragmentTransaction.add(container.getId(), fragment);
            fragmentTransaction.addToBackStack("transferBenefitsFragment");
            // The add commits allowing state loss because it runs from an asynchronous events-list
            // callback, which can arrive after the activity has saved its state.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (final Exception es) {
            Logger.d("", "");
        }

    }

    private void displayTransferHistory() {
        Intent intent = new Intent(getActivity(), EcommerceMainActivity.class);
        intent.putExtra("fromFlag", "history");
        startActivity(intent);
    }

    @Override
    public void selectedCouponCard(String couponId, String couponToken, VenueWalletCardsData walletCard) {
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "QR Code");
        // Only couponId is checked for a comma. Every comma-separated id is appended to
        // selectedCoupon, which is never cleared here, so a repeated call can add duplicates. A
        // null couponId throws.
        if (couponId.contains(",")) {
            String[] discountAmount = couponId.split(",");
            if (discountAmount.length > 1)
                Collections.addAll(selectedCoupon, discountAmount);
            else
                selectedCoupon.add(discountAmount[0]);
        } else {
            selectedCoupon.add(couponId);
        }
        // A token list containing commas replaces selectedToken with a new list, dropping earlier
        // tokens. A single non-empty token is appended to the existing list instead. An empty
        // token leaves the list unchanged.
        if (!couponToken.isEmpty() && couponToken.contains(",")) {
            selectedToken = new ArrayList<>();
            String[] discountAmount = couponToken.split(",");
            if (discountAmount.length > 1)
                Collections.addAll(selectedToken, discountAmount);
            else
                selectedToken.add(discountAmount[0]);
        } else if (!couponToken.isEmpty()) {
            selectedToken.add(couponToken);
        }
        if (splitFlag) {
            if (cartFlag) {
                if (isTipSupport()) {
                    displayNextButton();
                } else {
                    displayPayButton();
                }
            } else {
                displayPayButton();
            }
        } else {
            if (cartFlag == false) {
                proceedDetailsView(walletCard);
            } else {
                EcommerceAddTipFragment ecommerceAddTipFragment = new EcommerceAddTipFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("paymentClass", paymentRequest);
                bundle.putSerializable("configResponse", configResponse);
                bundle.putSerializable("offerCardData", benefitOfferData);
                bundle.putString("appearanceId", appearanceId);
                bundle.putSerializable("walletCardData", walletCard);
                bundle.putBoolean("cartFlag", cartFlag);
                bundle.putString("totalPrice", holdTotalPrice);
                bundle.putString("creditdebitcardid", selectedCreditCard);
                bundle.putStringArrayList("svcardSelectedList", selectedSVCardList);
                bundle.putStringArrayList("benefitapplicablelist", null);
                bundle.putStringArrayList("couponlist", selectedCoupon);
                bundle.putStringArrayList("couponTokenList", selectedToken);
                // This put uses the same "couponlist" key as the put of selectedCoupon above, so
                // the bundle carries selectedSplitCoupons under that key and selectedCoupon is not
                // passed.
                bundle.putStringArrayList("couponlist", selectedSplitCoupons);
                bundle.putStringArrayList("couponofferinglist", selectedSplitTMCoupons);
                ecommerceAddTipFragment.setArguments(bundle);
                if (getActivity() == null) {
                    return;
                }
                final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
                fragmentTransaction.replace(container.getId(), ecommerceAddTipFragment);
                fragmentTransaction.addToBackStack("ticketConfirmationFragment");
                fragmentTransaction.commit();
                // Selections are reset only after the tip fragment has been committed with them.
                // The bundle holds these list objects, so the lists are replaced with new ones
                // rather than cleared in place. selectedToken is not reset here.
                selectedCreditCard = null;
                selectedSVCardList = new ArrayList<>();
                selectedCoupon = new ArrayList<>();
                // The view holder's static split flag is shared process-wide, so resetting it here
                // also affects every other holder.
                EcommerceWalletCategoryViewHolder.splitFlag = false;
            }

        }
    }

    @Override
    public void selectedSplitCouponCard(String discountAmount, boolean isChecked,
            VenueWalletCardsData walletCard) {
        if (isChecked) {
            // Cards of segregation type 9 keep their coupons in a separate list. A comma-separated
            // selection replaces that list, while a single id is appended to it.
            if (walletCard.getCardSegrigationType() == 9) {
                if (discountAmount.contains(",")) {
                    selectedSplitTMCoupons.clear();
                    String[] amount = discountAmount.split(",");
                    if (amount.length > 1) {
                        for (int i = 0; i < amount.length; i++) {
                            selectedSplitTMCoupons.add(
                                    amount[i]);
                        }
                    } else
                        selectedSplitTMCoupons.add(
                                amount[0]);
                } else {
                    selectedSplitTMCoupons.add(discountAmount);
                }
            } else {
                // The raw, possibly comma-joined string is recorded as-is so that unchecking can
                // remove it exactly, while its split parts go into selectedSplitCoupons.
                selectedSplitCouponsList.add(discountAmount);
                if (discountAmount.contains(",")) {
                    String[] amount = discountAmount.split(",");
                    if (amount.length > 1) {
                        for (int i = 0; i < amount.length; i++) {
                            selectedSplitCoupons.add(
                                    amount[i]);
                        }
                    } else
                        selectedSplitCoupons.add(
                                amount[0]);
                } else {
                    selectedSplitCoupons.add(discountAmount);
                }
            }
        } else {
            if (walletCard.getCardSegrigationType() == 9) {
                if (discountAmount.contains(",")) {
                    // Unchecking a comma-joined type 9 selection clears all type 9 coupons, not
                    // just its own parts.
                    selectedSplitTMCoupons.clear();
                } else {
                    selectedSplitTMCoupons.remove(discountAmount);
                }
            } else {
                if (discountAmount.contains(",")) {
                    String[] amount = discountAmount.split(",");
                    if (amount.length > 1) {
                        for (int i = 0; i < amount.length; i++) {
                            // List.remove removes only the first equal occurrence, so an id added
                            // twice stays once.
                            selectedSplitCoupons.remove(
                                    amount[i]);
                        }
                    } else
                        selectedSplitCoupons.remove(discountAmount);
                } else {
                    selectedSplitCoupons.remove(discountAmount);
                }
                selectedSplitCouponsList.remove(discountAmount);
            }
        }
        // In split mode, the cart case with tip support shows Next and every other case shows Pay.
        // Outside split mode, the card details open directly.
        if (splitFlag) {
            if (cartFlag) {
                if (isTipSupport()) {
                    displayNextButton();
                } else {
                    displayPayButton();
                }
            } else {
                displayPayButton();
            }
        } else {
            proceedDetailsView(walletCard);
        }
    }

    private void callLogEvent(String eventCat, String eventType, String eventValue) {

        LogEvent mLogEvent = new LogEvent();
        mLogEvent.setEmp2UserId(InitV2Utility.getInstance(getActivity()).getEmp2UserId());
        mLogEvent.setEventCategory(eventCat);
        mLogEvent.setEventType(eventType);
        mLogEvent.setEventValue(eventValue);
        mLogEvent.setScreenReference("MOBILE ORDERING");
        // The session id is the external user id and the current second joined by "#". Without a
        // user id, only the timestamp is used.
        if (userExternalId != null)
            mLogEvent.setSessionId(userExternalId + "#" + EcommerceWalletUtility.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss"));
        else
            mLogEvent.setSessionId((EcommerceWalletUtility.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss")));
        VzAnalyticsManager.logEventFwk(mLogEvent);

    }

    /**
     * Turns a server order response into the JSON payload for EcommerceConfirmationFragment and
     * shows that fragment. The response must have non-null items and a point of sale, or this
     * throws before anything is shown.
     */
    void makeConfirmationData(EcommerceSVProductResponse ecommerceSVProductResponse) {
        OrderConfirmationData orderConfirmationData = new OrderConfirmationData();
        orderConfirmationData.setAmountCharged(ecommerceSVProductResponse.getTotalAmount());
        orderConfirmationData.setTip(ecommerceSVProductResponse.getTipAmount());
        orderConfirmationData.setExternalVendorConfirmation(ecommerceSVProductResponse.getPosOrderId());
        orderConfirmationData.setExternalVendorOrderId(ecommerceSVProductResponse.getOrder() + "");
        orderConfirmationData.seteCommerceOrderIdentifier(ecommerceSVProductResponse.getIdentifier());

        // Only the first tip order is used. Any later entries in the list are ignored.
        if (ecommerceSVProductResponse.getTipOrders() != null &&
                ecommerceSVProductResponse.getTipOrders().size() > 0) {
            TippedData tippedData = new TippedData();
            tippedData.setIdentifier(ecommerceSVProductResponse.getTipOrders().get(0).getIdentifier());
            tippedData.setFinalAmount(ecommerceSVProductResponse.getTipOrders().get(0).getFinalAmount());
            tippedData.setStatus(ecommerceSVProductResponse.getTipOrders().get(0).getStatus());
            tippedData.setSubmitTimestamp(ecommerceSVProductResponse.getTipOrders().get(0).getSubmitTimestamp());
            // The tip card is optional, so a tip with no card keeps a null credit card.
            if(ecommerceSVProductResponse.getTipOrders().get(0).getCreditCard() != null) {
                TippedCreditCard tippedCreditCard = new TippedCreditCard();
                tippedCreditCard.setId(ecommerceSVProductResponse.getTipOrders().get(0).getCreditCard().getId());
                tippedCreditCard.setLast4(ecommerceSVProductResponse.getTipOrders().get(0).getCreditCard().getLast4());
                tippedCreditCard.setOperator(ecommerceSVProductResponse.getTipOrders().get(0).getCreditCard().getOperator());
                tippedCreditCard.setOperatorName(ecommerceSVProductResponse.getTipOrders().get(0).getCreditCard().getOperatorName());
                tippedData.setCreditCard(tippedCreditCard);
            }
            orderConfirmationData.setTippedOrder(tippedData);
        }

        // If the response has both tipOrders and tippedOrder, this block runs second, so
        // tippedOrder replaces whatever the tipOrders branch stored.
        if (ecommerceSVProductResponse.getTippedOrder() != null) {
            TippedData tippedOrderData = new TippedData();
            tippedOrderData.setIdentifier(ecommerceSVProductResponse.getTippedOrder().getIdentifier());
            tippedOrderData.setFinalAmount(ecommerceSVProductResponse.getTippedOrder().getFinalAmount());
            tippedOrderData.setStatus(ecommerceSVProductResponse.getTippedOrder().getStatus());
            tippedOrderData.setSubmitTimestamp(ecommerceSVProductResponse.getTippedOrder().getSubmitTimestamp());
            if(ecommerceSVProductResponse.getTippedOrder().getCreditCard() != null) {
                TippedCreditCard tippedOrderCard = new TippedCreditCard();
                tippedOrderCard.setId(ecommerceSVProductResponse.getTippedOrder().getCreditCard().getId());
                tippedOrderCard.setLast4(ecommerceSVProductResponse.getTippedOrder().getCreditCard().getLast4());
                tippedOrderCard.setOperator(ecommerceSVProductResponse.getTippedOrder().getCreditCard().getOperator());
                tippedOrderCard.setOperatorName(ecommerceSVProductResponse.getTippedOrder().getCreditCard().getOperatorName());
                tippedOrderData.setCreditCard(tippedOrderCard);
            }
            orderConfirmationData.setTippedOrder(tippedOrderData);
        }
        MobileOrderingProcessResponse mobileOrderingProcessResponse = new MobileOrderingProcessResponse();
        mobileOrderingProcessResponse.setExternalId(ecommerceSVProductResponse.getExternalId());
        mobileOrderingProcessResponse.setFinalAmount(ecommerceSVProductResponse.getFinalAmount());
        mobileOrderingProcessResponse.setChargeableFinalAmount(ecommerceSVProductResponse.getChargeableFinalAmount());
        mobileOrderingProcessResponse.setTotalDiscountAmount(ecommerceSVProductResponse.getTotalDiscountAmount());
        mobileOrderingProcessResponse.setTipAmount(ecommerceSVProductResponse.getTipAmount());
        // The card and SV amounts are copied only when present, so absent values keep the model's
        // defaults rather than being set to null.
        if (ecommerceSVProductResponse.getCreditCardAmount() != null) {
            mobileOrderingProcessResponse.setCreditCardAmount(ecommerceSVProductResponse.getCreditCardAmount());
        }
        if (ecommerceSVProductResponse.getSvCardsAmount() != null) {
            mobileOrderingProcessResponse.setSvCardsAmount(ecommerceSVProductResponse.getSvCardsAmount());
        }
        // The process response is stored as a nested JSON string inside the confirmation data, not
        // as an object. It ends up serialized twice.
        orderConfirmationData.setFinalizeVendorProcessResponse(new Gson().toJson(mobileOrderingProcessResponse));
        orderConfirmationData.seteCommerceOrderIdentifier(ecommerceSVProductResponse.getIdentifier());
        // Offerings with discount type 3 are listed apart from the other payment methods
        ArrayList<PaymentMethod> couponPaymentMethodArrayList = new ArrayList<>();
        if (ecommerceSVProductResponse.getOfferingUsages() != null) {
            for (int i = 0; i < ecommerceSVProductResponse.getOfferingUsages().size(); i++) {
                // Every usage must carry an offering, or getDiscountType throws.
                if (ecommerceSVProductResponse.getOfferingUsages().get(i).getOffering().getDiscountType() == 3) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.setOperatorName(ecommerceSVProductResponse.getOfferingUsages().get(i).getOffering().getName());
                    paymentMethod.setCardId(ecommerceSVProductResponse.getOfferingUsages().get(i).getId());
                    paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                    paymentMethod.setPriceInfo(ecommerceSVProductResponse.getOfferingUsages().get(i).getDiscountAmount());
                    couponPaymentMethodArrayList.add(paymentMethod);
                }
            }
            // This is set whenever usages exist, even if no entry has discount type 3, so it can
            // be an empty list. It stays unset when usages are null.
            orderConfirmationData.setCustomOfferingsInfo(couponPaymentMethodArrayList);
        }
        // The payment list is built in a fixed order: non-type-3 offerings, then SV cards, then
        // the credit card. The confirmation screen shows them in this order.
        ArrayList<PaymentMethod> paymentMethodArrayList = new ArrayList<>();
        if (ecommerceSVProductResponse.getOfferingUsages() != null) {
            for (int i = 0; i < ecommerceSVProductResponse.getOfferingUsages().size(); i++) {
                if (ecommerceSVProductResponse.getOfferingUsages().get(i).getOffering().getDiscountType() != 3) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.setOperatorName(ecommerceSVProductResponse.getOfferingUsages().get(i).getOffering().getName());
                    paymentMethod.setCardId(ecommerceSVProductResponse.getOfferingUsages().get(i).getId());
                    paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                    paymentMethod.setPriceInfo(ecommerceSVProductResponse.getOfferingUsages().get(i).getDiscountAmount());
                    paymentMethodArrayList.add(paymentMethod);
                }
            }
        }
        if (ecommerceSVProductResponse.getSvCards() != null && ecommerceSVProductResponse.getSvCards().size() > 0) {
            for (int i = 0; i < ecommerceSVProductResponse.getSvCards().size(); i++) {
                PaymentMethod paymentMethod = new PaymentMethod();
                paymentMethod.setOperatorName(ecommerceSVProductResponse.getSvCards().get(i).getName());
                paymentMethod.setCardId(ecommerceSVProductResponse.getSvCards().get(i).getId());
                // Each SV card must have an image, because its large x3 URL is read
                // unconditionally.
                paymentMethod.setImageUrl(ecommerceSVProductResponse.getSvCards().get(i).getImage().getLargex3());
                paymentMethod.setCardType(OrderCardPaymentType.Sv_Card.value);
                // Every SV card entry gets the combined SV cards amount, not a per-card share.
                // With two cards and an amount of 10.00, both rows show 10.00.
                paymentMethod.setPriceInfo(ecommerceSVProductResponse.getSvCardsAmount());
                paymentMethodArrayList.add(paymentMethod);
            }
        }
        if(ecommerceSVProductResponse.getCreditCard() != null) {
            // The credit card amount must be a numeric string here. A card whose amount parses to
            // 0 or less is left off the payment list, but it still fills cardUsed below.
            if(Double.valueOf(Double.parseDouble(ecommerceSVProductResponse.getCreditCardAmount())) > 0){

                PaymentMethod paymentMethod = new PaymentMethod();
                paymentMethod.setCardId(ecommerceSVProductResponse.getCreditCard().getId());
                paymentMethod.setLast4Digit(ecommerceSVProductResponse.getCreditCard().getLast4());
                paymentMethod.setOperatorId(ecommerceSVProductResponse.getCreditCard().getOperator());
                paymentMethod.setOperatorName(ecommerceSVProductResponse.getCreditCard().getOperatorName());
                paymentMethod.setCardType(OrderCardPaymentType.Credit_Card.value);
                paymentMethod.setPriceInfo(ecommerceSVProductResponse.getCreditCardAmount());
                paymentMethodArrayList.add(paymentMethod);
            }
        }
        orderConfirmationData  .setSubmitTimeStamp(ecommerceSVProductResponse.getSubmitTimestAmp());
        orderConfirmationData.setCustomPaymentInfo(paymentMethodArrayList);
        ArrayList<OrderConfirmationContents> orderConfirmationContentsArrayList = new ArrayList<>();
        // Product IDs are converted to strings. Unit price and quantity are copied as they are,
        // with no totals computed here.
        for (int i = 0; i < ecommerceSVProductResponse.getItems().size(); i++) {
            OrderConfirmationContents contents = new OrderConfirmationContents();
            contents.setProductId(String.valueOf(ecommerceSVProductResponse.getItems().get(i).getId()));
            contents.setProductName(ecommerceSVProductResponse.getItems().get(i).getName());
            contents.setProductPrice(ecommerceSVProductResponse.getItems().get(i).getUnitPrice());
            contents.setQuantity(ecommerceSVProductResponse.getItems().get(i).getQuantity());
            orderConfirmationContentsArrayList.add(contents);
        }
        OrderConfirmationVendor vendor = new OrderConfirmationVendor();
        vendor.setPoiTitle(ecommerceSVProductResponse.getPointOfSale().getName());
        orderConfirmationData.setVendor(vendor);

        OrderConfirmationShoppingCart cart = new OrderConfirmationShoppingCart();
        cart.setContents(orderConfirmationContentsArrayList);
        orderConfirmationData.setShoppingCart(cart);


        // cardUsed is always attached. It stays empty when no credit card was on the order, even
        // if the order was paid by SV cards or offerings.
        OrderConfirmationCardUsed cardUsed = new OrderConfirmationCardUsed();
        if(ecommerceSVProductResponse.getCreditCard() != null){
            cardUsed.setLast4(ecommerceSVProductResponse.getCreditCard().getLast4());
            cardUsed.setOperatorName(ecommerceSVProductResponse.getCreditCard().getOperatorName());
            cardUsed.setOperator(ecommerceSVProductResponse.getCreditCard().getOperator());
        }

        orderConfirmationData.setCreditCardUsed(cardUsed);

        String jsonOrderConfirmation = new Gson().toJson(orderConfirmationData);

        EcommerceConfirmationFragment ecommerceConfirmationFragment = new EcommerceConfirmationFragment();
        Bundle fragmentBundle = new Bundle();
        // The confirmation fragment reads the order under this key. Passing false for
        // "fragmentBackStack" tells that fragment this is not a back-stack load.
        fragmentBundle.putString("orderConfirmationData", jsonOrderConfirmation);
        fragmentBundle.putBoolean("fragmentBackStack",false);
        ecommerceConfirmationFragment.setArguments(fragmentBundle);
        // The "orderconfirmation" tag identifies this fragment in loadFragment.
        loadFragment(ecommerceConfirmationFragment, "orderconfirmation");
    }

    /**
     * This dialog is not cancelable. The only way out is OK, which closes the whole host activity
     * rather than just this screen.
     */
    public void showAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        alertDialog.setMessage(getActivity().getResources().getString(R.string.ecom_error_message));
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The fragment may be detached by the time the user taps OK, so the activity is
                // checked before finishing it.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Showing Alert Message
        AlertDialog alertDDialog = alertDialog.create();
        alertDDialog.setCancelable(false);
        alertDDialog.show();
    }

    /**
     * Does nothing without a context. Screen reference and session ID are always sent as empty
     * strings.
     */
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {
        if (context != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }

    @Override
    public void onGooglePayClick() {
        Logger.d("","");
        logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Pay with GPay");
        // A split payment cannot be paid with Google Pay, so an error dialog is shown instead of
        // starting the request.
        if(splitFlag){
            showAlertDialog(getActivity().getResources().getString(R.string.ecom_google_pay_error_message),false);
        }else{
            GPayPaymentData paymentData = new GPayPaymentData();
            // The cart ID and total are only filled from a request that has order details.
            // Otherwise the payment data goes out with its defaults.
            if(paymentRequest != null && paymentRequest.getEmvOrderDetails()!=null){
                if(paymentRequest.getEmvOrderDetails().getCartID()!=null){
                    paymentData.setCartId(paymentRequest.getEmvOrderDetails().getCartID());
                }

                if(paymentRequest.getEmvOrderDetails().getTotalAmount()!=null){
                    // The total is rounded to two decimals as text and then parsed back to a
                    // double for the Google Pay request.
                    paymentData.setPayTotal(Double.parseDouble(EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount())));
                }
            }
            if(orderIdentifier != null){
                paymentData.setOrderIdentifier(orderIdentifier);
            }

            // gPayMaster must be set up before this click can happen. Nothing here creates it.
            gPayMaster.requestPayment(paymentData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Google Pay results are handled. All other request codes fall through with no
        // effect.
        switch (requestCode) {
            // Google Pay request
            case GPayMaster.LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // On success the returned PaymentData is passed on for processing. Parsing
                        // it is left to handlePaymentSuccess.
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        handlePaymentSuccess(paymentData);
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user canceled the payment attempt
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        // A Google Pay error is only printed. No dialog is shown, and the user
                        // stays on the wallet screen.
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        System.out.println("Alexis gpay error "+status);
                        break;
                    default:
                        // Do nothing.
                }
                break;
            default:
                // Do nothing.
        }
    }

    public void performCheckout() {
        if (VenueWalletManager.walletAuthorizePayNotifier != null) {
            if (paymentRequest != null) {
                // Quick checkout asks the server for the cart by barcode, vendor and location
                // instead of using a cart id already on the request.
                if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().isQuickCheckout()) {
                    progressBar.setVisibility(View.VISIBLE);

                    VenueWalletManager.getInstance(getActivity()).getQuickCheckoutInfo(paymentRequest.getAppCustomData().getBarcode(), paymentRequest.getAppCustomData().getExternalVendorId(), paymentRequest.getAppCustomData().getLocationId(), new OrderPayCheckoutNotifier() {
                        @Override
                        public void onPayCheckoutSuccess(String response) {
                            try {
                                OrderingCartResponse data = new Gson().fromJson(response, OrderingCartResponse.class);
                                paymentReq(data);
                            } catch (Exception e) {
                                // A response that cannot be parsed is not shown as an error; the
                                // screen falls back to the default card and hides the spinner.
                                getDefaultCard();
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onPayCheckoutFailure(String response) {
                            progressBar.setVisibility(View.GONE);
                            // Unlike the other failure paths, a quick checkout failure shows the
                            // server response to the user.
                            showInfoDialog(response, true, 1);
                        }

                        @Override
                        public void onAccessTokenFailure() {
                            // An access token failure only hides the spinner; no card is loaded
                            // and no dialog is shown.
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                } else if (paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getCartID() != null) {


                    // Stays null unless the config lists an API whose name matches the checkout
                    // string resource, ignoring case; the first match wins.
                    String checkoutApi = null;
                    EcommerceConfigData data = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                    configResponse = data;
                    if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {


                        for (AppSpecificAPI apis : configResponse.getConfigDict().getAppSpecificAPI()) {
                            if (apis.getApi() != null && apis.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_checkout))) {
                                checkoutApi = apis.getApiPath();
                                break;
                            }
                        }


                    }


                    // Replace the path segment after the API key with the external vendor id
                    if (checkoutApi != null && !checkoutApi.contains("{tenantid}")) {
                        // Example: with key "K", "host/K/abc/checkout" splits into "host/" and
                        // "abc/checkout". The segment before the next slash, "abc", becomes the
                        // external vendor id, giving "host/K/vendor/checkout". The path is left
                        // unchanged unless the split yields exactly two parts.
                        String[] temp = checkoutApi.split(getActivity().getResources().getString(R.string.emkitAPIKey) + "/");
                        if (temp.length == 2) {
                            int sIndex = temp[1].indexOf("/");
                            String newUrl = paymentRequest.getAppCustomData().getExternalVendorId();
                            String newUrlS = temp[1].replace(temp[1].substring(0, sIndex), newUrl);
                            temp[1] = newUrlS;
                            checkoutApi = temp[0] + getActivity().getResources().getString(R.string.emkitAPIKey) + "/" + temp[1];
                        }
                    }


                    if (checkoutApi != null) {


                        progressBar.setVisibility(View.VISIBLE);
                        VenueWalletManager.getInstance(getActivity()).getCheckoutInfo(checkoutApi, paymentRequest.getEmvOrderDetails().getCartID(), paymentRequest.getAppCustomData().getLocationId(), new OrderCheckoutNotifier() {
                            @Override
                            public void orderCheckoutSuccess(String response) {
                                try {
                                    OrderingCartResponse data = new Gson().fromJson(response, OrderingCartResponse.class);
                                    if (data != null) {


                                        if (data.getOfferings() != null && data.getOfferings().size() > 0) {


                                            // Discount rows are added to the same list the summary
                                            // shows, so the request is changed in place.
                                            ArrayList<EmvPaymentItem> paymentItems = paymentRequest.getEmvPaymentSummary().getPaymentItems();
                                            for (int i = 0; i < data.getOfferings().size(); i++) {
                                                try {
                                                    if (data.getOfferings().get(i) != null) {
                                                        EmvPaymentItem item = new EmvPaymentItem();
                                                        item.setItemTitle(data.getOfferings().get(i).getName());
                                                        item.setAmount(data.getOfferings().get(i).getDiscountAmount());
                                                        // The running discount is a field, so it keeps
                                                        // growing across every checkout response this
                                                        // fragment handles.
                                                        discountAmount = discountAmount + data.getOfferings().get(i).getDiscountAmount();
                                                        item.setItemType(eMVPaymentItemType.DISCOUNT.value);

                                                        if (data.getOfferings().get(i).getOffering() != null && data.getOfferings().get(i).getOffering().getCategoryName() != null && data.getOfferings().get(i).getOffering().getCategoryName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit))) {
                                                            item.setItemLevelBenefit(true);
                                                        } else {
                                                            item.setItemLevelBenefit(false);
                                                        }


                                                        // The order details only get the discount once the
                                                        // running total is positive, so zero-value offerings
                                                        // never overwrite it.
                                                        if (discountAmount > 0) {
                                                            if (paymentRequest.getEmvOrderDetails() != null) {
                                                                paymentRequest.getEmvOrderDetails().setDiscountAmount(discountAmount);
                                                            }
                                                        }


                                                        if (data.getOfferings().get(i).getImage() != null && data.getOfferings().get(i).getImage().getNormal() != null && !data.getOfferings().get(i).getImage().getNormal().isEmpty()) {
                                                            item.setImageURL(data.getOfferings().get(i).getImage().getNormal());
                                                        }


                                                        // Item-level benefits are always listed, even at
                                                        // zero. Other offerings are listed only when their
                                                        // discount is positive.
                                                        if (item.isItemLevelBenefit()) {
                                                            // Inserting at i + 1 keeps the first existing row
                                                            // first and puts the offerings after it in server
                                                            // order.
                                                            paymentItems.add(i + 1, item);
                                                        } else {
                                                            if (data.getOfferings().get(i).getDiscountAmount() > 0) {
                                                                paymentItems.add(i + 1, item);
                                                            }
                                                        }


                                                    }
                                                } catch (Exception e) {
                                                    // A bad offering is logged and skipped so the
                                                    // remaining offerings are still added.
                                                    e.printStackTrace();
                                                }
                                            }
                                        }


                                        ArrayList<EmvPaymentItem> pItems = paymentRequest.getEmvPaymentSummary().getPaymentItems();
                                        if (data.getOtherTaxFees() != null) {
                                            for (int k = 0; k < data.getOtherTaxFees().size(); k++) {
                                                try {


                                                    if (data.getOtherTaxFees().get(k) != null) {
                                                        // Fee amounts arrive as strings. A fee that is zero,
                                                        // negative or not a number is skipped; a parse error
                                                        // is caught below.
                                                        if (Double.parseDouble(data.getOtherTaxFees().get(k).getAmount()) > 0) {
                                                            EmvPaymentItem item = new EmvPaymentItem();
                                                            item.setItemTitle(data.getOtherTaxFees().get(k).getTitle());
                                                            item.setAmount(Double.parseDouble(data.getOtherTaxFees().get(k).getAmount()));
                                                            item.setItemType(eMVPaymentItemType.CUSTOM.value);
                                                            // Fees also go in from index 1, so they sit before
                                                            // the discount rows added above.
                                                            pItems.add(k + 1, item);
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }


                                        // The server grand total replaces the amount of the last
                                        // row, which is taken as the total row.
                                        if (data.getGrandTotal() != null && !data.getGrandTotal().isEmpty()) {
                                            pItems.get(pItems.size() - 1).setAmount(Double.parseDouble(data.getGrandTotal()));
                                            // The order total is only replaced when one is already
                                            // set. The subtotal is set whenever the server sends
                                            // one.
                                            if (paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getTotalAmount() != null) {
                                                paymentRequest.getEmvOrderDetails().setTotalAmount(Float.parseFloat(data.getGrandTotal()));
                                            }

                                            if (paymentRequest.getEmvOrderDetails() != null && data.getSubTotal() != null) {
                                                paymentRequest.getEmvOrderDetails().setSubTotalAmount(Float.parseFloat(data.getSubTotal()));
                                            }

                                        }


                                        // The header is refreshed before the card lookup so it
                                        // reflects the amounts rewritten above.
                                        headerHandling();
                                        getDefaultCard();


                                    } else {
                                        getDefaultCard();
                                        progressBar.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    getDefaultCard();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void orderCheckoutFailure(String response) {
                                getDefaultCard();
                                progressBar.setVisibility(View.GONE);
                            }
                        });


                    } else {
                        getDefaultCard();
                        progressBar.setVisibility(View.GONE);
                    }


                } else {
                    getDefaultCard();
                    progressBar.setVisibility(View.GONE);
                }

            } else {
                getDefaultCard();
                progressBar.setVisibility(View.GONE);
            }

        } else {
            // With no pay notifier, the spinner stays up only for a cart flow, and touches are
            // blocked either way.
            progressBar.setVisibility(View.VISIBLE);

            if (cartFlag) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            // Sets FLAG_NOT_TOUCHABLE on the whole activity window until enableTouch clears it.
            disableTouch();
            getDefaultCard();
        }
    }

    /**
     * Any exception while building or posting the Google Pay checkout shows an alert instead of
     * reaching the caller.
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        try {
            postGPayResponse(paymentData);
        } catch (Exception e) {
            showAlertDialog();
        }
    }

    private void postGPayResponse(PaymentData paymentData) {


        // Only orders from the APPETIZE vendor are posted; for any other vendor this method does
        // nothing.
        if (paymentRequest != null && paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getOrderVendor() == EmvOrderVendor.APPETIZE.value) {


            CheckoutRequestData checkoutRequestData = new CheckoutRequestData();
            if (usedOfferings != null && usedOfferings.length > 0) {
                // Offering ids are held as ints but sent as strings, one for each used offering,
                // in the same order.
                String[] offeringIds = new String[usedOfferings.length];
                for (int i = 0; i < usedOfferings.length; i++) {
                    offeringIds[i] = "" + usedOfferings[i];
                }
                checkoutRequestData.setOfferings(offeringIds);
            }

            if (selectedToken != null && selectedToken.size() > 0) {
                String[] couponTokens = new String[selectedToken.size()];
                // Coupons are sent only when at least one token is selected; otherwise the field
                // stays unset.
                checkoutRequestData.setCoupons(selectedToken.toArray(couponTokens));
            }


            EcomDigitalWalletDetails details = new EcomDigitalWalletDetails();
            // The digital wallet type is sent as 2 for a Google Pay payment.
            details.setType(PaymentsUtil.GPAY);


            // A null PaymentData is still posted, just without a token, card operator or last four
            // digits.
            if (paymentData != null) {
                logFwkEvents(getActivity(), "PAY", "Wallet", "GPay Payment Data Success");
                if (paymentData.getPaymentMethodToken() != null && paymentData.getPaymentMethodToken().getToken() != null) {
                    details.setToken(paymentData.getPaymentMethodToken().getToken());
                    details.setCreditCardOperator(PaymentsUtil.INSTANCE.getCardOperator(paymentData));
                }
                if (paymentData.getCardInfo() != null) {
                    details.setLastFour(paymentData.getCardInfo().getCardDetails());
                }

            } else {
                logFwkEvents(getActivity(), "PAY", "Wallet", "GPay Payment Data Failure");
            }


            // The tip is always sent as "0.0" on this path.
            checkoutRequestData.setTip("0.0");


            if (paymentRequest != null) {
                if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getPhoneNumber() != null && paymentRequest.getAppCustomData().getPhoneNumber().length() > 0) {
                    checkoutRequestData.setPhone(paymentRequest.getAppCustomData().getPhoneNumber());
                }
            }


            // The expiry fields are null and the BIN is a fixed placeholder. serializeNulls makes
            // the nulls appear as JSON null instead of being dropped.
            details.setCreditCardExpiryMonth(null);
            details.setCreditCardExpiryYear(null);
            details.setBinNumber(PaymentsUtil.BIN_NUMBER);
            checkoutRequestData.setDigitalWalletDetails(details);

            if (orderIdentifier != null) {
                checkoutRequestData.setOrderIdentifier(orderIdentifier);
            }

            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.serializeNulls().create();
            String checkoutReqStr = gson.toJson(checkoutRequestData);

            // The overlay and disabled buttons stop a second payment from starting while the
            // request runs. Every callback below undoes them.
            animationLayout = getActivity().findViewById(R.id.animationlayout);
            animationLayout.setVisibility(View.VISIBLE);
            payWithCashLayout.setEnabled(false);
            ecomDefaultCardLyt.setEnabled(false);

            // Cart id and location come from the request, so both the order details and the custom
            // data must be present here.
            VenueWalletManager.getInstance(getActivity()).checkoutOrderPay(paymentRequest.getEmvOrderDetails().getCartID(), paymentRequest.getAppCustomData().getLocationId(), checkoutReqStr, new EcommerceWalletAuthorizePayNotifier() {
                @Override
                public void onPaySuccess(String paymentData) {
                    logFwkEvents(getActivity(), "PAY", "Wallet", "GPay Success");
                    animationLayout.setVisibility(View.GONE);
                    payWithCashLayout.setEnabled(true);
                    ecomDefaultCardLyt.setEnabled(true);
                    // Each result is passed to the static wallet notifier before the activity
                    // finishes, so the caller sees it even after the screen closes.
                    VenueWalletManager.walletAuthorizePayNotifier.onPaySuccess(paymentData);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onPayFailure(String errorCode) {
                    logFwkEvents(getActivity(), "PAY", "Wallet", "GPay Failure");
                    animationLayout.setVisibility(View.GONE);
                    payWithCashLayout.setEnabled(true);
                    ecomDefaultCardLyt.setEnabled(true);
                    VenueWalletManager.walletAuthorizePayNotifier.onPayFailure(errorCode);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onWalletClosed(int procedureToRun) {
                    // A closed wallet is logged with the same failure label as a payment failure.
                    logFwkEvents(getActivity(), "PAY", "Wallet", "GPay Failure");
                    animationLayout.setVisibility(View.GONE);
                    payWithCashLayout.setEnabled(true);
                    ecomDefaultCardLyt.setEnabled(true);
                    VenueWalletManager.walletAuthorizePayNotifier.onWalletClosed(procedureToRun);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onAuthorizeError(PayError error) {
                    // Authorization errors are not logged, unlike the other outcomes.
                    animationLayout.setVisibility(View.GONE);
                    payWithCashLayout.setEnabled(true);
                    ecomDefaultCardLyt.setEnabled(true);
                    VenueWalletManager.walletAuthorizePayNotifier.onAuthorizeError(error);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

        }


    }

    @Override
    public void onGooglePayAvailableNotifier(boolean isGooglePayAvailable) {
        // The flag is kept so later card list builds know whether Google Pay can be offered.
        this.isGooglePayAvailable = isGooglePayAvailable;
        if (isGooglePayAvailable) {
            logFwkEvents(getActivity(), "PAY", "Wallet", "GPay Available");
            // The card list is only rebuilt when Google Pay is available. An unavailable result is
            // only logged.
            displayCardList(splitFlag);
            setExternalCardBalance();
        } else {
            logFwkEvents(getActivity(), "PAY", "Wallet", "GPay Unavailable");
        }
    }

    private void disableTouch() {
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    private void enableTouch() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Subscribe
    public void onEvent(UnAuthorizedWalletError error) {
        try {
            // A detached fragment has no activity to pop or finish, so the event is ignored.
            if(getActivity()==null){
                return;
            }
            // Unregistering first means a second error event cannot run this exit path twice.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            // With a deeplink notifier the caller is told the user is not signed in and only this
            // fragment is popped. Without one the whole activity closes.
            if (VenueWalletManager.getInstance(getActivity()).getWalletDeeplinkNotifier() != null) {
                VenueWalletManager.getInstance(getActivity()).getWalletDeeplinkNotifier().onFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles a completed swipe. The branch order matters: ticket orders go first, then
     * stored-value products, then Appetize checkout without tips. Everything else goes through the
     * tip screen. Without split mode, only ticket orders bypass the tip screen.
     */
    void callBackSwipe(){
        if (splitFlag){
            if (cartFlag) {
                logFwkEvents(getActivity(), "Wallet Pay Button Click", "Wallet", "Wallet Pay");
                if (paymentRequest!=null && paymentRequest.getEmvOrderDetails()!=null && paymentRequest.getEmvOrderDetails().getOrderType()== eMVOrderType.TICKET_ORDER.value){
                    ticketPay();
                }else  if (VenueWalletManager.getInstance(getActivity()).isSvProductFlag()) {
                    // The slider is reset before the tip screen opens, so it is usable again if
                    // the user returns.
                    swipeToPayView.resetSlider();
                    openTipScreen(defaultCardData);
                }else if (cartFlag && !isTipSupport()) {

                    if (paymentRequest!=null && paymentRequest.getEmvOrderDetails()!=null && paymentRequest.getEmvOrderDetails().getOrderVendor()== EmvOrderVendor.APPETIZE.value){
                        CheckoutRequestData checkoutRequestData = new CheckoutRequestData();

                        // Offering ids are converted to strings, e.g. {12, 40} becomes
                        // ["12","40"]. They are left unset when there are none.
                        if (usedOfferings!=null && usedOfferings.length>0){
                            String offerings[] = new String[usedOfferings.length];
                            for (int i=0;i<usedOfferings.length;i++){
                                offerings[i] = ""+usedOfferings[i];
                            }
                            checkoutRequestData.setOfferings(offerings);
                        }

                        // The merged array is coupons followed by offerings. For example, coupons
                        // ["A"] and offerings ["12","40"] give ["A","12","40"]. The array is sized
                        // to hold both lists.
                        if (checkoutRequestData.getOfferings()!=null && checkoutRequestData.getOfferings().length>0 && selectedSplitTMCoupons!=null && selectedSplitTMCoupons.size()>0) {
                            String offerings[] = new String[selectedSplitTMCoupons.size() + checkoutRequestData.getOfferings().length];
                            for (int i = 0; i < selectedSplitTMCoupons.size(); i++) {
                                offerings[i] = "" + selectedSplitTMCoupons.get(i);
                            }

                            // offerings go after the coupons
                            for (int i = 0; i < checkoutRequestData.getOfferings().length; i++) {
                                offerings[selectedSplitTMCoupons.size() + i] = "" + checkoutRequestData.getOfferings()[i];
                            }
                            checkoutRequestData.setOfferings(offerings);
                        }else if (selectedSplitTMCoupons!=null && selectedSplitTMCoupons.size()>0){
                            String offerings[] = new String[selectedSplitTMCoupons.size() ];
                            for (int i = 0; i < selectedSplitTMCoupons.size(); i++) {
                                offerings[i] = "" + selectedSplitTMCoupons.get(i);
                            }
                            checkoutRequestData.setOfferings(offerings);
                        }

                        if (selectedToken!=null && selectedToken.size()>0){
                            String coupons[] = new String[selectedToken.size() ];
                            for (int i = 0; i < selectedToken.size(); i++) {
                                coupons[i] = "" + selectedToken.get(i);
                            }
                            checkoutRequestData.setCoupons(coupons);
                        }

                        if (selectedSVCardList!=null && selectedSVCardList.size()>0){
                            String SvCards[] = new String[selectedSVCardList.size() ];
                            for (int i = 0; i < selectedSVCardList.size(); i++) {
                                SvCards[i] = "" + selectedSVCardList.get(i);
                            }
                            checkoutRequestData.setSvCards(SvCards);
                        }

                        if (selectedCreditCard!=null && selectedCreditCard.length()>0){
                            CheckoutCreditCardData creditCardData = new CheckoutCreditCardData();
                            creditCardData.setId(""+selectedCreditCard);
                            checkoutRequestData.setCreditCard(creditCardData);
                        }

                        // Tip is sent as an empty string, because this path is taken only when
                        // tips are not supported.
                        checkoutRequestData.setTip("");

                        if (paymentRequest!=null && paymentRequest.getAppCustomData()!=null && paymentRequest.getAppCustomData().getPhoneNumber()!=null && paymentRequest.getAppCustomData().getPhoneNumber().length()>0){
                            checkoutRequestData.setPhone(paymentRequest.getAppCustomData().getPhoneNumber());
                        }

                        // The request is serialized here, so later changes to the selection lists
                        // do not affect this payment.
                        String json = new Gson().toJson(checkoutRequestData);

                       // The progress overlay is shown and both payment choices are disabled while
                       // the checkout call is in flight, so a second payment cannot be started.
                       // Every callback below restores them.
                       animationLayout = getActivity().findViewById(R.id.animationlayout);
                       animationLayout.setVisibility(View.VISIBLE);
                       payWithCashLayout.setEnabled(false);
                       ecomDefaultCardLyt.setEnabled(false);
                        // This dereferences paymentRequest.getAppCustomData() without a null
                        // check. Only the phone field was guarded above.
                        VenueWalletManager.getInstance(getActivity()).checkoutOrderPay(paymentRequest.getEmvOrderDetails().getCartID(), paymentRequest.getAppCustomData().getLocationId(), json, new EcommerceWalletAuthorizePayNotifier(){

                            // Each outcome is forwarded to the manager's static notifier and then
                            // the host activity is finished. The getActivity() check covers the
                            // fragment having detached before the callback arrives.
                            @Override
                            public void onPaySuccess(String taggetResponse) {
                                animationLayout.setVisibility(View.GONE);
                                payWithCashLayout.setEnabled(true);
                                ecomDefaultCardLyt.setEnabled(true);
                                VenueWalletManager.walletAuthorizePayNotifier.onPaySuccess(taggetResponse);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onPayFailure(String error) {
                                animationLayout.setVisibility(View.GONE);
                                payWithCashLayout.setEnabled(true);
                                ecomDefaultCardLyt.setEnabled(true);
                                VenueWalletManager.walletAuthorizePayNotifier.onPayFailure(error);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onWalletClosed(int code) {
                                animationLayout.setVisibility(View.GONE);
                                payWithCashLayout.setEnabled(true);
                                ecomDefaultCardLyt.setEnabled(true);
                                VenueWalletManager.walletAuthorizePayNotifier.onWalletClosed(code);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onAuthorizeError(PayError data) {
                                animationLayout.setVisibility(View.GONE);
                                payWithCashLayout.setEnabled(true);
                                ecomDefaultCardLyt.setEnabled(true);
                                VenueWalletManager.walletAuthorizePayNotifier.onAuthorizeError(data);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
                    }else{
                        logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "default pay");
                        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Select Default Payment");
                        // Non-Appetize carts without tips only log the event and clear the
                        // pay-back flag. No payment call is made on this path.
                        VenueWalletManager.getInstance(getContext()).setPayBack(false);
                    }

                }else{
                    // A blank card marked as split lets the tip screen know the payment is split
                    // rather than made with one default card.
                    VenueWalletCardsData walletCardsData = new VenueWalletCardsData();
                    walletCardsData.setSplitFlag(true);
                    openTipScreen(walletCardsData);
                }
            }else{
                // Split mode without a cart moves on to the details view instead of paying.
                logFwkEvents(getActivity(), "Wallet Next Button Click", "Wallet", "Wallet Pay");
                proceedDetailsView(null);
            }
        }else {

            if (paymentRequest!=null && paymentRequest.getEmvOrderDetails()!=null && paymentRequest.getEmvOrderDetails().getOrderType()== eMVOrderType.TICKET_ORDER.value){
                ticketPay();
            }else  if (VenueWalletManager.getInstance(getActivity()).isSvProductFlag()) {
                openTipScreen(defaultCardData);
            }else openTipScreen(defaultCardData);
        }
      // The swipe control is hidden after every path, including the reset stored-value branch, so
      // the same swipe cannot be acted on twice.
      swipeToPayView.setVisibility(View.GONE);
    }

    /**
     * Tips apply only when the vendor's accept-tips value is the pre-order tip string, and also
     * not the no-tip string, and the config enables tips. A null vendor or null accept-tips value
     * gives false. configResponse and its dict and settings are dereferenced without checks here.
     */
    private boolean isTipSupport() {
        OrderingVendor orderingVendor = (VenueWalletManager.paymentRequest != null && VenueWalletManager.paymentRequest.getAppCustomData() != null &&  VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor()!=null)?VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor():null;
        boolean isTipFlagOrdering = orderingVendor != null && orderingVendor.getVendorAcceptTips()!=null && !orderingVendor.getVendorAcceptTips().equalsIgnoreCase(getResources().getString(R.string.order_no_tip)) && orderingVendor.getVendorAcceptTips().equalsIgnoreCase(getResources().getString(R.string.order_pre_order_tip));
        return configResponse.getConfigDict().getSettings().isTips() && isTipFlagOrdering;
    }

    /**
     * Google Pay counts as supported only when the config chain is present, the googlePay flag is
     * set, and the version check passes. Any missing link returns false instead of throwing.
     */
    private boolean isGooglePaySupport(EcommerceConfigData configResponse) {
        if (configResponse != null
                && configResponse.getConfigDict() != null
                && configResponse.getConfigDict().getSettings() != null
                && configResponse.getConfigDict().getSettings().getDigitalWallet() != null) {
            EcomConfigDigitalWallet digitalWallet = configResponse.getConfigDict().getSettings().getDigitalWallet();
            if (digitalWallet.isGooglePay()) {
                try {
                    // This is true only when the configured SDK version is at most "1.2.0". For
                    // example, "1.1.9" gives 1 and passes, while "1.3" gives -1 and fails. A
                    // malformed or null version is caught below and yields false.
                    if (compareVersionNames("1.2.0", digitalWallet.getAndroidSdkVersion()) >= 0) {
                        return true;
                    }
                } catch (Exception ex) {
                   ex.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Compares dotted numeric version strings part by part. Returns -1 when the first is lower, 1
     * when higher, 0 when equal. A non-numeric part throws NumberFormatException, and a null
     * argument throws on split.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        int res = 0;

        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");

        int minIndex = Math.min(oldNumbers.length, newNumbers.length);
        for (int i = 0; i < minIndex; i++) {
            int oldVersionPart = Integer.valueOf(oldNumbers[i]);
            int newVersionPart = Integer.valueOf(newNumbers[i]);

            if (oldVersionPart < newVersionPart) {
                res = -1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = 1;
                break;
            }
        }

        // When all shared parts match, the string with more parts counts as higher, so "1.2.0"
        // compares above "1.2" and "1.2" below "1.2.0".
        if (res == 0 && oldNumbers.length != newNumbers.length) {
            res = (oldNumbers.length > newNumbers.length) ? 1 : -1;
        }
        return res;
    }

    @Override
    public void onFailure(int code, String message) {


    }

    /**
     * Builds an EMV payment request from the ordering cart. It lists the cart lines and modifiers
     * as order items and fills in subtotal, fees, discounts and total rows, then stores the
     * request in paymentRequest.
     */
    public void paymentReq(OrderingCartResponse cartResponse) {

        ArrayList<EmvOrderItem> orderItems = new ArrayList<>();
        ArrayList<EmvPaymentItem> paymentItems = new ArrayList<>();

        // With a null or empty cart, no order items are built, so the subtotal below stays 0.0.
        if (cartResponse != null && cartResponse.getContents() != null && cartResponse.getContents().size() > 0) {
            for (int i = 0; i < cartResponse.getContents().size(); i++) {
                EmvOrderItem emvOrderItem = new EmvOrderItem();
                emvOrderItem.setQty(cartResponse.getContents().get(i).getQuantity());
                emvOrderItem.setId(cartResponse.getContents().get(i).getProductId());
                emvOrderItem.setUnitPrice(cartResponse.getContents().get(i).getProductPrice());
                if (cartResponse.getContents().get(i).getOriginalProductPrice() != null) {
                    // The original amount is line quantity times the original unit price, stored
                    // as text. For example, 2 × "4.25" gives "8.5". A non-numeric original price
                    // throws out of this method.
                    emvOrderItem.setOriginalAmount("" + cartResponse.getContents().get(i).getQuantity()
                            * Double.parseDouble(cartResponse.getContents().get(i).getOriginalProductPrice()));
                }
                emvOrderItem.setPrice(Double.valueOf(cartResponse.getSubTotal()));
                emvOrderItem.setName(cartResponse.getContents().get(i).getProductName());
                orderItems.add(emvOrderItem);

                if (cartResponse.getContents().get(i).getModifiers() != null) {
                    for (int j = 0; j < cartResponse.getContents().get(i).getModifiers().size(); j++) {
                        EmvOrderItem emvOrderItemModifier = new EmvOrderItem();
                        emvOrderItemModifier.setId("" + cartResponse.getContents().get(i).getModifiers().get(j).getModifierId());
                        emvOrderItemModifier.setName(cartResponse.getContents().get(i).getModifiers().get(j).getModifierName());
                        // Modifiers are added as separate order items flagged as modifiers, right
                        // after their parent line.
                        emvOrderItemModifier.setModifier(true);
                        emvOrderItemModifier.setUnitPrice(cartResponse.getContents().get(i).getModifiers().get(j).getModifierPrice());
                        // Modifier total = modifier price × modifier quantity × line quantity. For
                        // example, 1.50 × 2 per item × 3 items = 9.0. Both price and quantity are
                        // strings, so each must parse as a number.
                        double modifierTotalprice = (Double.valueOf(cartResponse.getContents().get(i).getModifiers().get(j).getModifierPrice()) *
                                Double.valueOf(cartResponse.getContents().get(i).getModifiers().get(j).getQuantity())) * cartResponse.getContents().get(i).getQuantity();
                        emvOrderItemModifier.setPrice(modifierTotalprice);
                        orderItems.add(emvOrderItemModifier);
                    }
                }
            }
        }


        // The subtotal is the sum of every order item's price, modifiers included.
        double subTotal = 0.0;
        for (int a = 0; a < orderItems.size(); a++) {
            subTotal = subTotal + orderItems.get(a).getPrice();
        }

        ArrayList<EmvPaymentItem> paymentItemsArrayList = new ArrayList<>();
        EmvPaymentItem emvPaymentItem = new EmvPaymentItem();
        emvPaymentItem.setItemTitle("Sub Total");
        emvPaymentItem.setAmount(subTotal);
        emvPaymentItem.setItemType(eMVPaymentItemType.CUSTOM.value);
        paymentItemsArrayList.add(emvPaymentItem);
        if (cartResponse != null && cartResponse.getOtherTaxFees() != null && cartResponse.getOtherTaxFees() != null) {
            for (int i = 0; i < cartResponse.getOtherTaxFees().size(); i++) {
                EmvPaymentItem pamntItem = new EmvPaymentItem();
                pamntItem.setItemTitle(cartResponse.getOtherTaxFees().get(i).getTitle());
                pamntItem.setAmount(Double.parseDouble(cartResponse.getOtherTaxFees().get(i).getAmount()));
                pamntItem.setItemType(eMVPaymentItemType.CUSTOM.value);
                paymentItemsArrayList.add(pamntItem);
            }
        }

        // "Order Total" starts out as the local subtotal. The grand total from the cart replaces
        // it further down when one is present.
        EmvPaymentItem orderTotal = new EmvPaymentItem();
        orderTotal.setItemTitle("Order Total");
        orderTotal.setAmount(subTotal);
        orderTotal.setItemType(eMVPaymentItemType.ORDERTOTAL.value);
        paymentItemsArrayList.add(orderTotal);

        AppCustomData app = new AppCustomData();
        OrderingVendor orderingVendor = new OrderingVendor();

        EmvPaymentSummary paymentSummary = new EmvPaymentSummary(paymentItemsArrayList);

        long mTime = System.currentTimeMillis();
        EmvOrderDetails orderDetails = null;

        // The order type comes from the previous request kept on the fragment, so a parking flow
        // stays a parking order when the cart is rebuilt. On the first call, when paymentRequest
        // is still null, it falls back to a food order.
        if (paymentRequest != null
                && paymentRequest.getEmvOrderDetails().getOrderType() == eMVOrderType.PARKING_ORDER.value) {
            // The total is narrowed to float here, so cent values can pick up small rounding
            // differences.
            orderDetails = new EmvOrderDetails((float) subTotal, orderItems, eMVOrderType.PARKING_ORDER.value, EmvOrderVendor.APPETIZE.value, cartResponse.getCartId());
        } else {
            orderDetails = new EmvOrderDetails((float) subTotal, orderItems, eMVOrderType.FOOD_ORDER.value, EmvOrderVendor.APPETIZE.value, cartResponse.getCartId());
        }
        EmvPaymentRequest payRequest = new EmvPaymentRequest(orderDetails, paymentSummary, null, app);
        String jsonObj = new Gson().toJson(payRequest);
        // This replaces the stored request. The offering, fee and total steps below edit this
        // object in place through its payment summary, not the local lists built above.
        paymentRequest = payRequest;
        try {
            if (cartResponse != null) {
                // Discount and offering details
                if (null != cartResponse.getOfferings() && cartResponse.getOfferings().size() > 0) {
                    paymentItems = paymentRequest.getEmvPaymentSummary().getPaymentItems();
                    for (int i = 0; i < cartResponse.getOfferings().size(); i++) {
                        try {
                            if (cartResponse.getOfferings().get(i) != null) {
                                EmvPaymentItem discountItem = new EmvPaymentItem();
                                discountItem.setItemTitle(cartResponse.getOfferings().get(i).getName());
                                discountItem.setAmount(cartResponse.getOfferings().get(i).getDiscountAmount());
                                // This running discount is a field on the fragment. It adds each
                                // offering's amount, for example 2.00 + 1.50 = 3.50, and that sum
                                // is copied onto the order details.
                                discountAmount = discountAmount + cartResponse.getOfferings().get(i).getDiscountAmount();
                                discountItem.setItemType(eMVPaymentItemType.DISCOUNT.value);

                                // Mark item level benefits by their category name
                                if (cartResponse.getOfferings().get(i).getOffering() != null && cartResponse.getOfferings().get(i).getOffering().getCategoryName() != null
                                        && cartResponse.getOfferings().get(i).getOffering().getCategoryName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit))) {
                                    discountItem.setItemLevelBenefit(true);
                                } else {
                                    discountItem.setItemLevelBenefit(false);
                                }
                                if (discountAmount > 0 && paymentRequest.getEmvOrderDetails() != null) {
                                    paymentRequest.getEmvOrderDetails().setDiscountAmount(discountAmount);
                                }
                                if (cartResponse.getOfferings().get(i).getImage() != null &&
                                        cartResponse.getOfferings().get(i).getImage().getNormal() != null && !cartResponse.getOfferings().get(i).getImage().getNormal().isEmpty()) {
                                    discountItem.setImageURL(cartResponse.getOfferings().get(i).getImage().getNormal());
                                }
                                if (discountItem.isItemLevelBenefit()) {
                                    // Insertion at i + 1 counts from the "Sub Total" row at index
                                    // 0, so offerings go in just after it. Later insertions at i +
                                    // 1 can land before rows added earlier, so the order shown
                                    // depends on the offering order. "Order Total" is never moved
                                    // from the end by these inserts.
                                    paymentItems.add(i + 1, discountItem);
                                } else {
                                    // Cart-level offerings with a zero or negative discount are
                                    // left out of the summary. Item-level benefits are always
                                    // shown.
                                    if (cartResponse.getOfferings().get(i).getDiscountAmount() > 0) {
                                        paymentItems.add(i + 1, discountItem);
                                    }

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }// Discounts offers ends

                // Other tax fees starts
                paymentItems = paymentRequest.getEmvPaymentSummary().getPaymentItems();
                if (cartResponse.getOtherTaxFees() != null) {
                    for (int i = 0; i < cartResponse.getOtherTaxFees().size(); i++) {
                        try {
                            // Each fee is parsed on its own. A blank or non-numeric amount is
                            // caught below, so only that fee is skipped. Fees of zero or less are
                            // not listed.
                            if (cartResponse.getOtherTaxFees().get(i) != null && Double.parseDouble(cartResponse.getOtherTaxFees().get(i).getAmount()) > 0) {
                                EmvPaymentItem feeItem = new EmvPaymentItem();
                                feeItem.setItemTitle(cartResponse.getOtherTaxFees().get(i).getTitle());
                                feeItem.setAmount(Double.parseDouble(cartResponse.getOtherTaxFees().get(i).getAmount()));
                                feeItem.setItemType(eMVPaymentItemType.CUSTOM.value);
                                paymentItems.add(i + 1, feeItem);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }// Other tax fees ends

                if (cartResponse.getGrandTotal() != null && !cartResponse.getGrandTotal().isEmpty()) {

                    // This relies on "Order Total" being the last payment item. The server grand
                    // total overrides the locally summed subtotal.
                    paymentItems.get(paymentItems.size() - 1).setAmount(Double.parseDouble(cartResponse.getGrandTotal()));

                    // The total is only overwritten when one is already set. A grand total that is
                    // not numeric throws here and drops into the outer catch.
                    if (paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getTotalAmount() != null)
                        paymentRequest.getEmvOrderDetails().setTotalAmount(Float.parseFloat(cartResponse.getGrandTotal()));

                    if (paymentRequest.getEmvOrderDetails() != null && cartResponse.getSubTotal() != null)
                        paymentRequest.getEmvOrderDetails().setSubTotalAmount(Float.parseFloat(cartResponse.getSubTotal()));
                }
                // The header is refreshed only after the summary and totals are final, followed by
                // the default card lookup.
                headerHandling();
                getDefaultCard();
            } else {
                getDefaultCard();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            getDefaultCard();
            progressBar.setVisibility(View.GONE);
        }
    }
}
