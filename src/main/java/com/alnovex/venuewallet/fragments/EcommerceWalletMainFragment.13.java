package com.alnovex.venuewallet.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.ncorti.slidetoact.SlideToActView;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.ordering.ExternalLocationData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import java.util.ArrayList;
import java.util.Collections;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier,
        EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier,
        EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier,
        GooglePayNotifier {

    /**
     * this cartFlag flag just used for "cart flow"
     */
    boolean cartFlag = false;
    /**
     * This holds the total as text and passes it unchanged to the tip screen as "totalPrice".
     */
    String holdTotalPrice = "";
    private ViewGroup container = null;
    private LinearLayout cardDetailLayout;
    private LinearLayout cardCheckoutDetailLayout;
    private ArrayList<String> selectedSVCardList = new ArrayList<>();
    private String selectedCreditCard = "";
    private ArrayList<String> selectedSplitCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitTMCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitCouponsList = new ArrayList<>();
    ArrayList<String> selectedToken = new ArrayList<>();
    ArrayList<String> selectedCoupon = new ArrayList<>();
    /**
     * Ecommerce Views
     */
    EcommerceConfigData configResponse;
    EmvPaymentRequest paymentRequest;
    SlideToActView swipeToPayView;
    TextView ecomCardNumber;

    ImageView defaultCardImg;
    private RelativeLayout ecomDefaultCardLyt;
    private RelativeLayout defaultCardNextLyt;
    private View separatorView;

    /**
     * This is static, so its value is shared by every instance of the fragment and stays set
     * across them.
     */
    public static String appearanceId = "";

    /**
     * Dynamic OOSE Benefits
     */
    private BenefitCardData benefitOfferData;
    private ArrayList<String> itemBenefitsList;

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

}
