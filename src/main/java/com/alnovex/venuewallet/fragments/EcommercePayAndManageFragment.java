/*
 * Shows a payment code screen for the wallet. Once the activity exists, it fetches the default
 * card, stores it in the manager, then runs performPayAndManage. That method reads the benefits,
 * config, stored-value cards and default card on a background thread. It then picks one of four
 * layouts on the UI thread, and for three of them it requests a QR code. The returned lookup code
 * feeds an EmWalletQrCodeView added to barcodeLytCustom, whose timer callbacks fetch a new code
 * just before expiry and rebuild the view when the timer ends. Lifecycle methods keep the window
 * secure while resumed, raise brightness while a code shows, and stop the code timer on stop.
 */
package com.alnovex.venuewallet.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCheckoutNotifier;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.PWAWalletCardsData;
import com.alnovex.venuewallet.model.PaymentCodeObject;
import com.alnovex.venuewallet.model.QRCodeGenerateObject;
import com.alnovex.venuewallet.model.QRCodeResponseData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier;
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.EmWalletQrCodeView;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EcommercePayAndManageFragment extends Fragment {
    /**
     * Assigned only inside getScannerAnim's layout listener, and reset to null each time
     * initializeUI runs.
     */
    ObjectAnimator animator;
    private View view;
    /**
     * The parent passed to onCreateView. Its id is the target of the replace transactions in
     * performAddCard and loadFragment, so those need a non-null container.
     */
    private ViewGroup container = null;
    private Button myWalletBtn;
    private ImageView closeImage, barcodeImage, cardImage;
    private RelativeLayout cardLyt, discountLyt;
    private TextView cardNumber, descriptionTxt, discountText;
    private TextView manageTxt;
    private LinearLayout addCardLayout;
    private View dividerView;
    private LinearLayout ecomAddCardLayout = null;
    private LinearLayout offerAddCardLayout;
    private ShimmerFrameLayout shimmerViewContainer;
    private ScrollView mainLyt;
    private View scannerBar;
    private RelativeLayout scannerBarLyt;
    /**
     * Stored-value cards read from the manager. Exactly one entry selects the stored-value layout
     * and puts that card's id into the QR request.
     */
    private ArrayList<VenueWalletCardsData> svCardList;
    /**
     * Code from the last successful QR response; loadQRCodeView copies it into the payment object.
     */
    private String lookUpCode = null;
    private RelativeLayout barcodeLytCustom;
    /**
     * The last payment object built, kept so onResume can restart the code view from it.
     */
    private PaymentCodeObject paymentCodeObject;
    /**
     * System brightness read at setup and again on each successful code.
     */
    private int curBrightnessValue;
    private VenueWalletCardsData defaultWalletCardsData;
    private QRCodeResponseData qrCodeData;
    private EcommerceConfigData configResponse;
    /**
     * Ids of benefits whose category matches either of two resource strings. It is rebuilt only
     * when the manager returns a non-null benefit list.
     */
    private ArrayList<String> benefitApplicableList;
    /**
     * Description of the last matching benefit in list order.
     */
    private String stmDescription;
    /**
     * True after a successful code response and false after a failure; onTimerFinished rebuilds
     * the view only while it is true.
     */
    private boolean qrCodeSuccess = false;
    /**
     * Mask setting from config. It is passed with every initiatePaymentCodeView call and keeps its
     * previous value when the settings are absent.
     */
    private boolean qrCodeMask = false;

    /**
     * Current code view; each loadQRCodeView call replaces it with a new instance.
     */
    private EmWalletQrCodeView emWalletQrCodeView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.ecom_pay_and_manage_layout, container, false);
        initializeUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Secure flag stops screenshots and blanks the window in the recents list while this
        // screen is resumed; onPause and onDestroyView clear it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Restarts the code view from the last built payment object when returning to the screen,
        // since onStop stopped its timer, and boosts the brightness again that onPause cleared.
        if (emWalletQrCodeView != null && paymentCodeObject != null) {
            emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
            changeScreenBrightness(99);
        }

        // setting status bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // With system bar backgrounds drawn by the window and translucency removed, the status
            // bar is painted by this window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Brightness is touched only on KitKat and later, matching the guard around every read of
        // the system setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clears the code boost when the screen is left, so the system brightness applies again.
            clearScreenBrightness();
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Logged on each pause, so one screen view event is sent every time the user leaves the
        // screen.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Pay and Manage");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clears the override here too, in case the view is torn down without a prior pause
            // having cleared it.
            clearScreenBrightness();
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    void initializeUI() {
        // The manager is handed the activity as context and the login flag is cleared before any
        // other manager call from this screen.
        VenueWalletManager.getInstance(getActivity()).setAppContext(getActivity());
        VenueWalletManager.getInstance(getActivity()).setAppLoginFlag(false);

        myWalletBtn = view.findViewById(R.id.mywallet_btn);
        discountLyt = view.findViewById(R.id.discount_lyt);
        closeImage = view.findViewById(R.id.ecom_paynmanage_close_image);
        barcodeImage = view.findViewById(R.id.ecom_paynmanage_barcode_image);
        cardImage = view.findViewById(R.id.ecom_paynmanage_card_image);
        cardLyt = view.findViewById(R.id.card_lyt);
        descriptionTxt = view.findViewById(R.id.description_txt);
        cardNumber = view.findViewById(R.id.card_number);
        dividerView = view.findViewById(R.id.divider_view);
        addCardLayout = view.findViewById(R.id.ecom_addcard_layout);
        discountText = view.findViewById(R.id.ecom_paynmanage_discount_text);
        ecomAddCardLayout = view.findViewById(R.id.ecom_addcard_layout);
        offerAddCardLayout = view.findViewById(R.id.ecom_offer_addcard_layout);
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        mainLyt = view.findViewById(R.id.main_layout);
        manageTxt = view.findViewById(R.id.manage_txt);
        scannerBar = view.findViewById(R.id.scanner_bar);
        scannerBarLyt = view.findViewById(R.id.scanner_bar_lyt);
        barcodeLytCustom = view.findViewById(R.id.barcode_lyt_custom);
        // Cleared so a rebuilt view never holds an animator from a previous view.
        animator = null;

        // The placeholder hides the main layout until data arrives. The QR branches call
        // stopShimmer from the code callbacks, and the empty branch calls it directly.
        showShimmer();
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "pay and manage screen back pressed");
                // Closing delegates to the activity's back handling.
                getActivity().onBackPressed();
            }
        });

        ecomAddCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "pay and manage add card");
                // Both add-card entry points run the same flow and differ only in the logged event
                // value.
                performAddCard();
            }
        });

        offerAddCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "pay and manage offering add card");
                performAddCard();
            }
        });

        myWalletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "my wallet button click");
                EcommerceWalletMainFragment ecomAddFragment = new EcommerceWalletMainFragment();
                // Replaces this screen with the main wallet fragment without a back stack entry,
                // then stops the running code timer.
                loadFragment(ecomAddFragment);
                stopQRCodeTimer();
            }
        });

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Saves the system brightness once at setup. If the setting is missing, the field
                // keeps its previous value, 0 on first setup.
                curBrightnessValue = android.provider.Settings.System.getInt(Objects.requireNonNull(getActivity()).getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreateView, so the views exist when the default card callback fires. Both the
     * success and failure callbacks end in performPayAndManage.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VenueWalletManager.getInstance(getActivity()).getPWADefaultCard(new OrderCheckoutNotifier() {
            @Override
            public void orderCheckoutSuccess(String response) {
                // Gson returns null for a null or empty response string, which takes the branch
                // that clears the default card.
                PWAWalletCardsData walletCardsData = new Gson().fromJson(response, PWAWalletCardsData.class);
                // Only non-null fields are copied; every other field keeps the default of a new
                // card model.
                VenueWalletCardsData defaultCardDetails = new VenueWalletCardsData();
                if (walletCardsData != null) {
                    if (walletCardsData.getId() != null) {
                        defaultCardDetails.setId(walletCardsData.getId());
                    }
                    if (walletCardsData.getExpMonth() != null) {
                        defaultCardDetails.setExpMonth(walletCardsData.getExpMonth());
                    }
                    if (walletCardsData.getExpYear() != null) {
                        defaultCardDetails.setExpYear(walletCardsData.getExpYear());
                    }
                    if (walletCardsData.getLast4() != null) {
                        defaultCardDetails.setLast4(walletCardsData.getLast4());
                    }
                    if (walletCardsData.getZip() != null) {
                        defaultCardDetails.setZip(walletCardsData.getZip());
                    }
                    if (walletCardsData.getOperator() != null) {
                        defaultCardDetails.setOperator(walletCardsData.getOperator());
                    }
                    if (walletCardsData.getOperatorName() != null) {
                        defaultCardDetails.setOperatorName(walletCardsData.getOperatorName());
                    }
                    if (walletCardsData.getFirstName() != null) {
                        defaultCardDetails.setFirstName(walletCardsData.getFirstName());
                    }
                    if (walletCardsData.getLastName() != null) {
                        defaultCardDetails.setLastName(walletCardsData.getLastName());
                    }
                    if (walletCardsData.getCardImage() != null) {
                        defaultCardDetails.setCardImage(walletCardsData.getCardImage());
                    }
                    // Stored in the manager so that performPayAndManage reads it back through
                    // getDefaultCard.
                    VenueWalletManager.getInstance(getActivity()).setDefaultCard(defaultCardDetails);
                    performPayAndManage();
                } else {
                    VenueWalletManager.getInstance(getActivity()).setDefaultCard(null);
                    performPayAndManage();
                }
            }

            @Override
            public void orderCheckoutFailure(String errorString) {
                // A failed fetch is handled the same way as a response with no default card.
                VenueWalletManager.getInstance(getActivity()).setDefaultCard(null);
                performPayAndManage();
            }
        });
    }

    /**
     * Opens the add-card fragment on the back stack, passing the config, the main fragment's
     * appearance id and this screen as origin. Returns early if the fragment is detached.
     */
    private void performAddCard() {
        if (getActivity() == null) {
            return;
        }
        EcommerceWalletAddFragment ecomAddFragment = new EcommerceWalletAddFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", configResponse);
        bundle.putString("appearanceId", EcommerceWalletMainFragment.appearanceId);
        bundle.putString("fromFlag", "payandmanage");
        ecomAddFragment.setArguments(bundle);
        // Static flag on the category holder is cleared before the add flow starts.
        EcommerceWalletCategoryViewHolder.splitFlag = false;

        final FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replaces the contents of the same container this fragment was placed in.
        transaction.replace(container.getId(), ecomAddFragment);
        transaction.addToBackStack("payandmanage");
        transaction.commit();

        // After each back stack change, checks whether this fragment type is last in the manager's
        // list and the manager's add flag is set; only then does it refresh this screen. Until
        // that happens the listener stays registered, and each further add-card tap registers
        // another one.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                List<Fragment> fragmentList = fm.getFragments();
                // Guards the last-index lookup against an empty fragment list.
                if (fragmentList.size() > 0) {
                    if (fragmentList.get(fragmentList.size() - 1) instanceof EcommercePayAndManageFragment) {
                        if (VenueWalletManager.getInstance(getActivity()).isPayManageAddFlag()) {
                            // Removed before refreshing, so each registration triggers at most one
                            // refresh.
                            fm.removeOnBackStackChangedListener(this);
                            performPayAndManage();
                            // Flag reset after the refresh so a later back stack change does not
                            // refresh again.
                            VenueWalletManager.getInstance(getActivity()).setPayManageAddFlag(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads all wallet data and redraws the screen. It may run again after an add-card flow, so
     * it first removes any existing code view.
     */
    private void performPayAndManage() {
        logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls starting");
        showShimmer();
        new Thread(new Runnable() {
            public void run() {
                // A detached fragment has no activity, so the thread stops before any manager or
                // resource access.
                if (getActivity() == null) {
                    return;
                }
                ArrayList<BenefitCardData> benefitList = VenueWalletManager.getInstance(getActivity()).getBenefitsList();
                if (benefitList != null) {
                    // Example: benefits A (matching category), B (other category) and C (matching)
                    // give the list [id of A, id of C], with stmDescription set to C's
                    // description. A null benefit list leaves the previous list and description in
                    // place.
                    benefitApplicableList = new ArrayList<>();
                    for (int i = 0; i < benefitList.size(); i++) {
                        if (benefitList.get(i).getOfferingCard() != null && benefitList.get(i).getOfferingCard().getCategory() != null && benefitList.get(i).getOfferingCard().getCategory().getName() != null && (benefitList.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit)) || (benefitList.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit))))) {
                            benefitApplicableList.add(String.valueOf(benefitList.get(i).getId()));
                            stmDescription = benefitList.get(i).getOfferingCard().getDescription();
                        }
                    }
                }
                // Config, stored-value list and default card are all re-read on every pass,
                // replacing the previous values.
                configResponse = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                svCardList = VenueWalletManager.getInstance(getActivity()).getSvCardList();
                defaultWalletCardsData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                // The old view's timer is stopped and the view removed before a new one can be
                // added, so a refresh never stacks two code views.
                if (emWalletQrCodeView != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            emWalletQrCodeView.stopPaymentCodeTimer();
                            barcodeLytCustom.removeView(emWalletQrCodeView);
                        }
                    });
                }

                // Branches are tried in order: default card, applicable benefits, exactly one
                // stored-value card, else the add-card prompt. Example: config present, no default
                // card, no benefits and two stored-value cards gives the prompt.
                if (configResponse != null && defaultWalletCardsData != null) {
                    logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls preparing qrcode for default card");
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            payAndManage();
                            getQRCode(true);
                            // The image is shown only for a non-blank URL; a failed load falls
                            // back to the generic card drawable.
                            if (defaultWalletCardsData != null && defaultWalletCardsData.getCardImage() != null && !defaultWalletCardsData.getCardImage().trim().isEmpty()) {
                                cardImage.setVisibility(View.VISIBLE);
                                ImageLoader.load(defaultWalletCardsData.getCardImage()).error(R.drawable.genericcard).into(cardImage);
                            } else {
                                cardImage.setVisibility(View.GONE);
                            }

                            // When last4 is null, the card number view keeps whatever visibility
                            // and text it already had.
                            if (defaultWalletCardsData.getLast4() != null) {
                                cardNumber.setText(defaultWalletCardsData.getLast4());
                                cardNumber.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if (configResponse != null && benefitApplicableList != null && benefitApplicableList.size() > 0) {
                    logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls preparing qrcode for benefits");
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            emptyCardWithOffering();
                            getQRCode(true);

                        }
                    });
                } else if (configResponse != null && svCardList != null && svCardList.size() == 1) {
                    logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls preparing qrcode for benefits");
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            emptyCardWithSVCard();
                            getQRCode(true);
                        }
                    });
                } else if (configResponse == null || configResponse != null) {
                    logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls empty without benefits");
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // No code is requested on this path, so the placeholder is stopped
                            // here directly.
                            stopShimmer();
                            emptyCard();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Layout for a default card: card row, discount row and code area are shown, and the add-card
     * prompts are hidden. The description uses the benefit description first, then the configured
     * pay text, then the packaged string.
     */
    private void payAndManage() {
        addCardLayout.setVisibility(View.GONE);
        barcodeLytCustom.setVisibility(View.VISIBLE);
        if (benefitApplicableList != null && benefitApplicableList.size() > 0 && stmDescription != null) {
            descriptionTxt.setText(stmDescription);
        } else if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getDefaultCard() != null && configResponse.getConfigDict().getDefaultCard().getPayText() != null) {
            descriptionTxt.setText(configResponse.getConfigDict().getDefaultCard().getPayText());
        } else {
            descriptionTxt.setText(getResources().getString(R.string.ecom_pay_and_manage));
        }
        cardLyt.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.GONE);
        discountLyt.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.GONE);
        offerAddCardLayout.setVisibility(View.GONE);
        myWalletBtn.setVisibility(View.VISIBLE);
        manageTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Add-card prompt with no code. The prompt is re-laid out centered below barcode_lyt, and the
     * configured add-card text is used when present.
     */
    private void emptyCard() {
        cardLyt.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        barcodeLytCustom.setVisibility(View.GONE);
        addCardLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins on layout params are raw pixels, so the 40 top gap varies with screen density.
        btnLayoutParams.setMargins(0, 40, 0, 0);
        btnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnLayoutParams.addRule(RelativeLayout.BELOW, R.id.barcode_lyt);
        addCardLayout.setLayoutParams(btnLayoutParams);
        discountLyt.setVisibility(View.GONE);
        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getDefaultCard() != null && configResponse.getConfigDict().getDefaultCard().getAddCardText() != null) {
            descriptionTxt.setText(configResponse.getConfigDict().getDefaultCard().getAddCardText());
        } else {
            descriptionTxt.setText(getResources().getString(R.string.ecom_pay_and_manage_no_cc));
        }
        offerAddCardLayout.setVisibility(View.GONE);
        myWalletBtn.setVisibility(View.VISIBLE);
        manageTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Code area stays visible with the add-card prompt below it, because the code carries only the
     * benefit offerings. The description follows the same order as payAndManage.
     */
    private void emptyCardWithOffering() {
        cardLyt.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        barcodeLytCustom.setVisibility(View.VISIBLE);
        addCardLayout.setVisibility(View.VISIBLE);
        discountLyt.setVisibility(View.GONE);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.setMargins(0, 40, 0, 0);
        btnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnLayoutParams.addRule(RelativeLayout.BELOW, R.id.barcode_lyt);
        addCardLayout.setLayoutParams(btnLayoutParams);
        if (benefitApplicableList != null && benefitApplicableList.size() > 0 && stmDescription != null) {
            descriptionTxt.setText(stmDescription);
        } else if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getDefaultCard() != null && configResponse.getConfigDict().getDefaultCard().getPayText() != null) {
            descriptionTxt.setText(configResponse.getConfigDict().getDefaultCard().getPayText());
        } else {
            descriptionTxt.setText(getResources().getString(R.string.ecom_pay_and_manage));
        }
        offerAddCardLayout.setVisibility(View.GONE);
        myWalletBtn.setVisibility(View.VISIBLE);
        manageTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as the offering case, but the description comes from the single stored-value
     * card. Reached only when the list has exactly one entry, so index 0 exists.
     */
    private void emptyCardWithSVCard() {
        cardLyt.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        barcodeLytCustom.setVisibility(View.VISIBLE);
        addCardLayout.setVisibility(View.VISIBLE);
        discountLyt.setVisibility(View.GONE);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.setMargins(0, 40, 0, 0);
        btnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnLayoutParams.addRule(RelativeLayout.BELOW, R.id.barcode_lyt);
        addCardLayout.setLayoutParams(btnLayoutParams);
        // Uses the long description first, then the short one, then the packaged string; empty
        // strings count as missing.
        if (svCardList != null && svCardList.get(0) != null && svCardList.get(0).getLongDescription() != null && !svCardList.get(0).getLongDescription().isEmpty()) {
            descriptionTxt.setText(svCardList.get(0).getLongDescription());
        } else if (svCardList != null && svCardList.get(0) != null && svCardList.get(0).getShortDescription() != null && !svCardList.get(0).getShortDescription().isEmpty()) {
            descriptionTxt.setText(svCardList.get(0).getShortDescription());
        } else {
            descriptionTxt.setText(getResources().getString(R.string.ecom_pay_and_manage));
        }
        offerAddCardLayout.setVisibility(View.GONE);
        myWalletBtn.setVisibility(View.VISIBLE);
        manageTxt.setVisibility(View.VISIBLE);
    }

    /**
     * The flag selects between building and showing a new code view on success (true) and only
     * storing the new code for the next rebuild (false, used by the timer prefetch).
     */
    private void getQRCode(boolean flag) {
        QRCodeGenerateObject data = new QRCodeGenerateObject();
        // Both branches pick the card the same way, and the first also attaches offerings.
        // Example: benefits [12, 15] with default card c1 send offerings [12, 15] and credit card
        // c1; with no default card and one stored-value card, that card's id goes into svCards.
        // With neither, no card field is set.
        if (benefitApplicableList != null && benefitApplicableList.size() > 0) {
            String[] offerings = new String[benefitApplicableList.size()];
            for (int i = 0; i < benefitApplicableList.size(); i++) {
                offerings[i] = benefitApplicableList.get(i);
            }
            data.setOfferings(offerings);
            if (defaultWalletCardsData != null && defaultWalletCardsData.getId() != null) {
                data.setCreditCard(defaultWalletCardsData.getId());
            } else if (svCardList != null && svCardList.size() == 1) {
                String[] svCards = new String[1];
                svCards[0] = svCardList.get(0).getId();
                data.setSvCards(svCards);
            }
        } else {
            if (defaultWalletCardsData != null && defaultWalletCardsData.getId() != null) {
                data.setCreditCard(defaultWalletCardsData.getId());
            } else if (svCardList != null && svCardList.size() == 1) {
                String[] svCards = new String[1];
                svCards[0] = svCardList.get(0).getId();
                data.setSvCards(svCards);
            }
        }
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so unset offerings or card fields do not appear
        // in the request.
        String json = gson.toJson(data);
        String urlExt = null;
        // performPayAndManage calls this only on branches where configResponse is non-null.
        if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
            ArrayList<AppSpecificAPI> apiList = configResponse.getConfigDict().getAppSpecificAPI();
            // The first entry whose API name matches the first resource name wins; only if none
            // matches is the second name searched. If both searches fail, or there is no list,
            // urlExt stays null and is passed on as is.
            for (int i = 0; i < apiList.size(); i++) {
                AppSpecificAPI restKey = apiList.get(i);
                if (restKey.getApi() != null && restKey.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_pwa_qr_code))) {
                    urlExt = restKey.getApiPath();
                    break;
                }
            }
            if (urlExt == null) {
                for (int i = 0; i < apiList.size(); i++) {
                    AppSpecificAPI restKey = apiList.get(i);
                    if (restKey.getApi() != null && restKey.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_qr_code))) {
                        urlExt = restKey.getApiPath();
                        break;
                    }
                }
            }
        }

        VenueWalletManager.getInstance(getActivity()).eCommerceQRCodeGenerate(urlExt, json, new EcomQRCodeGenerateNotifier() {
            public void onQRCodeSuccess(final QRCodeResponseData data) {
                if (getActivity() == null) {
                    return;
                }
                // The result is handled on the UI thread because it changes views and fields that
                // the views read.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Re-checked because the fragment may detach between the callback and the
                        // posted run.
                        if (getActivity() != null) {
                            qrCodeData = data;
                            qrCodeSuccess = true;
                            lookUpCode = qrCodeData.getCode();
                            // With the flag false, the new lookup code is only stored;
                            // onTimerFinished builds the view from it.
                            if (flag) {
                                loadQRCodeView(flag);
                            }
                            // Raises brightness after every successful code, including prefetches.
                            getCurrentScreenBrightness();
                        }
                        // Runs even if the inner check failed; stopShimmer returns on its own when
                        // detached.
                        stopShimmer();
                    }
                });
            }

            public void onQRCodeFailure(String error) {
                // A failure leaves the flag false, so the next timer end does not rebuild the
                // view.
                qrCodeSuccess = false;
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        stopShimmer();
                    }
                });
            }
        });
    }

    /**
     * Marks the pay-and-manage flag in the manager, tags the new fragment "normal_wallet" and
     * passes "normal" as its origin. It is not added to the back stack.
     */
    private void loadFragment(Fragment loadingFragment) {
        VenueWalletManager.getInstance(getActivity()).setPayAndManageFlag(true);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("from", "normal");
        loadingFragment.setArguments(bundle);
        ft.replace(container.getId(), loadingFragment, "normal_wallet");
        ft.commit();

    }

    /**
     * Posts to the UI thread so it can be called from the background loader; it does nothing once
     * detached.
     */
    public void showShimmer() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                mainLyt.setVisibility(View.GONE);
                shimmerViewContainer.startShimmer();
                shimmerViewContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reverses showShimmer, stopping the placeholder animation and revealing the main layout.
     */
    public void stopShimmer() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                shimmerViewContainer.stopShimmer();
                shimmerViewContainer.setVisibility(View.GONE);
                mainLyt.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getCurrentScreenBrightness() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Re-reads the system brightness on every successful code, just before the boost.
                curBrightnessValue = android.provider.Settings.System.getInt(Objects.requireNonNull(getActivity()).getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                // Pushes this window's brightness near full while a payment code is showing;
                // onPause and onDestroyView clear this override, and onResume sets it again.
                changeScreenBrightness(99);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Drops this window's brightness override, so the system brightness applies. */
    private void clearScreenBrightness() {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Callers pass values from 0 to 100; the only calls pass 99.
     */
    private void changeScreenBrightness(int brightnessValue) {
        // Set the brightness of this window as a percentage
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // The window brightness field takes a fraction from 0 to 1, so the value is treated as a
        // percentage; 99 gives 0.99.
        layoutParams.screenBrightness = brightnessValue / 100.0f;
        // Apply attribute changes to this window
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Waits for a layout pass before building the animator, since the scanner layout is sized by
     * startScanner.
     */
    void getScannerAnim() {

        scannerBarLyt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scannerBarLyt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scannerBarLyt.getMeasuredWidth();
                // The bar moves a fixed 315 pixels and back, one second each way, without end. The
                // listener removes itself, so one animator starts.
                animator = ObjectAnimator.ofFloat(scannerBar, "translationX", 315f);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(1000);
                animator.start();
            }
        });
    }

    /**
     * Builds an analytics event with the stored user id and empty screen reference and session id.
     * A null context skips logging, which covers calls made after detach.
     */
    private void logFwkEvents(Context fContext, String fEventType, String fEventCategory, String fEventValue) {
        if (fContext != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(fContext).getEmp2UserId());
            logEvent.setEventCategory(fEventCategory);
            logEvent.setEventType(fEventType);
            logEvent.setEventValue(fEventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }

    /**
     * Sizes the scanner area to the code container's current width and height. These are 0 before
     * the container's first layout, so it is meant to run after layout.
     */
    void startScanner() {
        RelativeLayout.LayoutParams scannerBarLayout = new RelativeLayout.LayoutParams(barcodeLytCustom.getWidth(), barcodeLytCustom.getHeight());
        scannerBarLayout.addRule(RelativeLayout.BELOW, R.id.crd_description_text);
        scannerBarLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scannerBarLyt.setLayoutParams(scannerBarLayout);
        scannerBarLyt.setVisibility(View.VISIBLE);
        getScannerAnim();
    }


    /**
     * Builds a 400 by 400 QR payment object from the latest lookup code, applies timer and color
     * settings from the config, then creates a new code view and adds it to the code container.
     */
    public void loadQRCodeView(boolean flag) {
        if (getActivity() == null) {
            return;
        }
        paymentCodeObject = new PaymentCodeObject();
        paymentCodeObject.setCodeType("QR");
        paymentCodeObject.setHeight(400);
        paymentCodeObject.setWidth(400);
        paymentCodeObject.setLookupCode(lookUpCode);
        // Without settings, the object's timer flag keeps its default and qrCodeMask keeps its
        // previous value.
        if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getSettings() != null) {
            boolean flagVal = configResponse.getConfigDict().getSettings().isQrCodeTimer();
            paymentCodeObject.setTimerFlag(flagVal);
            qrCodeMask = configResponse.getConfigDict().getSettings().isQrCodeMask();
            EcommerceWalletUtility.getInstance(getActivity()).setQrCodeTimerTime(configResponse.getConfigDict().getSettings().getQrCodeTimerTime());
        }

        if (configResponse != null && configResponse.getConfigDict() != null) {
            // Timer colors come from the first appearance entry, so the config's appearance list
            // must have at least one entry.
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerFillColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerFillColor());
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerProgressColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerProgressColor());
        }
        if (getActivity() == null) {
            return;
        }
        // Timer callbacks: shortly before expiry a new code is fetched with flag false, and at
        // expiry the view is rebuilt from that code.
        emWalletQrCodeView = new EmWalletQrCodeView(getActivity(), new EmWalletPaymentCodeNotifier() {
            @Override
            public void onTimerFinished() {
                if (!emWalletQrCodeView.isRunning()) {
                    emWalletQrCodeView.shimmerHandler(true);
                } else {
                    emWalletQrCodeView.shimmerHandler(false);
                }
                // loadQRCodeView(true) assigns a new view to the field, so the following
                // shimmerHandler and refreshQrCode calls act on the new view, not the removed one.
                if (qrCodeSuccess) {
                    barcodeLytCustom.removeView(emWalletQrCodeView);
                    loadQRCodeView(true);
                    emWalletQrCodeView.shimmerHandler(false);
                    emWalletQrCodeView.refreshQrCode();
                }
            }

            @Override
            public void onTimerAboutToBeFinished() {
                // Prefetches without building a view, so the lookup code is ready by the time the
                // timer finishes.
                getQRCode(false);
            }
        });

        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emWalletQrCodeView.setLayoutParams(mLayoutParams);
        barcodeLytCustom.addView(emWalletQrCodeView);
        // With the flag false the view is added but never started; the calls in this class pass
        // true.
        if (flag) emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (emWalletQrCodeView != null) {
            emWalletQrCodeView.stopPaymentCodeTimer();
        }

    }

    /**
     * Posts the stop to the UI thread, so it needs an attached activity whenever a code view
     * exists.
     */
    public void stopQRCodeTimer() {
        if (emWalletQrCodeView != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    emWalletQrCodeView.stopPaymentCodeTimer();
                }
            });

        }
    }

}
