package com.alnovex.venuewallet.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.ncorti.slidetoact.SlideToActView;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.model.CheckoutCreditCardData;
import com.alnovex.venuewallet.model.CheckoutRequestData;
import com.alnovex.venuewallet.model.EcomConfigDigitalWallet;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EmvOrderVendor;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import java.util.ArrayList;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier
{


    private RelativeLayout ecomDefaultCardLyt;
    private RelativeLayout animationLayout;
    private boolean splitFlag = false;
    SlideToActView swipeToPayView;
    VenueWalletCardsData defaultCardData;
    EcommerceConfigData configResponse;

    RelativeLayout payWithCashLayout;
    EmvPaymentRequest paymentRequest;
    private int[] usedOfferings;


    boolean cartFlag = false;
    private ArrayList<String> selectedSplitTMCoupons = new ArrayList<>();
    private ArrayList<String> selectedSVCardList = new ArrayList<>();
    private String  selectedCreditCard ="";
    ArrayList<String> selectedToken = new ArrayList<>();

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
}
