package com.alnovex.venuewallet.fragments;
import android.view.View;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.mobileordering.model.OrderOfferings;
import com.alnovex.venuewallet.mobileordering.model.OrderingCartResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderingTaxFees;
import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EcommerceOrderContents;
import com.alnovex.venuewallet.model.EcommerceOrderModifiers;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvOrderVendor;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import java.util.ArrayList;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier {

    ProgressBar progressBar;
    EmvPaymentRequest paymentReq;

    EmvPaymentRequest paymentRequest;
    private double discountAmount = 0.0;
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
                emvOrderItem.setPrice((double) Double.valueOf(cartResponse.getSubTotal()));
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
                                EmvPaymentItem emvPaymentItem1 = new EmvPaymentItem();
                                emvPaymentItem1.setItemTitle(cartResponse.getOfferings().get(i).getName());
                                emvPaymentItem1.setAmount(cartResponse.getOfferings().get(i).getDiscountAmount());
                                // This running discount is a field on the fragment. It adds each
                                // offering's amount, for example 2.00 + 1.50 = 3.50, and that sum
                                // is copied onto the order details.
                                discountAmount = discountAmount + cartResponse.getOfferings().get(i).getDiscountAmount();
                                emvPaymentItem1.setItemType(eMVPaymentItemType.DISCOUNT.value);

                                // Mark item level benefits by their category name
                                if (cartResponse.getOfferings().get(i).getOffering() != null && cartResponse.getOfferings().get(i).getOffering().getCategoryName() != null
                                        && cartResponse.getOfferings().get(i).getOffering().getCategoryName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit))) {
                                    emvPaymentItem1.setItemLevelBenefit(true);
                                } else {
                                    emvPaymentItem1.setItemLevelBenefit(false);
                                }
                                if (discountAmount > 0 && paymentRequest.getEmvOrderDetails() != null) {
                                    paymentRequest.getEmvOrderDetails().setDiscountAmount(discountAmount);
                                }
                                if (cartResponse.getOfferings().get(i).getImage() != null &&
                                        cartResponse.getOfferings().get(i).getImage().getNormal() != null && !cartResponse.getOfferings().get(i).getImage().getNormal().isEmpty()) {
                                    emvPaymentItem1.setImageURL(cartResponse.getOfferings().get(i).getImage().getNormal());
                                }
                                if (emvPaymentItem1.isItemLevelBenefit()) {
                                    // Insertion at i + 1 counts from the "Sub Total" row at index
                                    // 0, so offerings go in just after it. Later insertions at i +
                                    // 1 can land before rows added earlier, so the order shown
                                    // depends on the offering order. "Order Total" is never moved
                                    // from the end by these inserts.
                                    paymentItems.add(i + 1, emvPaymentItem1);
                                } else {
                                    // Cart-level offerings with a zero or negative discount are
                                    // left out of the summary. Item-level benefits are always
                                    // shown.
                                    if (cartResponse.getOfferings().get(i).getDiscountAmount() > 0) {
                                        paymentItems.add(i + 1, emvPaymentItem1);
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
                                EmvPaymentItem emvPaymentItem1 = new EmvPaymentItem();
                                emvPaymentItem1.setItemTitle(cartResponse.getOtherTaxFees().get(i).getTitle());
                                emvPaymentItem1.setAmount(Double.parseDouble(cartResponse.getOtherTaxFees().get(i).getAmount()));
                                emvPaymentItem1.setItemType(eMVPaymentItemType.CUSTOM.value);
                                paymentItems.add(i + 1, emvPaymentItem1);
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
