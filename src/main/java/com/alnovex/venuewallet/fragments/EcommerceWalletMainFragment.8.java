package com.alnovex.venuewallet.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceOrderDetailsAdapter;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcomReviewError;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceReviewItem;
import com.alnovex.venuewallet.model.EcommerceReviewOrder;
import com.alnovex.venuewallet.model.EcommerceReviewOrderResponse;
import com.alnovex.venuewallet.model.EcommerceSVProductReviewOrder;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceReviewOrderNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Checkout summary fragment. It builds the order-details list from paymentRequest and applies
 * card-benefit or review-order discounts to its payment items before showing it.
 */
public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier,
        EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier,
        WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier,
        GooglePayNotifier {
    boolean cartFlag = false;
    EmvPaymentRequest paymentRequest;

    private String cardOperatorId = null;
    private double payDiscount = 0;
    boolean discountFlag = false;

    ArrayList<VenueWalletCardsData> benefitsList;
    private BenefitCardData benefitOfferData;
    private ArrayList<String> checkoutOfferingsList;
    private int[] usedOfferings;
    EcommerceConfigData configResponse;

    private RecyclerView ecomCheckoutExpandableListView;
    EcommerceOrderDetailsAdapter ecommerceCheckoutDetailExpandableAdapter;
    private RelativeLayout orderDetailsHeaderLayout;

    private CardView orderDetailsParentLayout;
    private TextView payAmountText;
    private TextView dueBalance;
    private RelativeLayout ecomDefaultCardLyt;
    ProgressBar progressBar;

    /**
     * Applies any discount to paymentRequest and binds the order-details adapter. With a null
     * paymentRequest nothing is bound and the parent layout keeps its visibility. Payment item
     * amounts are changed in place, so every later reader of paymentRequest sees the discounted
     * values.
     */
    public void showOrderDetails() {
        // Without an attached activity there are no resources or manager instance to use, so
        // nothing is done.
        if (null == getActivity()) {
            return;
        }
        if ((null != EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig())) {
            EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
        }
        if (null != paymentRequest) {
            // The card benefit applies only when the benefit's first operator id equals the
            // selected card's operator id. cardOperatorId must parse as an int, or parseInt
            // throws. An empty operator list throws on get(0).
            if (null != benefitOfferData && null != benefitOfferData.getCcOperator() && null != cardOperatorId && benefitOfferData.getCcOperator().get(0) == Integer.parseInt(cardOperatorId)) {
                // The flat discount takes precedence. The percent discount is read only when the
                // flat amount is zero or less.
                if (benefitOfferData.getFlatDiscountAmount() > 0) {
                    payDiscount = benefitOfferData.getFlatDiscountAmount();
                    if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                        for (EmvPaymentItem item : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            // Payment items are matched by the localized title string, not by item
                            // type. A title change in resources stops the match, and a null item
                            // title throws here.
                            if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                // The flat amount replaces the amount of every matching line item.
                                // Nothing else in the summary is recalculated.
                                item.setAmount(payDiscount);
                                // Once discountFlag is set, the review-order request below is
                                // skipped on this and later calls, because the flag is never reset
                                // here.
                                discountFlag = true;
                            }
                        }
                    }
                } else if (benefitOfferData.getPercentDiscountAmount() != null && Double.parseDouble(benefitOfferData.getPercentDiscountAmount()) > 0) {
                    // The percent string is cut to an int. A value like "0.5" passes the > 0 check
                    // but becomes 0, and the division below then gives Infinity for a double
                    // subtotal.
                    int percentDiscount = (int) Double.parseDouble(benefitOfferData.getPercentDiscountAmount());
                    if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                        for (EmvPaymentItem item : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                    if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_sub_total_line_item))) {
                                        // The subtotal is divided by the stored number, not
                                        // multiplied by a percentage. For example, a subtotal of
                                        // 50.0 with a value of 10 gives 5.0.
                                        payDiscount = paymentItem.getAmount() / percentDiscount;
                                        item.setAmount(payDiscount);
                                        if (benefitOfferData.getName() != null) {
                                            item.setItemTitle(benefitOfferData.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is set for the percent branch even when no matching line item was
                    // found. The flat branch sets it only when a line item matched.
                    discountFlag = true;
                }
            }

            EmvPaymentRequest newPaymentRequest = null;
            // The review-order and sv-product flows only run when no card benefit discount was
            // applied in this call or an earlier one.
            if (!discountFlag && null != paymentRequest) {
                // Food orders may go through the server review-order flow. Every other order type
                // falls to the sv-product branch.
                if (null != paymentRequest && null != paymentRequest.getEmvOrderDetails() && paymentRequest.getEmvOrderDetails().getOrderType() == eMVOrderType.FOOD_ORDER.value) {
                    EcommerceReviewOrder reviewOrderBo = new EcommerceReviewOrder();
                    // The review request is sent only when there are offerings to check, the
                    // config enables the review flow, and the provider matches the default ecom
                    // provider string. In every other case the card line item is stripped from a
                    // copy.
                    if (null != checkoutOfferingsList && checkoutOfferingsList.size() > 0 && null != configResponse && null != configResponse.getConfigDict() &&
                            null != configResponse.getConfigDict().getSettings() && configResponse.getConfigDict().getSettings().isReviewOrderFlow()
                            && null != paymentRequest.getAppCustomData() && null != paymentRequest.getAppCustomData().getProvider() && paymentRequest.getAppCustomData().getProvider().equalsIgnoreCase(getResources().getString(R.string.ecom_default))) {
                        // Copies the offering ids into the String array the request model takes.
                        String offeringIds[] = new String[checkoutOfferingsList.size()];
                        for (int i = 0; i < checkoutOfferingsList.size(); i++) {
                            offeringIds[i] = checkoutOfferingsList.get(i);
                        }
                        // This hides the default card layout while the request is in flight.
                        // ecomDefaultCardLyt and progressBar must already be bound, or this
                        // throws.
                        ecomDefaultCardLyt.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        reviewOrderBo.setOfferings(offeringIds);

                        if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                            for (int i = 0; i < paymentRequest.getEmvPaymentSummary().getPaymentItems().size(); i++) {
                                // The first ORDERTOTAL item supplies the total. If there is none,
                                // the total is left unset on the request.
                                if (paymentRequest.getEmvPaymentSummary().getPaymentItems().get(i).getItemType() == eMVPaymentItemType.ORDERTOTAL.value) {
                                    reviewOrderBo.setTotalAmount("" + paymentRequest.getEmvPaymentSummary().getPaymentItems().get(i).getAmount());
                                    break;
                                }
                            }
                        }

                        if (paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getPosID() != null) {
                            reviewOrderBo.setPointofSale(paymentRequest.getAppCustomData().getPosID());
                        }

                        // Each review call gets a fresh random identifier, so repeated calls are
                        // never tied together.
                        reviewOrderBo.setOrderIdentifier(UUID.randomUUID().toString());
                        if (null != paymentRequest.getEmvOrderDetails() && null != paymentRequest.getEmvOrderDetails().getItems()) {
                            ArrayList<EcommerceReviewItem> reviewItemArrayList = new ArrayList<>();
                            for (int i = 0; i < paymentRequest.getEmvOrderDetails().getItems().size(); i++) {
                                EcommerceReviewItem reviewItem = new EcommerceReviewItem();
                                reviewItem.setId(paymentRequest.getEmvOrderDetails().getItems().get(i).getId());
                                reviewItem.setDiscountApplicable(paymentRequest.getEmvOrderDetails().getItems().get(i).getDiscountApplicable());
                                reviewItem.setName(paymentRequest.getEmvOrderDetails().getItems().get(i).getName());
                                reviewItem.setPrice(paymentRequest.getEmvOrderDetails().getItems().get(i).getPrice());
                                reviewItem.setQty(paymentRequest.getEmvOrderDetails().getItems().get(i).getQty());
                                reviewItem.setUnitPrice(paymentRequest.getEmvOrderDetails().getItems().get(i).getUnitPrice());
                                reviewItem.setSeat(paymentRequest.getEmvOrderDetails().getItems().get(i).getSeat());

                                reviewItemArrayList.add(reviewItem);
                            }
                            reviewOrderBo.setItems(reviewItemArrayList);
                        }

                        // Coupons are always sent as an empty array rather than being omitted.
                        String[] couponCode = {};
                        reviewOrderBo.setCoupons(couponCode);

                        // getEmvOrderDetails() was checked non-null above as a condition for this
                        // branch.
                        reviewOrderBo.setOrderType(paymentRequest.getEmvOrderDetails().getOrderType());
                        reviewOrderBo.setOrderingEngine(paymentRequest.getEmvOrderDetails().getOrderingEngine());

                        String reviewOrderJson = new Gson().toJson(reviewOrderBo);
                        String path = null;
                        // Picks the API path whose name matches the review-order resource string.
                        // If none matches, path stays null and is passed on as null.
                        if (null != configResponse.getConfigDict() && null != configResponse.getConfigDict().getAppSpecificAPI()) {
                            Iterator it = configResponse.getConfigDict().getAppSpecificAPI().iterator();
                            while (it.hasNext()) {
                                AppSpecificAPI appSpecificAPI = (AppSpecificAPI) it.next();
                                if (null != appSpecificAPI.getApi() && appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_review_order))) {
                                    path = appSpecificAPI.getApiPath();
                                    break;
                                }
                            }
                        }

                        // The result arrives through the notifier. The code after this branch
                        // still runs right away, so the list is bound first with the undiscounted
                        // request and rebound here on success.
                        VenueWalletManager.getInstance(getActivity()).reviewOrder(path, reviewOrderJson, new EcommerceReviewOrderNotifier() {
                            @Override
                            public void onEcommerceReviewOrderSuccess(String response) {
                                progressBar.setVisibility(View.GONE);
                                EcommerceReviewOrderResponse reviewOrderResponse = new Gson().fromJson(response, EcommerceReviewOrderResponse.class);
                                // An empty or missing usedOfferings list means no discount is
                                // applied, and the progress bar is only hidden.
                                if (null != reviewOrderResponse && null != reviewOrderResponse.getUsedOfferings() && reviewOrderResponse.getUsedOfferings().length > 0) {
                                    usedOfferings = new int[reviewOrderResponse.getUsedOfferings().length];
                                    // The array made on the line above is replaced at once by the
                                    // response's own array.
                                    usedOfferings = reviewOrderResponse.getUsedOfferings();
                                    VenueWalletManager.getInstance(getActivity()).setUsedOfferings(usedOfferings);
                                    // getDiscountAmount() must be a parseable number. A null value
                                    // or a malformed string throws.
                                    double discountAmount = Double.parseDouble(reviewOrderResponse.getDiscountAmount());
                                    String name = null;
                                    String imageURL = null;
                                    ArrayList<BenefitCardData> benefitsList = VenueWalletManager.getInstance(getActivity()).getBenefitsList();
                                    if (null != benefitsList) {
                                        for (int i = 0; i < benefitsList.size(); i++) {
                                            if (null != benefitsList.get(i).getOfferingCard() && null != benefitsList.get(i).getOfferingCard().getCategory() && null != benefitsList.get(i).getOfferingCard().getCategory().getName() && benefitsList.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit))) {
                                                // Only the first used offering is matched against
                                                // benefits in the applicable-benefit category. With
                                                // several matches, the last one in the list wins.
                                                if ((null != reviewOrderResponse.getUsedOfferings()) && reviewOrderResponse.getUsedOfferings()[0] == benefitsList.get(i).getId()) {
                                                    name = benefitsList.get(i).getName();
                                                    if (null != benefitsList.get(i).getOfferingCard() && null != benefitsList.get(i).getOfferingCard().getImage() && null != benefitsList.get(i).getOfferingCard().getImage().getNormal()) {
                                                        imageURL = benefitsList.get(i).getOfferingCard().getImage().getNormal();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                                        for (EmvPaymentItem item : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                            // Works on the item titled with the discount resource
                                            // string. The order-total item is lowered by
                                            // discountAmount, and the discount item takes
                                            // discountAmount as its amount.
                                            if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.ecom_discount))) {
                                                for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                                    if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_order_total_line_item))) {
                                                        // For example, a total of 20.00 with a discount of
                                                        // 3.50 gives 16.50, which is shown as "$16.50" in
                                                        // both text views.
                                                        payDiscount = paymentItem.getAmount() - discountAmount;
                                                        paymentItem.setAmount(new Double(payDiscount));
                                                        item.setAmount(new Double(discountAmount));

                                                        if (payAmountText != null) {
                                                            payAmountText.setText("$" + String.format("%.2f", payDiscount));
                                                        }
                                                        if (dueBalance != null) {
                                                            dueBalance.setText("$" + String.format("%.2f", payDiscount));
                                                        }
                                                        if (null != name) {
                                                            // The discount line is relabelled with the matched
                                                            // benefit name and image only when a benefit was
                                                            // found.
                                                            item.setItemTitle(name);
                                                        }
                                                        if (null != imageURL) {
                                                            item.setImageURL(imageURL);
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Marks the discount as applied so later calls skip the review
                                    // request.
                                    discountFlag = true;

                                    // Tag "0" on the header means collapsed. The adapter then gets
                                    // a deep copy with no order items, so paymentRequest keeps its
                                    // items.
                                    String tag = orderDetailsHeaderLayout.getTag().toString();
                                    if (tag.equalsIgnoreCase("0")) {
                                        EmvPaymentRequest newPaymentRequest = new Gson().fromJson(new Gson().toJson(paymentRequest), EmvPaymentRequest.class);
                                        newPaymentRequest.getEmvOrderDetails().setItems(new ArrayList<>());
                                        ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), newPaymentRequest);
                                    } else {
                                        ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), paymentRequest);
                                    }

                                    ecomCheckoutExpandableListView.setAdapter(ecommerceCheckoutDetailExpandableAdapter);
                                    // In cart mode the default card is applied after the list is
                                    // rebuilt, so the payment view reflects the new total.
                                    if (cartFlag) {
                                        VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                        if (null != defaultCardData) {
                                            setDefaultPay(defaultCardData);
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onEcommerceReviewOrderFailure() {
                                progressBar.setVisibility(View.GONE);
                                if (cartFlag) {
                                    VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                    if (null != defaultCardData) {
                                        setDefaultPay(defaultCardData);
                                    }
                                }
                            }

                            @Override
                            public void onEcommerceReviewOrderOfferingsFailure(EcomReviewError ecomReviewError) {
                                progressBar.setVisibility(View.GONE);
                                if (cartFlag) {
                                    VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                    if (null != defaultCardData) {
                                        setDefaultPay(defaultCardData);
                                    }
                                }

                                // On an offerings error, the rejected offering ids are removed,
                                // and the remaining ids are stored as used offerings.
                                if (null != ecomReviewError && null != ecomReviewError.getExtra() && null != ecomReviewError.getExtra().getOfferingErrors() && ecomReviewError.getExtra().getOfferingErrors().size() > 0) {

                                    // This clone is never read after it is made.
                                    ArrayList<String> checkoutOfferingTemp = (ArrayList<String>) checkoutOfferingsList.clone();
                                    Map<Integer, Integer> tempECommOfferingMap = new HashMap<Integer, Integer>();
                                    int count = 0;

                                    for (int i = 0; i < checkoutOfferingsList.size(); i++) {
                                        // Every offering id must parse as an int, or parseInt
                                        // throws. Duplicate ids collapse into one map key.
                                        tempECommOfferingMap.put(Integer.parseInt(checkoutOfferingsList.get(i)), Integer.parseInt(checkoutOfferingsList.get(i)));
                                    }

                                    int offer_id = 0;

                                    for (int i = 0; i < ecomReviewError.getExtra().getOfferingErrors().size(); i++) {
                                        offer_id = ecomReviewError.getExtra().getOfferingErrors().get(i).getOfferingId();
                                        if (tempECommOfferingMap.containsKey(offer_id)) {

                                            tempECommOfferingMap.remove(offer_id);
                                        }
                                    }

                                    // The result order follows HashMap iteration, not the original
                                    // list order.
                                    usedOfferings = new int[tempECommOfferingMap.size()];
                                    for (Map.Entry<Integer, Integer> entry : tempECommOfferingMap.entrySet()) {
                                        usedOfferings[count] = entry.getKey();
                                        count++;
                                    }

                                    VenueWalletManager.getInstance(getActivity()).setUsedOfferings(usedOfferings);

                                    Logger.d("", "");
                                }
                            }
                        });
                    } else {
                        // Goes through a JSON round trip to get a deep copy, so removing the card
                        // line item leaves paymentRequest itself unchanged.
                        String paymentRequestJson = new Gson().toJson(paymentRequest);
                        newPaymentRequest = new Gson().fromJson(paymentRequestJson, EmvPaymentRequest.class);
                        if (null != newPaymentRequest && null != newPaymentRequest.getEmvPaymentSummary() && null != newPaymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            Iterator<EmvPaymentItem> itemIterator = newPaymentRequest.getEmvPaymentSummary().getPaymentItems().iterator();
                            while (itemIterator.hasNext()) {
                                EmvPaymentItem item = itemIterator.next();
                                // Items with no title are kept, because they cannot be matched.
                                if (null != item && null != item.getItemTitle()) {
                                    if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                        itemIterator.remove();
                                    }
                                }
                            }
                        }

                    }
                } else {
                    // The sv-product review request is sent only when the manager's sv-product
                    // flag is set and the config enables the review flow. In every other case the
                    // card line item is stripped from a copy, as in the food branch.
                    if (VenueWalletManager.getInstance(getActivity()).isSvProductFlag() && null != configResponse && null != configResponse.getConfigDict() && null != configResponse.getConfigDict().getSettings() && configResponse.getConfigDict().getSettings().isReviewOrderFlow()) {
                        progressBar.setVisibility(View.VISIBLE);
                        Logger.d("", "");
                        boolean ecomm_buy_for_others = false;
                        if (null != paymentRequest.getAppCustomData()) {
                            ecomm_buy_for_others = paymentRequest.getAppCustomData().isBuyForOthers();
                        }
                        String path = null;
                        // The buy-for-others flag chooses which API path name to look up. If no
                        // matching entry exists, path stays null.
                        if (ecomm_buy_for_others) {
                            if (null != configResponse.getConfigDict() && null != configResponse.getConfigDict().getAppSpecificAPI()) {
                                Iterator it = configResponse.getConfigDict().getAppSpecificAPI().iterator();
                                while (it.hasNext()) {
                                    AppSpecificAPI appSpecificAPI = (AppSpecificAPI) it.next();
                                    if (null != appSpecificAPI.getApi() && appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_sv_product_review_order))) {
                                        path = appSpecificAPI.getApiPath();
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (null != configResponse.getConfigDict() && null != configResponse.getConfigDict().getAppSpecificAPI()) {
                                Iterator it = configResponse.getConfigDict().getAppSpecificAPI().iterator();
                                while (it.hasNext()) {
                                    AppSpecificAPI appSpecificAPI = (AppSpecificAPI) it.next();
                                    if (null != appSpecificAPI.getApi() && appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_sv_product_review_order_self))) {
                                        path = appSpecificAPI.getApiPath();
                                        break;
                                    }
                                }
                            }
                        }

                        EcommerceSVProductReviewOrder ecommerceSVProductReviewOrderReq = new EcommerceSVProductReviewOrder();
                        if (null != paymentRequest.getAppCustomData() && null != paymentRequest.getAppCustomData().getSvProductID()) {
                            // The sv product id must parse as an int, or parseInt throws.
                            ecommerceSVProductReviewOrderReq.setSvProduct(Integer.parseInt(paymentRequest.getAppCustomData().getSvProductID()));
                        }
                        String orderID = UUID.randomUUID().toString();
                        ecommerceSVProductReviewOrderReq.setOrderIdentifier(orderID);
                        // The same order identifier is stored on the manager, so the later steps
                        // can refer to this order.
                        VenueWalletManager.getInstance(getActivity()).setSvProductIdentifier(orderID);
                        // The pattern uses hh, which is a 12-hour clock, and has no AM/PM marker.
                        // The time is formatted in UTC with a literal Z appended.
                        ecommerceSVProductReviewOrderReq.setDeliverAt(new VzCalendar().toString("yyyy-MM-dd hh:mm:ss'Z'", TimeZone.getTimeZone("UTC")));
                        // Recipient fields are sent only for buy-for-others orders. Each one is
                        // set only when it is non-null.
                        if (ecomm_buy_for_others && null != paymentRequest.getAppCustomData()) {
                            if (null != paymentRequest.getAppCustomData().getEmailAddress()) {
                                ecommerceSVProductReviewOrderReq.setEmailRecipient(paymentRequest.getAppCustomData().getEmailAddress());
                            }
                            if (null != paymentRequest.getAppCustomData().getFirstName()) {
                                ecommerceSVProductReviewOrderReq.setRecipientFirstName(paymentRequest.getAppCustomData().getFirstName());
                            }
                            if (null != paymentRequest.getAppCustomData().getLastName()) {
                                ecommerceSVProductReviewOrderReq.setRecipientLastName(paymentRequest.getAppCustomData().getLastName());
                            }
                            if (null != paymentRequest.getAppCustomData().getNote()) {
                                ecommerceSVProductReviewOrderReq.setUserMessage(paymentRequest.getAppCustomData().getNote());
                            }
                        }
                        String svProductReviewOrderJson = new Gson().toJson(ecommerceSVProductReviewOrderReq);

                        EcommerceReviewOrderNotifier svProductReviewOrderNotifierClick = new EcommerceReviewOrderNotifier() {
                            @Override
                            public void onEcommerceReviewOrderSuccess(String response) {
                                // This applies the same discount and rebind steps as the
                                // food-order success handler.
                                Logger.d("", "");
                                progressBar.setVisibility(View.GONE);
                                EcommerceReviewOrderResponse reviewOrderResponse = new Gson().fromJson(response, EcommerceReviewOrderResponse.class);
                                if (null != reviewOrderResponse && null != reviewOrderResponse.getUsedOfferings() && reviewOrderResponse.getUsedOfferings().length > 0) {
                                    usedOfferings = new int[reviewOrderResponse.getUsedOfferings().length];
                                    usedOfferings = reviewOrderResponse.getUsedOfferings();
                                    VenueWalletManager.getInstance(getActivity()).setUsedOfferings(usedOfferings);
                                    double discountAmount = Double.parseDouble(reviewOrderResponse.getDiscountAmount());
                                    String name = null;
                                    String imageURL = null;
                                    ArrayList<BenefitCardData> benefitsList = VenueWalletManager.getInstance(getActivity()).getBenefitsList();
                                    if (null != benefitsList) {
                                        for (int i = 0; i < benefitsList.size(); i++) {
                                            if (null != benefitsList.get(i).getOfferingCard() && null != benefitsList.get(i).getOfferingCard().getCategory() && null != benefitsList.get(i).getOfferingCard().getCategory().getName() && benefitsList.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit))) {
                                                if ((null != reviewOrderResponse.getUsedOfferings()) && reviewOrderResponse.getUsedOfferings()[0] == benefitsList.get(i).getId()) {
                                                    name = benefitsList.get(i).getName();
                                                    if (null != benefitsList.get(i).getOfferingCard() && null != benefitsList.get(i).getOfferingCard().getImage() && null != benefitsList.get(i).getOfferingCard().getImage().getNormal()) {
                                                        imageURL = benefitsList.get(i).getOfferingCard().getImage().getNormal();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                                        for (EmvPaymentItem item : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                            if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.ecom_discount))) {
                                                for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                                                    if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_order_total_line_item))) {
                                                        payDiscount = paymentItem.getAmount() - discountAmount;
                                                        paymentItem.setAmount(new Double(payDiscount));
                                                        item.setAmount(new Double(discountAmount));

                                                        if (payAmountText != null) {
                                                            payAmountText.setText("$" + String.format("%.2f", payDiscount));
                                                        }
                                                        if (dueBalance != null) {
                                                            dueBalance.setText("$" + String.format("%.2f", payDiscount));
                                                        }
                                                        if (null != name) {
                                                            item.setItemTitle(name);
                                                        }
                                                        if (null != imageURL) {
                                                            item.setImageURL(imageURL);
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                    discountFlag = true;

                                    String tag = orderDetailsHeaderLayout.getTag().toString();
                                    if (tag.equalsIgnoreCase("0")) {
                                        EmvPaymentRequest newPaymentRequest = new Gson().fromJson(new Gson().toJson(paymentRequest), EmvPaymentRequest.class);
                                        newPaymentRequest.getEmvOrderDetails().setItems(new ArrayList<EmvOrderItem>());
                                        ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), newPaymentRequest);
                                    } else {
                                        ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), paymentRequest);
                                    }

                                    ecomCheckoutExpandableListView.setAdapter(ecommerceCheckoutDetailExpandableAdapter);
                                    if (cartFlag) {
                                        VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                        if (null != defaultCardData) {
                                            setDefaultPay(defaultCardData);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onEcommerceReviewOrderFailure() {
                                Logger.d("", "");
                                progressBar.setVisibility(View.GONE);
                                if (cartFlag) {
                                    VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                    if (null != defaultCardData) {
                                        setDefaultPay(defaultCardData);
                                    }
                                }
                            }

                            @Override
                            public void onEcommerceReviewOrderOfferingsFailure(EcomReviewError ecomReviewError) {
                                Logger.d("", "");
                                progressBar.setVisibility(View.GONE);
                                if (cartFlag) {
                                    VenueWalletCardsData defaultCardData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                                    if (null != defaultCardData) {
                                        setDefaultPay(defaultCardData);
                                    }
                                }
                            }
                        };
                        VenueWalletManager.getInstance(getActivity()).svProductReviewOrder(path, svProductReviewOrderJson,
                                svProductReviewOrderNotifierClick);
                    } else {
                        String paymentRequestJson = new Gson().toJson(paymentRequest);
                        newPaymentRequest = new Gson().fromJson(paymentRequestJson, EmvPaymentRequest.class);
                        if (null != newPaymentRequest && null != newPaymentRequest.getEmvPaymentSummary() && null != newPaymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                            Iterator<EmvPaymentItem> itemIterator = newPaymentRequest.getEmvPaymentSummary().getPaymentItems().iterator();
                            while (itemIterator.hasNext()) {
                                EmvPaymentItem item = itemIterator.next();
                                if (null != item && null != item.getItemTitle()) {
                                    if (item.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                        itemIterator.remove();
                                    }
                                }
                            }
                        }

                    }
                }
            }
            // When no copy was made, for example after a card benefit or while a review request is
            // pending, the live paymentRequest is bound.
            if (null == newPaymentRequest) {
                newPaymentRequest = paymentRequest;
            }

            // This hides the progress bar right away, even when a review request just made it
            // visible. The callback hides it again when it finishes.
            if (null != progressBar) {
                enableTouch();
                progressBar.setVisibility(View.GONE);
            }
            // orderDetailsHeaderLayout must carry a non-null tag, or toString() throws. Tag "0"
            // binds a deep copy with no order items, so the collapsed view lists only the payment
            // summary.
            String tag = orderDetailsHeaderLayout.getTag().toString();
            if (tag.equalsIgnoreCase("0")) {
                EmvPaymentRequest newPaymentRequests = new Gson().fromJson(new Gson().toJson(newPaymentRequest), EmvPaymentRequest.class);
                // setItems is called on getEmvOrderDetails() without a null check, so a request
                // without order details throws here.
                newPaymentRequests.getEmvOrderDetails().setItems(new ArrayList<>());
                ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), newPaymentRequests);
            } else {
                ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), newPaymentRequest);

            }
            ecomCheckoutExpandableListView.setAdapter(ecommerceCheckoutDetailExpandableAdapter);
            orderDetailsParentLayout.setVisibility(View.VISIBLE);
        }
    }

}
