package com.alnovex.venuewallet.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.ncorti.slidetoact.SlideToActView;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.notifiers.ordering.ExternalPayloadNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import java.util.ArrayList;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener,
        EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier
        , EcommerceCouponCardNotifier, EcommerceTransferNotifier,EcommerceGooglePayNotifier, GooglePayNotifier {

    View view;
    LinearLayout ecomAddCardLayout;
    private boolean isCreditDebitCardPresent = false;
    EcommerceConfigData configResponse;
    public static String appearanceId = "";
    private RelativeLayout ecomDefaultCardLyt,ecomWalletPay;
    private RecyclerView ecomCheckoutExpandableListView;

    EmvPaymentRequest paymentReq;
    private boolean splitFlag = false;
    private RelativeLayout checkoutLayout,defaultCardNextLyt;
    RelativeLayout payWithCashLayout;
    SlideToActView swipeToPayView;
    private String cardName = null;
    private ViewGroup container = null;
    private String selectedCreditCard = "";
    private ArrayList<String> selectedSVCardList = new ArrayList<>();
    private ArrayList<String> selectedSplitCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitTMCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitCouponsList = new ArrayList<>();
    private RelativeLayout orderDetailsHeaderLayout;
    private ImageView orderDetailsManipulationView;


    EmvPaymentRequest paymentRequest;
    boolean cartFlag = false;
    private ArrayList<String> benefitApplicableList;
    private ArrayList<String> itemBenefitsList;
    String userExternalId,userTierId;
    ArrayList<String> selectedCoupon = new ArrayList<>();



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

}
