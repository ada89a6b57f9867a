package com.alnovex.venuewallet.fragments;

import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import com.google.android.gms.wallet.PaymentData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.UnAuthorizedWalletError;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.external.googlepay.PaymentsUtil;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.mobileordering.model.OrderingCartResponse;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCheckoutNotifier;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.CheckoutRequestData;
import com.alnovex.venuewallet.model.EcomDigitalWalletDetails;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EmvOrderVendor;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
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
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier,
        EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier,
        WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier {



    private RelativeLayout ecomDefaultCardLyt;
    RelativeLayout payWithCashLayout;
    private RelativeLayout animationLayout;
    private int[] usedOfferings;

    boolean cartFlag = false;

    private boolean splitFlag = false;
    EmvPaymentRequest paymentRequest;
    EmvPaymentRequest paymentReq;

    ArrayList<String> selectedToken = new ArrayList<>();

    private boolean isGooglePayAvailable = false;

    private String orderIdentifier = null;

    private double discountAmount = 0.0;


    EcommerceConfigData configResponse;
    ProgressBar progressBar;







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
            details.setType(2);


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
            details.setBinNumber("000000");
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








}
