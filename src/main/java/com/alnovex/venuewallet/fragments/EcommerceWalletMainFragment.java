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


}
