/*
 * Shows one wallet card in a bottom sheet. When cartFlag is set, the user can add a tip and pay by
 * sliding a button. Otherwise the sheet shows a payment QR code or the card's details.
 * onCreateView inflates the layout, and initializeUI reads the fragment arguments, builds tip
 * capsules from the ordering vendor's options, fills in card text and images, and wires the
 * listeners. The tip state is shared by tipAmount, the tip edit text and
 * previousPercentageWindowClicked. Tip changes rewrite the slider label as the order total minus
 * payDiscount plus the tip. A finished slide runs callBackSwipe, which sends a ticket pre-auth, a
 * stored-value product purchase or a cart checkout through VenueWalletManager.
 */
package com.alnovex.venuewallet.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.ncorti.slidetoact.SlideToActView;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.TicketMasterErrorEvent;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.adapter.EcommerceWalletViewHolder;
import com.alnovex.venuewallet.holder.MyWalletEventBus;
import com.alnovex.venuewallet.holder.PreAuthErrorEvent;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationCardUsed;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationShoppingCart;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationVendor;
import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.mobileordering.model.TippedCreditCard;
import com.alnovex.venuewallet.mobileordering.model.TippedData;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.CheckoutCreditCardData;
import com.alnovex.venuewallet.model.CheckoutRequestData;
import com.alnovex.venuewallet.model.EcomReviewError;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommercePaymentSuccessObject;
import com.alnovex.venuewallet.model.EcommerceSVProductResponse;
import com.alnovex.venuewallet.model.EcommerceSVProductReviewOrder;
import com.alnovex.venuewallet.model.EcommerceWalletCategory;
import com.alnovex.venuewallet.model.EditTextImeBackListener;
import com.alnovex.venuewallet.model.EmvOrderVendor;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentProvider;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.PaymentCodeObject;
import com.alnovex.venuewallet.model.QRCodeGenerateObject;
import com.alnovex.venuewallet.model.QRCodeResponseData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.ordering.ExternalPayment;
import com.alnovex.venuewallet.model.ordering.ExternalPaymentData;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier;
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayDeleteCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVProductPurchaseNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.alnovex.venuewallet.utils.EcommerceCustomEntry;
import com.alnovex.venuewallet.utils.EcommerceExpiryDateWatcher;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.EmWalletQrCodeView;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageTarget;
import com.lanmefen.utils.utils.VzCalendar;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the fixed buttons: up arrow, close image, save,
 * cancel, delete and the pay layout. onClick dispatches on the view id. Tip capsules, tip text,
 * back image and slider use separate anonymous listeners set up in initializeUI and
 * percentageLayout.
 */
public class EcommerceAddTipFragment extends Fragment implements View.OnClickListener {
    View view;
    private ViewGroup container;
    LinearLayout editLayout, paymentLayout, tipEditTextLayout, originalBottomUpLayout, ecomButtonLayout, payBtnLayout, payMainLayout, layoutEcomTip;
    RelativeLayout parentLayout;
    LinearLayout[] linearHorizontal;
    TextView[] txtLabelArr, txtValueArr;
    TextView fullViewCardDetailTxt, longDescriptionTxt, cardDescriptionText, dollarText, totalText, discountText;
    EcommerceCustomEntry tipAmountEditText;
    private TextView tipAmountTextView;
    private TextView cardTextView, walletBackImage;
    TextView tipDollar;
    TextView saveBtn, cancelBtn;
    TextView deleteBtn;
    EditText cardNumber, cvvNumber, expiryDate, firstName;
    EditText lastName;
    TextView cardBalance, cardValidity, cardBalanceSTMText, zipCode;
    ImageView closeImage, editCardImage, editCardBigImage, originalLayoutCardImage, svCardImage, upArrow, barcodeImage;
    private ImageView tipCloseIcon;
    LinearLayout editHeaderLayout, qrcodeLayout;
    private LinearLayout totalValueLayout, discountValueLayout, discountLayout;
    ScrollView editCardLayoutScroll, svCardDetailsLayoutScroll;
    NestedScrollView cardDetailsScrollView;
    /**
     * Height of the bottom sheet when expand starts. collapse uses it as its start value, so a
     * collapse is only meaningful after an expand has run.
     */
    int prevHeight = 0;
    /**
     * Measured height of the bottom card layout, captured just before its first draw.
     * hideFullScreen collapses back to this value. Each tip capsule click adds the tip edit
     * layout's measured height to it.
     */
    private int previousHeight;
    String appearanceId = "";
    EcommerceConfigData configResponse;
    boolean cartFlag = false;
    /**
     * tipAmount holds the selected capsule's text, such as "$6.00", or "" when no capsule is
     * selected. callBackSwipe reads it to choose between the capsule amount and the typed amount.
     * tipValue is parsed as a float in showInfoDialog.
     */
    String tipAmount = "", tipValue = "";
    SlideToActView swipeToPayView;
    /**
     * totalAmount is parsed as a float in showInfoDialog's success branch. cardName and
     * cardOperatorId are filled from the card data or the matching configured credit card in
     * initializeUI.
     */
    private String totalAmount = "", cardName = "", cardOperatorId = "";
    private boolean isCreditDebitCardPay = false;
    private EcommercePaymentSuccessObject checkOutResponse = null;
    /**
     * Index of the selected tip capsule in linearHorizontal, or -1 when none is selected. It is
     * used to repaint the old capsule and to detect a second tap on the same capsule.
     */
    private int previousPercentageWindowClicked = -1;
    /**
     * Benefit discount subtracted in every slider label. It stays 0 unless the benefit offer
     * matches the card operator, and then it holds either the flat amount or the percentage of the
     * subtotal.
     */
    private double payDiscount = 0;
    /**
     * Card id passed to getTicketPreAuthOrder. It is only set when the card's operator data is
     * found in initializeUI, and otherwise it stays null.
     */
    private String cardId = null;
    /**
     * Set when a benefit discount was applied. When it is false, ticketPay strips master card line
     * items from the payment summary and initializeUI falls back to the app custom discount text.
     */
    boolean discountFlag = false;
    EmvPaymentRequest paymentRequest;
    VenueWalletCardsData ecomWalletCardsData;
    private BenefitCardData benefitOfferData;
    private RelativeLayout scannerLyt, scannerBarLyt, barcodeLytCustom, animationLayout;
    private View scannerBar;
    ObjectAnimator animator = null;
    private ProgressDialog progressDialog;
    private int curBrightnessValue;
    ShimmerFrameLayout shimmerFrameLayout;
    ProgressBar progressBar;
    /**
     * Amount of the last payment item titled "Order Total", matched case-insensitively. It stays 0
     * when no item has that title.
     */
    double total = 0;
    /**
     * Number of configured tip percentages. percentageLayout uses it as the weight sum of the
     * capsule row, while each capsule has weight 1.
     */
    float count;
    String holdTotalPrice;
    /**
     * Credit or debit card id from the arguments, defaulting to "". A non-empty value is sent as
     * the credit card in the checkout body and the QR code request.
     */
    private String selectedCreditDebitCardId = "";
    /**
     * Argument lists that are copied into the request arrays. Each may be null when the caller did
     * not supply it, and every use checks for null and for size before copying.
     */
    private ArrayList<String> selectedSVCardList, benefitApplicableList, couponList, couponOfferingList, couponTokenList;
    private int fetchCount = -1;
    private String lookUpCode = null;
    /**
     * True after the last QR code request succeeded. The timer-finished callback rebuilds the QR
     * view only when it is set, so a failed refresh leaves the old view in place.
     */
    private boolean qrCodeSuccess = false;
    QRCodeResponseData qrCodeData;
    private EmWalletQrCodeView emWalletQrCodeView;
    /**
     * paymentCodeObject and qrCodeMask are kept so onResume can restart the QR view with the same
     * lookup code and mask after onStop stopped its timer.
     */
    private PaymentCodeObject paymentCodeObject;
    private boolean qrCodeMask = false;
    /**
     * Access token read from the session key response. freedomPayDeleteCard sends it, so
     * getFreedomPaySessionKey must succeed first.
     */
    private String freedomPaySessionKey;

    /**
     * Inflates without attaching to the container, and keeps the container so loadFragment can add
     * later fragments into the same container id. The pre-draw hook runs after layout has measured
     * the bottom card layout, so getMeasuredHeight returns a real height instead of 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ecommerce_tip_layout, container, false);
        this.container = container;
        this.initializeUI();
        this.runJustBeforeBeingDrawn(originalBottomUpLayout, new Runnable() {
            @Override
            public void run() {
                previousHeight = originalBottomUpLayout.getMeasuredHeight();
            }
        });
        // Attaches the expiry date watcher once the fields exist, because initializeUI must run
        // first to look up expiryDate.
        setExpiryDate();
        return view;
    }

    /**
     * Binds every view, then reads the fragment arguments, then shapes the screen for cart or
     * non-cart mode, fills the card details, computes the discount and the first slider label, and
     * finally installs the tip, close and slider listeners. The listeners read fields such as
     * paymentRequest and payDiscount when they fire, not when they are installed, so the argument
     * reading earlier in this method must complete before any user action.
     */
    private void initializeUI() {
        swipeToPayView = view.findViewById(R.id.sliderButton);
        upArrow = view.findViewById(R.id.uparrow);
        upArrow.setOnClickListener(this);
        walletBackImage = view.findViewById(R.id.wallet_back_image);
        dollarText = view.findViewById(R.id.dollar_text);
        tipAmountEditText = view.findViewById(R.id.tip_amount_edit_text);
        cardDetailsScrollView = view.findViewById(R.id.carddetails_scrollview);
        layoutEcomTip = view.findViewById(R.id.tip_layout_mainlayout);
        payMainLayout = view.findViewById(R.id.pay_mainlayout);
        tipAmountTextView = view.findViewById(R.id.tip_amount_text_view);
        tipCloseIcon = view.findViewById(R.id.tip_close_icon);
        editLayout = view.findViewById(R.id.main_edit_lyt);
        paymentLayout = view.findViewById(R.id.payment_botton_layout);
        tipEditTextLayout = view.findViewById(R.id.tip_edittext_layout);
        originalBottomUpLayout = view.findViewById(R.id.original_card_layout);
        editCardLayoutScroll = view.findViewById(R.id.editcardlayout_scroll);
        svCardDetailsLayoutScroll = view.findViewById(R.id.svcarddetails_scroll);
        qrcodeLayout = view.findViewById(R.id.qrcode_layout);
        closeImage = view.findViewById(R.id.close_image);
        editHeaderLayout = view.findViewById(R.id.editheader_layout);
        closeImage.setOnClickListener(this);
        parentLayout = view.findViewById(R.id.parent_layout);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        saveBtn = view.findViewById(R.id.save_btn);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        shimmerFrameLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.ecom_progressbar);
        saveBtn.setOnClickListener(this);
        deleteBtn = view.findViewById(R.id.delete_btn);
        tipDollar = view.findViewById(R.id.tip_dollar);
        deleteBtn.setOnClickListener(this);
        longDescriptionTxt = view.findViewById(R.id.description_text);
        cardDescriptionText = view.findViewById(R.id.crd_description_text);
        cardNumber = view.findViewById(R.id.wallet_card_number);
        cvvNumber = view.findViewById(R.id.wallet_card_cvv);
        expiryDate = view.findViewById(R.id.wallet_card_expiry_date);
        expiryDate = view.findViewById(R.id.wallet_card_expiry_date);
        firstName = view.findViewById(R.id.wallet_card_first_name);
        lastName = view.findViewById(R.id.wallet_card_last_name);
        zipCode = view.findViewById(R.id.state_code);
        editCardImage = view.findViewById(R.id.edit_card_image);
        editCardBigImage = view.findViewById(R.id.editcard_image);
        fullViewCardDetailTxt = view.findViewById(R.id.cardedetails_text);
        payBtnLayout = view.findViewById(R.id.swipe_pay_layout);
        payBtnLayout.setOnClickListener(this);
        originalLayoutCardImage = view.findViewById(R.id.card_image);
        svCardImage = view.findViewById(R.id.svcard_imageview);
        cardValidity = view.findViewById(R.id.orininal_lyt_card_number);
        cardBalance = view.findViewById(R.id.detail_balance_text);
        cardBalanceSTMText = view.findViewById(R.id.detail_balance_second_text);
        discountLayout = view.findViewById(R.id.discount_layout);
        discountText = view.findViewById(R.id.discount_value);
        discountValueLayout = view.findViewById(R.id.discountvalue_layout);
        totalValueLayout = view.findViewById(R.id.totalvalue_layout);
        totalText = view.findViewById(R.id.total_value);
        barcodeImage = view.findViewById(R.id.barcode_small_image);
        barcodeLytCustom = view.findViewById(R.id.barcode_lyt_custom);
        scannerBar = view.findViewById(R.id.scanner_bar);
        scannerBarLyt = view.findViewById(R.id.scanner_bar_lyt);
        scannerLyt = view.findViewById(R.id.code_scanner_lyt);
        animator = null;
        cardTextView = view.findViewById(R.id.detail_wallet_card_name);
        totalValueLayout.setVisibility(View.GONE);
        // Puts the slide control back at its start position so a fresh screen never opens in a
        // completed state.
        swipeToPayView.resetSlider();

        // Both tip patterns are built with the device's decimal separator so typed tips match the
        // locale. regex accepts one to four digits, the separator and two digits, for example
        // "12.50", up to "9999.99". regexPaste flags amounts that start with zeros, such as
        // "012.50", and these are rebuilt by the text watcher.
        Locale deviceLocale = getResources().getConfiguration().locale;
        final DecimalFormatSymbols dfs = new DecimalFormatSymbols(deviceLocale);
        final char separator = dfs.getDecimalSeparator();
        regex = Pattern.compile("^(\\d{1,4}[" + separator + "]\\d{2}){1}$");//max 9999.99
        regexPaste = Pattern.compile("^([0]+\\d{1,3}[" + separator + "]\\d{2})$");
        // The TextWatcher is attached further down, so this default of zero with the locale
        // separator is stored as is and not reformatted.
        if (tipAmountEditText.getText().toString().equals("")) {
            tipAmountEditText.setText("0" + separator + "00");
        }

        // Runs when the back key closes the keyboard while the tip field is edited, and only acts
        // in cart mode. A non-zero tip is committed: the slider label and the read-only tip text
        // are updated and the edit field is hidden. A zero tip resets to the prompt through
        // setCustomTip. The pay layout is shown again in both cases, because tapping the tip text
        // hid it.
        tipAmountEditText.setOnEditTextImeBackListener(new EditTextImeBackListener() {
            @Override
            public void onImeBack() {
                if (cartFlag) {
                    // The zero check and the parsing read the text with the locale separator
                    // turned into a dot, so "0,00" also counts as a zero tip here.
                    if (tipAmountEditText.getText() != null && !tipAmountEditText.getText().toString().replace(separator, '.').equalsIgnoreCase("0.00")) {
                        tipCloseIcon.setVisibility(View.VISIBLE);
                        payBtnLayout.setVisibility(View.VISIBLE);
                        if (payDiscount > 0) {
                            // Label amount is order total minus payDiscount plus the typed tip.
                            // For example, a total of 20.00, a discount of 2.00 and a tip of 3.50
                            // gives 21.50.
                            swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount + Double.parseDouble(tipAmountEditText.getText().toString().replace(separator, '.'))));
                        } else {
                            swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() + Double.parseDouble(tipAmountEditText.getText().toString().replace(separator, '.'))));
                        }
                        tipAmountEditText.setVisibility(View.GONE);
                        dollarText.setVisibility(View.GONE);
                        tipAmountTextView.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(Double.parseDouble(tipAmountEditText.getText().toString().replace(separator, '.'))));
                        tipAmountTextView.setVisibility(View.VISIBLE);
                        tipAmountTextView.setTextSize(17);
                        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        setCustomTip();
                    }
                    payBtnLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        this.setTipEditTextAction();

        // If the host activity has the main header layout, the back press goes through the
        // activity so it can handle the header. Otherwise only this fragment's back stack entry is
        // popped.
        walletBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "tip screen back pressed");
                RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
                if (header != null) {
                    getActivity().onBackPressed();
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        // All screen data comes from the arguments. paymentRequest, configResponse and
        // walletCardData are used later without further null checks in several branches, so
        // callers must supply them for the branches they reach.
        if (getArguments() != null) {
            paymentRequest = (EmvPaymentRequest) getArguments().getSerializable("paymentClass");
            configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            benefitOfferData = (BenefitCardData) getArguments().getSerializable("offerCardData");
            appearanceId = getArguments().getString("appearanceId", null);
            cartFlag = getArguments().getBoolean("cartFlag", false);
            ecomWalletCardsData = (VenueWalletCardsData) getArguments().getSerializable("walletCardData");
            holdTotalPrice = getArguments().getString("totalPrice", null);
            selectedSVCardList = getArguments().getStringArrayList("svcardSelectedList");
            selectedCreditDebitCardId = getArguments().getString("creditdebitcardid", "");
            benefitApplicableList = getArguments().getStringArrayList("benefitapplicablelist");
            couponList = getArguments().getStringArrayList("couponlist");
            couponOfferingList = getArguments().getStringArrayList("couponofferinglist");
            couponTokenList = getArguments().getStringArrayList("couponTokenList");
            if (appearanceId == null) {
                appearanceId = "";
            }
        }
        // The order-level discount row is shown only in cart mode with a discount amount above 0.
        // The benefit discount computed later can overwrite its text.
        if (cartFlag && paymentRequest != null && paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getDiscountAmount() > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText("$" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getDiscountAmount()));
        } else {
            discountLayout.setVisibility(View.GONE);
        }
        // The QR timer colours come from the first appearance entry in the config and are stored
        // on the shared utility instance, where the QR view can read them.
        if (configResponse != null && configResponse.getConfigDict() != null) {
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerFillColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerFillColor());
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerProgressColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerProgressColor());
        }
        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getTipsPercentage() != null) {
            count = configResponse.getConfigDict().getTipsPercentage().length;
        }
        // Cart mode shows the pay section. Tips are offered only when the config enables tips and
        // the vendor's accept-tips value is not the no-tip string but equals the pre-order tip
        // string, both compared case-insensitively.
        if (configResponse != null) {
            if (cartFlag) {
                payMainLayout.setVisibility(View.VISIBLE);
                OrderingVendor orderingVendor = null;
                if (VenueWalletManager.paymentRequest != null && VenueWalletManager.paymentRequest.getAppCustomData() != null && VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor() != null) {
                    orderingVendor = VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor();
                }
                boolean aBoolean = false;
                if (orderingVendor != null) {
                    if (orderingVendor.getVendorAcceptTips() != null) {
                        if (!orderingVendor.getVendorAcceptTips().equalsIgnoreCase(getResources().getString(R.string.order_no_tip))) {
                            if (orderingVendor.getVendorAcceptTips().equalsIgnoreCase(getResources().getString(R.string.order_pre_order_tip))) {
                                aBoolean = true;
                            }
                        }
                    }
                }
                if (configResponse.getConfigDict().getSettings().isTips() && aBoolean) {
                    // Percentage options are used only when the vendor string contains "|". A
                    // single percentage with no "|" builds no capsules. Flat options are checked
                    // only when the percentage string is null or empty.
                    if ((orderingVendor.getVendorTipPercentageOptions() != null) && (orderingVendor.getVendorTipPercentageOptions().length() > 0)) {
                        if (orderingVendor.getVendorTipPercentageOptions().contains("|")) {
                            String[] tokens = orderingVendor.getVendorTipPercentageOptions().split("\\|");
                            String[] percentageValues = new String[tokens.length];
                            String[] splitValues;
                            splitValues = orderingVendor.getVendorTipPercentageOptions().split("\\|");
                            String[] temp;
                            if (splitValues.length > 0) {
                                for (int i = 0; i < splitValues.length; i++) {
                                    // Each option such as "15%" is cut at "%" to get the number
                                    // 15. payDiscount is still 0 here, because the benefit
                                    // discount is computed further down, so the base is the plain
                                    // subtotal. For example, a subtotal of 40.00 at 15% gives
                                    // 6.00.
                                    temp = splitValues[i].split("%");
                                    if (paymentRequest != null && paymentRequest.getEmvOrderDetails().getSubTotalAmount() != null && paymentRequest.getEmvOrderDetails().getSubTotalAmount() >= 0) {
                                        Float subTotal = 0.0F;
                                        if (payDiscount >= 0) {
                                            String finalPrice = "" + (paymentRequest.getEmvOrderDetails().getSubTotalAmount() - payDiscount);
                                            String tempPriceValue = finalPrice;
                                            subTotal = Float.parseFloat(tempPriceValue) * (Float.parseFloat(temp[0]) / 100);
                                        } else {
                                            String finalPrice = "" + paymentRequest.getEmvOrderDetails().getSubTotalAmount();
                                            String tempPriceValue = finalPrice;
                                            subTotal = Float.parseFloat(tempPriceValue) * (Float.parseFloat(temp[0]) / 100);
                                        }
                                        // The capsule amount always uses a dot separator, because
                                        // the capsule text is parsed as a number later.
                                        percentageValues[i] = String.format(Locale.US, "%.2f", subTotal);
                                    }
                                }
                            }
                            // split drops trailing empty strings, so a string made only of
                            // separators, such as "|", gives no tokens and hides the tip row.
                            if (tokens.length != 0) {
                                percentageLayout(percentageValues, splitValues, true);
                            } else {
                                layoutEcomTip.setVisibility(View.GONE);
                            }
                        }
                    } else if ((orderingVendor.getVendorTipFlatOptions() != null) && (orderingVendor.getVendorTipFlatOptions().length() > 0)) {
                        // Flat options are shown as given, with no percentage label. For example,
                        // "1|2|5" produces capsules "$1", "$2" and "$5".
                        String[] tokens = orderingVendor.getVendorTipFlatOptions().split("\\|");
                        String[] percentageValues = new String[tokens.length];
                        String[] splitValues;
                        splitValues = orderingVendor.getVendorTipFlatOptions().split("\\|");
                        if (splitValues.length > 0) {
                            for (int i = 0; i < splitValues.length; i++) {
                                percentageValues[i] = "" + splitValues[i];
                            }
                        }
                        if (tokens.length != 0) {
                            percentageLayout(percentageValues, splitValues, false);
                        } else {
                            layoutEcomTip.setVisibility(View.GONE);
                        }
                    } else {
                        layoutEcomTip.setVisibility(View.GONE);
                    }
                    // Type 10 cards outside the all-cards category never show tips and show the
                    // description text instead. The split-flag layout darkens the bottom sheet and
                    // hides the details layout while keeping the tip row visible.
                    if ((ecomWalletCardsData.getCardSegrigationType() == 10) && (ecomWalletCardsData.getCategoryType() != EcommerceWalletCategory.ALL_CARDS)) {
                        layoutEcomTip.setVisibility(View.GONE);
                        cardDescriptionText.setVisibility(View.VISIBLE);
                    } else if ((ecomWalletCardsData.isSplitFlag())) {
                        RelativeLayout outMainLayer = view.findViewById(R.id.details_main_layout);
                        LinearLayout bottomUp = view.findViewById(R.id.original_card_layout);
                        RelativeLayout detailLayout = view.findViewById(R.id.details_layout);
                        bottomUp.setBackgroundColor(getResources().getColor(R.color.wallet_transparent_black));
                        layoutEcomTip.setVisibility(View.VISIBLE);
                        detailLayout.setVisibility(View.GONE);
                    } else {
                        layoutEcomTip.setVisibility(View.VISIBLE);
                        cardDescriptionText.setVisibility(View.GONE);
                    }
                } else {
                    // Without tips the row is hidden. The split-flag case still gets the darkened
                    // bottom sheet and the hidden details layout.
                    layoutEcomTip.setVisibility(View.GONE);
                    if ((ecomWalletCardsData.isSplitFlag())) {
                        LinearLayout bottomUp = view.findViewById(R.id.original_card_layout);
                        RelativeLayout detailLayout = view.findViewById(R.id.details_layout);
                        bottomUp.setBackgroundColor(getResources().getColor(R.color.wallet_transparent_black));
                        detailLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Outside cart mode there is no tip or pay button. With POS support the sheet
                // becomes a code screen, and otherwise it shows only the card description.
                payMainLayout.setVisibility(View.GONE);
                layoutEcomTip.setVisibility(View.GONE);
                if (configResponse.getConfigDict().getSettings().isPosSupport() || configResponse.getConfigDict().getSettings().isPosSupportAlt()) {
                    editLayout.setVisibility(View.GONE);
                    layoutEcomTip.setVisibility(View.GONE);
                    cardDescriptionText.setVisibility(View.VISIBLE);
                    discountLayout.setVisibility(View.GONE);
                    // Zeroing the barcode margins lets the QR code area use the full width of its
                    // parent.
                    RelativeLayout.LayoutParams barcodeLytParams = (RelativeLayout.LayoutParams) barcodeImage.getLayoutParams();
                    barcodeLytParams.setMargins(0, 0, 0, 0);
                    barcodeImage.setLayoutParams(barcodeLytParams);
                    // A card that has the TM flag gets a QR code only when its current-date flag
                    // is set. Otherwise the barcode layout is stretched to match its parent
                    // without requesting a code. Cards without the TM flag always request one.
                    if (ecomWalletCardsData.getEcommerceWalletCardsData() != null && ecomWalletCardsData.getEcommerceWalletCardsData().isTMAdded()) {
                        if (ecomWalletCardsData.getEcommerceWalletCardsData().isCurrentDate()) {
                            generateQRCode(true);
                        } else {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            scannerBarLyt.setVisibility(View.GONE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            barcodeLytCustom.setVisibility(View.VISIBLE);
                            barcodeLytCustom.setLayoutParams(params);
                        }
                    } else {
                        generateQRCode(true);
                    }
                } else {
                    editLayout.setVisibility(View.GONE);
                    layoutEcomTip.setVisibility(View.GONE);
                    cardDescriptionText.setVisibility(View.VISIBLE);
                    discountLayout.setVisibility(View.GONE);
                    barcodeImage.setVisibility(View.GONE);
                }
                payBtnLayout.setVisibility(View.GONE);
            }
        }

        // This check dereferences configResponse, so it must be non-null for every caller. With
        // card editing disabled, save is hidden and the weight sum of 2 spreads cancel and delete
        // across the header. The fields become unfocusable and greyed so they only display values.
        if (!configResponse.getConfigDict().getSettings().isEditCard()) {
            editHeaderLayout.setWeightSum(2);
            deleteBtn.setGravity(Gravity.CENTER);
            cancelBtn.setGravity(Gravity.CENTER);
            saveBtn.setVisibility(View.GONE);
            cardNumber.setFocusable(false);
            expiryDate.setFocusable(false);
            zipCode.setFocusable(false);
            firstName.setFocusable(false);
            lastName.setFocusable(false);
            cvvNumber.setFocusable(false);
            cardNumber.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
            expiryDate.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
            cardNumber.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
            zipCode.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
            firstName.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
            lastName.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
            cvvNumber.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
        }
        if (ecomWalletCardsData != null) {
            // Types 11 and 9 show the long description when present, otherwise the short one. The
            // detail line combines the player id, the formatted expiry and the balance, with "NA"
            // when the balance is missing.
            if ((ecomWalletCardsData.getCardSegrigationType() == 11) || (ecomWalletCardsData.getCardSegrigationType() == 9)) {
                if (ecomWalletCardsData != null) {
                    if (ecomWalletCardsData.getLongDescription() != null && !ecomWalletCardsData.getLongDescription().isEmpty()) {
                        cardDescriptionText.setText(ecomWalletCardsData.getLongDescription());
                    } else {
                        cardDescriptionText.setText(ecomWalletCardsData.getShortDescription());
                    }
                } else {
                    cardDescriptionText.setVisibility(View.GONE);
                }
                String expiryDate = "";
                String balance = "NA";
                if (ecomWalletCardsData.getExpiryDate() != null && !ecomWalletCardsData.getExpiryDate().equalsIgnoreCase("")) {
                    // Dates without "/" are converted to MM/yy. Slash dates keep the first part
                    // and the last two digits of the last part, for example "04/30/2027" becomes
                    // "04/27".
                    if (!ecomWalletCardsData.getExpiryDate().contains("/")) {
                        expiryDate = EcommerceWalletUtility.changeDate(ecomWalletCardsData.getExpiryDate(), "MM/yy");
                    } else {
                        String[] dateList = ecomWalletCardsData.getExpiryDate().split("/");
                        if (dateList.length > 1) {
                            String tempDate =  dateList[dateList.length - 1].substring(Math.max(dateList[dateList.length - 1].length() - 2, 0));
                            expiryDate = dateList[0] + "/" + tempDate;
                        }
                    }
                }
                // The balance string must parse as a float, and a non-numeric value throws
                // NumberFormatException. The shown value is the ecom_dollar string followed by the
                // rounded balance.
                if (ecomWalletCardsData.getBalance() != null && !ecomWalletCardsData.getBalance().equalsIgnoreCase("")) {
                    Float setBalanceData = Float.parseFloat(ecomWalletCardsData.getBalance());
                    balance = getActivity().getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(setBalanceData);
                }
                // The same detail text goes to the full view and to the collapsed card. For
                // example, a card with a player id reads "ID#: <id> | Exp 04/27 | <balance>".
                if (ecomWalletCardsData.getPlayerId() != null) {
                    fullViewCardDetailTxt.setText("ID#: " + ecomWalletCardsData.getPlayerId() + " | Exp " + expiryDate + " | " + balance);
                    cardValidity.setText("ID#: " + ecomWalletCardsData.getPlayerId() + " | Exp " + expiryDate + " | " + balance);
                } else {
                    fullViewCardDetailTxt.setText("Exp " + expiryDate + " | " + balance);
                    cardValidity.setText("Exp " + expiryDate + " | " + balance);
                }
                // Image sources are tried in order: the largex3 image URL, then the card image
                // URL, then the bundled not-available drawable. The generic card drawable covers
                // loading and errors.
                if (ecomWalletCardsData.getImage() != null && ecomWalletCardsData.getImage().getLargex3() != null && !ecomWalletCardsData.getImage().getLargex3().equalsIgnoreCase("")) {
                    ImageLoader.load(ecomWalletCardsData.getImage().getLargex3()).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(originalLayoutCardImage);
                    ImageLoader.load(ecomWalletCardsData.getImage().getLargex3()).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(svCardImage);
                } else if (ecomWalletCardsData.getCardImage() != null && !ecomWalletCardsData.getCardImage().isEmpty()) {
                    ImageLoader.load(ecomWalletCardsData.getCardImage()).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(originalLayoutCardImage);
                    ImageLoader.load(ecomWalletCardsData.getCardImage()).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(svCardImage);
                } else {
                    ImageLoader.load(R.drawable.card_not_available).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(originalLayoutCardImage);
                    ImageLoader.load(R.drawable.card_not_available).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(svCardImage);
                }
            } else if ((ecomWalletCardsData.getCardSegrigationType() == 10)) {
                // Type 10 reads description, expiry, balance and image from the nested card data,
                // which must be non-null here. Without a player id and with an empty expiry, the
                // detail text is left unchanged.
                longDescriptionTxt.setText(ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription());
                if (ecomWalletCardsData != null) {
                    cardDescriptionText.setText(ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription());
                } else {
                    cardDescriptionText.setVisibility(View.GONE);
                }
                String expiryDate = "";
                String balance = "NA";
                if (ecomWalletCardsData.getEcommerceWalletCardsData() != null && ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate() != null && !ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate().equalsIgnoreCase("")) {
                    if (!ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate().contains("/")) {
                        expiryDate = EcommerceWalletUtility.changeDate(ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate(), "MM/yy");
                    } else {
                        String[] dateList = ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate().split("/");
                        if (dateList.length > 1) {
                            String tempDate =  dateList[dateList.length - 1].substring(Math.max(dateList[dateList.length - 1].length() - 2, 0));
                            expiryDate = dateList[0] + "/" + tempDate;
                        }
                    }
                }
                if (ecomWalletCardsData.getEcommerceWalletCardsData().getBalance() != null && !ecomWalletCardsData.getEcommerceWalletCardsData().getBalance().equalsIgnoreCase("")) {
                    Float setBalanceData = Float.parseFloat(ecomWalletCardsData.getEcommerceWalletCardsData().getBalance());
                    balance = getActivity().getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(setBalanceData);
                }
                if (ecomWalletCardsData.getPlayerId() != null) {
                    fullViewCardDetailTxt.setText("ID#: " + ecomWalletCardsData.getPlayerId() + " | Exp " + expiryDate + " | " + balance);
                    cardValidity.setText("ID#: " + ecomWalletCardsData.getPlayerId() + " | Exp " + expiryDate + " | " + balance);
                } else if (expiryDate != null && expiryDate.trim().length() > 0) {
                    fullViewCardDetailTxt.setText("Exp " + expiryDate + " | " + balance);
                    cardValidity.setText("Exp " + expiryDate + " | " + balance);
                }
                if (ecomWalletCardsData.getEcommerceWalletCardsData().getCardImage() != null && !ecomWalletCardsData.getEcommerceWalletCardsData().getCardImage().equalsIgnoreCase("")) {
                    ImageLoader.load(ecomWalletCardsData.getEcommerceWalletCardsData().getCardImage()).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(originalLayoutCardImage);
                    ImageLoader.load(ecomWalletCardsData.getEcommerceWalletCardsData().getCardImage()).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(svCardImage);
                } else {
                    ImageLoader.load(R.drawable.card_not_available).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(originalLayoutCardImage);
                    ImageLoader.load(R.drawable.card_not_available).placeholder(R.drawable.genericcard).error(R.drawable.genericcard).into(svCardImage);
                }
            } else {
                if (ecomWalletCardsData != null) {
                    if (ecomWalletCardsData.getLongDescription() != null && !ecomWalletCardsData.getLongDescription().isEmpty()) {
                        cardDescriptionText.setText(ecomWalletCardsData.getLongDescription());
                    } else {
                        cardDescriptionText.setText(ecomWalletCardsData.getShortDescription());
                    }
                } else {
                    cardDescriptionText.setVisibility(View.GONE);
                }
                // In this branch expiryDate refers to the EditText field, because the String
                // locals of the same name are declared only in the other branches. The year is cut
                // to its last two digits and the month is used unpadded. For example, month "4"
                // and year "2027" give "4/27".
                if (ecomWalletCardsData.getExpYear() != null) {
                    String expiryMonth = ecomWalletCardsData.getExpYear();
                    String updateExpiryMonth = expiryMonth.substring(Math.max(ecomWalletCardsData.getExpYear().length() - 2, 0));
                    cardValidity.setText("*" + ecomWalletCardsData.getLast4() + " | Exp " + ecomWalletCardsData.getExpMonth() + "/" + updateExpiryMonth);
                    expiryDate.setText(ecomWalletCardsData.getExpMonth() + "/" + updateExpiryMonth);
                }
                cardNumber.setText(ecomWalletCardsData.getLast4());
                zipCode.setText(ecomWalletCardsData.getZip());
                firstName.setText(ecomWalletCardsData.getFirstName());
                lastName.setText(ecomWalletCardsData.getLastName());
                // With server images enabled and a card image present, operator name and id come
                // straight from the card. Otherwise the configured credit cards are scanned for a
                // matching operator to get the name, the operator id and a bundled image.
                if ((getResources().getBoolean(R.bool.wallet_server_images)) && (ecomWalletCardsData != null) && (ecomWalletCardsData.getCardImage() != null) && (!ecomWalletCardsData.getCardImage().trim().isEmpty())) {
                    cardName = ecomWalletCardsData.getOperatorName();
                    cardOperatorId = ecomWalletCardsData.getOperator();
                    cardId = ecomWalletCardsData.getId();
                } else {

//use old flow
                    if (configResponse != null && configResponse.getConfigDict().getCreditCards().getItems().size() > 0) {
                        for (int i = 0; i < configResponse.getConfigDict().getCreditCards().getItems().size(); i++) {
                            if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator().equalsIgnoreCase(ecomWalletCardsData.getOperator()) && configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage() != null) {
                                // Cards named AMERICAN_EXPRESS get a four-digit CVV limit.
                                if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardName().equalsIgnoreCase("AMERICAN_EXPRESS")) {
                                    cvvNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                }
                                // The loop stops only when a bundled drawable is found for the
                                // image name. A matching entry without a drawable still sets
                                // cardName, cardOperatorId and cardId, and scanning continues, so
                                // a later match can overwrite them.
                                int ID = Utility.getResourceId(configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage().toLowerCase(), getActivity());
                                cardName = configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                cardOperatorId = configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator();
                                cardId = ecomWalletCardsData.getId();
                                if (ID > 0) {
                                    ImageLoader.load(ID).error(R.drawable.genericcard).into(editCardImage);
                                    ImageLoader.load(ID).error(R.drawable.genericcard).into(editCardBigImage);
                                    ImageLoader.load(ID).error(R.drawable.genericcard).into(originalLayoutCardImage);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (paymentRequest != null) {
            if ((paymentRequest.getEmvPaymentSummary() != null) && (paymentRequest.getEmvPaymentSummary().getPaymentItems() != null)) {
                // If several items are titled "Order Total", the last one wins.
                for (int i = 0; i < paymentRequest.getEmvPaymentSummary().getPaymentItems().size(); i++) {
                    EmvPaymentItem emvPaymentItem = paymentRequest.getEmvPaymentSummary().getPaymentItems().get(i);
                    if (emvPaymentItem.getItemTitle().equalsIgnoreCase("Order Total")) {
                        total = emvPaymentItem.getAmount();
                    }
                }
            }
            // The benefit applies only when the offer's first operator equals this card's operator
            // id. cardOperatorId must be numeric here, or parseInt throws. A flat discount takes
            // precedence over a percentage.
            if (benefitOfferData != null && cardOperatorId != null && cardOperatorId.trim().length() > 0 && benefitOfferData.getCcOperator() != null && benefitOfferData.getCcOperator().get(0) == Integer.parseInt(cardOperatorId)) {
                if (benefitOfferData.getFlatDiscountAmount() > 0) {
                    payDiscount = benefitOfferData.getFlatDiscountAmount();
                    discountText.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(benefitOfferData.getFlatDiscountAmount()));
                    discountFlag = true;
                } else if (benefitOfferData.getPercentDiscountAmount() != null && Double.parseDouble(benefitOfferData.getPercentDiscountAmount()) > 0) {
                    // The percentage is truncated to a whole number before use. For example,
                    // "12.5" becomes 12, so a subtotal line of 40.00 gives a payDiscount of 4.80.
                    int numer = (int) Double.parseDouble(benefitOfferData.getPercentDiscountAmount());
                    if (paymentRequest.getEmvPaymentSummary() != null && (paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0)) {
                        for (EmvPaymentItem emvPaymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            if (emvPaymentItem.getItemTitle().equalsIgnoreCase(getActivity().getResources().getString(R.string.venue_wallet_sub_total_line_item))) {
                                payDiscount = emvPaymentItem.getAmount() * numer / 100.0;
                                discountText.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(payDiscount));
                            }
                        }
                    }
                    discountFlag = true;
                }
            }
            // Without a benefit discount, the app custom discount is shown with the default
            // locale's two-decimal format. If there is none, the value cell is hidden and the
            // row's weight sum is reduced to 1.
            if (!discountFlag) {
                if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getDiscount() != null && !paymentRequest.getAppCustomData().getDiscount().equalsIgnoreCase("")) {
                    discountText.setText(" $" + String.format("%.2f", Double.parseDouble(paymentRequest.getAppCustomData().getDiscount())));
                } else {
                    discountLayout.setWeightSum(1);
                    discountValueLayout.setVisibility(View.GONE);
                }
            }
            // First slider label, before any tip. For example, a total of 25.00 and a discount of
            // 4.80 gives 20.20. With no discount the full total is shown.
            if (paymentRequest.getEmvOrderDetails().getTotalAmount() != null && paymentRequest.getEmvOrderDetails().getTotalAmount() >= 0) {
                if (payDiscount >= 0) {
                    swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount));
                } else {
                    if (VenueWalletManager.getInstance(getActivity()).getUsedOfferings() != null) {
                        if (VenueWalletManager.getInstance(getActivity()).getUsedOfferings().length > 0) {
                        } else {
                            swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
                        }
                    } else {
                        swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
                    }
                }
            }
        }
        // Keeps the tip field in a fixed two-decimal form. onTextChanged handles the empty case by
        // showing the prompt again. afterTextChanged rebuilds any text that does not fit the
        // pattern.
        this.tipAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ins = s.toString();
                if (ins.length() > 0) {
                    if (!ins.contains("$")) {
                        ins = ins.replace("$", "");
                    }
                    if (ins.length() == 1 && ins.contains("$")) {
                        tipAmountEditText.setText("");
                        tipAmountEditText.setVisibility(View.GONE);
                        dollarText.setVisibility(View.GONE);
                        tipAmountTextView.setVisibility(View.VISIBLE);
                    }
                    tipAmountEditText.setSelection(tipAmountEditText.getText().length());
                } else {
                    // Emptying the field swaps back to the read-only tip text and hides the
                    // keyboard. Callers that clear the text with setText("") rely on this side
                    // effect.
                    tipAmountEditText.setVisibility(View.GONE);
                    dollarText.setVisibility(View.GONE);
                    tipAmountTextView.setVisibility(View.VISIBLE);
                    tipCloseIcon.setVisibility(View.GONE);
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-matching text is rebuilt from its digits: leading zeros are removed down to
                // three digits, at most six digits are kept, the result is padded to three digits,
                // and the separator goes before the last two. For example, typing 5 after "0.00"
                // gives "0005", then "005", then "0.05". Deleting from "5.12" gives "51", then
                // "051", then "0.51". The setText call re-enters this watcher, but the rebuilt
                // text matches regex and not regexPaste, so the recursion stops after one pass. An
                // empty field ends as zero with the separator.
                if (s.toString().matches(regex.toString()) && !s.toString().matches(regexPaste.toString())) {
                } else {
                    String cleanString = s.toString().replaceAll("[^\\d]", "");
                    StringBuilder stringBuilder = new StringBuilder(cleanString);
                    while (stringBuilder.length() > 0 && stringBuilder.length() > 3 && stringBuilder.charAt(0) == '0') {
                        stringBuilder.deleteCharAt(0);
                    }
                    // At most four whole digits and two decimals are kept, as the pattern allows.
                    if (stringBuilder.length() > 6) {
                        stringBuilder.setLength(6);
                    }
                    while (stringBuilder.length() < 3) {
                        stringBuilder.insert(0, '0');
                    }
                    stringBuilder.insert(stringBuilder.length() - 2, separator);
                    tipAmountEditText.setText(stringBuilder.toString());
                }
                tipAmountEditText.setSelection(tipAmountEditText.getText().length());
            }
        });
        // Done on the keyboard commits a non-zero tip the same way the back key does, and also
        // shows the pay layout only in cart mode. A zero tip restores the base slider label and
        // the prompt. Every editor action is logged, but only Done is consumed.
        this.tipAmountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Wallet Custom Tip");
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (tipAmountEditText.getText() != null && !tipAmountEditText.getText().toString().replace(separator, '.').equalsIgnoreCase("0.00")) {
                        tipCloseIcon.setVisibility(View.VISIBLE);
                        if (cartFlag) {
                            payBtnLayout.setVisibility(View.VISIBLE);
                        }
                        if (payDiscount > 0) {
                            swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount + Double.parseDouble(tipAmountEditText.getText().toString().replace(separator, '.'))));
                        } else {
                            swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() + Double.parseDouble(tipAmountEditText.getText().toString().replace(separator, '.'))));
                        }
                        tipAmountEditText.setVisibility(View.GONE);
                        dollarText.setVisibility(View.GONE);
                        tipAmountTextView.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(Double.parseDouble(tipAmountEditText.getText().toString().replace(separator, '.'))));
                        tipAmountTextView.setVisibility(View.VISIBLE);
                        tipAmountTextView.setTextSize(17);
                        // Replaces the click listener with one that does nothing, so tapping the
                        // committed amount does not reopen editing. setCustomTip installs the
                        // editing listener again.
                        tipAmountTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        if (payDiscount > 0) {
                            swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount));
                        } else {
                            swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
                        }
                        setCustomTip();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Clearing a typed tip restores the label to total minus discount and returns the tip area
        // to its prompt.
        this.tipCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payDiscount > 0) {
                    swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount));
                } else {
                    swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
                }
                setCustomTip();
            }
        });

        // The header exists only when the host activity has it. headerHandling(false) hides it in
        // cart mode and shows it otherwise.
        RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
        if (header != null) {
            this.headerHandling(false);
        }
        // The system brightness is read here so it is known before getCurrentScreenBrightness
        // raises the window brightness for the QR code.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                curBrightnessValue = android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (ecomWalletCardsData != null) {
            if (ecomWalletCardsData.getCardName() != null) {
                cardTextView.setText(ecomWalletCardsData.getCardName());
            }
            if (ecomWalletCardsData.getCardExpiryDate() != null) {
                cardValidity.setText(ecomWalletCardsData.getCardExpiryDate());
            }
            if (ecomWalletCardsData.getCardBalance() != null) {
                // A balance with a newline is split into two lines. The first goes to the balance
                // text and the second to the secondary text, and any further lines are not shown.
                if (ecomWalletCardsData.getCardBalance().contains("\n")) {
                    String[] array = ecomWalletCardsData.getCardBalance().split("\n");
                    if (array.length > 1) {
                        cardBalance.setText(array[0]);
                        cardBalanceSTMText.setText(array[1]);
                    } else {
                        cardBalance.setText(array[0]);
                    }
                } else {
                    cardBalance.setText(ecomWalletCardsData.getCardBalance());
                }
            }
            // A bundled resource id above 0 takes priority over the card image URL. With server
            // images enabled, the URL also fills the big edit image and the collapsed card image.
            if (ecomWalletCardsData.getResourceID() > 0) {
                ImageLoader.load(ecomWalletCardsData.getResourceID()).error(R.drawable.genericcard).into(editCardImage);
            } else {
                if (ecomWalletCardsData.getCardImage() != null) {
                    ImageLoader.load(ecomWalletCardsData.getCardImage()).error(R.drawable.genericcard).into(editCardImage);
                    if ((getResources().getBoolean(R.bool.wallet_server_images)) && (ecomWalletCardsData != null) && (ecomWalletCardsData.getCardImage() != null) && (!ecomWalletCardsData.getCardImage().trim().isEmpty())) {
                        ImageLoader.load(ecomWalletCardsData.getCardImage()).error(R.drawable.genericcard).into(editCardBigImage);
                        ImageLoader.load(ecomWalletCardsData.getCardImage()).error(R.drawable.genericcard).into(originalLayoutCardImage);
                    }
                } else {
                    ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(editCardImage);
                }
            }
            // Delete is offered for credit cards and for type 2 cards.
            if (ecomWalletCardsData.isCreditCard()) {
                deleteBtn.setVisibility(View.VISIBLE);
            } else {
                if (ecomWalletCardsData.getCardSegrigationType() == 2) {
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        }

        swipeToPayView.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideToActView slideToActView) {
            }
        });
        swipeToPayView.setOnSlideUserFailedListener(new SlideToActView.OnSlideUserFailedListener() {
            @Override
            public void onSlideFailed(SlideToActView slideToActView, boolean b) {
            }
        });

        // Payment starts only when the completion animation ends, so the thumb reaches the end
        // before any request is sent. The other slider callbacks do nothing.
        swipeToPayView.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
            @Override
            public void onSlideCompleteAnimationStarted(SlideToActView slideToActView, float v) {
            }

            @Override
            public void onSlideCompleteAnimationEnded(SlideToActView slideToActView) {
                callBackSwipe();
            }

            @Override
            public void onSlideResetAnimationStarted(SlideToActView slideToActView) {
            }

            @Override
            public void onSlideResetAnimationEnded(SlideToActView slideToActView) {
            }
        });
        swipeToPayView.setOnSlideResetListener(new SlideToActView.OnSlideResetListener() {
            @Override
            public void onSlideReset(SlideToActView slideToActView) {
            }
        });
    }

    /**
     * Returns the tip area to its "enter tip" prompt and installs the editing click listener
     * again. It does not clear tipAmount and does not touch the slider label, so callers set the
     * label first.
     */
    private void setCustomTip() {
        if (cartFlag) {
            payBtnLayout.setVisibility(View.VISIBLE);
        }
        tipAmountTextView.setText(getResources().getString(R.string.order_enter_tip));
        tipAmountTextView.setTextSize(14);
        tipAmountEditText.setVisibility(View.GONE);
        dollarText.setVisibility(View.GONE);
        tipAmountTextView.setVisibility(View.VISIBLE);
        tipCloseIcon.setVisibility(View.GONE);
        setTipEditTextAction();
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Tapping the tip text switches to typing. It clears tipAmount so callBackSwipe reads the
     * typed value, and repaints the previously selected capsule as unselected.
     * previousPercentageWindowClicked keeps its index, so the next capsule click repaints that
     * capsule again. The keyboard is requested after focus so it attaches to the tip field.
     */
    private void setTipEditTextAction() {
        this.tipAmountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewis) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Wallet Tip");
                if (cartFlag) {
                    payBtnLayout.setVisibility(View.GONE);
                }

                if (previousPercentageWindowClicked != -1) {
                    tipAmount = "";
                    linearHorizontal[previousPercentageWindowClicked].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_capsule_bg));
                    txtLabelArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));
                    txtValueArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));
                }
                tipAmountEditText.setVisibility(View.VISIBLE);
                dollarText.setVisibility(View.VISIBLE);
                tipAmountTextView.setVisibility(View.GONE);
                tipCloseIcon.setVisibility(View.GONE);
                tipAmountEditText.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(tipAmountEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Stores the current system brightness and then sets this window to 99 percent. It is called
     * after each successful QR code fetch, so a scanner can read the code.
     */
    private void getCurrentScreenBrightness() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                curBrightnessValue = android.provider.Settings.System.getInt(
                        getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                changeScreenBrightness(99);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a percentage to the window's 0 to 1 scale, so 99 becomes 0.99. Only this window
     * changes, and onDestroyView clears the override.
     */
    private void changeScreenBrightness(int value) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        float f = (float) value / (float) 100;
        layoutParams.screenBrightness = f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * The main header is hidden in cart mode and shown otherwise. Its background is the configured
     * image when it names a bundled drawable, otherwise the configured colour. A colour string
     * that Color.parseColor cannot read throws.
     */
    void headerHandling(boolean useTwice) {
        RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
        if (!cartFlag) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        EcomAppearanceConfigHandler appearanceConfigHandler = new EcomAppearanceConfigHandler(getActivity());
        String bgImage = appearanceConfigHandler.getHeaderBGImage();
        String headerBG = appearanceConfigHandler.getHeaderColor();

        if (bgImage != null) {
            int imageResoruceId = Utility.getResourceId(bgImage.toLowerCase(), getActivity());
            if (imageResoruceId > 0) {
                ImageLoader.load(imageResoruceId).error(R.drawable.genericcard).into(new ImageTarget() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                        BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                        headerLayout.setBackground(background);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        Log.d("TAG", "FAILED");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        Log.d("TAG", "Prepare Load");
                    }
                });
            }
        } else if (headerBG != null) {
            headerLayout.setBackgroundColor(Color.parseColor(headerBG));
        }
    }

    /**
     * Up arrow logs by card type and expands the sheet. Close and cancel collapse the sheet in
     * cart mode but leave the screen otherwise. Save runs the card edit and delete asks for
     * confirmation first.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.uparrow) {
            if (ecomWalletCardsData.getCardSegrigationType() == 11) {
                logFwkEvents(getActivity(), "SV Card details screen", "Wallet", "SV Card");
                EcommerceWalletUtility.logScreenViewEvent(getActivity(), "SV Card detail");
            } else {
                logFwkEvents(getActivity(), "Edit and Delete Card", "Wallet", "Edit and Delete Card");
            }
            viewFullScreen();
        } else if (id == R.id.close_image) {
            hideSoftKeyBoard();
            if (cartFlag) {
                hideFullScreen();
            } else {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.save_btn) {
            hideSoftKeyBoard();
            editCardProcess();
        } else if (id == R.id.cancel_btn) {
            hideSoftKeyBoard();
            if (cartFlag) {
                hideFullScreen();
            } else {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.delete_btn) {
            showDeleteAlertDialog(getActivity().getString(R.string.ecom_delete));
        }
    }

    /**
     * Ticket orders go to ticketPay. Otherwise a stored-value product purchase takes priority, and
     * only APPETIZE vendor orders reach the cart checkout. The slider is hidden after the request
     * is sent on every path, so it stays hidden while a request runs.
     */
    void callBackSwipe() {
        logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Wallet PAY");
        if (paymentRequest != null && paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getOrderType() == eMVOrderType.TICKET_ORDER.value) {
            ticketPay();
        } else {
            // The animation overlay and the disabled pay layout block repeat taps until a callback
            // arrives. The product id from the app custom data must be numeric, or parseInt
            // throws.
            if (VenueWalletManager.getInstance(getActivity()).isSvProductFlag()) {
                animationLayout = getActivity().findViewById(R.id.animationlayout);
                animationLayout.setVisibility(View.VISIBLE);
                payBtnLayout.setEnabled(false);
                EcommerceSVProductReviewOrder eCommerceSVProductReviewOrder = new EcommerceSVProductReviewOrder();
                if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getSvProductID() != null) {
                    eCommerceSVProductReviewOrder.setSvProduct(Integer.parseInt(paymentRequest.getAppCustomData().getSvProductID()));
                }
                // Selected stored-value cards take precedence. The wallet card's id is used as the
                // credit card only when none are selected.
                if (selectedSVCardList != null && selectedSVCardList.size() > 0) {
                    String[] strings = new String[selectedSVCardList.size()];
                    for (int i = 0; i < selectedSVCardList.size(); i++) {
                        strings[i] = "" + selectedSVCardList.get(i);
                    }
                    eCommerceSVProductReviewOrder.setSvCards(strings);
                } else {
                    if (ecomWalletCardsData != null && ecomWalletCardsData.getId() != null) {
                        eCommerceSVProductReviewOrder.setCreditCard(ecomWalletCardsData.getId());
                    }
                }
                // A stored identifier is reused when present, otherwise a new random UUID marks
                // this order.
                if ((VenueWalletManager.getInstance(getActivity()).getSvProductIdentifier() != null)) {
                    eCommerceSVProductReviewOrder.setOrderIdentifier(VenueWalletManager.getInstance(getActivity()).getSvProductIdentifier());
                } else {
                    eCommerceSVProductReviewOrder.setOrderIdentifier(UUID.randomUUID().toString());
                }

                // The delivery time is formatted in UTC with a 24-hour field.
                eCommerceSVProductReviewOrder.setDeliverAt(new VzCalendar().toString("yyyy-MM-dd HH:mm:ss'Z'", TimeZone.getTimeZone("UTC")));
                boolean isBuyOtherFlag = false;

                if (paymentRequest.getAppCustomData() != null) {
                    isBuyOtherFlag = paymentRequest.getAppCustomData().isBuyForOthers();
                }

                // Recipient fields are sent only when buying for others, and each one only when
                // present.
                if (isBuyOtherFlag) {
                    if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getEmailAddress() != null) {
                        eCommerceSVProductReviewOrder.setEmailRecipient(paymentRequest.getAppCustomData().getEmailAddress());
                    }
                    if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getFirstName() != null) {
                        eCommerceSVProductReviewOrder.setRecipientFirstName(paymentRequest.getAppCustomData().getFirstName());
                    }
                    if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getLastName() != null) {
                        eCommerceSVProductReviewOrder.setRecipientLastName(paymentRequest.getAppCustomData().getLastName());
                    }
                    if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getNote() != null) {
                        eCommerceSVProductReviewOrder.setUserMessage(paymentRequest.getAppCustomData().getNote());
                    }
                }
                String orderJson = new Gson().toJson(eCommerceSVProductReviewOrder);
                // On success the stored product activity, if any, is finished and its reference
                // cleared, and the JSON becomes the confirmation screen. Both failure callbacks
                // reset the slider and show the generic error dialog, which finishes the activity.
                VenueWalletManager.getInstance(getActivity()).svProductPurchase(orderJson, isBuyOtherFlag, new EcommerceSVProductPurchaseNotifier() {
                    @Override
                    public void onEcommerceSVProductPurchaseSuccess(String appCustomDataJson) {
                        Logger.d("", "");
                        animationLayout.setVisibility(View.GONE);
                        payBtnLayout.setEnabled(true);
                        if (VenueWalletManager.getInstance(getActivity()).getSvProductContext() != null) {
                            ((Activity) VenueWalletManager.getInstance(getActivity()).getSvProductContext()).finish();
                            VenueWalletManager.getInstance(getActivity()).setSvProductContext(null);
                        }
                        EcommerceSVProductResponse response = new Gson().fromJson(appCustomDataJson, EcommerceSVProductResponse.class);
                        if(response != null) {
                            makeConfirmationData(response);
                        } else {
                            animationLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onEcommerceSVProductPurchaseFailure() {
                        Logger.d("", "");
                        animationLayout.setVisibility(View.GONE);
                        payBtnLayout.setEnabled(true);
                        swipeToPayView.resetSlider();
                        showAlertDialog();
                    }

                    @Override
                    public void onEcommerceSVProductPurchaseFailure(EcomReviewError errorData) {
                        Logger.d("", "");
                        animationLayout.setVisibility(View.GONE);
                        payBtnLayout.setEnabled(true);
                        swipeToPayView.resetSlider();
                        showAlertDialog();
                    }
                });
            } else {
                // The tip is taken from the selected capsule when tipAmount is set. Otherwise it
                // is read from whichever tip view is visible. Text is used only when it contains
                // "$", which is removed, and any other text becomes "0.0". For example, the
                // committed label " $3.50" gives " 3.50".
                if (paymentRequest != null && paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getOrderVendor() == EmvOrderVendor.APPETIZE.value) {
                    String taxAmount = "0.0";
                    if (this.tipAmount.equalsIgnoreCase("")) {
                        if (this.tipAmountEditText.getVisibility() == View.VISIBLE) {
                            this.tipAmount = this.tipAmountEditText.getText().toString();
                        } else {
                            this.tipAmount = this.tipAmountTextView.getText().toString();
                        }
                        hideKeyboard();
                        if (tipAmount.contains("$")) {
                            tipAmount = tipAmount.replace("$", "");
                        } else {
                            tipAmount = "0.0";
                        }

                        if (tipAmount.length() > 0) {
                            taxAmount = tipAmount;
                        }
                    } else {
                        // Capsule text always starts with "$", so dropping the first character
                        // gives the amount. For example, "$6.00" gives "6.00".
                        taxAmount = this.tipAmount.substring(1);
                    }
                    // Offerings are merged with coupon offerings first and used offerings after.
                    // For example, used [7, 9] and coupon offerings ["3"] give ["3", "7", "9"].
                    // With no used offerings only the coupon offerings are sent.
                    int[] usedOfferings = VenueWalletManager.getInstance(getActivity()).getUsedOfferings();
                    CheckoutRequestData checkoutData = new CheckoutRequestData();
                    if (usedOfferings != null && usedOfferings.length > 0) {
                        String[] strings = new String[usedOfferings.length];
                        for (int i = 0; i < usedOfferings.length; i++) {
                            strings[i] = "" + usedOfferings[i];
                        }
                        checkoutData.setOfferings(strings);
                    }
                    if (checkoutData.getOfferings() != null && checkoutData.getOfferings().length > 0) {
                        if (couponOfferingList != null && couponOfferingList.size() > 0) {
                            String[] strings = new String[couponOfferingList.size() + checkoutData.getOfferings().length];
                            for (int i = 0; i < couponOfferingList.size(); i++) {
                                strings[i] = "" + couponOfferingList.get(i);
                            }
                            for (int i = 0; i < checkoutData.getOfferings().length; i++) {
                                strings[couponOfferingList.size() + i] = "" + checkoutData.getOfferings()[i];
                            }
                            checkoutData.setOfferings(strings);
                        }
                    } else {
                        if (couponOfferingList != null && couponOfferingList.size() > 0) {
                            String[] strings = new String[couponOfferingList.size()];
                            for (int i = 0; i < couponOfferingList.size(); i++) {
                                strings[i] = "" + couponOfferingList.get(i);
                            }
                            checkoutData.setOfferings(strings);
                        }
                    }

                    // A type 9 card replaces the whole offerings array with just its own id,
                    // discarding the merged list.
                    if (ecomWalletCardsData != null && ecomWalletCardsData.getCardSegrigationType() == 9) {
                        String[] strings = new String[1];
                        strings[0] = "" + ecomWalletCardsData.getId();
                        checkoutData.setOfferings(strings);
                    }

                    // Coupon tokens take precedence over the plain coupon list, and only one of
                    // them is sent.
                    if (couponTokenList != null && couponTokenList.size() > 0) {
                        String[] strings = new String[couponTokenList.size()];
                        for (int i = 0; i < couponTokenList.size(); i++) {
                            strings[i] = "" + couponTokenList.get(i);
                        }
                        checkoutData.setCoupons(strings);
                    } else {
                        if (couponList != null && couponList.size() > 0) {
                            String[] strings = new String[couponList.size()];
                            for (int i = 0; i < couponList.size(); i++) {
                                strings[i] = "" + couponList.get(i);
                            }
                            checkoutData.setCoupons(strings);
                        }
                    }

                    if (selectedSVCardList != null && selectedSVCardList.size() > 0) {
                        String[] strings = new String[selectedSVCardList.size()];
                        for (int i = 0; i < selectedSVCardList.size(); i++) {
                            strings[i] = "" + selectedSVCardList.get(i);
                        }
                        checkoutData.setSvCards(strings);
                    }

                    if (selectedCreditDebitCardId != null && selectedCreditDebitCardId.length() > 0) {
                        CheckoutCreditCardData checkoutCreditCardData = new CheckoutCreditCardData();
                        checkoutCreditCardData.setId("" + selectedCreditDebitCardId);
                        checkoutData.setCreditCard(checkoutCreditCardData);
                    }

                    if (paymentRequest != null && paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getPhoneNumber() != null && paymentRequest.getAppCustomData().getPhoneNumber().length() > 0) {
                        checkoutData.setPhone(paymentRequest.getAppCustomData().getPhoneNumber());
                    }

                    // The tip is sent as a string in the checkout JSON body, and taxAmount holds
                    // the tip chosen above.
                    checkoutData.setTip(taxAmount);
                    String checkoutJsonData = new Gson().toJson(checkoutData);
                    animationLayout = getActivity().findViewById(R.id.animationlayout);
                    animationLayout.setVisibility(View.VISIBLE);
                    payBtnLayout.setEnabled(false);
                    // Every outcome is forwarded to the manager's shared pay notifier and then
                    // finishes the activity, so the caller receives the result. Only the authorize
                    // error also resets the slider before the activity closes.
                    VenueWalletManager.getInstance(getActivity()).checkoutOrderPay(paymentRequest.getEmvOrderDetails().getCartID(), paymentRequest.getAppCustomData().getLocationId(), checkoutJsonData, new EcommerceWalletAuthorizePayNotifier() {
                        @Override
                        public void onPaySuccess(String v) {
                            animationLayout.setVisibility(View.GONE);
                            payBtnLayout.setEnabled(true);
                            VenueWalletManager.walletAuthorizePayNotifier.onPaySuccess(v);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onPayFailure(String errorMsg) {
                            animationLayout.setVisibility(View.GONE);
                            payBtnLayout.setEnabled(true);
                            VenueWalletManager.walletAuthorizePayNotifier.onPayFailure(errorMsg);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onWalletClosed(int statusCode) {
                            animationLayout.setVisibility(View.GONE);
                            payBtnLayout.setEnabled(true);
                            VenueWalletManager.walletAuthorizePayNotifier.onWalletClosed(statusCode);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onAuthorizeError(PayError errorObject) {
                            animationLayout.setVisibility(View.GONE);
                            payBtnLayout.setEnabled(true);
                            swipeToPayView.resetSlider();
                            VenueWalletManager.walletAuthorizePayNotifier.onAuthorizeError(errorObject);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                }
            }
        }
        swipeToPayView.setVisibility(View.GONE);
    }

    private void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Expands the bottom sheet to the full parent height over 400 ms. The header's visibility is
     * set again only when the activity has one.
     */
    void viewFullScreen() {
        this.expand(originalBottomUpLayout, 400, parentLayout.getHeight());
        RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
        if (header != null) {
            this.headerHandling(true);
        }
    }

    /**
     * Collapses from the height stored by expand back to the first measured height, over 800 ms.
     */
    void hideFullScreen() {
        this.collapse(originalBottomUpLayout, 800, previousHeight);
        RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
        if (header != null) {
            this.headerHandling(false);
        }
    }

    /**
     * On success the cached config is cleared and the list is flagged as changed, so the wallet
     * reloads its cards. The success dialog exits through the back press. Failures show a dialog
     * and stay, and a token refresh failure shows its own message.
     */
    void deleteCardProcess() {
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Delete Card");
        logFwkEvents(getActivity(), "Card List", "Wallet", "Delete");
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).getWalletDeleteCard(getActivity(), this.ecomWalletCardsData.getId(), new VenueWalletAddCardNotifier() {
            @Override
            public void onAddCardSuccess(String cardId) {
                VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_delete_card_successful_msg), true, 0);
            }

            @Override
            public void onAddCardsFailure() {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
            }

            @Override
            public void getRefreshTokenFailure(String msg) {
                progressBar.setVisibility(View.GONE);
                Utility.showAlertDialog(getActivity(), msg);
            }
        });
    }

    /**
     * Expiry text is split on "/", single digits are zero-padded, and "20" is prefixed to the
     * year. For example, "4/7" becomes month "04" and year "2007", and "04/27" becomes "04" and
     * "2027". Text that does not split into two parts leaves dateValidation true, so it is
     * rejected with the expiry message.
     */
    void editCardProcess() {
        String[] parts = new String[0];
        String month = "";
        String year = "";
        boolean dateValidation = true;
        if (!expiryDate.getText().toString().equalsIgnoreCase("")) {
            parts = expiryDate.getText().toString().split("/");
            if (parts != null && parts.length == 2) {
                if (parts[0].length() == 1) {
                    parts[0] = "0" + parts[0];
                }
                if (parts[1].length() == 1) {
                    parts[1] = "0" + parts[1];
                }
                parts[1] = "20" + parts[1];
                month = parts[0];
                year = parts[1];
                dateValidation = EcommerceWalletUtility.isCardExpired(month + "/" + year);
            }
        }

        progressBar.setVisibility(View.VISIBLE);
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Edit Card");
        logFwkEvents(getActivity(), "Card List", "Wallet", "Edit");
        final Utility utility = new Utility();
        // Checks run in order: card number, expiry, first name, last name, then the expiry result.
        // Only the first failing check is reported, and the progress bar is hidden for each.
        if (this.cardNumber.getText().toString().equals("") || this.cardNumber.getText().toString().length() == 0) {
            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_cardnumber), getActivity());
            progressBar.setVisibility(View.GONE);
        } else if (this.expiryDate.getText().toString().equals("") || this.expiryDate.getText().toString().length() == 0) {
            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_expirydate), getActivity());
            progressBar.setVisibility(View.GONE);
        } else if (this.firstName.getText().toString().equals("") || this.firstName.getText().toString().length() == 0) {
            progressBar.setVisibility(View.GONE);
            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
        } else if (this.lastName.getText().toString().equals("") || this.lastName.getText().toString().length() == 0) {
            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
            progressBar.setVisibility(View.GONE);
        } else if (dateValidation) {
            utility.showInfoDialog(getResources().getString(R.string.ecom_expiry_data), getActivity());
            progressBar.setVisibility(View.GONE);
        } else {
            // The card update body sends the fixed value "default" for city, state and address,
            // along with the month and year parsed above.
            HashMap<String, Object> data = new HashMap<>();
            data.put("cvv", this.cvvNumber.getText().toString());
            data.put("first_name", this.firstName.getText().toString());
            data.put("last_name", this.lastName.getText().toString());
            data.put("city", "default");
            data.put("state", "default");
            data.put("address", "default");
            data.put("zip", this.zipCode.getText().toString());
            data.put("exp_month", month);
            data.put("exp_year", year);
            VenueWalletManager.getInstance(getActivity()).getWalletUpdateCard(getActivity(), this.ecomWalletCardsData.getId(), data, new VenueWalletAddCardNotifier() {
                @Override
                public void onAddCardSuccess(String cardId) {
                    progressBar.setVisibility(View.GONE);
                    VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                    VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                    showInfoDialog(getString(R.string.venue_wallet_edit_card_successful_msg), true, 0);
                }

                @Override
                public void onAddCardsFailure() {
                    progressBar.setVisibility(View.GONE);
                    showInfoDialog(getString(R.string.venue_wallet_edit_card_unsuccessful_msg), false, 0);
                }

                @Override
                public void getRefreshTokenFailure(String msg) {
                    progressBar.setVisibility(View.GONE);
                    Utility.showAlertDialog(getActivity(), msg);
                }
            });
        }
    }

    /**
     * OK on the payment success message builds an external payment result. The paid amount is
     * total minus tip, so a total of "25.00" and a tip of "3.00" give 22.00, and both strings must
     * parse as floats. Other messages report failure only when exitFlag is set. With exitFlag, id
     * 1 finishes the activity and any other id goes back. The dialog returns at once when the
     * fragment has no activity.
     */
    private void showInfoDialog(final String msg, final boolean exitFlag, final int id) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                logFwkEvents(getActivity(), "Wallet Alert Ok Button Clicked", "Wallet", "Wallet Add");
                dialog.dismiss();
                if (msg.equalsIgnoreCase(getString(R.string.emwallet_payment_success_message))) {
                    if (VenueWalletManager.walletPayNotifier != null) {
                        PayCheckoutResponse payCheckoutResponse = new PayCheckoutResponse();
                        ExternalPaymentData data = new ExternalPaymentData();
                        data.setExternalPaymentId(checkOutResponse.getIdentifier());
                        data.setExternalPaymentObject(checkOutResponse.getValidationHmacToken());
                        ArrayList<ExternalPayment> paymentArray = new ArrayList<>();
                        ExternalPayment payment = new ExternalPayment();
                        payment.setPaymentMethod(getResources().getString(R.string.ecom_external_payment));
                        payment.setTipAmount(Float.parseFloat(tipValue));
                        payment.setPaidAmount(Float.parseFloat(totalAmount) - Float.parseFloat(tipValue));
                        payment.setTenderType(cardName);
                        // The tender label is set only for gift and points cards, and other card
                        // names send none.
                        if (cardName.equalsIgnoreCase(getResources().getString(R.string.ecomm_wallet_gift_card))) {
                            payment.setTenderLabel(getResources().getString(R.string.ecomm_wallet_comp_card_display_label));
                        } else if (cardName.equalsIgnoreCase(getResources().getString(R.string.ecomm_wallet_points_card))) {
                            payment.setTenderLabel(getResources().getString(R.string.ecomm_wallet_points_card_display_label));
                        }
                        paymentArray.add(payment);
                        data.setPayments(paymentArray);
                        payCheckoutResponse.setExternalPaymentData(data);
                        VenueWalletManager.walletPayNotifier.onPaySuccess(payCheckoutResponse);
                    }
                } else {
                    if (VenueWalletManager.walletPayNotifier != null && exitFlag) {
                        VenueWalletManager.walletPayNotifier.onPayFailure();
                    }
                }
                if (exitFlag) {
                    if (id == 1) {
                        getActivity().finish();
                    } else {
                        getActivity().onBackPressed();
                    }
                }
            }
        });
        builder.setMessage(msg);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each capsule's view id is its array index, set in percentageLayout, so the id is used
     * directly to index the arrays. A negative id is treated as 0.
     */
    View.OnClickListener linearLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View clickedView) {
            logFwkEvents(getActivity(), "Tip selection", "Wallet", "tip amount selection");
            int id = clickedView.getId();
            if (id < 0) {
                id = 0;
            }

            // The selected capsule is tinted with the configured primary colour, or the branding
            // colour when none is set. Its text is white on dark colours and black on light ones.
            linearHorizontal[id].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_selected_capusle_bg));
            if (VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor() != null && VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
                linearHorizontal[id].getBackground().setColorFilter(Color.parseColor(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                if (EcommerceWalletUtility.isColorDark(Color.parseColor(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()))) {
                    txtLabelArr[id].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
                    txtValueArr[id].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
                } else {
                    txtLabelArr[id].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
                    txtValueArr[id].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
                }
            } else {
                if (EcommerceWalletUtility.isColorDark(getResources().getColor(R.color.mobileordering_branding_color))) {
                    txtLabelArr[id].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
                    txtValueArr[id].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
                } else {
                    txtLabelArr[id].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
                    txtValueArr[id].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
                }
            }

            // Capsule text such as "$6.00" becomes the tip "6.00" for the label. Text without "$"
            // counts as 0.0.
            tipAmount = txtValueArr[id].getText().toString();
            String selectedTip;
            if (tipAmount.contains("$")) {
                selectedTip = tipAmount.replace("$", "");
            } else {
                selectedTip = "0.0";
            }
            if (payDiscount > 0) {
                swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount + Double.parseDouble(selectedTip)));
            } else {
                swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() + Double.parseDouble(selectedTip)));
            }

            // Clearing the field lets the watcher hide the edit view, and then refills it with
            // zero, so a typed tip does not stay next to a capsule selection.
            tipAmountEditText.setText("");
            tipEditTextLayout.setVisibility(View.GONE);
            setCustomTip();
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (previousPercentageWindowClicked == linearHorizontal.length - 1) {
                tipAmountEditText.setText("");
                tipEditTextLayout.setVisibility(View.GONE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Each capsule click adds the tip edit layout's measured height to the collapse
            // target, so the target grows with every click.
            previousHeight = previousHeight + tipEditTextLayout.getMeasuredHeight();
            if (previousPercentageWindowClicked != -1) {
                // The previous capsule is repainted after the new one, so tapping the selected
                // capsule again paints it over as unselected. The block below then clears
                // tipAmount and the index, and restores the label without a tip.
                linearHorizontal[previousPercentageWindowClicked].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_capsule_bg));
                txtLabelArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));
                txtValueArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));
            }

            if (previousPercentageWindowClicked == id) {
                tipAmount = "";
                previousPercentageWindowClicked = -1;
                if (payDiscount > 0) {
                    swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount));
                } else {
                    swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
                }
            } else {
                previousPercentageWindowClicked = id;

            }
        }
    };

    /**
     * Builds one capsule per option. keyValue holds the dollar amounts and tipOptions the raw
     * options. dollarFlag adds a percentage label above the amount, appending "%" when it is
     * missing. This also forces cartFlag on.
     */
    void percentageLayout(String[] keyValue, String[] tipOptions, boolean dollarFlag) {
        // Sets cartFlag so the tip and pay listeners act. Capsules are appended to the existing
        // row, so calling this twice would add a second set. Margins and padding are raw pixel
        // values. The label's negative bottom margin pulls the amount closer to the percentage.
        int countVal = keyValue.length;
        cartFlag = true;
        ecomButtonLayout = view.findViewById(R.id.ecom_tip_lyt);
        linearHorizontal = new LinearLayout[countVal];
        txtLabelArr = new TextView[countVal];
        txtValueArr = new TextView[countVal];
        for (int i = 0; i < countVal; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            linearHorizontal[i] = new LinearLayout(getContext());
            linearHorizontal[i].setOrientation(LinearLayout.VERTICAL);
            linearHorizontal[i].setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linearHorizontal[i].getLayoutParams();
            layoutParams2.setMargins(36, 10, 36, 9);
            linearHorizontal[i].setPadding(10, 10, 10, 10);
            linearHorizontal[i].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_capsule_bg));
            linearHorizontal[i].setGravity(Gravity.CENTER);
            linearHorizontal[i].setId(i);
            linearHorizontal[i].setOnClickListener(linearLayoutClickListener);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
            txtLabelArr[i] = new TextView(getContext());
            layoutParams.setMargins(0, 0, 0, -8);
            txtLabelArr[i].setTextColor(getContext().getResources().getColor(R.color.ecom_order_item_text_color));
            txtLabelArr[i].setLayoutParams(layoutParams);
            txtLabelArr[i].setAllCaps(false);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
            txtValueArr[i] = new TextView(getContext());
            txtValueArr[i].setTextColor(getContext().getResources().getColor(R.color.ecom_order_item_text_color));
            txtValueArr[i].setLayoutParams(layoutParams);
            txtValueArr[i].setAllCaps(false);
            String[] getTaxRate = configResponse.getConfigDict().getTipsPercentage();
            String finalTipRate = "";
            if ((paymentRequest.getEmvOrderDetails() != null) &&
                    (paymentRequest.getEmvOrderDetails().getTotalAmount() != null) &&
                    (paymentRequest.getEmvOrderDetails().getTotalAmount() != 0.0f)) {
                String totalPrice = "" + paymentRequest.getEmvOrderDetails().getTotalAmount();
                finalTipRate = totalPrice;
            }

            String percentageSymbol = "";
            if (dollarFlag) {
                // A percentage label gets a trailing "%" only when the option lacks one. For
                // example, "15" and "15%" both display as "15%".
                if (tipOptions[i].endsWith("%")) {
                    percentageSymbol = tipOptions[i];
                } else {
                    percentageSymbol = tipOptions[i] + "%";
                }
            }
            String dollarSymbol = "$";

            dollarSymbol = dollarSymbol + keyValue[i];

            txtLabelArr[i].setText(percentageSymbol);
            txtValueArr[i].setText(dollarSymbol);
            if (dollarFlag) {
                linearHorizontal[i].addView(txtLabelArr[i]);
            }
            linearHorizontal[i].addView(txtValueArr[i]);
            ecomButtonLayout.addView(linearHorizontal[i]);
        }
        ecomButtonLayout.setWeightSum(count);
    }

    /**
     * Multiplies price by rate and divides by 100, then rounds through a float. For example, "40"
     * and "15" give 6.
     */
    private String getPercentageTotalPrice(String price, String percentageRate) {
        double finalPrice = Double.parseDouble(price) * Double.parseDouble(percentageRate) / 100;
        return EcommerceWalletUtility.roundTwoDecimals(Float.valueOf((float) finalPrice));
    }

    /**
     * Animates the view's layout height from its current height to the target. The start is kept
     * in prevHeight for collapse. When it ends, the bottom sheet is hidden and either the edit
     * card layout or, for types 10 and 11, the stored-value details are shown.
     */
    private void expand(final View v, int duration, int targetHeight) {
        prevHeight = v.getHeight();
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                originalBottomUpLayout.setVisibility(View.GONE);
                if ((ecomWalletCardsData.getCardSegrigationType() != 11) && (ecomWalletCardsData.getCardSegrigationType() != 10)) {
                    view.findViewById(R.id.carddeatils_layout).setVisibility(View.GONE);

                    view.findViewById(R.id.main_edit_lyt).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.editcardlayout_scroll).setVisibility(View.VISIBLE);
                } else {

                    view.findViewById(R.id.svcarddetails_scroll).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.main_edit_lyt).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.editcardlayout_scroll).setVisibility(View.GONE);
                }
                RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
                if (header != null) {
                    headerHandling(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Animates from the height stored by the last expand down to the target. When it ends, the
     * edit layout is hidden and the bottom sheet shown again. The interpolator is set twice with
     * the same value.
     */
    private void collapse(View v, int duration, int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.findViewById(R.id.main_edit_lyt).setVisibility(View.GONE);
                originalBottomUpLayout.setVisibility(View.VISIBLE);
                RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
                if (header != null) {
                    headerHandling(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * One-shot pre-draw hook. The listener removes itself before running, so the runnable runs
     * once, and returning true lets that first frame draw.
     */
    private void runJustBeforeBeingDrawn(final View view, final Runnable runnable) {
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                runnable.run();
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Adds a numeric tip string to the subtotal. For example, 20 and "3.5" give 23.5. An empty tip
     * returns 0, not the subtotal.
     */
    private float calculateFinalTotal(float subtotal, String tipAmount) {
        float total = 0.0f;
        if (!tipAmount.equalsIgnoreCase("")) {
            total = subtotal + Float.valueOf(tipAmount);
        }
        return total;
    }

    /**
     * Set in initializeUI with the device's decimal separator. The watcher uses their pattern
     * strings in String.matches, which compiles them again.
     */
    Pattern regex;
    Pattern regexPaste;

    /**
     * Registers with the event bus before sending the pre-auth, so the error events below reach
     * this fragment. With no appearance config nothing is sent, and the overlay shown here stays
     * visible. The discount entries are added only when the promo card type equals this card's
     * operator id.
     */
    public void ticketPay() {
        final EmkitAppearanceConfig emkitAppearanceConfig;
        if (EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null) {
            emkitAppearanceConfig = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
        } else {
            emkitAppearanceConfig = null;
        }
        if (paymentRequest != null) {
            if (paymentRequest.getEmvOrderDetails().getOrderType() == eMVOrderType.TICKET_ORDER.value) {
                if (cartFlag) {
                    RelativeLayout animationLayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
                    if (animationLayout != null) {
                        payBtnLayout.setEnabled(false);
                        animationLayout.setVisibility(View.VISIBLE);
                    }
                }
                HashMap<Object, Object> dataMap = new HashMap<>();
                if (emkitAppearanceConfig != null) {
                    if (emkitAppearanceConfig.getPromoCardType().equalsIgnoreCase(cardOperatorId)) {
                        dataMap.put("discountFlag", true);
                        dataMap.put("payDiscount", payDiscount);
                        dataMap.put("payDiscountPercentage", emkitAppearanceConfig.getPromoCardDiscountPercentage());
                    }

                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    if ((paymentRequest.getEmvPaymentSummary() != null) && (paymentRequest.getEmvPaymentSummary().getPaymentItems() != null) &&
                            (paymentRequest.getEmvPaymentSummary().getPaymentItems()).size() > 0) {
                        // Master card line items are retitled with the benefit offer's name when
                        // there is one.
                        for (EmvPaymentItem item : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                if ((benefitOfferData != null) && (benefitOfferData.getName() != null)) {
                                    item.setItemTitle(benefitOfferData.getName());
                                }
                            }
                        }
                    }
                    // Without a benefit discount, master card line items are removed from the
                    // request. Removal goes through the iterator to avoid a
                    // ConcurrentModificationException while looping.
                    if (!discountFlag) {
                        if (paymentRequest != null) {
                            if (paymentRequest != null) {
                                if ((paymentRequest.getEmvPaymentSummary() != null) && (paymentRequest.getEmvPaymentSummary().getPaymentItems() != null)) {
                                    for (Iterator<EmvPaymentItem> iterator = paymentRequest.getEmvPaymentSummary().getPaymentItems().iterator(); iterator.hasNext(); ) {
                                        EmvPaymentItem item = iterator.next();
                                        if (item != null) {
                                            if ((item.getItemTitle() != null) && (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item)))) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    VenueWalletManager.getInstance(getActivity()).getTicketPreAuthOrder(getActivity(), cardId, dataMap, paymentRequest);
                }
            }
        }
    }

    /**
     * An error from this event re-enables paying, hides the overlay, and finishes the activity
     * when the dialog is confirmed.
     */
    @Subscribe
    public void onEvent(MyWalletEventBus stickyEvent) {
        payBtnLayout.setEnabled(true);
        RelativeLayout animationLayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
        if (animationLayout != null) {
            animationLayout.setVisibility(View.GONE);
        }
        showAlertDialog(stickyEvent.getErrorMessage(), true);
    }

    /**
     * A pre-auth error shows its message but keeps the screen open, so the user can try again.
     */
    @Subscribe
    public void onEvent(PreAuthErrorEvent event) {
        payBtnLayout.setEnabled(true);
        RelativeLayout animationLayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
        if (animationLayout != null) {
            animationLayout.setVisibility(View.GONE);
        }
        showAlertDialog(event.getErrorMessage(), false);
    }

    /**
     * When finishing, it first posts an event that asks listeners to close the cart, then finishes
     * the activity.
     */
    public void showAlertDialog(String message, final boolean finishActivityFlag) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishActivityFlag) {
                    TicketMasterErrorEvent event = new TicketMasterErrorEvent();
                    event.setCloseCart(true);
                    EventBus.getDefault().post(event);
                    getActivity().finish();
                }
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Undoes screen-wide changes: it sets the shared card tap flag, clears FLAG_SECURE, returns
     * brightness to the system setting, unregisters from the event bus and hides the keyboard.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EcommerceWalletViewHolder.cardTap = true;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getActivity().getWindow().setAttributes(layoutParams);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideKeyboard();
    }

    /**
     * Builds the QR request from the selected cards, offerings and coupons. Each is sent only when
     * non-empty. The API path is the PWA QR entry if configured, otherwise the plain QR entry, and
     * null if neither exists.
     */
    private void generateQRCode(boolean enterScannertFlag) {
        if (enterScannertFlag) {
            shimmerFrameLayout.startShimmer();
            shimmerFrameLayout.setVisibility(View.VISIBLE);
        }

        QRCodeGenerateObject qrCodeGenerateObject = new QRCodeGenerateObject();
        if (selectedCreditDebitCardId != null) {
            if (selectedCreditDebitCardId.trim().length() > 0) {
                qrCodeGenerateObject.setCreditCard(selectedCreditDebitCardId);
            }
        }
        if (selectedSVCardList != null) {
            if (selectedSVCardList.size() > 0) {
                String[] sv = new String[selectedSVCardList.size()];
                for (int i = 0; i < selectedSVCardList.size(); i++) {
                    sv[i] = selectedSVCardList.get(i);
                }
                qrCodeGenerateObject.setSvCards(sv);
            }
        }
        if (benefitApplicableList != null) {
            if (benefitApplicableList.size() > 0) {
                String[] offeringsList = new String[benefitApplicableList.size()];
                for (int i = 0; i < benefitApplicableList.size(); i++) {
                    offeringsList[i] = benefitApplicableList.get(i);
                }
                qrCodeGenerateObject.setOfferings(offeringsList);
            }
        }

        if (couponList != null) {
            if (couponList.size() > 0) {
                String[] couponArray = new String[couponList.size()];
                for (int i = 0; i < couponList.size(); i++) {
                    couponArray[i] = couponList.get(i);
                }
                qrCodeGenerateObject.setCoupons(couponArray);
            }
        }

       String mainJsonData = new Gson().toJson(qrCodeGenerateObject);
        String apiPathQr = null;
        if (configResponse.getConfigDict() != null) {
            if (configResponse.getConfigDict().getAppSpecificAPI() != null) {
                ArrayList<AppSpecificAPI> appSpecificAPIList = configResponse.getConfigDict().getAppSpecificAPI();
                for (AppSpecificAPI appSpecificAPI : appSpecificAPIList) {
                    if (appSpecificAPI.getApi()!= null) {
                        if (appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_pwa_qr_code))) {
                            apiPathQr = appSpecificAPI.getApiPath();
                            break;
                        }
                    }
                }
                if(apiPathQr == null) {
                    for (AppSpecificAPI appSpecificAPI : appSpecificAPIList) {
                        if (appSpecificAPI.getApi()!= null) {
                            if (appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_qr_code))) {
                                apiPathQr = appSpecificAPI.getApiPath();
                                break;
                            }
                        }
                    }
                }
            }
        }

        // On success the code is stored. The QR view is built only on the first request, and timer
        // refreshes pass false and just replace the lookup code. Each success raises the screen
        // brightness. A failure shows a dialog that leaves this screen.
        VenueWalletManager.getInstance(getActivity()).eCommerceQRCodeGenerate(apiPathQr, mainJsonData, new EcomQRCodeGenerateNotifier() {
            @Override
            public void onQRCodeSuccess(QRCodeResponseData data) {
                if (getActivity() != null) {
                    qrCodeData = data;
                    qrCodeSuccess = true;
                    lookUpCode = qrCodeData.getCode();
                    if (enterScannertFlag) {
                        loadQRCodeView(enterScannertFlag);
                    }
                    barcodeLytCustom.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    getCurrentScreenBrightness();

                }
            }

            @Override
            public void onQRCodeFailure(String errorMessage) {
                if (getActivity() != null) {
                    qrCodeSuccess = false;
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    showQRCodeErrorDialog(errorMessage);
                }
            }
        });
    }

    /**
     * Confirming pops this fragment and detaches and attaches the "normal_wallet" fragment, which
     * rebuilds its view so the card list is redrawn.
     */
    public void showQRCodeErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setCancelable(false);
        builder.setPositiveButton(this.getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                /**
                 * Need referesh data for creditcard view
                 */
                getActivity().getSupportFragmentManager().popBackStack();

                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("normal_wallet");
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.detach(fragment);
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.commit();
                }
            }
        });
        builder.setMessage(msg);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The payment provider is read from a string resource as an integer. FreedomPay needs a
     * session key before deleting, and other providers delete directly.
     */
    public void showDeleteAlertDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        dialogBuilder.setMessage(message);
        dialogBuilder.setTitle("Delete Card");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (Integer.valueOf(getActivity().getResources().getString(R.string.emvwallet_payment_provider)) == EmvPaymentProvider.FREEDOMPAY.value) {
                    getFreedomPaySessionKey();
                } else {
                    deleteCardProcess();
                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    public void setExpiryDate() {
        expiryDate.addTextChangedListener(new EcommerceExpiryDateWatcher(expiryDate));
    }

    /**
     * The card and the session key from getFreedomPaySessionKey are sent together. Success and
     * failure handling match deleteCardProcess.
     */
    void freedomPayDeleteCard() {
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Delete Card");
        logFwkEvents(getActivity(), "Card List", "Wallet", "Delete");
        VenueWalletManager.getInstance(getActivity()).freedomPayDeleteCard(this.ecomWalletCardsData.getId(), freedomPaySessionKey, new EcommerceFreedomPayDeleteCardNotifier() {
            @Override
            public void onEcommerceFreedomPayDeleteCardSuccess() {
                VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_delete_card_successful_msg), true, 0);
            }

            @Override
            public void onEcommerceFreedomPayDeleteCardFailure() {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
            }
        });
    }

    /**
     * The session response must be JSON with an "access_token" field. A parse error or a missing
     * field reports the delete as unsuccessful, the same as a request failure.
     */
    void getFreedomPaySessionKey() {
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).getFreedomPaySessionKey(new EcomGetFreedomPaySessionKeyNotifier() {
            @Override
            public void onEcomGetFreedomPaySessionSuccess(String jsonData) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    freedomPaySessionKey = jsonObject.getString("access_token");
                    freedomPayDeleteCard();
                } catch (Exception ee) {
                    progressBar.setVisibility(View.GONE);
                    showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
                }
            }

            @Override
            public void onEcomGetFreedomPaySessionFailure() {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
            }
        });
    }

    /**
     * The QR view's timer is stopped in onStop, so a resumed screen restarts the code view with
     * the stored payment object and mask.
     */
    @Override
    public void onResume() {
        super.onResume();
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Add Tip");
        if (emWalletQrCodeView != null) {
            if (paymentCodeObject != null) {
                emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
            }
        }
    }

    /**
     * Converts the stored-value purchase response into the confirmation data. The first tip order
     * is copied, then a tipped order, if present, replaces it. Offerings with discount type 3 are
     * listed as custom offerings, and all others go into the payment methods.
     */
    void makeConfirmationData(EcommerceSVProductResponse response) {
        OrderConfirmationData orderConfirmationData = new OrderConfirmationData();
        orderConfirmationData.setAmountCharged(response.getTotalAmount());
        orderConfirmationData.setTip(response.getTipAmount());
        orderConfirmationData.setExternalVendorConfirmation(response.getPosOrderId());
        orderConfirmationData.setExternalVendorOrderId(response.getOrder() + "");
        orderConfirmationData.seteCommerceOrderIdentifier(response.getIdentifier());
        if (response.getTipOrders() != null && response.getTipOrders().size() > 0) {
            TippedData tippedData = new TippedData();
            tippedData.setIdentifier(response.getTipOrders().get(0).getIdentifier());
            tippedData.setFinalAmount(response.getTipOrders().get(0).getFinalAmount());
            tippedData.setStatus(response.getTipOrders().get(0).getStatus());
            tippedData.setSubmitTimestamp(response.getTipOrders().get(0).getSubmitTimestamp());
            if (response.getTipOrders().get(0).getCreditCard() != null) {
                TippedCreditCard creditCardTip = new TippedCreditCard();
                creditCardTip.setId(response.getTipOrders().get(0).getCreditCard().getId());
                creditCardTip.setLast4(response.getTipOrders().get(0).getCreditCard().getLast4());
                creditCardTip.setOperator(response.getTipOrders().get(0).getCreditCard().getOperator());
                creditCardTip.setOperatorName(response.getTipOrders().get(0).getCreditCard().getOperatorName());
                tippedData.setCreditCard(creditCardTip);
            }
            orderConfirmationData.setTippedOrder(tippedData);
        }
        if (response.getTippedOrder() != null) {
            TippedData tippedData = new TippedData();
            tippedData.setIdentifier(response.getTippedOrder().getIdentifier());
            tippedData.setFinalAmount(response.getTippedOrder().getFinalAmount());
            tippedData.setStatus(response.getTippedOrder().getStatus());
            tippedData.setSubmitTimestamp(response.getTippedOrder().getSubmitTimestamp());
            if (response.getTippedOrder().getCreditCard() != null) {
                TippedCreditCard creditCardTip = new TippedCreditCard();
                creditCardTip.setId(response.getTippedOrder().getCreditCard().getId());
                creditCardTip.setLast4(response.getTippedOrder().getCreditCard().getLast4());
                creditCardTip.setOperator(response.getTippedOrder().getCreditCard().getOperator());
                creditCardTip.setOperatorName(response.getTippedOrder().getCreditCard().getOperatorName());
                tippedData.setCreditCard(creditCardTip);
            }
            orderConfirmationData.setTippedOrder(tippedData);
        }
        MobileOrderingProcessResponse mobileOrderingProcessResponse = new MobileOrderingProcessResponse();
        mobileOrderingProcessResponse.setExternalId(response.getExternalId());
        mobileOrderingProcessResponse.setFinalAmount(response.getFinalAmount());
        mobileOrderingProcessResponse.setChargeableFinalAmount(response.getChargeableFinalAmount());
        mobileOrderingProcessResponse.setTotalDiscountAmount(response.getTotalDiscountAmount());
        mobileOrderingProcessResponse.setTipAmount(response.getTipAmount());
        if (response.getCreditCardAmount() != null) {
            mobileOrderingProcessResponse.setCreditCardAmount(response.getCreditCardAmount());
        }
        if (response.getSvCardsAmount() != null) {
            mobileOrderingProcessResponse.setSvCardsAmount(response.getSvCardsAmount());
        }
        orderConfirmationData.setFinalizeVendorProcessResponse(new Gson().toJson(mobileOrderingProcessResponse));

        orderConfirmationData.seteCommerceOrderIdentifier(response.getIdentifier());
        ArrayList<PaymentMethod> offerings = new ArrayList<>();
        if (response.getOfferingUsages() != null) {
            for (int i = 0; i < response.getOfferingUsages().size(); i++) {
                if (response.getOfferingUsages().get(i).getOffering().getDiscountType() == 3) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.setOperatorName(response.getOfferingUsages().get(i).getOffering().getName());
                    paymentMethod.setCardId(response.getOfferingUsages().get(i).getId());
                    paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                    paymentMethod.setPriceInfo(response.getOfferingUsages().get(i).getDiscountAmount());
                    offerings.add(paymentMethod);
                }
            }
            orderConfirmationData.setCustomOfferingsInfo(offerings);
        }
        ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
        if (response.getOfferingUsages() != null) {
            for (int i = 0; i < response.getOfferingUsages().size(); i++) {
                if (response.getOfferingUsages().get(i).getOffering().getDiscountType() != 3) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.setOperatorName(response.getOfferingUsages().get(i).getOffering().getName());
                    paymentMethod.setCardId(response.getOfferingUsages().get(i).getId());
                    paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                    paymentMethod.setPriceInfo(response.getOfferingUsages().get(i).getDiscountAmount());
                    paymentMethods.add(paymentMethod);
                }
            }
        }

        // Each stored-value card entry gets the total stored-value amount, not a per-card share.
        if (response.getSvCards() != null) {
            if (response.getSvCards().size() > 0) {
                for (int i = 0; i < response.getSvCards().size(); i++) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.setOperatorName(response.getSvCards().get(i).getName());
                    paymentMethod.setCardId(response.getSvCards().get(i).getId());
                    paymentMethod.setImageUrl(response.getSvCards().get(i).getImage().getLargex3());
                    paymentMethod.setCardType(OrderCardPaymentType.Sv_Card.value);
                    paymentMethod.setPriceInfo(response.getSvCardsAmount());
                    paymentMethods.add(paymentMethod);
                }
            }
        }

        // The credit card is listed as a payment method only when its amount is above 0. The
        // card-used block is filled whenever a credit card is present.
        if (response.getCreditCard() != null) {
            if (Double.valueOf(response.getCreditCardAmount()) > 0) {
                PaymentMethod paymentMethod = new PaymentMethod();
                paymentMethod.setCardId(response.getCreditCard().getId());
                paymentMethod.setLast4Digit(response.getCreditCard().getLast4());
                paymentMethod.setOperatorId(response.getCreditCard().getOperator());
                paymentMethod.setOperatorName(response.getCreditCard().getOperatorName());
                paymentMethod.setCardType(OrderCardPaymentType.Credit_Card.value);
                paymentMethod.setPriceInfo(response.getCreditCardAmount());
                paymentMethods.add(paymentMethod);
            }
        }
        orderConfirmationData.setSubmitTimeStamp(response.getSubmitTimestAmp());
        orderConfirmationData.setCustomPaymentInfo(paymentMethods);
        ArrayList<OrderConfirmationContents> contentsArrayList = new ArrayList<>();
        // The response must have an item list and a point of sale, because both are dereferenced
        // without checks.
        for (int i = 0; i < response.getItems().size(); i++) {
            OrderConfirmationContents contents = new OrderConfirmationContents();
            contents.setProductId(String.valueOf(response.getItems().get(i).getId()));
            contents.setProductName(response.getItems().get(i).getName());
            contents.setProductPrice(response.getItems().get(i).getUnitPrice());
            contents.setQuantity(response.getItems().get(i).getQuantity());
            contentsArrayList.add(contents);
        }

        OrderConfirmationVendor orderConfirmationVendor = new OrderConfirmationVendor();
        orderConfirmationVendor.setPoiTitle(response.getPointOfSale().getName());

        orderConfirmationData.setVendor(orderConfirmationVendor);

        OrderConfirmationShoppingCart orderConfirmationShoppingCart = new OrderConfirmationShoppingCart();
        orderConfirmationShoppingCart.setContents(contentsArrayList);
        orderConfirmationData.setShoppingCart(orderConfirmationShoppingCart);
        orderConfirmationData.setTotalTipAmount(orderConfirmationData.getTotalTipAmount());
        OrderConfirmationCardUsed orderConfirmationCardUsed = new OrderConfirmationCardUsed();

        if (response.getCreditCard() != null) {
            orderConfirmationCardUsed.setLast4(response.getCreditCard().getLast4());
            orderConfirmationCardUsed.setOperatorName(response.getCreditCard().getOperatorName());
            orderConfirmationCardUsed.setOperator(response.getCreditCard().getOperator());
        }
        orderConfirmationData.setCreditCardUsed(orderConfirmationCardUsed);
        String orderConfirmationJson = new Gson().toJson(orderConfirmationData);
        EcommerceConfirmationFragment confirmationFragment = new EcommerceConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderConfirmationData", orderConfirmationJson);
        bundle.putBoolean("fragmentBackStack", false);
        confirmationFragment.setArguments(bundle);
        loadFragment(confirmationFragment, "orderconfirmation");
    }

    /**
     * Adds the fragment on top of this one inside the same container and puts it on the back stack
     * under the tag. The shared split flag is cleared first. It does nothing when the fragment is
     * detached.
     */
    private void loadFragment(Fragment fragment, String tag) {
        if (getActivity() == null) {
            return;
        }
        EcommerceWalletCategoryViewHolder.splitFlag = false;
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(container.getId(), fragment);
        ft.addToBackStack(tag);
        ft.commit();
    }

    /**
     * Shows the generic error dialog and finishes the activity on OK.
     */
    public void showAlertDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        dialogBuilder.setMessage(getActivity().getResources().getString(R.string.ecom_error_message));
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Waits for the scanner layout to be laid out, then runs the scanner bar horizontally by 315
     * pixels and back, one second each way, without end.
     */
    void getScannerAnim() {

        scannerBarLyt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scannerBarLyt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scannerBarLyt.getMeasuredWidth();
                animator = ObjectAnimator.ofFloat(scannerBar, "translationX", 315f);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(1000);
                animator.start();
            }
        });
    }

    /**
     * Nothing is logged without a context. The event carries the stored user id, with empty screen
     * reference and session id.
     */
    private void logFwkEvents(Context context, String actionPerformed, String screenName, String eventValue) {
        if (context != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEvent.setEventCategory(screenName);
            logEvent.setEventType(actionPerformed);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }

    /**
     * Describes a 400 by 400 QR code with the current lookup code and takes timer, mask and timer
     * length from the settings. When the timer is about to finish, a new code is fetched without
     * rebuilding the view. When it finishes after a successful fetch, the old view is removed and
     * a new one is built with the new code. The calls that follow then act on that new view,
     * because the field has been reassigned.
     */
    public void loadQRCodeView(boolean loadQrCodeView) {
        paymentCodeObject = new PaymentCodeObject();
        paymentCodeObject.setCodeType("QR");
        paymentCodeObject.setHeight(400);
        paymentCodeObject.setWidth(400);
        paymentCodeObject.setLookupCode(lookUpCode);
        if (configResponse.getConfigDict() != null) {
            if (configResponse.getConfigDict().getSettings() != null) {
                boolean isQRCodeTimer = configResponse.getConfigDict().getSettings().isQrCodeTimer();
                paymentCodeObject.setTimerFlag(isQRCodeTimer);
                qrCodeMask = configResponse.getConfigDict().getSettings().isQrCodeMask();
                EcommerceWalletUtility.getInstance(getActivity()).setQrCodeTimerTime(configResponse.getConfigDict().getSettings().getQrCodeTimerTime());
            }
        }
        emWalletQrCodeView = new EmWalletQrCodeView(getActivity(), new EmWalletPaymentCodeNotifier() {
            @Override
            public void onTimerFinished() {
                if (!emWalletQrCodeView.isRunning()) {
                    emWalletQrCodeView.shimmerHandler(true);
                } else {
                    emWalletQrCodeView.shimmerHandler(false);
                }
                if (qrCodeSuccess) {
                    barcodeLytCustom.removeView(emWalletQrCodeView);
                    loadQRCodeView(true);
                    emWalletQrCodeView.shimmerHandler(false);
                    emWalletQrCodeView.refreshQrCode();
                }
            }

            @Override
            public void onTimerAboutToBeFinished() {
                generateQRCode(false);
            }
        });
        emWalletQrCodeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        barcodeLytCustom.addView(emWalletQrCodeView);
        if (loadQrCodeView) {
            emWalletQrCodeView.initiatePaymentCodeView(this.paymentCodeObject, qrCodeMask);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (emWalletQrCodeView != null) {
            emWalletQrCodeView.stopPaymentCodeTimer();
        }
    }

    /**
     * Sizes the scanner bar's layout to the current barcode layout, places it below the
     * description and centres it, then starts the sweep animation.
     */
    void startScanner() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                barcodeLytCustom.getWidth(), barcodeLytCustom.getHeight());
        params.addRule(RelativeLayout.BELOW, R.id.crd_description_text);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scannerBarLyt.setLayoutParams(params);
        scannerBarLyt.setVisibility(View.VISIBLE);
        getScannerAnim();
    }

    /**
     * Hides the keyboard from whichever view has focus, and does nothing when no view has focus.
     */
    void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
