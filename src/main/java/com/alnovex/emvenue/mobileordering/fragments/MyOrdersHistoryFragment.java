/*
 * Fetches the signed-in user's order history, shows it as a list, and opens the order confirmation
 * screen for whichever order is tapped. onCreateView calls initializeUI, which finds the views,
 * shows a shimmer placeholder and starts an asynchronous request through EmvenueMobileOrderMaster.
 * Each of the request's callbacks ends in prepareOrderList, which fills the RecyclerView, shows
 * the empty text, or reports an error. A tap reaches makeConfirmationData through the adapter's
 * listener. That method turns the tapped order into an OrderConfirmationData JSON string and
 * replaces this fragment with OrderConfirmationFragment. The two list fields hold the raw parsed
 * orders and the null-free copy that adapter positions index.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.adapter.MyOrdersHistoryAdapter;
import com.alnovex.emvenue.mobileordering.model.OrderCardPaymentType;
import com.alnovex.emvenue.mobileordering.model.OrderVendor;
import com.alnovex.emvenue.mobileordering.notifier.OrderMyOrdersNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.model.EmvenueMyOrdersResults;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.fragments.OrderConfirmationFragment;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingItems;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationCardUsed;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationShoppingCart;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationVendor;
import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.mobileordering.model.TippedCreditCard;
import com.alnovex.venuewallet.mobileordering.model.TippedData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.network.images.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method below uses view and container, so onCreateView must have run before any of them,
 * including the public processOrderDetailsData.
 */
public class MyOrdersHistoryFragment extends Fragment {
    private TextView orderEmptyText;
    private RecyclerView orderHistoryRecycler;
    private RelativeLayout sponsorshipBar;
    private ImageView sponsorshipImg;
    /**
     * Rebuilt by each prepareOrderList run from myOrdersHistory with null entries dropped. The
     * adapter receives this list, so a tapped position indexes into it and not into the raw list.
     * makeConfirmationData may also rewrite an entry's total tip amount in place.
     */
    private ArrayList<EmvenueMyOrdersResults> myOrderHistoryList;
    /**
     * Replaced with a new object on each tap, so nothing carries over from an earlier tap.
     */
    private OrderConfirmationData orderConfirmationData = null;
    /**
     * Raw result of parsing the response. It stays null when the request fails, the token fails,
     * or the body is null or empty, and prepareOrderList treats null as a failed load.
     */
    private ArrayList<EmvenueMyOrdersResults> myOrdersHistory;
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * Root of the inflated layout. The delayed shimmer runnable and the failure branch of
     * prepareOrderList both call findViewById on it.
     */
    View view;
    MyOrdersHistoryAdapter orderHistoryAdapter;
    /**
     * Parent passed to onCreateView. loadFragment uses its id as the target of the replace, so it
     * must be non-null when an order is tapped.
     */
    private ViewGroup container = null;
    /**
     * Set in onCreateView to the fragment that most recently created its view. It is null before
     * any has done so, and nothing here clears it.
     */
    private static MyOrdersHistoryFragment instance;
    /**
     * The adapter reports the tapped row index, which goes straight to makeConfirmationData as a
     * position in myOrderHistoryList.
     */
    MyOrdersHistoryAdapter.OnHistoryItemListener onHistoryItemListener = pos -> {
        makeConfirmationData(pos);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.myordershistoryfragment, container, false);
        // Kept only for loadFragment, which needs the container id to swap in the confirmation
        // screen.
        this.container = container;
        // Runs before instance is published. It starts the network request, so the list is filled
        // later by a callback, not during this call.
        initializeUI();
        instance = this;
        return view;
    }

    public static MyOrdersHistoryFragment getInstance(){
        return instance;
    }

    /**
     * Finds the views, schedules the placeholder, then starts the request and sets the host
     * header. The recycler and empty-text views are found before processOrderDetailsData is called
     * because every callback path ends in prepareOrderList, which uses both.
     */
    private void initializeUI () {
        sponsorshipBar=(RelativeLayout) view.findViewById(R.id.sponsorship_bar);
        sponsorshipImg=(ImageView) view.findViewById(R.id.sponsor_img);
        // looked up at once: an order list that answers within the 100 ms below hides it
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);

        // Posting to the main looper keeps the placeholder work on the UI thread. The 100 ms delay
        // means the shimmer starts only after this method and onCreateView have returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                // Looks up the same view id again before starting the shimmer animation and making
                // it visible.
                shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
                shimmerViewContainer.startShimmer();
                shimmerViewContainer.setVisibility(View.VISIBLE);
            }
        }, 100);

        orderHistoryRecycler = (RecyclerView) view.findViewById(R.id.order_history_recyler);
        orderEmptyText = (TextView) view.findViewById(R.id.empty_myorders_txt);

        // The request runs asynchronously, so this returns at once and the shimmer stays up until
        // prepareOrderList hides it.
        processOrderDetailsData();
        // The header is set right away and does not wait for the order response.
        headerHandling();

    }


    /**
     * Public, so callers can reload the list. It needs onCreateView to have run, since the
     * callback path uses the views found there.
     */
    public void processOrderDetailsData () {
        // Clearing first means each call goes to the network rather than reusing an earlier parse.
        myOrdersHistory = null;
        if (myOrdersHistory == null) {
            // All three notifier callbacks end in prepareOrderList, so the placeholder is resolved
            // whether the request succeeds, fails, or hits an access-token failure.
            EmvenueMobileOrderMaster.getInstance(getActivity()).orderGetMyOrders(new OrderMyOrdersNotifier() {
                @Override
                public void onMyOrdersSuccess(String orderHistoryResponse) {
                    // A null or empty body leaves myOrdersHistory null, and prepareOrderList then
                    // shows the empty state and sends the error notifier.
                    if (orderHistoryResponse != null && !orderHistoryResponse.equalsIgnoreCase("")) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds EmvenueMyOrdersResults objects instead of generic maps.
                        Type type = new TypeToken<List<EmvenueMyOrdersResults>>() {
                        }.getType();
                        // A JSON null element in the array becomes a null list entry, and
                        // prepareOrderList skips those.
                        myOrdersHistory = gson.fromJson(orderHistoryResponse, type);
                        // The parsed list is also stored on the OrderUtils instance, including any
                        // null entries, because filtering happens only later.
                        OrderUtils.getInstance(getActivity()).setMyOrdersHistory(myOrdersHistory);
                    }
                    prepareOrderList();
                }

                @Override
                public void onMyOrdersFailure() {
                    // A failed request leaves myOrdersHistory null, which sends prepareOrderList
                    // down its error branch.
                    prepareOrderList();
                }

                @Override
                public void onAccessTokenFailure() {
                    prepareOrderList();
                }
            });
        } else {
            prepareOrderList();
        }
    }

    /**
     * Decides between three outcomes: a filled list, the empty-text message when no non-null
     * orders remain, or the empty text plus the error notifier when nothing was parsed. It also
     * sets the sponsorship bar on each run.
     */
    private void prepareOrderList () {

        ViewTreeObserver vto = orderHistoryRecycler.getViewTreeObserver();
        // When the recycler next lays out, the shimmer is hidden and the recycler shown. The
        // listener is not removed, so it fires on every later global layout of the tree; its three
        // calls give the same result each time.
        vto.addOnGlobalLayoutListener(() -> {
            shimmerViewContainer.setVisibility(View.GONE);
            shimmerViewContainer.stopShimmer();
            orderHistoryRecycler.setVisibility(View.VISIBLE);
        });

        String sponsorshipMenuId,sponsorshipImgUrl;

            // Each value becomes null when the saved order info or that particular field is
            // missing. The chained lookups call getOrderSaveInfo repeatedly rather than caching
            // it.
            sponsorshipMenuId = (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo()!=null && EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingSponsorshipMenuId()!=null)?EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingSponsorshipMenuId():null;
            sponsorshipImgUrl = (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() !=null && EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSponsorshipImage() !=null)?EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSponsorshipImage():null;
            // The menu id is only checked for presence here. The image URL must also be non-empty,
            // so an order setup without an image hides the bar.
            if(sponsorshipMenuId!=null && sponsorshipImgUrl!=null && !sponsorshipImgUrl.isEmpty()){
                sponsorshipBar.setVisibility(View.VISIBLE);
                ImageLoader.load(sponsorshipImgUrl).into(sponsorshipImg);
            }else {
                sponsorshipBar.setVisibility(View.GONE);
            }

        if (myOrdersHistory != null) {
            int orderSize = myOrdersHistory.size();
            EmvenueMyOrdersResults myOrderHistory;
            // A fresh list each run, with nulls skipped. For example, a raw list [A, null, B]
            // becomes [A, B], and tapping the second row passes position 1, which is B.
            myOrderHistoryList = new ArrayList<>();
            for (int i = 0; i < orderSize; i++) {
                myOrderHistory = myOrdersHistory.get(i);
                if (myOrderHistory != null) {
                    myOrderHistoryList.add(myOrderHistory);
                }
            }
            // An empty filtered list shows the empty text and leaves the recycler's adapter
            // unchanged.
            if (myOrderHistoryList.size() > 0) {
                orderEmptyText.setVisibility(View.GONE);
                // The adapter receives the listener and the filtered list, so callback positions
                // line up with myOrderHistoryList.
                orderHistoryAdapter = new MyOrdersHistoryAdapter(getActivity(), onHistoryItemListener, myOrderHistoryList);
                orderHistoryRecycler.setAdapter(orderHistoryAdapter);
                // Vertical and not reversed, so rows appear in the order the response listed them.
                orderHistoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                orderHistoryRecycler.setNestedScrollingEnabled(false);

            } else {
                orderEmptyText.setVisibility(View.VISIBLE);
            }
        } else {
            // With nothing parsed there may be no later recycler layout to run the listener, so
            // the placeholder is hidden directly here.
            shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
            shimmerViewContainer.setVisibility(View.GONE);
            shimmerViewContainer.stopShimmer();
            orderEmptyText.setVisibility(View.VISIBLE);
            // Reports the failed load through EmvenueMobileOrderMaster after the empty text is
            // shown.
            EmvenueMobileOrderMaster.getInstance(getActivity()).sendErrorCallbackNotifier();
        }
    }

    /**
     * The header lives in the host activity's layout, not in this fragment's. When the activity
     * has no such layout, nothing is changed. When it does, the title view is assumed to exist
     * alongside it.
     */
    private void headerHandling () {
        RelativeLayout mainHeaderLayout = (RelativeLayout)getActivity().findViewById(R.id.order_main_header_layout);
        if (mainHeaderLayout != null) {
            mainHeaderLayout.setVisibility(View.VISIBLE);
            TextView titlText = (TextView) getActivity().findViewById(R.id.order_title_textview);
            // myOrderTriticals holds the "my order" title string that is written into the
            // activity's title view.
            String myOrderTriticals = getResources().getString(R.string.mobile_ordering_my_order);
            titlText.setText(myOrderTriticals);
        }
    }

    /**
     * Replaces whatever occupies the parent container and adds the change to the back stack, so
     * Back returns to this list. commitAllowingStateLoss lets the commit go through even after the
     * activity has saved its state, and such a change can be lost if that state is later restored.
     */
    private void loadFragment (Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The tag and the back-stack name are both passed as empty strings.
        transaction.replace(container.getId(), fragment, "");
        transaction.addToBackStack("");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds the confirmation payload for the order at position, which must be a valid index into
     * myOrderHistoryList. Amounts are kept as strings and parsed with Double.parseDouble wherever
     * arithmetic is needed, so those fields must be numeric on the paths that read them. The
     * result is serialized to JSON and handed to OrderConfirmationFragment.
     */
    private void makeConfirmationData (int position) {
        orderConfirmationData = new OrderConfirmationData();
        orderConfirmationData.setAmountCharged(myOrderHistoryList.get(position).getTotalAmount());
        orderConfirmationData.setTip(myOrderHistoryList.get(position).getTipAmount());
        orderConfirmationData.setExternalVendorConfirmation(myOrderHistoryList.get(position).getExternalVendorConfirmation());
        orderConfirmationData.setExternalVendorOrderId(myOrderHistoryList.get(position).getExternalVendorOrderId());
        orderConfirmationData.seteCommerceOrderIdentifier(myOrderHistoryList.get(position).getIdentifier());

        // Only the first entry of tipOrders is copied. Because later blocks call setTippedOrder
        // again, the priority is postOrderTip, then tippedOrder, then tipOrders[0].
        if(myOrderHistoryList.get(position).getTipOrders()!=null && myOrderHistoryList.get(position).getTipOrders().size() > 0){
            TippedData tippedOrder = new TippedData();
            tippedOrder.setIdentifier(myOrderHistoryList.get(position).getTipOrders().get(0).getIdentifier());
            tippedOrder.setFinalAmount(myOrderHistoryList.get(position).getTipOrders().get(0).getFinalAmount());
            tippedOrder.setStatus(myOrderHistoryList.get(position).getTipOrders().get(0).getStatus());
            tippedOrder.setSubmitTimestamp(myOrderHistoryList.get(position).getTipOrders().get(0).getSubmitTimestamp());
            if(myOrderHistoryList.get(position).getTipOrders().get(0).getCreditCard()!=null){
                TippedCreditCard creditCard = new TippedCreditCard();
                creditCard.setId(myOrderHistoryList.get(position).getTipOrders().get(0).getCreditCard().getId());
                creditCard.setLast4(myOrderHistoryList.get(position).getTipOrders().get(0).getCreditCard().getLast4());
                creditCard.setOperator(myOrderHistoryList.get(position).getTipOrders().get(0).getCreditCard().getOperator());
                creditCard.setOperatorName(myOrderHistoryList.get(position).getTipOrders().get(0).getCreditCard().getOperatorName());
                tippedOrder.setCreditCard(creditCard);
            }
            orderConfirmationData.setTippedOrder(tippedOrder);
        }

        // When present, this overwrites any tipped order set from tipOrders above.
        if (myOrderHistoryList.get(position).getTippedOrder()!=null){
            TippedData tippedOrder = new TippedData();
            tippedOrder.setIdentifier(myOrderHistoryList.get(position).getTippedOrder().getIdentifier());
            tippedOrder.setFinalAmount(myOrderHistoryList.get(position).getTippedOrder().getFinalAmount());
            tippedOrder.setStatus(myOrderHistoryList.get(position).getTippedOrder().getStatus());
            tippedOrder.setSubmitTimestamp(myOrderHistoryList.get(position).getTippedOrder().getSubmitTimestamp());
            if(myOrderHistoryList.get(position).getTippedOrder().getCreditCard()!=null) {
                TippedCreditCard creditCard = new TippedCreditCard();
                creditCard.setId(myOrderHistoryList.get(position).getTippedOrder().getCreditCard().getId());
                creditCard.setLast4(myOrderHistoryList.get(position).getTippedOrder().getCreditCard().getLast4());
                creditCard.setOperator(myOrderHistoryList.get(position).getTippedOrder().getCreditCard().getOperator());
                creditCard.setOperatorName(myOrderHistoryList.get(position).getTippedOrder().getCreditCard().getOperatorName());
                tippedOrder.setCreditCard(creditCard);
            }
            orderConfirmationData.setTippedOrder(tippedOrder);
        }

        // A post-order tip overrides both earlier tip sources. Its card id and operator are turned
        // into strings by concatenation, and, unlike the other two sources, its card image is
        // copied.
        if (myOrderHistoryList.get(position).getPostOrderTip()!=null){
            TippedData tippedOrder = new TippedData();
            tippedOrder.setFinalAmount(myOrderHistoryList.get(position).getPostOrderTip().getTotal());
            // When the total tip exceeds the post-order tip, the difference is stored back on the
            // list entry. For example, total "5.0" and post-order "2.0" give "3.0". Because the
            // entry itself changes, later reads in this method and any later tap on the same row
            // see the reduced value.
            if(Double.parseDouble(myOrderHistoryList.get(position).getTotalTipAmount())-Double.parseDouble(myOrderHistoryList.get(position).getPostOrderTip().getTotal()) > 0) {
                double value = Double.parseDouble(myOrderHistoryList.get(position).getTotalTipAmount()) - Double.parseDouble(myOrderHistoryList.get(position).getPostOrderTip().getTotal());
                myOrderHistoryList.get(position).setTotalTipAmount(value + "");
            }
            if (myOrderHistoryList.get(position).getPostOrderTip().getTippedCreditCard() != null) {
                TippedCreditCard creditCard = new TippedCreditCard();
                creditCard.setId(myOrderHistoryList.get(position).getPostOrderTip().getTippedCreditCard().getId() + "");
                creditCard.setLast4(myOrderHistoryList.get(position).getPostOrderTip().getTippedCreditCard().getLast4());
                creditCard.setOperator(myOrderHistoryList.get(position).getPostOrderTip().getTippedCreditCard().getOperator() + "");
                creditCard.setOperatorName(myOrderHistoryList.get(position).getPostOrderTip().getTippedCreditCard().getOperatorName());
                creditCard.setCardImage(myOrderHistoryList.get(position).getPostOrderTip().getTippedCreditCard().getCardImage());
                tippedOrder.setCreditCard(creditCard);
            }
            orderConfirmationData.setTippedOrder(tippedOrder);
        }

        // This response object is serialized to its own JSON string and stored inside the
        // confirmation data, so the receiver gets nested JSON.
        MobileOrderingProcessResponse mobileOrderingProcessResponse = new MobileOrderingProcessResponse();
        mobileOrderingProcessResponse.setExternalId(myOrderHistoryList.get(position).getExternalId());
        mobileOrderingProcessResponse.setFinalAmount(myOrderHistoryList.get(position).getFinalAmount());
        ArrayList<MobileOrderingItems> mobileOrderingItems = new ArrayList<>();
        // When items is null, setItems is never called. The contents loop near the end of this
        // method still requires items to be non-null.
        if(myOrderHistoryList.get(position).getItems()!=null) {
            for (int i = 0; i < myOrderHistoryList.get(position).getItems().size(); i++) {
                MobileOrderingItems mobileOrderingItem = new MobileOrderingItems();
                mobileOrderingItem.setUnitPrice(myOrderHistoryList.get(position).getItems().get(i).getUnitPrice());
                mobileOrderingItem.setQuantity(myOrderHistoryList.get(position).getItems().get(i).getQuantity());
                mobileOrderingItems.add(mobileOrderingItem);
            }
            mobileOrderingProcessResponse.setItems(mobileOrderingItems);
        }

        // When a tip order exists and the total tip is non-blank, the chargeable amount is the
        // grand total minus the total tip. For example, grand total "25.0" and tip "5.0" give
        // "20.0".
        if ((myOrderHistoryList.get(position).getTipOrders()!=null || myOrderHistoryList.get(position).getTippedOrder()!=null) && myOrderHistoryList.get(position).getTotalTipAmount()!=null && myOrderHistoryList.get(position).getTotalTipAmount().trim().length()>0){
            mobileOrderingProcessResponse.setChargeableFinalAmount((Double.parseDouble(myOrderHistoryList.get(position).getGrandTotal()) - Double.parseDouble(myOrderHistoryList.get(position).getTotalTipAmount()))+"");
        }else if (myOrderHistoryList.get(position).getPostOrderTip()!=null){
            // Both branches give the grand total minus the post-order tip total. For example,
            // "25.0" minus "2.0" gives "23.0". The condition still parses the total tip, so that
            // value must be numeric here.
            if(Double.parseDouble(myOrderHistoryList.get(position).getTotalTipAmount()) - Double.parseDouble(myOrderHistoryList.get(position).getPostOrderTip().getTotal())>0)
                mobileOrderingProcessResponse.setChargeableFinalAmount((Double.parseDouble(myOrderHistoryList.get(position).getGrandTotal()) - Double.parseDouble(myOrderHistoryList.get(position).getPostOrderTip().getTotal()))+"");
            else mobileOrderingProcessResponse.setChargeableFinalAmount((Double.parseDouble(myOrderHistoryList.get(position).getGrandTotal()) - Double.parseDouble(myOrderHistoryList.get(position).getPostOrderTip().getTotal()))+"");
        }else {
            // With no tip information, the full grand total is chargeable.
            mobileOrderingProcessResponse.setChargeableFinalAmount(myOrderHistoryList.get(position).getGrandTotal());
        }

        mobileOrderingProcessResponse.setGrandTotal(myOrderHistoryList.get(position).getGrandTotal());
        mobileOrderingProcessResponse.setTotalDiscountAmount(myOrderHistoryList.get(position).getTotalDiscountAmount());
        // A non-blank tipAmount wins. Otherwise totalTipAmount is used only when neither tipOrders
        // nor tippedOrder exists, so tips reported through those objects are not repeated here.
        if(myOrderHistoryList.get(position).getTipAmount()!=null && myOrderHistoryList.get(position).getTipAmount().trim().length()>0){
            // The tip value is read from myOrderHistoryList, the filtered list the position indexes.
            mobileOrderingProcessResponse.setTipAmount(myOrderHistoryList.get(position).getTipAmount());
        }else if ((myOrderHistoryList.get(position).getTipOrders()==null && myOrderHistoryList.get(position).getTippedOrder()==null) && myOrderHistoryList.get(position).getTotalTipAmount()!=null && myOrderHistoryList.get(position).getTotalTipAmount().trim().length()>0){
            mobileOrderingProcessResponse.setTipAmount(myOrderHistoryList.get(position).getTotalTipAmount());
        }

        // A post-order tip clears the tip on both the response and the confirmation data,
        // overriding the values set from tipAmount earlier.
        if(myOrderHistoryList.get(position).getPostOrderTip() != null){
            mobileOrderingProcessResponse.setTipAmount(null);
            orderConfirmationData.setTip(null);
        }

        // These amounts are also read from the filtered myOrderHistoryList by the same position.
        if(myOrderHistoryList.get(position).getCreditCardAmount()!=null)
            mobileOrderingProcessResponse.setCreditCardAmount(myOrderHistoryList.get(position).getCreditCardAmount());

        if(myOrderHistoryList.get(position).getSvCardsAmount()!=null)
            mobileOrderingProcessResponse.setSvCardsAmount(myOrderHistoryList.get(position).getSvCardsAmount());

        // The response is serialized now, so any change to it after this line would not reach the
        // payload.
        String mobileOrderingProcessResponseString = new Gson().toJson(mobileOrderingProcessResponse);
        orderConfirmationData.setFinalizeVendorProcessResponse(mobileOrderingProcessResponseString);
        orderConfirmationData.seteCommerceOrderIdentifier(myOrderHistoryList.get(position).getIdentifier());

        // Offering usages whose offering has discount type 3 become Offerings-type entries in the
        // custom offerings info. Each usage must have a non-null offering.
        ArrayList<PaymentMethod> customPaymentInfo_Offring = new ArrayList<>();
        if (myOrderHistoryList.get(position).getOfferingUsages() != null) {
            for (int i = 0; i < myOrderHistoryList.get(position).getOfferingUsages().size(); i++) {
                if(myOrderHistoryList.get(position).getOfferingUsages().get(i).getOffering().getDiscountType() == 3) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.setOperatorName(myOrderHistoryList.get(position).getOfferingUsages().get(i).getOffering().getName());
                    paymentMethod.setCardId(myOrderHistoryList.get(position).getOfferingUsages().get(i).getId());
                    paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                    paymentMethod.setPriceInfo(myOrderHistoryList.get(position).getOfferingUsages().get(i).getDiscountAmount());
                    customPaymentInfo_Offring.add(paymentMethod);
                }
            }
            // This list is replaced at the setCustomOfferingsInfo call below whenever the order
            // also has an offerings list.
            orderConfirmationData.setCustomOfferingsInfo(customPaymentInfo_Offring);
        }

        ArrayList<PaymentMethod> customOfferingsInfo = new ArrayList<>();
        if (myOrderHistoryList.get(position).getOfferings() != null) {
            for (int i = 0; i < myOrderHistoryList.get(position).getOfferings().size(); i++) {
                PaymentMethod paymentMethod = new PaymentMethod();
                // Name, discount amount and image are copied only when present, so the
                // PaymentMethod defaults stay for missing ones.
                if(myOrderHistoryList.get(position).getOfferings().get(i).getName()!=null) {
                    paymentMethod.setOperatorName(myOrderHistoryList.get(position).getOfferings().get(i).getName());
                }
                paymentMethod.setCardId(myOrderHistoryList.get(position).getOfferings().get(i).getId());
                paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                if(myOrderHistoryList.get(position).getOfferings().get(i).getDiscountAmount() !=null){
                    paymentMethod.setPriceInfo(myOrderHistoryList.get(position).getOfferings().get(i).getDiscountAmount());
                }
                if(myOrderHistoryList.get(position).getOfferings().get(i).getImage() !=null && myOrderHistoryList.get(position).getOfferings().get(i).getImage().getNormal() !=null){
                    paymentMethod.setImageUrl(myOrderHistoryList.get(position).getOfferings().get(i).getImage().getNormal());
                }
                if(myOrderHistoryList.get(position).getOfferings().get(i).getCategory() !=null){
                    if (myOrderHistoryList.get(position).getOfferings().get(i).getCategory().getName() != null) {
                        // The offering is flagged as an item-level benefit when its category name
                        // matches that string resource, ignoring case.
                        if (myOrderHistoryList.get(position).getOfferings().get(i).getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit))) {
                            paymentMethod.setItemLevelBenefit(true);
                        }
                    }
                }

                customOfferingsInfo.add(paymentMethod);

            }
            orderConfirmationData.setCustomOfferingsInfo(customOfferingsInfo);
        }

        // Payment entries are appended in this order: offering usages, the first stored-value
        // card, the credit card, and the digital wallet.
        ArrayList<PaymentMethod> customPaymentInfo = new ArrayList<>();
        if (myOrderHistoryList.get(position).getOfferingUsages() != null){
            for (int i=0;i<myOrderHistoryList.get(position).getOfferingUsages().size();i++){
                // This condition is the complement of the earlier discount-type check, so each
                // usage lands in exactly one of the two lists.
                if (myOrderHistoryList.get(position).getOfferingUsages().get(i).getOffering().getDiscountType() != 3) {
                    PaymentMethod paymentMethod=new PaymentMethod();
                    paymentMethod.setOperatorName(myOrderHistoryList.get(position).getOfferingUsages().get(i).getOffering().getName());
                    paymentMethod.setCardId(myOrderHistoryList.get(position).getOfferingUsages().get(i).getId());
                    paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                    paymentMethod.setPriceInfo(myOrderHistoryList.get(position).getOfferingUsages().get(i).getDiscountAmount());
                    customPaymentInfo.add(paymentMethod);
                }
            }
        }
        if(myOrderHistoryList.get(position).getSvCards() != null && myOrderHistoryList.get(position).getSvCards().size() > 0){
            // The loop runs once, so only the first stored-value card is used.
            for(int i=0;i<1;i++){
                PaymentMethod paymentMethod=new PaymentMethod();
                paymentMethod.setOperatorName(myOrderHistoryList.get(position).getSvCards().get(i).getName());
                paymentMethod.setCardId(myOrderHistoryList.get(position).getSvCards().get(i).getId());
                // Prefers the getLargex3 image and falls back to getLargeX3 when the first is
                // null.
                if(myOrderHistoryList.get(position).getSvCards().get(i).getImage()!=null &&
                myOrderHistoryList.get(position).getSvCards().get(i).getImage().getLargex3()!=null){
                    paymentMethod.setImageUrl(myOrderHistoryList.get(position).getSvCards().get(i).getImage().getLargex3());
                }else if(myOrderHistoryList.get(position).getSvCards().get(i).getImage()!=null &&
                        myOrderHistoryList.get(position).getSvCards().get(i).getImage().getLargeX3()!=null){
                    paymentMethod.setImageUrl(myOrderHistoryList.get(position).getSvCards().get(i).getImage().getLargeX3());
                }
                paymentMethod.setCardType(OrderCardPaymentType.Sv_Card.value);
                // The whole stored-value amount is attached to this single card entry.
                paymentMethod.setPriceInfo(myOrderHistoryList.get(position).getSvCardsAmount());
                // When digital wallet details exist, the card entry is left out and the wallet
                // entry added below takes its place.
                if(myOrderHistoryList.get(position).getDigitalWalletDetails() == null){
                customPaymentInfo.add(paymentMethod);}
            }
        }

        // The card is listed only when its amount parses above zero. For example, "0.00" leaves it
        // out. The amount must be a numeric string whenever a credit card is present.
        if(myOrderHistoryList.get(position).getCreditCard()!=null && Double.valueOf(Double.parseDouble(myOrderHistoryList.get(position).getCreditCardAmount())) > 0){
            PaymentMethod paymentMethod=new PaymentMethod();
            paymentMethod.setCardId(myOrderHistoryList.get(position).getCreditCard().getId());
            paymentMethod.setLast4Digit(myOrderHistoryList.get(position).getCreditCard().getLast4());
            paymentMethod.setOperatorId(myOrderHistoryList.get(position).getCreditCard().getOperator());
            paymentMethod.setOperatorName(myOrderHistoryList.get(position).getCreditCard().getOperatorName());
            paymentMethod.setCardType(OrderCardPaymentType.Credit_Card.value);
            paymentMethod.setPriceInfo(myOrderHistoryList.get(position).getCreditCardAmount());
            if(myOrderHistoryList.get(position).getDigitalWalletDetails() == null){
            customPaymentInfo.add(paymentMethod);}
        }


        // Copies the vendor's tip options and point-of-interest fields into the venue-wallet
        // vendor type that the confirmation screen reads.
        if(myOrderHistoryList.get(position).getVendor()!=null){
            OrderVendor orderVendor = myOrderHistoryList.get(position).getVendor();
            OrderingVendor orderingVendor = new OrderingVendor();
            orderingVendor.setVendorPostOrderText(orderVendor.getVendorPostOrderText());
            orderingVendor.setVendorTipPercentageOptions(orderVendor.getVendorTipPercentageOptions());
            orderingVendor.setVendorTipFlatOptions(orderVendor.getVendorTipFlatOptions());
            orderingVendor.setVendorAcceptTipsRelativeHours(orderVendor.getVendorAcceptTipsRelativeHours());
            orderingVendor.setVendorAcceptTips(orderVendor.getVendorAcceptTips());
            orderingVendor.setPoiDetailImage(orderVendor.getPoiDetailImage());
            orderingVendor.setPoiIconUrl(orderVendor.getPoiIconUrl());
            orderingVendor.setPoiId(orderVendor.getPoiId());
            orderingVendor.setPoiTitle(orderVendor.getPoiTitle());
            orderingVendor.setVendorCartInfoText(orderVendor.getVendorCartInfoText());
            orderConfirmationData.setOrderingVendor(orderingVendor);

        }

        // submit_timestamp is preferred, and submitTimestamp is used only when the first is null.
        if(myOrderHistoryList.get(position).getSubmit_timestamp()!=null){
            orderConfirmationData.setSubmitTimeStamp(myOrderHistoryList.get(position).getSubmit_timestamp());
        }
        else {
            orderConfirmationData.setSubmitTimeStamp(myOrderHistoryList.get(position).getSubmitTimestamp());
        }

        if(myOrderHistoryList.get(position).getDigitalWalletDetails() != null){
            PaymentMethod paymentMethod=new PaymentMethod();
            // A type of "1" is labelled with the APPLEPAY card type and its string. Any other
            // value, including null, is labelled GPAY, with a name built from the operator name,
            // "....", the last four digits and the label in parentheses.
            if(myOrderHistoryList.get(position).getDigitalWalletDetails().getType() != null && "1".equals(myOrderHistoryList.get(position).getDigitalWalletDetails().getType())){
                paymentMethod.setOperatorName(getResources().getString(com.alnovex.venuewallet.R.string.order_applepay_text));
                // These card type constants come from the venuewallet OrderCardPaymentType, not
                // the mobileordering one imported above.
                paymentMethod.setCardType(com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType.APPLEPAY.value);
            } else {
                paymentMethod.setOperatorName(EcommerceWalletUtility.getOperatorName(myOrderHistoryList.get(position).getDigitalWalletDetails().getCreditCardOperator())+"...."+myOrderHistoryList.get(position).getDigitalWalletDetails().getLast4()+" ("+getString(R.string.order_gpay_text)+")");
                paymentMethod.setCardType(com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType.GPAY.value);
            }

            orderConfirmationData.setDigitalWalletDetails(myOrderHistoryList.get(position).getDigitalWalletDetails());
            customPaymentInfo.add(paymentMethod);
        }
        // Set even when empty, so the confirmation screen always receives a list.
        orderConfirmationData.setCustomPaymentInfo(customPaymentInfo);

        ArrayList<OrderConfirmationContents> orderConfirmationContents = new ArrayList<>();
        // Runs without a null check, so an order with no items throws here.
        for (int i = 0; i < myOrderHistoryList.get(position).getItems().size(); i++) {
            OrderConfirmationContents contents = new OrderConfirmationContents();
            // String.valueOf turns the item id into text for the product id field.
            contents.setProductId(String.valueOf(myOrderHistoryList.get(position).getItems().get(i).getId()));
            contents.setProductName(myOrderHistoryList.get(position).getItems().get(i).getName());
            contents.setProductPrice(myOrderHistoryList.get(position).getItems().get(i).getUnitPrice());
            contents.setOriginalProductPrice(myOrderHistoryList.get(position).getItems().get(i).getOriginalProductPrice());
            contents.setQuantity(myOrderHistoryList.get(position).getItems().get(i).getQuantity());
            orderConfirmationContents.add(contents);
        }

        ArrayList<OrderConfirmationContents> otherFeesContents = new ArrayList<>();
        // Fees go into a separate list and are flagged, so the cart keeps them apart from the
        // products.
        if(myOrderHistoryList.get(position)!=null && myOrderHistoryList.get(position).getOtherFees()!=null) {
            for (int i = 0; i < myOrderHistoryList.get(position).getOtherFees().size(); i++) {
                OrderConfirmationContents contents = new OrderConfirmationContents();
                contents.setProductName(myOrderHistoryList.get(position).getOtherFees().get(i).getName());
                contents.setProductPrice(myOrderHistoryList.get(position).getOtherFees().get(i).getAmount());
                contents.setOtherFeesFlag(true);
                otherFeesContents.add(contents);
            }
        }

        // Only the vendor title is carried over. An order without a vendor still gets an empty
        // vendor object.
        OrderConfirmationVendor orderConfirmationVendor = new OrderConfirmationVendor();
        if(myOrderHistoryList.get(position).getVendor()!=null){
            orderConfirmationVendor.setPoiTitle(myOrderHistoryList.get(position).getVendor().getPoiTitle());
        }
        orderConfirmationData.setVendor(orderConfirmationVendor);

        OrderConfirmationShoppingCart shoppingCart = new OrderConfirmationShoppingCart();
        shoppingCart.setContents(orderConfirmationContents);
        shoppingCart.setFeesContents(otherFeesContents);
        orderConfirmationData.setShoppingCart(shoppingCart);

        // The card image is copied only when it is non-empty.
        OrderConfirmationCardUsed creditCardUsed = new OrderConfirmationCardUsed();
        if(myOrderHistoryList.get(position).getCreditCard() !=null) {
            creditCardUsed.setLast4(myOrderHistoryList.get(position).getCreditCard().getLast4());
            creditCardUsed.setOperatorName(myOrderHistoryList.get(position).getCreditCard().getOperatorName());
            creditCardUsed.setOperator(myOrderHistoryList.get(position).getCreditCard().getOperator());
            if(myOrderHistoryList.get(position).getCreditCard().getCardImage()!=null && !myOrderHistoryList.get(position).getCreditCard().getCardImage().isEmpty()) {
                creditCardUsed.setCardImage(myOrderHistoryList.get(position).getCreditCard().getCardImage());
            }
        }

        if(myOrderHistoryList.get(position).getTotalTax()!=null){
            orderConfirmationData.setTotalTax(myOrderHistoryList.get(position).getTotalTax());
        }

        // For wallet payments, the card-used section is sent as null, matching the wallet entry
        // that replaced the card in the payment list.
        if(myOrderHistoryList.get(position).getDigitalWalletDetails() !=null){
            creditCardUsed = null;
        }

        orderConfirmationData.setCreditCardUsed(creditCardUsed);
        // The whole payload, including the nested response string, is serialized for the bundle.
        String orderConfirmationData1 = new Gson().toJson(orderConfirmationData);
        EmvenueMaster.getInstance(getActivity()).setConfirmationContext(getActivity());
        // The static paymentRequest on VenueWalletManager is reset to null before the confirmation
        // screen opens.
        VenueWalletManager.paymentRequest = null;
        OrderConfirmationFragment orderConfirmationFragment = new OrderConfirmationFragment();
        Bundle bundle = new Bundle();
        // The confirmation screen reads the payload under this key and receives fragmentBackStack
        // set to false.
        bundle.putString("orderConfirmationData", orderConfirmationData1);
        bundle.putBoolean("fragmentBackStack",false);
        orderConfirmationFragment.setArguments(bundle);
        // Needs container to be non-null, because the replace targets its id.
        loadFragment(orderConfirmationFragment);
    }

}
