package com.alnovex.venuewallet.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.external.googlepay.GPayMaster;
import com.alnovex.venuewallet.external.googlepay.GPayPaymentData;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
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
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayList;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener,
        EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier,
        EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier {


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
            TippedData tippedData1 = new TippedData();
            tippedData1.setIdentifier(ecommerceSVProductResponse.getTippedOrder().getIdentifier());
            tippedData1.setFinalAmount(ecommerceSVProductResponse.getTippedOrder().getFinalAmount());
            tippedData1.setStatus(ecommerceSVProductResponse.getTippedOrder().getStatus());
            tippedData1.setSubmitTimestamp(ecommerceSVProductResponse.getTippedOrder().getSubmitTimestamp());
            if(ecommerceSVProductResponse.getTippedOrder().getCreditCard() != null) {
                TippedCreditCard tippedCreditCard1 = new TippedCreditCard();
                tippedCreditCard1.setId(ecommerceSVProductResponse.getTippedOrder().getCreditCard().getId());
                tippedCreditCard1.setLast4(ecommerceSVProductResponse.getTippedOrder().getCreditCard().getLast4());
                tippedCreditCard1.setOperator(ecommerceSVProductResponse.getTippedOrder().getCreditCard().getOperator());
                tippedCreditCard1.setOperatorName(ecommerceSVProductResponse.getTippedOrder().getCreditCard().getOperatorName());
                tippedData1.setCreditCard(tippedCreditCard1);
            }
            orderConfirmationData.setTippedOrder(tippedData1);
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

    private GPayMaster gPayMaster;
    EmvPaymentRequest paymentRequest;
    private boolean splitFlag = false;
    /**
     * When set, this identifies an order that already exists and is forwarded to Google Pay with
     * the payment request.
     */
    private String orderIdentifier = null;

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
            case 991:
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

}
