package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.TicketMasterErrorEvent;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.MyWalletEventBus;
import com.alnovex.venuewallet.holder.PreAuthErrorEvent;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcomExternalCardResponse;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSVCardType;
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentProvider;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.notifiers.EcomExternalBalanceNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Wallet screen for choosing and combining payment sources: credit and debit cards, stored-value
 * cards, coupons and tokens. In split mode several sources can be selected together. Without split
 * mode, a card selection goes straight to the details view.
 */
public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener,
        EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier,
        EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier,
        EcommerceGooglePayNotifier, GooglePayNotifier {

    private boolean isCreditDebitCardPresent = false;

    ArrayList<VenueWalletCardsData> svCardList;
    ArrayList<EcommerceSvCardPlayerBalance> svCardBalances;
    String userExternalId;


    boolean cartFlag = false;


    private double payDiscount = 0.0;


    private boolean splitFlag = false;

    private ArrayList<String> selectedSVCardList = new ArrayList<>();
    private BenefitCardData benefitOfferData;
    private String selectedCreditCard = "";


    boolean discountFlag=false;

    private ArrayList<String> selectedSplitCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitTMCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitCouponsList = new ArrayList<>();

    ArrayList<String> selectedToken = new ArrayList<>();

    /**
     * Fetches balances for external stored-value cards whose type is not "1", whose external id is
     * non-blank, and whose balance is missing, blank or not positive. Each reply updates only its
     * own card and then redraws the list. A failed fetch leaves the card unchanged.
     */
    void setExternalCardBalance(){

        if (svCardList != null && svCardList.size() > 0){

            for ( int index=0;index< svCardList.size();index++){

                if (svCardList.get(index).getType() != null && !svCardList.get(index).getType().equalsIgnoreCase("1") && svCardList.get(index).getExternalId() != null && !svCardList.get(index).getExternalId().trim().isEmpty()) {

                    // This parses the stored balance with Double.parseDouble. A non-numeric
                    // balance string throws NumberFormatException here.
                    if (svCardList.get(index).getBalance() == null || svCardList.get(index).getBalance().trim().isEmpty() || Double.parseDouble(svCardList.get(index).getBalance())<=0) {

                        // The callback runs later, so it needs an effectively final copy of the
                        // loop index. It still assumes svCardList holds the same cards in the same
                        // order when the reply arrives.
                        int finalIndex = index;
                        VenueWalletManager.getInstance(getActivity()).getExternalBalance(svCardList.get(index).getId(), new EcomExternalBalanceNotifier() {
                            @Override
                            public void onBalanceSuccess(EcomExternalCardResponse balanceResponse) {

                                if (balanceResponse != null && balanceResponse.getBalance() != null) {
                                    svCardList.get(finalIndex).setBalance(balanceResponse.getBalance());
                                    // The shimmer flag is set only after a real balance is written
                                    // back.
                                    svCardList.get(finalIndex).setBalanceShimmerFlag(true);
                                    displayCardList(splitFlag);
                                }

                            }

                            @Override
                            public void onBalanceFailure() {

                            }
                        });

                    }
                }
            }

        }
    }

    RelativeLayout payWithCashLayout;

    /**
     * Merges player balances into the stored-value card list by card type, then redraws the list
     * and starts external balance lookups. Merging needs a non-empty card list, non-empty balances
     * and a non-empty user external id. Without these, every card has its player id and external
     * id cleared.
     */
    void setSvcardBalance(){

        if (svCardList != null && svCardList.size() > 0 && svCardBalances != null && svCardBalances.size() > 0 && userExternalId != null && !userExternalId.equalsIgnoreCase("")){
            for ( int index=0;index< svCardList.size();index++){



                // Loaded-value cards keep their own values. Each setter writes back the value just
                // read from the same object, so only svCardType changes, parsed from the type
                // string.
                if (svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.LOADED_VALUE.getTypeCode())) {
                    VenueWalletCardsData svCardResponse = svCardList.get(index);
                    svCardResponse.setPlayerId(svCardList.get(index).getPlayerId());
                    svCardResponse.setExpiryDate(svCardList.get(index).getExpiryDate());
                    svCardResponse.setBalance(svCardList.get(index).getBalance());
                    svCardResponse.setSvCardType(Integer.parseInt(svCardList.get(index).getType()));
                }

                else if ( svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.COMPS.getTypeCode())){
                    VenueWalletCardsData svCardResponse = svCardList.get(index);

                    // Only the first balance entry is used, and only when its player id matches
                    // the user, ignoring case. Comp and points cards otherwise keep their existing
                    // values.
                    if (svCardBalances.size() > 0 && svCardBalances.get(0).getPlayerId().equalsIgnoreCase(userExternalId) && svCardBalances.get(0).getBalances().getComp() != null ){
                        svCardResponse.setPlayerId(svCardBalances.get(0).getPlayerId());
                        svCardResponse.setExpiryDate(svCardBalances.get(0).getBalances().getComp().getEpirationDt());
                        svCardResponse.setBalance(svCardBalances.get(0).getBalances().getComp().getBalanceValue());
                        svCardResponse.setSvCardType(Integer.parseInt(svCardList.get(index).getType()));
                    }

                }

                else if ( svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.POINTS.getTypeCode())){
                    VenueWalletCardsData svCardResponse = svCardList.get(index);

                    if (svCardBalances.size() > 0 && svCardBalances.get(0).getPlayerId().equalsIgnoreCase(userExternalId) && svCardBalances.get(0).getBalances().getValue() != null){
                        svCardResponse.setPlayerId(svCardBalances.get(0).getPlayerId());
                        svCardResponse.setExpiryDate(svCardBalances.get(0).getBalances().getValue().getEpirationDt());
                        svCardResponse.setBalance(svCardBalances.get(0).getBalances().getValue().getBalanceValue());
                        svCardResponse.setSvCardType(Integer.parseInt(svCardList.get(index).getType()));
                    }
                }
                else if ( svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.GIFT_CARD.getTypeCode())){
                    // Gift and transferable cards drop their player and external ids.
                    // setExternalCardBalance skips cards without an external id, so these never
                    // get an external balance fetch.
                    VenueWalletCardsData svCardResponse = svCardList.get(index);
                    svCardResponse.setPlayerId(null);
                    svCardResponse.setExternalId(null);
                }
                else if ( svCardList.get(index).getType() != null && svCardList.get(index).getType().equalsIgnoreCase(""+ EcommerceSVCardType.VALUE_TRANSFERABLE.getTypeCode())){
                    VenueWalletCardsData svCardResponse = svCardList.get(index);
                    svCardResponse.setPlayerId(null);
                    svCardResponse.setExternalId(null);
                }
            }
        }
        else {

            if (svCardList != null) {
                for (int index = 0; index < svCardList.size(); index++) {
                    VenueWalletCardsData svCardResponse = svCardList.get(index);
                    svCardResponse.setPlayerId(null);
                    svCardResponse.setExternalId(null);
                }
            }
        }
        // Redraw before the external fetches so merged balances show at once. Each fetch redraws
        // again when its reply arrives.
        displayCardList(splitFlag);
        setExternalCardBalance();
    }

    private LinearLayout cardDetailLayout;

    private LinearLayout cardCheckoutDetailLayout;
    EcommerceConfigData configResponse;

    ImageView defaultCardImg;
    TextView ecomCardNumber;
    private TextView defaultCardTypeNext;
    private RelativeLayout defaultCardNextLyt;
    private RelativeLayout ecomDefaultCardLyt;
    private View separatorView;
    EmvPaymentRequest paymentRequest;
    private String cardOperatorId = null;
    private String cardId = null;
    public static String appearanceId = "";

    /**
     * Picks the add-card screen from the configured payment provider. The provider string resource
     * must parse as an integer. Both screens get the same arguments.
     */
    private void openAddCard() {

        logFwkEvents(getActivity(), "Add Card", "Wallet", "Viewed Add Card");
        if (Integer.valueOf(getActivity().getResources().getString(R.string.emvwallet_payment_provider)).intValue() == EmvPaymentProvider.VANTIV.value) {
            EcommerceVantivAddCard EcommerceAddFragment = new EcommerceVantivAddCard();
            Bundle bundle = new Bundle();
            bundle.putSerializable("configResponse", configResponse);
            bundle.putString("appearanceId", appearanceId);
            bundle.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
            EcommerceAddFragment.setArguments(bundle);
            loadFragment(EcommerceAddFragment, "walletAddFragment");
        } else {
            EcommerceWalletAddFragment EcommerceAddFragment = new EcommerceWalletAddFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("configResponse", configResponse);
            bundle.putString("appearanceId", appearanceId);
            bundle.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
            EcommerceAddFragment.setArguments(bundle);
            loadFragment(EcommerceAddFragment, "walletAddFragment");
        }
    }

    /**
     * Builds the pre-auth payload for a ticket order and submits it. Does nothing unless
     * paymentRequest is a ticket order. In cart mode it shows the blocking animation and disables
     * the pay controls. The event handlers below undo this.
     */
    public void ticketPay(){

        EmkitAppearanceConfig emkitAppearanceConfig = null;
        if (EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null ) {
            emkitAppearanceConfig = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
        }

        // getEmvOrderDetails() is dereferenced without a null check, so a ticket order request
        // must carry order details.
        if (paymentRequest != null && paymentRequest.getEmvOrderDetails().getOrderType() == eMVOrderType.TICKET_ORDER.value) {

            if (cartFlag){
                RelativeLayout animationlayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
                if (animationlayout != null) {
                    payWithCashLayout.setEnabled(false);
                    ecomDefaultCardLyt.setEnabled(false);
                    animationlayout.setVisibility(View.VISIBLE);
                    // Swallows clicks so the views behind the animation can't be touched
                    animationlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                }
            }

            HashMap<Object, Object> preAuthPayload = new HashMap<>();

            if (emkitAppearanceConfig != null && emkitAppearanceConfig.getPromoCardType() != null && emkitAppearanceConfig.getPromoCardType().length() > 0) {


                if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                    for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                        // Items whose title matches the master-card line item are treated as the
                        // promo discount line. The discount is taken only when the amount is
                        // positive and the selected card's operator equals the configured promo
                        // card type. With several matching items, the last one wins.
                        if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                            if (paymentItem.getAmount() > 0) {
                                if (emkitAppearanceConfig.getPromoCardType().equalsIgnoreCase(cardOperatorId) ) {
                                    payDiscount = paymentItem.getAmount();

                                }
                            }
                        }
                    }
                }


                // The discount keys go into the payload only for the promo card operator.
                // Otherwise the payload stays empty.
                if (emkitAppearanceConfig.getPromoCardType().equalsIgnoreCase(cardOperatorId)){
                    preAuthPayload.put("discountFlag",true);
                    preAuthPayload.put("payDiscount", payDiscount );
                    preAuthPayload.put("payDiscountPercentage", emkitAppearanceConfig.getPromoCardDiscountPercentage());
                }

            }


            // Register before the pre-auth call so error events posted in response are not missed.
            // The isRegistered check avoids registering twice on repeated taps.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }


            if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {
                for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
                    if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                        // Once a benefit offer exists, the discount line shows the offer name.
                        // After the rename, the removal below no longer matches that line by its
                        // default title.
                        if (benefitOfferData!= null && benefitOfferData.getName() != null) {
                            paymentItem.setItemTitle(benefitOfferData.getName());

                        }
                    }
                }
            }



            // Unless discountFlag is set, any line still titled as the master-card item is removed
            // before submission. The iterator is used so items can be removed during the loop
            // without ConcurrentModificationException.
            if (!discountFlag){

                if (paymentRequest != null) {

                    if (paymentRequest != null && paymentRequest.getEmvPaymentSummary() !=null
                            && paymentRequest.getEmvPaymentSummary().getPaymentItems() !=null) {
                        Iterator<EmvPaymentItem> paymentItemIterator = paymentRequest.getEmvPaymentSummary().getPaymentItems().iterator();
                        while (paymentItemIterator.hasNext()) {
                            EmvPaymentItem paymentItem = paymentItemIterator.next();
                            if (paymentItem != null && paymentItem.getItemTitle() != null && paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {
                                paymentItemIterator.remove();
                            }
                        }
                    }
                }

            }





            VenueWalletManager.getInstance(getActivity()).getTicketPreAuthOrder(getActivity(), cardId, preAuthPayload, paymentRequest);

        }
    }



    /**
     * Handles a wallet error event. It hides the animation, re-enables the controls, and shows an
     * alert that closes the cart and finishes the activity when dismissed.
     */
    @Subscribe
    public void onEvent(MyWalletEventBus myWalletEventBus) {

        RelativeLayout animationlayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
        if (animationlayout != null) {
            animationlayout.setVisibility(View.GONE);
        }
        payWithCashLayout.setEnabled(true);
        ecomDefaultCardLyt.setEnabled(true);
        showAlertDialog(myWalletEventBus.getErrorMessage(), true);

    }

    /**
     * A pre-auth error restores the controls the same way, but its alert leaves the screen open.
     */
    @Subscribe
    public void onEvent(PreAuthErrorEvent preAuthErrorEvent) {
        payWithCashLayout.setEnabled(true);
        ecomDefaultCardLyt.setEnabled(true);

        RelativeLayout animationlayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
        if (animationlayout != null) {
            animationlayout.setVisibility(View.GONE);
        }
        showAlertDialog(preAuthErrorEvent.getErrorMessage(), false);

    }

    /**
     * When finishFlag is set, the OK button posts a cart-close event before finishing the
     * activity, so listeners hear about it while the activity is still alive.
     */
    public void showAlertDialog(String msg,boolean finishFlag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishFlag){
                    TicketMasterErrorEvent ticketMasterErrorEvent = new TicketMasterErrorEvent();
                    ticketMasterErrorEvent.setCloseCart(true);
                    EventBus.getDefault().post(ticketMasterErrorEvent);
                    getActivity().finish();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister so events after the view is destroyed do not reach handlers that touch
        // released views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        enableTouch();
    }

    @Override
    public void selectedCard(String cardView, boolean isSelected, VenueWalletCardsData cardData) {
        if (isSelected) {
            selectedCreditCard = cardView;
        } else {
            selectedCreditCard = "";
        }
        if (this.splitFlag) {

            if (cartFlag){
                if ( isTipSupport() ){
                    displayNextButton();
                }
                else {
                    displayPayButton();
                }
            }
            else {
                displayPayButton();
            }
        } else {

            if (cardData.getCardSegrigationType() != 11){
                cardData.setCreditCard(true);
            }
            else {
                selectedCreditCard = "";
                if (isSelected) {
                    selectedSVCardList.add(cardData.getId());
                }
            }

            if (isSelected) {
                proceedDetailsView(cardData);
            }
        }

    }


    @Override
    public void selectedSVCard(String cardId, boolean isSelected, VenueWalletCardsData cardData) {

        if (isSelected) {
            selectedSVCardList.add(cardId);
        }
        else {
            selectedSVCardList.remove(cardId);
        }


        // In cart mode with tip support the button reads Next, so tipping can come first. In all
        // other split cases it reads Pay.
        if (this.splitFlag) {
            if (cartFlag){
                if ( isTipSupport() ){
                    displayNextButton();
                }
                else {
                    displayPayButton();
                }
            }
            else {
                displayPayButton();
            }
        } else {
            proceedDetailsView(cardData);
        }


    }



    /**
     * Counts every selected source, counting the credit card as one. Next is shown when a credit
     * card is combined with another source, or when more than one source is selected in total.
     * Example: two stored-value cards and no credit card give a count of 2, so Next is shown. One
     * coupon alone gives 1, which hides the button.
     */
    public void  displayNextButton(){

        int selectedCard = 0;
        if ( selectedSVCardList != null ) {
            selectedCard = selectedCard + selectedSVCardList.size();
        }
        if ( selectedSplitTMCoupons != null ){
            selectedCard = selectedCard + selectedSplitTMCoupons.size();
        }
        if (selectedCreditCard != null && !selectedCreditCard.trim().isEmpty()){
            selectedCard = selectedCard + 1 ;
        }
        if (selectedToken != null) {
            selectedCard = selectedCard + selectedToken.size();
        }
        if ( selectedSplitCouponsList != null ){
            selectedCard = selectedCard + selectedSplitCouponsList.size();
        }

        // The lists are created at field declaration, so this all-null branch is reached only if
        // they are later set to null.
        if (selectedCreditCard == null && selectedSVCardList == null && selectedSplitCoupons==null && selectedToken == null && selectedSplitTMCoupons==null){
            ecomDefaultCardLyt.setVisibility(View.GONE);
        } else if ((selectedCreditCard != null && selectedCreditCard.length() > 0) && (selectedSVCardList.size() > 0 || selectedSplitCoupons.size() > 0 || selectedToken.size() > 0 || selectedSplitTMCoupons.size() > 0) || selectedCard > 1) {
            if (ecomDefaultCardLyt != null) {
                ecomDefaultCardLyt.setVisibility(View.VISIBLE);
                defaultCardNextLyt.setVisibility(View.VISIBLE);
                if (cartFlag){
                    cardDetailLayout.setVisibility(View.GONE);
                    cardCheckoutDetailLayout.setVisibility(View.GONE);
                }
                ecomCardNumber.setVisibility(View.INVISIBLE);
                defaultCardImg.setVisibility(View.INVISIBLE);
                if (separatorView != null) {
                    separatorView.setVisibility(View.GONE);
                }
                defaultCardTypeNext.setText(getActivity().getString(R.string.ecom_next));
            }
        } else {
            ecomDefaultCardLyt.setVisibility(View.GONE);
        }

    }



}
