/*
 * Shows a full-screen payment QR code built from the wallet selections passed in the fragment
 * arguments, optionally above the details of one wallet card with a delete button. onCreateView
 * reads and de-duplicates the argument lists, fills or hides the card panel, then calls
 * generateQRCode(true), which posts the selections as JSON and, on success, stores the returned
 * lookup code and builds an EmWalletQrCodeView through loadQRCodeView. The view's timer callbacks
 * re-run generateQRCode(false) to fetch a fresh code and rebuild the view when the timer ends, so
 * lookUpCode and qrCodeSuccess are shared between the network callback and the timer. While the
 * view exists, the window is secure and brightened, and onDestroyView undoes both. Card deletion
 * either fetches a FreedomPay session key and then deletes, or deletes directly, depending on a
 * resource integer.
 */
package com.alnovex.venuewallet.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EmvPaymentProvider;
import com.alnovex.venuewallet.model.PaymentCodeObject;
import com.alnovex.venuewallet.model.QRCodeGenerateObject;
import com.alnovex.venuewallet.model.QRCodeResponseData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier;
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayDeleteCardNotifier;
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.EmWalletQrCodeView;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Holds the view references, the selections to encode and the state that links QR requests, the
 * code view's timer and the delete flow.
 */
public class EcommerceQRCodeFullScreenFragment extends Fragment {

    ImageView barcodeImageView;
    private RelativeLayout barcodeLytCustom;
    EcommerceConfigData configResponse;
    LinearLayout qrCodeLayout;
    TextView backImage;
    /**
     * Current code view; loadQRCodeView replaces it on every call, and onResume and onStop act on
     * whichever instance is current.
     */
    private EmWalletQrCodeView emWalletQrCodeView;
    /**
     * Last payment-code request built by loadQRCodeView, reused by onResume to restart the code
     * view.
     */
    private PaymentCodeObject paymentCodeObject;
    private View view;
    TextView qrCodeDiscountMessageView;
    String appearanceId = "";
    private ArrayList<String> selectedSVCardList;
    private ArrayList<String> couponList;
    /**
     * The Temp lists hold the raw argument lists, and the matching fields without the suffix hold
     * their de-duplicated copies that are actually encoded.
     */
    private ArrayList<String> selectedSVCardListTemp;
    private ArrayList<String> couponListTemp;
    private ArrayList<String> couponOfferingList;
    private ArrayList<String> benefitApplicableList;
    private ArrayList<String> benefitApplicableListTemp;
    private ProgressBar progressBar;
    /**
     * Defaults to empty, and generateQRCode sends it only when it is non-blank after trimming.
     */
    private String selectedCreditDebitCardId = "";

    ShimmerFrameLayout  shimmerFrameLayout;
    private RelativeLayout scannerBarLyt;
    private View scannerBar;
    ObjectAnimator animator = null;
    TextView cardDescription;
    private TextView cardTextView;
    private TextView cardValidityText;
    private TextView cardBalanceText;
    private ImageView cardImage;
    private CardView detailCardView;
    private VenueWalletCardsData ecomWalletCardsData;
    private Button deleteButton;
    /**
     * Code returned by the last successful QR request, read by loadQRCodeView when it builds the
     * next view.
     */
    private String lookUpCode = null;
    /**
     * Result of the most recent QR request; the timer-finished callback rebuilds the code view
     * only while this is true.
     */
    private boolean qrCodeSuccess = false;
    /**
     * Read from config settings in loadQRCodeView and passed to every initiatePaymentCodeView
     * call, including the one in onResume.
     */
    private boolean qrCodeMask = false;
    /**
     * Filled from the access_token field of the session response and consumed by
     * freedomPayDeleteCard.
     */
    private String freedomPaySessionKey;

    //Screen brightness variable
    private int curBrightnessValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FLAG_SECURE keeps the code out of screenshots and non-secure displays; onDestroyView
        // clears it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        view = inflater.inflate(R.layout.ecommerce_new_qrcode_layout, container, false);
        barcodeImageView = view.findViewById(R.id.barcode_image);
        barcodeLytCustom = view.findViewById(R.id.barcode_lyt_custom);
        qrCodeLayout = view.findViewById(R.id.qrcode_layout);
        backImage =  view.findViewById(R.id.wallet_back_image);
        qrCodeDiscountMessageView = view.findViewById(R.id.ecom_qrcode_discount_message);
        cardDescription = view.findViewById(R.id.card_description);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        // The shimmer is a placeholder until the QR request answers; both request callbacks stop
        // and hide it.
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);

        progressBar = view.findViewById(R.id.ecom_progressbar);

        scannerBar = view.findViewById(R.id.scanner_bar);
        scannerBarLyt = view.findViewById(R.id.scanner_bar_lyt);


        animator = null;
        cardTextView =  view.findViewById(R.id.detail_wallet_card_name);
        cardBalanceText =  view.findViewById(R.id.detail_balance_text);
        cardValidityText =  view.findViewById(R.id.detail_wallet_validity);
        cardImage =  view.findViewById(R.id.detail_card_type_img);
        detailCardView = view.findViewById(R.id.detail_card_view);
        deleteButton = view.findViewById(R.id.delete_btn);


        // Absent keys leave the lists null, so only non-null lists are de-duplicated, and the null
        // lists are skipped when the request is built.
        if (getArguments() != null) {
            configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            appearanceId = getArguments().getString("appearanceId", null);
            selectedSVCardListTemp = getArguments().getStringArrayList("svcardSelectedList");
            couponListTemp = getArguments().getStringArrayList("couponlist");
            couponOfferingList = getArguments().getStringArrayList("couponofferinglist");
            selectedCreditDebitCardId = getArguments().getString("creditdebitcardid", "");
            benefitApplicableListTemp = getArguments().getStringArrayList("benefitapplicablelist");


            if (selectedSVCardListTemp != null) {
                // Keeps the first occurrence of each entry in order, e.g. [a, b, a] becomes [a,
                // b].
                selectedSVCardList = EcommerceQRCodeFullScreenFragment.removeDuplicates(selectedSVCardListTemp);
            }

            if (couponListTemp != null) {
                couponList = EcommerceQRCodeFullScreenFragment.removeDuplicates(couponListTemp);
            }
            if (benefitApplicableListTemp != null) {
                benefitApplicableList = EcommerceQRCodeFullScreenFragment.removeDuplicates(benefitApplicableListTemp);
            }
            ecomWalletCardsData = (VenueWalletCardsData) getArguments().getSerializable("walletCardData");
        }

        // The header belongs to the host activity and is hidden only when that layout has one.
        RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);

        if (header != null) {
            headerHandling();
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's OK button starts either the FreedomPay or the direct delete flow.
                showDeleteAlertDialog(getActivity().getString(R.string.ecom_delete));
            }
        });

        // With card data the detail panel is filled; without it the panel is hidden and the
        // description, code and discount message are spaced out instead.
        if(ecomWalletCardsData!=null){

            if(ecomWalletCardsData.getCardName()!=null){
                cardTextView.setText(ecomWalletCardsData.getCardName());
            }
            if(ecomWalletCardsData.getCardExpiryDate()!=null){
                cardValidityText.setText(ecomWalletCardsData.getCardExpiryDate());
            }

            if(ecomWalletCardsData.getCardBalance()!=null){
                cardBalanceText.setText(ecomWalletCardsData.getCardBalance());
            }
            // Image source precedence is a positive resource ID, then the card image value, then a
            // placeholder drawable, with genericcard shown on load error in every case.
            if(ecomWalletCardsData.getResourceID()>0){
                ImageLoader.load(ecomWalletCardsData.getResourceID()).error(R.drawable.genericcard).into(cardImage);
            }else if(ecomWalletCardsData.getCardImage()!=null){
                ImageLoader.load(ecomWalletCardsData.getCardImage()).error(R.drawable.genericcard).into(cardImage);
            }else {
                ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(cardImage);
            }

            if(ecomWalletCardsData.getEcommerceWalletCardsData()!=null && ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription()!=null){
                cardDescription.setText(ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription()+"\n"+ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription()+"\n"+ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription()+"\n"+ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription());
            }

            //Detail credit card fragment data show handling
            if(ecomWalletCardsData.isCreditCard()){
                deleteButton.setVisibility(View.VISIBLE);
            }else {
                deleteButton.setVisibility(View.GONE);
            }
        }else {
            // setMargins takes pixels, so the spacing below differs in physical size across screen
            // densities.
            cardDescription.setTextSize(23);
            detailCardView.setVisibility(View.GONE);

            // The discount message is shown only in the no-card layout and only when at least one
            // applicable benefit was passed.
            if (benefitApplicableList != null && benefitApplicableList.size() > 0) {
                qrCodeDiscountMessageView.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams crdDescParams = (LinearLayout.LayoutParams) cardDescription.getLayoutParams();
            crdDescParams.setMargins(0, 100, 0, 0);
            cardDescription.setLayoutParams(crdDescParams);

            RelativeLayout.LayoutParams barcodeParams = (RelativeLayout.LayoutParams) barcodeLytCustom.getLayoutParams();
            barcodeParams.setMargins(0, 50, 0, 20);
            barcodeLytCustom.setLayoutParams(barcodeParams);

            LinearLayout.LayoutParams qrCodeDiscountParam = (LinearLayout.LayoutParams) qrCodeDiscountMessageView.getLayoutParams();
            qrCodeDiscountParam.setMargins(0, 40, 0, 0);
            qrCodeDiscountMessageView.setLayoutParams(qrCodeDiscountParam);
        }

        // Passing true makes the success callback build and start the code view right away.
        generateQRCode(true);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(),
                        "BUTTON_CLICK",
                        "Wallet",
                        "QR Code full screen back pressed");
                // After leaving, detaching and re-attaching the fragment tagged normal_wallet
                // destroys and recreates its view so it redraws with current data; nothing happens
                // if that tag is not found.
                getActivity().getSupportFragmentManager().popBackStack();
                Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentByTag(
                        "normal_wallet");
                if (currentFragment != null) {
                    FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragTransaction.detach(currentFragment);
                    fragTransaction.attach(currentFragment);
                    fragTransaction.commit();
                }
            }
        });

        // Runs after the views exist; the brightness is raised for as long as this view is shown.
        getCurrentScreenBrightness();
        return view;
    }

    /**
     * Builds the request from the current selections and fetches a lookup code; with
     * initiatePaymentCodeFlag false it only refreshes lookUpCode and qrCodeSuccess, and the
     * timer-finished callback builds the new view later.
     */
    private void generateQRCode(final boolean initiatePaymentCodeFlag) {

        QRCodeGenerateObject qrCodeGenerateObject = new QRCodeGenerateObject();
        // Whitespace-only or empty IDs are treated as no card selected.
        if (selectedCreditDebitCardId != null && selectedCreditDebitCardId.trim().length() > 0) {
            qrCodeGenerateObject.setCreditCard(selectedCreditDebitCardId);
        }

        // SV Data
        if (selectedSVCardList != null) {
            String[] svCardArray = new String[selectedSVCardList.size()];
            for (int i = 0; i < selectedSVCardList.size(); i++) {
                svCardArray[i] = selectedSVCardList.get(i);
            }
            qrCodeGenerateObject.setSvCards(svCardArray);
        }

        if (benefitApplicableList != null) {
            String[] benefitApplicableArray = new String[benefitApplicableList.size()];
            for (int i = 0; i < benefitApplicableList.size(); i++) {
                benefitApplicableArray[i] = benefitApplicableList.get(i);
            }
            qrCodeGenerateObject.setOfferings(benefitApplicableArray);
        }

        // Coupon Offering data
        if (qrCodeGenerateObject.getOfferings() != null && qrCodeGenerateObject.getOfferings().length > 0) {
            if (couponOfferingList != null && couponOfferingList.size() > 0) {
                String[] offerings = new String[couponOfferingList.size() + qrCodeGenerateObject.getOfferings().length];
                for (int i = 0; i < couponOfferingList.size(); i++) {
                    offerings[i] = "" + couponOfferingList.get(i);
                }
                for (int i = 0; i < qrCodeGenerateObject.getOfferings().length; i++) {
                    offerings[couponOfferingList.size() + i] = "" + qrCodeGenerateObject.getOfferings()[i];
                }
                qrCodeGenerateObject.setOfferings(offerings);
            }
        } else {
            if (couponOfferingList != null && couponOfferingList.size() > 0) {
                String[] offerings = new String[couponOfferingList.size()];
                for (int i = 0; i < couponOfferingList.size(); i++) {
                    offerings[i] = "" + couponOfferingList.get(i);

                }
                qrCodeGenerateObject.setOfferings(offerings);

            }
        }

        // Coupon List
        if (couponList != null && couponList.size() > 0) {
            String[] couponArray = new String[couponList.size()];
            for (int i = 0; i < couponList.size(); i++) {
                couponArray[i] = couponList.get(i);
            }
            qrCodeGenerateObject.setCoupons(couponArray);
        }

        // Gson leaves out null fields by default, so unset card, SV card, offering and coupon
        // fields are absent from the JSON.
        String orderJsonString = new Gson().toJson(qrCodeGenerateObject);

        // The API path is taken from the first config entry whose name matches the PWA QR resource
        // string, ignoring case, falling back to the plain QR entry. It stays null when neither
        // matches or the config has no API list.
        String uniqUri = null;
        if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
            ArrayList<AppSpecificAPI> appSpecificAPIs = configResponse.getConfigDict().getAppSpecificAPI();
            for (AppSpecificAPI appSpecificAPI : appSpecificAPIs) {
                if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_pwa_qr_code))) {
                    uniqUri = appSpecificAPI.getApiPath();
                    break;
                }
            }

            if (uniqUri == null) {
                for (AppSpecificAPI appSpecificAPI : appSpecificAPIs) {
                    if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_qr_code))) {
                        uniqUri = appSpecificAPI.getApiPath();
                        break;
                    }
                }
            }

        }

        VenueWalletManager.getInstance(getActivity()).eCommerceQRCodeGenerate(uniqUri, orderJsonString, new EcomQRCodeGenerateNotifier() {
            @Override
            public void onQRCodeSuccess(QRCodeResponseData qrCodeResponse) {
                // A detached fragment has no activity, so late responses are dropped instead of
                // touching the views.
                if (getActivity() != null) {
                    qrCodeSuccess = true;
                    lookUpCode = qrCodeResponse.getCode();
                    // A refresh call only stores the new code, because the current view is still
                    // running its timer.
                    if (initiatePaymentCodeFlag) {
                        loadQRCodeView(initiatePaymentCodeFlag);
                    }
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    qrCodeLayout.setVisibility(View.VISIBLE);
                    barcodeLytCustom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onQRCodeFailure(String errorMsg) {
                if (getActivity() != null) {
                    // Marks the request as failed so the timer-finished callback does not rebuild;
                    // the dialog's OK button then leaves the screen.
                    qrCodeSuccess = false;
                    shimmerFrameLayout.stopShimmer();
                    qrCodeLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    qrCodeDiscountMessageView.setVisibility(View.GONE);
                    showInfoDialog(errorMsg);
                }
            }
        });
    }

    /**
     * Callers check first that the header exists, because the lookup here is repeated without a
     * null check.
     */
    void headerHandling() {
        RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
        header.setVisibility(View.GONE);
    }

    /**
     * Its OK button leaves the screen the same way as the back control, popping this fragment and
     * recreating the normal_wallet fragment's view.
     */
    public void showInfoDialog(String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                getActivity().getSupportFragmentManager().popBackStack();
                Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentByTag(
                        "normal_wallet");
                if (currentFragment != null) {
                    FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragTransaction.detach(currentFragment);
                    fragTransaction.attach(currentFragment);
                    fragTransaction.commit();
                }
            }
        });
        builder.setMessage(message);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Saves the system brightness and raises this window's brightness for the code; onDestroyView
     * clears the override.
     */
    private void getCurrentScreenBrightness() {
        try {
            // Get the current system brightness
            if (Build.VERSION.SDK_INT >= 19) {
                // SCREEN_BRIGHTNESS is the system setting on a 0 to 255 scale, stored only for
                // reference.
                curBrightnessValue = Settings.System.getInt(
                        Objects.requireNonNull(getActivity()).getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS);
                // 99 percent becomes a window brightness of 0.99.
                changeScreenBrightness(99);
            }
        } catch (Settings.SettingNotFoundException e) {
            // Brightness setting could not be read
            e.printStackTrace();
        }
    }

    /**
     * Converts a percentage to the 0 to 1 fraction used by the window, e.g. 99 becomes 0.99f. Only
     * this window changes, not the system setting.
     */
    private void changeScreenBrightness(int brightnessValue) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();

        layoutParams.screenBrightness = (float) brightnessValue / 100;
        // Apply attribute changes to this window
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the user's setting, and clearing
        // FLAG_SECURE undoes the flag set in onCreateView.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(layoutParams);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "QR Code screen");

        // Restarts the current code view with the last request after onStop stopped its timer;
        // both objects are null until the first successful request.
        if (emWalletQrCodeView != null && paymentCodeObject != null) {
            emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
        }

    }

    /**
     * Builds a new list of the first occurrence of each element in order and leaves the input
     * unchanged. contains uses equals, so the cost grows with the square of the size, and an empty
     * list gives an empty list.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {

        // Create a new ArrayList
        ArrayList<T> newList = new ArrayList<T>();

        // Traverse through the first list
        for (T element : list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                newList.add(element);
            }
        }

        // return the new list
        return newList;
    }

    /**
     * The listener removes itself on the first layout pass, so one animator is created and
     * started.
     */
    void getScannerAnim() {
        ViewTreeObserver vto = scannerBarLyt.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scannerBarLyt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scannerBarLyt.getMeasuredWidth();
                // The bar moves 480 pixels right and back, taking 1000 ms each way, and repeats
                // until the animator is stopped.
                animator = ObjectAnimator.ofFloat(scannerBar, "translationX", 480);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(1000);
                animator.start();
            }
        });
    }

    /**
     * Skips logging when the context is null, for example after the fragment is detached; the
     * screen reference and session ID are sent blank.
     */
    private void logFwkEvents(Context context, String eventTYpe, String eventCategory, String eventValue) {
        if (context != null) {
            LogEvent event = new LogEvent();
            event.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            event.setEventCategory(eventCategory);
            event.setEventType(eventTYpe);
            event.setEventValue(eventValue);
            event.setScreenReference("");
            event.setSessionId("");
            VzAnalyticsManager.logEventFwk(event);
        }
    }

    /**
     * Builds a fresh 600 by 600 QR request from the stored lookup code, pushes the timer and color
     * settings into EcommerceWalletUtility, and adds a new code view to the barcode layout.
     */
    public void loadQRCodeView(boolean initiatePaymentCodeFlag) {
        paymentCodeObject = new PaymentCodeObject();
        paymentCodeObject.setCodeType("QR");
        paymentCodeObject.setHeight(600);
        paymentCodeObject.setWidth(600);
        paymentCodeObject.setLookupCode(lookUpCode);

        // The timer flag, mask and timer time come from settings only when the config has them;
        // otherwise the timer flag is left at its default and qrCodeMask keeps its previous value.
        if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getSettings() != null) {
            boolean qrCodeTimerFlag = configResponse.getConfigDict().getSettings().isQrCodeTimer();
            paymentCodeObject.setTimerFlag(qrCodeTimerFlag);
            qrCodeMask = configResponse.getConfigDict().getSettings().isQrCodeMask();
            EcommerceWalletUtility.getInstance(getActivity()).setQrCodeTimerTime(configResponse.getConfigDict().getSettings().getQrCodeTimerTime());
        }

        if (configResponse != null && configResponse.getConfigDict() != null) {
            // Timer colors are taken from the first appearance entry.
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerFillColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerFillColor());
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerProgressColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerProgressColor());
        }

        emWalletQrCodeView = new EmWalletQrCodeView(getActivity(), new EmWalletPaymentCodeNotifier() {
            @Override
            public void onTimerFinished() {
                // The shimmer is turned on over the code when the view reports it is no longer
                // running.
                if (!emWalletQrCodeView.isRunning()) {
                    emWalletQrCodeView.shimmerHandler(true);
                } else {
                    emWalletQrCodeView.shimmerHandler(false);
                }
                // The old view is removed, and loadQRCodeView(true) builds and starts a new view
                // with the code fetched by the refresh. It also reassigns the field, so the two
                // calls after it act on the new view.
                if (qrCodeSuccess) {
                    barcodeLytCustom.removeView(emWalletQrCodeView);
                    loadQRCodeView(true);
                    emWalletQrCodeView.shimmerHandler(false);
                    emWalletQrCodeView.refreshQrCode();
                }
            }

            @Override
            public void onTimerAboutToBeFinished() {
                // Fetches the next code ahead of time so it is already stored when the timer ends.
                generateQRCode(false);
            }
        });

        // The code view is given wrap-content sizing before it is added to the barcode layout.
        emWalletQrCodeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        barcodeLytCustom.addView(emWalletQrCodeView);
        // With the flag false, the view is added without starting its code display.
        if (initiatePaymentCodeFlag) {
            emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer while the screen is hidden, so no refresh fires in the background;
        // onResume starts it again.
        if (emWalletQrCodeView != null) {
            emWalletQrCodeView.stopPaymentCodeTimer();
        }
    }

    void startScanner() {
        // The overlay is sized from the barcode layout's current width and height, which are 0
        // until that layout has been measured.
        RelativeLayout.LayoutParams scannerParams = new RelativeLayout.LayoutParams(barcodeLytCustom.getWidth(), barcodeLytCustom.getHeight());
        scannerParams.addRule(RelativeLayout.BELOW, R.id.crd_description_text);
        scannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scannerBarLyt.setLayoutParams(scannerParams);
        scannerBarLyt.setVisibility(View.VISIBLE);
        getScannerAnim();
    }

    public void showDeleteAlertDialog(String message) {
        AlertDialog.Builder builder;
        // Not cancelable, so the user must choose OK or Cancel.
        builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setMessage(message);
        builder.setTitle("Delete Card");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The provider comes from a string resource parsed as an integer; a non-numeric
                // value throws NumberFormatException here.
                int paymentProviderInteger = Integer.valueOf(getActivity().getResources().getString(R.string.emvwallet_payment_provider));
                if (paymentProviderInteger == EmvPaymentProvider.FREEDOMPAY.value) {

                    // FreedomPay needs a session key before its delete call, so the key request
                    // comes first.
                    getFreedomPaySessionKey();

                } else {
                    deleteCardProcess();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }

    void getFreedomPaySessionKey() {
        // The bar stays visible through the key request and the delete that follows; each end of
        // the flow hides it.
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).getFreedomPaySessionKey(new EcomGetFreedomPaySessionKeyNotifier() {
            @Override
            public void onEcomGetFreedomPaySessionSuccess(String access) {
                try {
                    // Invalid JSON or a missing access_token throws, and the catch block shows the
                    // failure message instead of deleting.
                    JSONObject responseJson = new JSONObject(access);
                    freedomPaySessionKey = responseJson.getString("access_token");
                    freedomPayDeleteCard();
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    if (getActivity() == null) {
                        return;
                    }
                    showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
                }
            }

            @Override
            public void onEcomGetFreedomPaySessionFailure() {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
            }
        });
    }


    /**
     * Deletes the card by its ID through the wallet manager; this branch is used for providers
     * other than FreedomPay.
     */
    void deleteCardProcess() {
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Delete Card");
        logFwkEvents(getActivity(), "Card List", "Wallet", "Delete");
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).getWalletDeleteCard(getActivity(), ecomWalletCardsData.getId(), new VenueWalletAddCardNotifier() {
            @Override
            public void onAddCardSuccess(String message) {
                // Clearing the cached config and flagging the card list as changed makes the
                // wallet reload its data after this screen closes.
                VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                showInfoDialog(getString(R.string.venue_wallet_delete_card_successful_msg), true, 0);
            }

            @Override
            public void onAddCardsFailure() {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
            }

            @Override
            public void getRefreshTokenFailure(String message) {
                progressBar.setVisibility(View.GONE);
                Utility.showAlertDialog(getActivity(), message);
            }
        });
    }

    /**
     * With exitFlag true, OK finishes the activity when id is 1. Otherwise it goes back, using
     * onBackPressed when the activity has no header and popping the back stack when it does. Every
     * caller in this class passes 0 for id.
     */
    private void showInfoDialog(String message, final boolean exitFlag, final int id) {
        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                logFwkEvents(getActivity(), "Wallet Alert Ok Button Clicked", "Wallet", "Wallet Add");
                dialog.dismiss();
                if (exitFlag) {
                     if (id == 1) {
                        getActivity().finish();
                    } else {
                        RelativeLayout header = getActivity().findViewById(R.id.main_header_layout);
                        if (header == null) {
                            getActivity().onBackPressed();
                        } else {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            }
        });
        builder.setMessage(message);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Deletes the card with the session key stored by getFreedomPaySessionKey, so it must run only
     * after that key request succeeds.
     */
    void freedomPayDeleteCard() {
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Delete Card");
        logFwkEvents(getActivity(), "Card List", "Wallet", "Delete");

        VenueWalletManager.getInstance(getActivity()).freedomPayDeleteCard(ecomWalletCardsData.getId(), freedomPaySessionKey, new EcommerceFreedomPayDeleteCardNotifier() {
            @Override
            public void onEcommerceFreedomPayDeleteCardSuccess() {
                // Success clears the cached config and flags the card list as changed, as in the
                // direct delete path.
                VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                // Passing exitFlag true closes this screen after the success message is confirmed;
                // failures pass false and keep the user here.
                showInfoDialog(getString(R.string.venue_wallet_delete_card_successful_msg), true, 0);
            }

            @Override
            public void onEcommerceFreedomPayDeleteCardFailure() {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
            }
        });
    }

}
