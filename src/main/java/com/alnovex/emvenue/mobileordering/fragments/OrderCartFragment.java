/*
 * Shows the stored order cart, lets the user change line quantities or remove lines, and turns the
 * cart into a wallet payment request. On creation it reads the saved cart id and fetches the cart.
 * It sorts lines by line item id and modifiers by modifier id, then rebuilds the list adapter and
 * the subtotal text. Each later update or removal repeats that sort and refresh with the cart the
 * server returns. The payment button builds an EmvPaymentRequest in paymentReq, signing the user
 * in first when needed, and hands it to VenueWalletManager. A successful payment is reshaped into
 * confirmation data, OrderConfirmationFragment is opened, and the stored cart keys are cleared.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartItemInfoAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderSelectItemsHorizontalAdapter;
import com.alnovex.emvenue.mobileordering.model.OrderCardPaymentType;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderContents;
import com.alnovex.emvenue.mobileordering.model.OrderCreateCartContents;
import com.alnovex.emvenue.mobileordering.model.OrderMaps;
import com.alnovex.emvenue.mobileordering.model.OrderModifiers;
import com.alnovex.emvenue.mobileordering.model.OrderPoiList;
import com.alnovex.emvenue.mobileordering.model.OrderSelectedModifiers;
import com.alnovex.emvenue.mobileordering.model.OrderTaxFees;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderUpdateCartNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.utils.VZAccessPageHandler;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.PayWalletNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.fragments.OrderConfirmationFragment;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingItems;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationShoppingCart;
import com.alnovex.venuewallet.mobileordering.model.OrderOtherFees;
import com.alnovex.venuewallet.mobileordering.model.OrderSVCards;
import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCloseNotifier;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvOrderVendor;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements OrderCloseNotifier so that paymentReq can register this fragment with
 * VenueWalletManager as the mobile ordering context; onCartClose then finishes the host activity.
 */
public class OrderCartFragment extends Fragment implements OrderCloseNotifier {
    View view;
    RecyclerView orderCartItemsRecycler;
    private Button selectPaymentBtn;
    private Button orderAddMore;
    private RelativeLayout paymenLyt, parentLyt;
    private RelativeLayout  swipeLytWallet;
    OrderCartAdapter orderCartAdapter;
    private RecyclerView cartInfoRecycler;
    private OrderCartItemInfoAdapter orderCartItemInfoAdapter;
    /**
     * Cart id read from OrderUtils storage in initializeUI; every get, update and remove call
     * sends it.
     */
    private String cartId;
    /**
     * Latest cart returned by the server, replaced in full on each successful get or update.
     * paymentReq, the quantity listener and updateSubTotal all read their line data from here.
     */
    private OrderCartResponse orderCartResponse;
    private ProgressBar cartProgressBar;
    private TextView emptyCart, orderCartVendor, subtotalPrice;
    /**
     * Built by paymentReq; it stays null until that method has run at least once.
     */
    private EmvPaymentRequest emvPayRequest;
    private RelativeLayout phoneNumberLayout;
    private TextView phoneNumberText, orderPhoneText, phoneNumberHeaderText;
    private TextView orderInfoTxt;
    private ImageView orderInfoIcon;
    private String vendorCartInfoText="";
    /**
     * Raw vendor JSON read from OrderUtils storage by fetchCartInfoText.
     */
    private String vendorRes="";
    /**
     * Point of interest picked by fetchCartInfoText from the vendor JSON. paymentReq copies its
     * tip settings into the request when it holds an accept-tips value.
     */
    OrderPoiList orderPoiList=null;
    /**
     * Indexes into the vendor maps list and that map's POI list. Both default to 0 when the
     * fragment has no arguments or a key is missing, because Bundle.getInt returns 0 for an absent
     * key.
     */
    private int poiLevel = 0, mapLevel = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_cart_fragment, container, false);
        initializeUI();
        return view;
    }

    /**
     * Binds the views, applies the phone number settings, wires the click handlers, and then
     * starts the cart fetch. The fetch runs last so that its callbacks find every view already
     * bound.
     */
    public void initializeUI() {
        Bundle b = getArguments();
        if(getArguments()!=null){
            mapLevel = b.getInt("mapLevel");
            poiLevel= b.getInt("vendorChildClickedPos");
        }
        cartId = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_CART_ID);
        // Reads views from the host activity rather than from this fragment's layout, so it only
        // needs the activity to be attached.
        headerHandling();
        orderCartItemsRecycler = (RecyclerView) this.view.findViewById(R.id.order_cart_items_view);
        parentLyt = (RelativeLayout) this.view.findViewById(R.id.order_cart_parent_lyt);
        paymenLyt = (RelativeLayout) this.view.findViewById(R.id.order_cart_payment_lyt);
        emptyCart = (TextView) this.view.findViewById(R.id.order_empty_cart);
        swipeLytWallet = (RelativeLayout) this.view.findViewById(R.id.order_cart_swipe_to_pay_lyt_wallet);
        selectPaymentBtn = (Button) this.view.findViewById(R.id.order_cart_select_payment_btn);
        cartProgressBar = (ProgressBar) this.view.findViewById(R.id.order_cart_progressBar);
        cartInfoRecycler = (RecyclerView) this.view.findViewById(R.id.order_cart_info_recycler);
        orderCartVendor = (TextView) this.view.findViewById(R.id.order_cart_vendor);
        orderAddMore = (Button) this.view.findViewById(R.id.order_add_more);
        subtotalPrice = (TextView) this.view.findViewById(R.id.order_cart_subtotal_price);
        phoneNumberLayout = (RelativeLayout) this.view.findViewById(R.id.phone_number_layout);
        phoneNumberText=(TextView)this.view.findViewById(R.id.phone_number);
        orderPhoneText=(TextView)this.view.findViewById(R.id.order_phone_text);
        phoneNumberHeaderText=(TextView)this.view.findViewById(R.id.phone_text);
        orderInfoTxt= this.view.findViewById(R.id.order_info_txt);
        orderInfoIcon= this.view.findViewById(R.id.order_info_icon);
        View view=(View)this.view.findViewById(R.id.dividerView);
        // Both flags come from the saved order info. When phone numbers are not supported, the
        // phone row, its caption and the divider are hidden. When a number is not required, the
        // header text is switched to the plain phone caption.
        final boolean smsPhoneNumberSupport=EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().isSmsPhoneNumberSupport();
        final boolean phoneNumberRequiredFlag =EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().isSmsPhoneNumberRequried();
        if(!smsPhoneNumberSupport){
            phoneNumberLayout.setVisibility(View.GONE);
            orderPhoneText.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        if(!phoneNumberRequiredFlag){
            phoneNumberHeaderText.setText(getString(R.string.order_phone_text));
        }
        cartInfoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        cartInfoRecycler.setNestedScrollingEnabled(false);
        String orderLevelName = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName();
        if (orderLevelName != null) {
            orderCartVendor.setText(orderLevelName);
        }
        selectPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a cart with a cart id has loaded. The button is disabled at
                // once to block repeat taps. It is enabled again in onResume, in each wallet
                // callback and in both payment result handlers.
                if(orderCartResponse !=null && orderCartResponse.getCartId()!=null) {
                        selectPaymentBtn.setEnabled(false);
                        String phoneNumber = EmvenueMobileOrderMaster.getInstance(getActivity()).getUserPhoneNumber();
                        // Only a null stored number stops the flow here. The button is re-enabled
                        // first, so the user can retry after entering a number.
                        if (phoneNumberRequiredFlag && phoneNumber == null) {
                            selectPaymentBtn.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                            builder.setPositiveButton(getActivity().getResources().getString(R.string.order_close),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setMessage(getResources().getString(R.string.order_phone_number_alert));
                            builder.create().show();
                        } else {
                            // A signed-in user goes straight to paymentReq. Otherwise a one-shot
                            // sign-in listener is registered, which runs paymentReq on success and
                            // clears itself on success or failure, and then the access page
                            // handler is constructed.
                            if (EmvenueMaster.getInstance(getActivity()).isUserSignedIn()) {
                                paymentReq();
                            } else {
                                EmkitInitMaster.getInstance(getActivity()).setUserSignInNotifier(new UserSignInNotifier() {
                                    @Override
                                    public void signInSuccess() {
                                        paymentReq();
                                        EmkitInitMaster.getInstance(getActivity()).setUserSignInNotifier(null);
                                    }


                                    @Override
                                    public void signInFailure(EmkitErrorCode emkitErrorCode) {
                                        EmkitInitMaster.getInstance(getActivity()).setUserSignInNotifier(null);
                                    }
                                });
                                displayGettingScreen();

                            }
                        }
                }
            }
        });
        // Applies the configured branding color to the payment button.
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(selectPaymentBtn);
        orderAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the previous screen through the activity's back handling, which lets
                // the user keep adding items.
                getActivity().onBackPressed();
            }
        });
        phoneNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the phone number screen on top of this one and puts it on the back stack,
                // so back returns here. commitAllowingStateLoss lets the commit go through even
                // after the activity state has been saved, at the cost of the transaction possibly
                // being lost.
                OrderPhoneNumberFragment  orderPhoneNumberFragment=new OrderPhoneNumberFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
                transaction.add(R.id.order_frame_layout, orderPhoneNumberFragment, "");
                transaction.addToBackStack("");
                transaction.commitAllowingStateLoss();
            }
        });
        swipeLytWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current emvPayRequest, which is null until paymentReq has built it.
                // All four result callbacks are empty, so nothing here reacts to the outcome.
                VenueWalletManager.getInstance(getActivity()).payWithWallet(getContext(),emvPayRequest, new PayWalletNotifier() {
                    @Override
                    public void onPreAuthFailure() {
                    }
                    @Override
                    public void onPreAuthSuccess(String s, String s1, String s2) {
                    }
                    @Override
                    public void onPayChargeFailure() {
                    }
                    @Override
                    public void onPayChargeSuccess() {

                    }
                });
            }
        });
        // The progress bar stays visible until setAdapter runs or the fetch failure callback hides
        // it.
        cartProgressBar.setVisibility(View.VISIBLE);
        callGetCreateCartAPI(cartId);
        //Set phone number if exists.
        setPhoneNumber();
    }
    /**
     * Fills the phone field only with a non-empty stored number. Otherwise the layout's default
     * text stays.
     */
    public void setPhoneNumber(){
        String phoneNumber=EmvenueMobileOrderMaster.getInstance(getActivity()).getUserPhoneNumber();
        if(phoneNumber!=null&& phoneNumber.length()>0){
            phoneNumberText.setText(phoneNumber);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the payment button that the click handler disabled. This covers a return to
        // this fragment without one of the wallet callbacks having fired.
        selectPaymentBtn.setEnabled(true);
    }
    /**
     * Uses the configured USER_CART title when it has any non-whitespace text. Otherwise it falls
     * back to the order_cart string. It does nothing if the activity has no title view.
     */
    private void headerHandling() {
        TextView headerTitle = (TextView) getActivity().findViewById(R.id.order_title_textview);
        if(headerTitle!=null) {
            String title = OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.USER_CART.getTypeCode());
            if (title != null && title.trim().length() > 0) {
                headerTitle.setText(title);
            }else{
                headerTitle.setText(getResources().getString(R.string.order_cart));
            }
        }
    }

    /**
     * Builds the payment request from orderCartResponse. In the shown calls it runs only after the
     * click handler has checked that the cart and its cart id are non-null. Each cart line becomes
     * one EmvOrderItem, followed by one modifier item per modifier. The payment summary lists the
     * sub total, each tax or fee entry, and the order total. The request is then sent through the
     * wallet when the total is positive, or as a direct transaction otherwise.
     */
    public void paymentReq() {
        final ArrayList<EmvOrderItem> items = new ArrayList<>();

        if (orderCartResponse != null && orderCartResponse.getContents()!=null &&  orderCartResponse.getContents().size()>0){
            for (int opIndex = 0; opIndex < orderCartResponse.getContents().size(); opIndex++) {
                EmvOrderItem item = new EmvOrderItem();
                // Price strings are parsed with Double.valueOf and Double.parseDouble, so a
                // non-numeric price from the server throws NumberFormatException.
                item.setQty(orderCartResponse.getContents().get(opIndex).getQuantity());
                item.setId(orderCartResponse.getContents().get(opIndex).getProductId());
                item.setUnitPrice(orderCartResponse.getContents().get(opIndex).getProductPrice());
                // The original amount is stored as the string form of quantity times original unit
                // price. For example, quantity 2 and "5.00" give "10.0".
                if(orderCartResponse.getContents().get(opIndex).getOriginalProductPrice()!=null){
                    double originalTotalAmount= orderCartResponse.getContents().get(opIndex).getQuantity() *
                            Double.parseDouble(orderCartResponse.getContents().get(opIndex).getOriginalProductPrice());
                    item.setOriginalAmount(""+originalTotalAmount);
                }
                // Line price is unit price times quantity. For example, "4.50" times 2 gives 9.0.
                item.setPrice(Double.valueOf(orderCartResponse.getContents().get(opIndex).getProductPrice()) *
                        Double.valueOf(orderCartResponse.getContents().get(opIndex).getQuantity()));
                item.setName(orderCartResponse.getContents().get(opIndex).getProductName());
                items.add(item);

                if (orderCartResponse.getContents().get(opIndex).getModifiers() != null) {
                    for (int j = 0; j < orderCartResponse.getContents().get(opIndex).getModifiers().size(); j++) {
                        EmvOrderItem subItem = new EmvOrderItem();
                        subItem.setId("" + orderCartResponse.getContents().get(opIndex).getModifiers().get(j).getModifierId());
                        subItem.setName(orderCartResponse.getContents().get(opIndex).getModifiers().get(j).getModifierName());
                        subItem.setModifier(true);
                        subItem.setUnitPrice(orderCartResponse.getContents().get(opIndex).getModifiers().get(j).getModifierPrice());
                        subItem.setPrice(Double.parseDouble(orderCartResponse.getContents().get(opIndex).getModifiers().get(j).getModifierPrice())
                                * Double.valueOf(orderCartResponse.getContents().get(opIndex).getModifiers().get(j).getQuantity()) * orderCartResponse.getContents().get(opIndex).getQuantity());
                        items.add(subItem);
                    }
                }
            }
        }
        // The total is the sum of every item and modifier line price. Tax and fee entries from
        // getOtherTaxFees are added to the summary list and to the order total, not to this total.
        double total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).getPrice();
        }
        double orderTotalAmount = total;


        ArrayList<EmvPaymentItem> paymentItems = new ArrayList<>();
        EmvPaymentItem subTotalItem = new EmvPaymentItem();
        subTotalItem.setItemTitle("Sub Total");
        subTotalItem.setAmount(total);
        subTotalItem.setItemType(eMVPaymentItemType.CUSTOM.value);
        paymentItems.add(subTotalItem);
        // Each fee string is parsed and added to orderTotalAmount only. With fees "0.80" and a sub
        // total of 10.0, the summary reads Sub Total 10.0, then the fee 0.8, then Order Total
        // 10.8.
        if( orderCartResponse!=null && orderCartResponse.getOtherTaxFees()!=null){
            for (int i = 0; i < orderCartResponse.getOtherTaxFees().size(); i++) {
                EmvPaymentItem item = new EmvPaymentItem();
                item.setItemTitle(orderCartResponse.getOtherTaxFees().get(i).getTitle());
                double feeAmount = Double.parseDouble(orderCartResponse.getOtherTaxFees().get(i).getAmount());
                item.setAmount(feeAmount);
                orderTotalAmount += feeAmount;
                item.setItemType(eMVPaymentItemType.CUSTOM.value);
                paymentItems.add(item);
            }
        }
        EmvPaymentItem orderTotal = new EmvPaymentItem();
        orderTotal.setItemTitle("Order Total");
        // The order total is the sub total plus the fee entries listed between them.
        orderTotal.setAmount(orderTotalAmount);
        orderTotal.setItemType(eMVPaymentItemType.ORDERTOTAL.value);
        paymentItems.add(orderTotal);

        // Carries location, tenant, POS id, provider and the optional seat detail along with the
        // payment.
        AppCustomData mobileOrderingData = new AppCustomData();
        mobileOrderingData.setLocationId(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getLocationID());
        mobileOrderingData.setExternalVendorId(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getTenantAccountId());
        mobileOrderingData.setPosID(OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_POSID));
        mobileOrderingData.setProvider(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getProvider());
        if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSelectedSeatDetail()!=null &&
                EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSelectedSeatDetail().length()>0) {
            mobileOrderingData.setSelectedSectionDetail(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSelectedSeatDetail());
        }
        //Add phone number if set
        String phoneNumber=EmvenueMobileOrderMaster.getInstance(getActivity()).getUserPhoneNumber();
        if(phoneNumber!=null&& phoneNumber.length()>0){
            // Dashes are stripped before sending. For example, "12-34" becomes "1234".
            mobileOrderingData.setPhoneNumber(phoneNumber.replaceAll("-",""));
        }
        // Tip options are attached only when the POI chosen by fetchCartInfoText has a non-empty
        // accept-tips value. If that method has not set orderPoiList yet, no vendor data is sent.
        if(vendorRes !=null && orderPoiList!=null && orderPoiList.getVendorAcceptTips()!=null&& orderPoiList.getVendorAcceptTips().length()>0){
            OrderingVendor orderingVendor=new OrderingVendor();
            orderingVendor.setVendorAcceptTips(orderPoiList.getVendorAcceptTips());
            orderingVendor.setVendorAcceptTipsRelativeHours(orderPoiList.getVendorAcceptTipsRelativeHours());
            orderingVendor.setVendorPostOrderText(orderPoiList.getVendorPostOrderText());
            orderingVendor.setVendorTipFlatOptions(orderPoiList.getVendorTipFlatOptions());
            orderingVendor.setVendorTipPercentageOptions(orderPoiList.getVendorTipPercentageOptions());
            mobileOrderingData.setOrderingVendor(orderingVendor);
        }
        OrderingVendor orderingVendor1=new OrderingVendor();
        EmvPaymentSummary paymentSummary = new EmvPaymentSummary(paymentItems);
        // The order total is narrowed to float here, and the sub total is narrowed the same way on
        // the next lines.
        EmvOrderDetails emvOrderDetails = new EmvOrderDetails(Float.valueOf((float)orderTotalAmount), items, eMVOrderType.FOOD_ORDER.value,
                EmvOrderVendor.APPETIZE.value,orderCartResponse.getCartId());
        emvOrderDetails.setSubTotalAmount((float) total);
        emvPayRequest = new EmvPaymentRequest(emvOrderDetails, paymentSummary, null,
                mobileOrderingData);
        Gson gson = new Gson();
        String json = gson.toJson(emvPayRequest);
        // Sets the sponsor image, the tenant and location ids and this fragment as context on the
        // wallet manager before either payment call is made.
        if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getWalletSponsorshipImage()!=null) {
            VenueWalletManager.getInstance(getActivity()).setSponsorBarImage(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getWalletSponsorshipImage());
        }
        VenueWalletManager.getInstance(getActivity()).seteComTenantId(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getTenantAccountId());
        VenueWalletManager.getInstance(getActivity()).seteComLocationId(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getLocationID());
        VenueWalletManager.getInstance(getActivity()).setMobileOrderingContext(this);
        // A positive total goes through the wallet UI. A zero total, such as free items with no
        // fees, goes through processTransaction. Both paths route success and failure to the same
        // two handlers and re-enable the button when the wallet closes.
        if (orderTotalAmount > 0) {
            VenueWalletManager.getInstance(getActivity()).payWithWallet(getActivity(), emvPayRequest, new EcommerceWalletAuthorizePayNotifier() {
                @Override
                public void onAuthorizeError(PayError payError) {

                }

                @Override
                public void onPaySuccess(String s) {
                    proceedPaySuccess(s);
                }

                @Override
                public void onPayFailure(final String errorMessage) {
                    proceedPayFailure(errorMessage);
                }

                @Override
                public void onWalletClosed(int i) {
                    selectPaymentBtn.setEnabled(true);
                }
            });
        }
        else{
            VenueWalletManager.getInstance(getActivity()).processTransaction(getActivity(), emvPayRequest, new EcommerceWalletAuthorizePayNotifier() {
                @Override
                public void onAuthorizeError(PayError payError) {
                }
                @Override
                public void onPaySuccess(String s) {
                    proceedPaySuccess(s);
                }
                @Override
                public void onPayFailure(final String errorMessage) {
                    proceedPayFailure(errorMessage);
                }
                @Override
                public void onWalletClosed(int i) {
                    selectPaymentBtn.setEnabled(true);
                }
            });
        }
    }

    /**
     * Re-enables the payment button so the user can try again, then shows the failure message in a
     * dialog.
     */
    private void proceedPayFailure(String errorMessage){
        selectPaymentBtn.setEnabled(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.AboutDialog));
        builder.setTitle("Error");
        builder.setPositiveButton(getActivity().getResources().getString(R.string.order_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(errorMessage);
        builder.create().show();
    }
    /**
     * Turns the success JSON into an OrderConfirmationData and opens the confirmation screen. The
     * nested finalize response string is parsed separately, remapped and then serialized back into
     * data before data itself is put into the bundle.
     */
    private void proceedPaySuccess(String s){
        Logger.d("", "");
        EmvenueMaster.getInstance(getActivity()).setConfirmationContext(getActivity());
        confirmationHeaderHandling();
        // Finishes a stored in-seat activity, if one is set, before showing the confirmation.
        if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderInSeatContext()!=null) {
            ((Activity)EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderInSeatContext()).finish();
        }
        OrderConfirmationFragment fragment = new OrderConfirmationFragment();
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        OrderConfirmationData data = gson.fromJson(s, OrderConfirmationData.class);
        Gson gson1 = new Gson();
        MobileOrderingProcessResponse response = gson1.fromJson(data.getFinalizeVendorProcessResponse(), MobileOrderingProcessResponse.class);
        PaymentMethod paymentMethod = new PaymentMethod();
        // Confirmation lines come from the finalize response items. Fees come from data's other
        // fees and are flagged with setOtherFeesFlag so that they can be told apart from product
        // lines. The shopping cart is set only when the response has at least one item.
        if (response.getItems() != null && response.getItems().size() > 0) {
            ArrayList<OrderConfirmationContents> contentsList = new ArrayList<>();
            for (int i = 0; i < response.getItems().size(); i++) {
                OrderConfirmationContents contents = new OrderConfirmationContents();
                contents.setProductId(String.valueOf(response.getItems().get(i).getId()));
                contents.setProductName(response.getItems().get(i).getName());
                contents.setProductPrice(response.getItems().get(i).getUnitPrice());
                contents.setOriginalProductPrice(response.getItems().get(i).getOriginalProductPrice());
                contents.setQuantity(response.getItems().get(i).getQuantity());
                contentsList.add(contents);
            }
            OrderConfirmationShoppingCart shoppingCart = new OrderConfirmationShoppingCart();
            shoppingCart.setContents(contentsList);
            ArrayList<OrderConfirmationContents> contentsArrayList1 = new ArrayList<>();
            if(data != null && data.getOtherFees() != null) {
                for (int i = 0; i < data.getOtherFees().size(); i++) {
                    OrderConfirmationContents contents = new OrderConfirmationContents();
                    contents.setProductName(data.getOtherFees().get(i).getName());
                    contents.setProductPrice(data.getOtherFees().get(i).getAmount());
                    contents.setOtherFeesFlag(true);
                    contentsArrayList1.add(contents);
                }
            }
            shoppingCart.setFeesContents(contentsArrayList1);
            data.setShoppingCart(shoppingCart);
        }

        // A credit card takes priority over stored value cards. In the card loop each card
        // overwrites the name and id, so the last card wins. An image is set only when a card has
        // one, so an earlier card's image can remain.
        if(response.getCreditCard() != null) {
            paymentMethod.setCardId(response.getCreditCard().getId());
            paymentMethod.setLast4Digit(response.getCreditCard().getLast4());
            paymentMethod.setOperatorId(response.getCreditCard().getOperator());
            paymentMethod.setOperatorName(response.getCreditCard().getOperatorName());
        } else if (response.getSvCards() != null) {
            for (int i = 0; i < response.getSvCards().size(); i++) {
                paymentMethod.setOperatorName(response.getSvCards().get(i).getName());
                paymentMethod.setCardId(response.getSvCards().get(i).getId());
                if (response.getSvCards().get(i).getImage() != null && response.getSvCards().get(i).getImage().getLargex3() != null) {
                    paymentMethod.setImageUrl(response.getSvCards().get(i).getImage().getLargex3());
                }
            }
        }

        // When digital wallet details are present, the method built above is replaced by one
        // labelled with the order_gpay_text string and the GPAY card type.
        if(data.getDigitalWalletDetails() == null) {
            data.setPaymentMethod(paymentMethod);
        } else {
            PaymentMethod paymentMethod1 = new PaymentMethod();
            paymentMethod1.setOperatorName(getResources().getString(R.string.order_gpay_text));
            paymentMethod1.setCardType(OrderCardPaymentType.GPAY.value);
            data.setPaymentMethod(paymentMethod1);
        }

        //Setting tip amount if it is selected on appetize.
        if(data.getTipOrders() == null && data.getTippedOrder() == null && data.getTotalTipAmount()!=null && data.getTotalTipAmount().trim().length()>0){
            response.setTipAmount(data.getTotalTipAmount());
            data.setTotalTipAmount(null);
        }
        data.setFinalizeVendorProcessResponse(gson.toJson(response));
        bundle.putString("orderConfirmationData", gson.toJson(data));
        bundle.putBoolean("fragmentBackStack", true);
        fragment.setArguments(bundle);
        // Opens the confirmation screen, then deletes the stored cart id and the alcohol modifier
        // record, so the next visit starts a new cart.
        loadFragment(fragment);
        selectPaymentBtn.setEnabled(true);
        OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
        OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
    }


    /**
     * Following Method is used to call the GetCreateCart api
     *
     * @param cartId
     */
    private void callGetCreateCartAPI(String cartId) {
        // On success the lines and their modifiers are sorted before any adapter sees them, so
        // positions in the list match positions in orderCartResponse. setAdapter hides the
        // progress bar. On failure the progress bar is the only thing changed.
        EmvenueMobileOrderMaster.getInstance(getActivity()).orderGetCreateCart(cartId, new OrderGetCartNotifier() {
            @Override
            public void onGetCartSuccess(OrderCartResponse orderCartResponse) {
                OrderCartFragment.this.orderCartResponse = orderCartResponse;
                // OrderContentComparator parses line item ids as integers. A missing or
                // non-numeric id throws here.
                Collections.sort((orderCartResponse.getContents()), new OrderContentComparator());
                for (OrderContents contents : OrderCartFragment.this.orderCartResponse.getContents()) {
                    if(contents.getModifiers() != null && contents.getModifiers().size() > 0) {
                        Collections.sort((contents.getModifiers()), new OrderModifierComparator());
                    }
                }
                setAdapter();
                cartItemsInfoAdapterCall();
                updateSubTotal(OrderCartFragment.this.orderCartResponse);
                cartItemsInfoAdapterCall();
                updateSubTotal(orderCartResponse);
                // Loads the vendor info text and the POI that paymentReq later reads for tip
                // settings.
                fetchCartInfoText();
            }
            @Override
            public void onGetCartFailure() {
                cartProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Following Method is used to remove the line item at the given position from the cart
     *
     * @param clickPos
     */
    private void removeCartItemApi(final int clickPos) {
        // Looks up the line by its adapter position, so positions must still match the sorted
        // orderCartResponse. It sends no contents and passes true, where callUpdateCart passes
        // JSON and false.
        cartProgressBar.setVisibility(View.VISIBLE);
        String lineItemId = String.valueOf(orderCartResponse.getContents().get(clickPos).getLineItemId());
        EmvenueMobileOrderMaster.getInstance(getActivity()).orderUpdateCartLineItem(cartId, lineItemId, null, true, new OrderUpdateCartNotifier() {
            @Override
            public void onUpdateSuccess(OrderCartResponse orderCartResponse) {
                OrderCartFragment.this.orderCartResponse = orderCartResponse;
                Collections.sort((orderCartResponse.getContents()), new OrderContentComparator());
                for (OrderContents contents : OrderCartFragment.this.orderCartResponse.getContents()) {
                    if(contents.getModifiers() != null && contents.getModifiers().size() > 0) {
                        Collections.sort((contents.getModifiers()), new OrderModifierComparator());
                    }
                }
                // Refreshes the menu screen's cart button before deciding whether the cart is now
                // empty.
                updateCartCount(orderCartResponse);
                cartProgressBar.setVisibility(View.GONE);
                // An empty cart clears the stored cart id and the alcohol modifier record and
                // hides the cart, add-more and payment layouts. Otherwise the list is rebuilt from
                // the new response.
                if(orderCartResponse.getContents() != null && orderCartResponse.getContents().size() == 0) {
                    OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                    OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                    parentLyt.setVisibility(View.GONE);
                    emptyCart.setVisibility(View.VISIBLE);
                    orderAddMore.setVisibility(View.GONE);
                    paymenLyt.setVisibility(View.GONE);
                } else {
                        setAdapter();

                }
                updateSubTotal(orderCartResponse);
            }
            @Override
            public void onUpdateFailure() {
                cartProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Serializes the new line contents with Gson and sends them as an update of the given line. On
     * success the lines are re-sorted and the menu count, the list and the subtotal are refreshed.
     */
    private void callUpdateCart(OrderCreateCartContents contents, String lineItemId) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(contents);
        EmvenueMobileOrderMaster.getInstance(getActivity()).orderUpdateCartLineItem(cartId, lineItemId, jsonString, false, new OrderUpdateCartNotifier() {
            @Override
            public void onUpdateSuccess(OrderCartResponse orderCartResponse) {
                OrderCartFragment.this.orderCartResponse = orderCartResponse;
                Collections.sort((orderCartResponse.getContents()), new OrderContentComparator());
                for (OrderContents contents : OrderCartFragment.this.orderCartResponse.getContents()) {
                    if(contents.getModifiers() != null && contents.getModifiers().size() > 0) {
                        Collections.sort((contents.getModifiers()), new OrderModifierComparator());
                    }
                }
                updateCartCount(orderCartResponse);
                setAdapter();
                updateSubTotal(orderCartResponse);
            }
            @Override
            public void onUpdateFailure() {
                cartProgressBar.setVisibility(View.GONE);
            }
        });
    }
     /**
      * Callbacks from OrderCartAdapter. Positions they pass refer to the current sorted
      * orderCartResponse lines.
      */
     OrderCartAdapter.onSelectedItemListener onSelectedItemListener = new OrderCartAdapter.onSelectedItemListener() {
         @Override
         public void onQuantityChange(int pos, int value) {
             // Rebuilds the line with its new quantity and sends every existing modifier with
             // the quantity it had before.
             String lineItemId = orderCartResponse.getContents().get(pos).getLineItemId();
             String productId = orderCartResponse.getContents().get(pos).getProductId();
             cartProgressBar.setVisibility(View.VISIBLE);
             OrderCreateCartContents contents = new OrderCreateCartContents();
             contents.setProductId(productId);
             contents.setQuantity(value);
             if (orderCartResponse.getContents().get(pos).getModifiers() != null) {
                 ArrayList<OrderSelectedModifiers> modifiers = new ArrayList<>();
                 for (int i = 0; i < orderCartResponse.getContents().get(pos).getModifiers().size(); i++) {
                     OrderSelectedModifiers selectedModifiers = new OrderSelectedModifiers();
                     selectedModifiers.setModifierId(Integer.toString(orderCartResponse.getContents().get(pos).getModifiers().get(i).getModifierId()));
                     selectedModifiers.setQuantity(orderCartResponse.getContents().get(pos).getModifiers().get(i).getQuantity());
                     modifiers.add(selectedModifiers);
                 }
                 contents.setModifiers(modifiers);
             }
             callUpdateCart(contents, lineItemId);

         }

         @Override
         public void itemSizeIndicator(Boolean isContent, int itemId) {
             // Switches the visible layout right away from the adapter's flag, then asks the
             // server to remove the line at itemId. The server result later repeats the empty-cart
             // check.
             if (isContent) {
                 parentLyt.setVisibility(View.VISIBLE);
                 emptyCart.setVisibility(View.GONE);

             }
             else{
                 parentLyt.setVisibility(View.GONE);
                 emptyCart.setVisibility(View.VISIBLE);
                 orderAddMore.setVisibility(View.GONE);
                 paymenLyt.setVisibility(View.GONE);

             }
             removeCartItemApi(itemId);
         }
     };
    /**
     * Passed to OrderCartAdapter to satisfy its constructor. Modifier clicks are ignored on this
     * screen.
     */
    OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener horizontalClickListener = new OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener() {
        @Override
        public void onModifierClick(Boolean value, int modQty, int position) {

        }
    };

    /**
     * Following Method sets the cart adapter and it sets the data
     */
    private void setAdapter() {
        // A new adapter is created on every refresh, so any scroll or row state in the old one is
        // dropped. Hiding the progress bar here ends the loading state for get, update and remove.
        orderCartAdapter = new OrderCartAdapter(onSelectedItemListener, getActivity(), horizontalClickListener, orderCartResponse);
        orderCartItemsRecycler.setAdapter(orderCartAdapter);
        orderCartItemsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        cartProgressBar.setVisibility(View.GONE);
    }

    /**
     * Refreshes the menu fragment tagged "order_menu_fragment", if present, by reloading its list
     * and updating its cart button. The label shows the sum of line quantities, so lines with
     * quantities 2 and 3 give the label plus " (5)". An empty cart hides the button layout. Any
     * exception in this block is caught and ignored.
     */
    public void updateCartCount(OrderCartResponse orderCartResponse) {
        if (getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("order_menu_fragment");
            if (fragment != null) {
                try {
                    OrderMenuFragment orderFragment = (OrderMenuFragment) fragment;
                    orderFragment.callOrderListApi();
                    RelativeLayout viewCartLyt = (RelativeLayout) fragment.getView().findViewById(R.id.view_cart_lyt);
                    if (viewCartLyt != null) {
                        if (orderCartResponse.getContents().size() > 0) {
                            viewCartLyt.setVisibility(View.VISIBLE);
                            Button cartButton = (Button) viewCartLyt.findViewById(R.id.view_cart_button);
                            if (cartButton != null) {
                                int desiredQuantity = 0;
                                for (int i = 0; i < orderCartResponse.getContents().size(); i++) {
                                    desiredQuantity += orderCartResponse.getContents().get(i).getQuantity();
                                }
                                cartButton.setText(getContext().getResources().getString(R.string.order_cart_view) + " (" + String.valueOf(desiredQuantity) + ")");
                            }
                        } else {
                            viewCartLyt.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Shows the main header again and restores the level name as its title. This undoes
        // headerHandling and confirmationHeaderHandling when this view goes away.
        RelativeLayout mainHdrLayout = (RelativeLayout) getActivity().findViewById(R.id.order_main_header_layout);
        if (mainHdrLayout != null) {
            mainHdrLayout.setVisibility(View.VISIBLE);
            if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName() != null) {
                TextView headerTitle = (TextView) getActivity().findViewById(R.id.order_title_textview);
                if (headerTitle != null) {
                    headerTitle.setText(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName());
                }
            }
        }
    }

    /**
     * Adds the fragment on top of this one in order_frame_layout and records it on the back stack,
     * so back returns to the cart.
     */
    private void loadFragment(Fragment mfragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.order_frame_layout, mfragment, "");
        ft.addToBackStack("");
        ft.commitAllowingStateLoss();
    }

    private void cartItemsInfoAdapterCall() {
        // getResources throws once the fragment is detached, so a callback that arrives late
        // returns early here.
        if (!isAdded()) {
            return;
        }
        String[] infoText = getResources().getStringArray(R.array.order_cart_item_info);
        orderCartItemInfoAdapter = new OrderCartItemInfoAdapter(getActivity(), infoText);
        cartInfoRecycler.setAdapter(orderCartItemInfoAdapter);
    }

    /**
     * Shows the cart subtotal as product price times quantity, plus each modifier's price times
     * its quantity for every unit of the line. The modifier loop runs once per unit, which matches
     * paymentReq's modifier pricing. For example, "4.50" times 2 plus "0.50" times 1 counted twice
     * gives 9.0 plus 1.0, shown as the dollar string followed by roundTwoDecimals of 10.0.
     */
    private void updateSubTotal(OrderCartResponse orderCartResponse) {
        Double priceTotal = 0.0;
        Double qtyModifierPrice = 0.0;
        if (orderCartResponse != null) {
            // The loop bound comes from the parameter while the values come from the field. All
            // shown callers assign the field to the same response before calling.
            for (int i = 0; i < orderCartResponse.getContents().size(); i++) {
                Double desiredQuantity = Double.valueOf(this.orderCartResponse.getContents().get(i).getProductPrice()) *
                        Double.valueOf(this.orderCartResponse.getContents().get(i).getQuantity());
                priceTotal += desiredQuantity;
            }
            if (!isAdded()) {
                return;
            }
            for (int i = 0; i < this.orderCartResponse.getContents().size(); i++) {
                for (int k = 0; k < this.orderCartResponse.getContents().get(i).getQuantity(); k++) {
                    if (this.orderCartResponse.getContents().get(i).getModifiers() != null) {
                        for (int j = 0; j < this.orderCartResponse.getContents().get(i).getModifiers().size(); j++) {
                            // The first positive modifier amount is assigned and later ones are
                            // added. When the total stays at 0.0, only the product total is shown.
                            if (qtyModifierPrice > 0.0) {
                                qtyModifierPrice += (Double.parseDouble(this.orderCartResponse.getContents().get(i).getModifiers().get(j).getModifierPrice())
                                        * Double.valueOf(this.orderCartResponse.getContents().get(i).getModifiers().get(j).getQuantity()));
                            } else {
                                qtyModifierPrice = (Double.parseDouble(this.orderCartResponse.getContents().get(i).getModifiers().get(j).getModifierPrice())
                                        * Double.valueOf(this.orderCartResponse.getContents().get(i).getModifiers().get(j).getQuantity()));
                            }

                        }
                    }
                }
            }
            if (qtyModifierPrice > 0.0) {

                subtotalPrice.setText(getResources().getString(R.string.order_dollar) + OrderUtils.roundTwoDecimals(priceTotal + qtyModifierPrice));
            } else {
                subtotalPrice.setText(getResources().getString(R.string.order_dollar) + OrderUtils.roundTwoDecimals(priceTotal));
            }
        }
    }
    /**
     * Orders modifiers by ascending modifier id.
     */
    class OrderModifierComparator implements Comparator<OrderModifiers> {
        @Override
        public int compare(OrderModifiers modifiers1, OrderModifiers modifiers2) {
            Integer modifierId1 = modifiers1.getModifierId();
            Integer modifierId2 = modifiers2.getModifierId();
            return modifierId1.compareTo(modifierId2);
        }
    }
    /**
     * Orders lines by numeric line item id, so "9" sorts before "10". A non-numeric id throws
     * NumberFormatException.
     */
    class OrderContentComparator implements Comparator<OrderContents> {
        @Override
        public int compare(OrderContents contents1, OrderContents contents2) {
            Integer lineItemId1 = Integer.valueOf(contents1.getLineItemId());
            Integer lineItemId2 = Integer.valueOf(contents2.getLineItemId());
            return lineItemId1.compareTo(lineItemId2);
        }
    }

    /**
     * Hides the main header and sets the title to the mobile ordering header before the
     * confirmation screen is added. onDestroyView shows the header again.
     */
    private void confirmationHeaderHandling() {
        RelativeLayout mainHdrLayout = (RelativeLayout) getActivity().findViewById(R.id.order_main_header_layout);
        if(mainHdrLayout!=null) {
            mainHdrLayout.setVisibility(View.GONE);
            TextView headerTitle = (TextView) getActivity().findViewById(R.id.order_title_textview);
            headerTitle.setText(getResources().getString(R.string.mobile_ordering_header));
        }
    }

    @Override
    public void onCartClose() {
        // Can be called after the fragment has been detached, so it checks for an activity before
        // finishing it.
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    /**
     * Parses the stored vendor JSON and picks the POI at mapLevel and poiLevel. It shows that
     * POI's cart info text as HTML, with the info icon, when the text is non-blank and not an
     * empty paragraph. Any parse, index or null error is caught, which leaves the info text and
     * icon unchanged.
     */
    private void fetchCartInfoText() {
        vendorRes = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORDATA);
        try{
            OrderVendorLocation vendorLocation = new Gson().fromJson(vendorRes, OrderVendorLocation.class);
             if(vendorLocation!=null && vendorLocation.getMaps()!=null && vendorLocation.getMaps().size()>0 ) {
                 if(vendorLocation.getMaps().get(mapLevel)!=null && vendorLocation.getMaps().get(mapLevel).getPoiList()!=null)
                     orderPoiList = vendorLocation.getMaps().get(mapLevel).getPoiList().get(poiLevel);
                 vendorCartInfoText= orderPoiList.getVendorCartInfoText();
                 if(vendorCartInfoText!=null && vendorCartInfoText.trim().length()>0 && !vendorCartInfoText.equalsIgnoreCase("<p><br></p>")){
                     //Unescape the string to handle special characters
                     orderInfoTxt.setText(Html.fromHtml(vendorCartInfoText.replace("&lt;","<").replace("&gt;",">")));
                     orderInfoIcon.setVisibility(View.VISIBLE);
                }

            }
        } catch(Exception e) {

        }
    }
    /**
     * Constructs the access page handler with the current activity. Call it only after the sign-in
     * listener has been registered, as the payment click handler does.
     */
    public void displayGettingScreen() {
        VZAccessPageHandler vzAccessPageHandler = new VZAccessPageHandler(getActivity());
    }
}
