package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommercePaymentSuccessObject;
import com.alnovex.venuewallet.model.EcommerceSVCardType;
import com.alnovex.venuewallet.model.EcommerceSvCardData;
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.ordering.ExternalPayment;
import com.alnovex.venuewallet.model.ordering.ExternalPaymentData;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsCardListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSvCardBalanceNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Checkout wallet screen. Loads the stored-value (SV) card balances and checkout offerings, and
 * hands the chosen payment selections to the tip screen. It registers as the callback target for
 * wallet, identity and pay notifiers, so those callbacks land on this instance.
 */
public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier {

    ProgressBar progressBar;
    private RelativeLayout ecomDefaultCardLyt;

    RelativeLayout payWithCashLayout;

    TextView payWithCashTitle;

    /**
     * Static, so it is shared by every instance of this fragment and survives re-creation. It is
     * passed unchanged to the tip screen.
     */
    public static String appearanceId = "";

    EmvPaymentRequest paymentRequest;

    private ArrayList<String> itemBenefitsList;

    EcommerceConfigData configResponse;

    ArrayList<VenueWalletCardsData> svCardList;

    private ArrayList<VenueWalletCardsData> svCard;
    ArrayList<EcommerceSvCardPlayerBalance> svCardBalances;

    private ArrayList<String> benefitApplicableList, checkoutOfferingsList;

    private BenefitCardData benefitOfferData;

    String userExternalId, userTierId;

    boolean cartFlag = false;

    boolean isBalanceApiCallSuccess = false, isBalanceApiCallFailure = false;

    String holdTotalPrice = "";

    boolean isFirstTimeLoad = true;

    private EcommercePaymentSuccessObject checkOutResponse = null;

    private String cardName = null;

    private ViewGroup container = null;

    private boolean splitFlag = false;

    private ArrayList<String> selectedSVCardList = new ArrayList<>();

    private String selectedCreditCard = "";

    /**
     * Set by the back stack listener: 0 when no fragments remain, 1 when some other fragment is on
     * top. validateSessionData resets it to 0.
     */
    int backFlag = 0;

    private ArrayList<String> selectedSplitTMCoupons = new ArrayList<>();

    ArrayList<String> selectedToken = new ArrayList<>(), selectedCoupon = new ArrayList<>();

    void managePayWithCashLayout(){
         // Every level of the config chain is null-checked. When any level is missing, the cash
         // layout's visibility is left as it was, and neither branch runs.
         if(configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getSettings() != null)
        if (configResponse.getConfigDict().getSettings().isPayWithCash()) {
            payWithCashLayout.setVisibility(View.VISIBLE);
            if (configResponse.getConfigDict().getPayWithCash() != null && configResponse.getConfigDict().getPayWithCash().getItems() != null && configResponse.getConfigDict().getPayWithCash().getItems().size() > 0){
                // Every item with a non-empty card name overwrites the title, so the last such
                // item wins. With no named items, the title keeps its layout text.
                for (int i = 0; i < configResponse.getConfigDict().getPayWithCash().getItems().size(); i++){
                    if (configResponse.getConfigDict().getPayWithCash().getItems().get(i).getCardName() != null &&
                            !configResponse.getConfigDict().getPayWithCash().getItems().get(i).getCardName().equalsIgnoreCase(""))
                        payWithCashTitle.setText(configResponse.getConfigDict().getPayWithCash().getItems().get(i).getCardName());

                }
            }


        } else {
            payWithCashLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches SV balances for the current external user id and stores them in VenueWalletManager.
     * This fragment then reads its lists back from the manager, so the manager's copy is the one
     * both branches use.
     */
    private void getSvCardBalance() {
        VenueWalletManager.getInstance(getActivity()).getSvCardBalance(userExternalId, new EcommerceSvCardBalanceNotifier() {
            @Override
            public void onSvCardBalanceSuccess(EcommerceSvCardData ecommerceSvCardData) {

                String json = new Gson().toJson(ecommerceSvCardData);
                // The success flag is set before the activity check, so it is true even when the
                // fragment has already detached and nothing else runs.
                isBalanceApiCallSuccess = true;

                if (getActivity() == null){
                    return;
                }

                // When there are no local SV cards and the response has no balances, an empty list
                // is stored instead of the response's null or empty list. This gives later readers
                // a non-null list.
                if (svCard == null && (ecommerceSvCardData.getPlayerBalances() == null || ecommerceSvCardData.getPlayerBalances().size() == 0)){
                    svCardBalances = new ArrayList<>();
                    VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                } else {
                    VenueWalletManager.getInstance(getActivity()).setSvCardBalances(ecommerceSvCardData.getPlayerBalances());
                }
                svCardList = VenueWalletManager.getInstance(getActivity()).getSvCardList();
                svCardBalances = VenueWalletManager.getInstance(getActivity()).getSvCardBalances();
                setSvcardBalance();
                // At this point the callback ends either way. Nothing follows this check.
                if (!isFirstTimeLoad)
                    return;
            }

            @Override
            public void onSvCardBalanceFailure() {
                if (getActivity() == null){
                    return;
                }

                // On failure the balances become an empty list. Gift, loaded-value and
                // value-transferable cards lose their external id, which detaches them from any
                // balance lookup. callingCardsList then rebuilds the card view.
                isBalanceApiCallFailure = true;
                svCardBalances = new ArrayList<>();
                if (svCardList != null){
                    for (int i = 0; i < svCardList.size(); i++){
                        // Type codes are compared as strings, case-insensitively, against the
                        // enum's numeric code turned into text. For example, a code of 3 matches
                        // the type "3".
                        if (svCardList.get(i).getType() != null && (svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.GIFT_CARD.getTypeCode()) ||
                                svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.LOADED_VALUE.getTypeCode()) ||
                                svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.VALUE_TRANSFERABLE.getTypeCode()))){
                            VenueWalletCardsData walletCard = svCardList.get(i);
                            // Sets the balance to its own current value. Only the external-id
                            // reset changes the card.
                            walletCard.setBalance(svCardList.get(i).getBalance());
                            walletCard.setExternalId(null);
                        }
                    }
                }
                VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                callingCardsList();
            }
        });
    }

    /**
     * Opens the tip screen with every current selection, then clears the local selections so
     * returning here starts fresh. Unregisters from EventBus first, so events aimed at this screen
     * are not handled while the tip screen is shown.
     */
    private void openTipScreen(VenueWalletCardsData venueWalletCardData) {
        EcommerceWalletCategoryViewHolder.splitFlag = false;
        EcommerceAddTipFragment addTipFragment = null;
        logFwkEvents(getActivity(), "Wallet Pay With Tip Button Click", "Wallet", "Wallet Pay");

        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        addTipFragment = new EcommerceAddTipFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("paymentClass", paymentRequest);
        bundle.putSerializable("configResponse", configResponse);
        bundle.putSerializable("offerCardData", benefitOfferData);
        bundle.putString("appearanceId", appearanceId);
        bundle.putSerializable("walletCardData", venueWalletCardData);
        bundle.putBoolean("cartFlag", cartFlag);
        bundle.putString("totalPrice", holdTotalPrice);

        if (venueWalletCardData != null) {
            // Segregation type 11 adds the card to the SV selection once, with no duplicates. Type
            // 2 replaces the single credit or debit card selection.
            if (venueWalletCardData.getCardSegrigationType() == 11 && !selectedSVCardList.contains(venueWalletCardData.getId()))
                selectedSVCardList.add(venueWalletCardData.getId());
            if (venueWalletCardData.getCardSegrigationType() == 2)
                selectedCreditCard = venueWalletCardData.getId();
        }

        bundle.putString("creditdebitcardid", selectedCreditCard);
        bundle.putStringArrayList("svcardSelectedList", selectedSVCardList);
        bundle.putStringArrayList("couponlist", selectedCoupon);

        bundle.putStringArrayList("couponTokenList",selectedToken);

        bundle.putStringArrayList("couponofferinglist", selectedSplitTMCoupons);

        ArrayList<String> combinedArrayList = new ArrayList<>();
        if (benefitApplicableList != null)
            combinedArrayList.addAll(benefitApplicableList);
        if (itemBenefitsList != null)
            combinedArrayList.addAll(itemBenefitsList);

        // Offer benefits and item benefits are merged. An empty merge is sent as null rather than
        // an empty list.
        bundle.putStringArrayList("benefitapplicablelist", combinedArrayList.size() == 0 ? null : combinedArrayList);
        // Type 9 replaces the merged benefits with just this card's id. This line dereferences the
        // card without the null check used above, so callers must pass a non-null card.
        if (venueWalletCardData.getCardSegrigationType() == 9) {
            ArrayList<String> list = new ArrayList<>();
            list.add(venueWalletCardData.getId());
            bundle.putStringArrayList("benefitapplicablelist", list);
        }

        addTipFragment.setArguments(bundle);
        // The bundle is built before this check. When the activity is gone, nothing is committed
        // and the selections are not cleared.
        if (getActivity() == null) return;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
        fragmentTransaction.replace(container.getId(), addTipFragment);
        fragmentTransaction.addToBackStack("ticketConfirmationFragment");
        fragmentTransaction.commit();

        // The selections are cleared after commit. The bundle already holds the old list objects,
        // so the tip screen keeps them. The credit card selection becomes null, not "".
        selectedCreditCard = null;
        selectedSVCardList = new ArrayList<>();
        selectedCoupon = new ArrayList<>();

        if (ecomDefaultCardLyt != null) {
            ecomDefaultCardLyt.setVisibility(View.GONE);
        }

        // The listener is only added when there is no main header or a split cart payment is in
        // progress. It removes itself once this fragment is back on top. A split payment then
        // detaches and re-attaches the fragment so its view is rebuilt.
        if (getActivity().findViewById(R.id.main_header_layout) == null || (cartFlag && venueWalletCardData.isSplitFlag())) {
            fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    List<Fragment> allFragments = fm.getFragments();
                    hideKeyboard();
                    if (allFragments.size() > 0 && (allFragments.get(allFragments.size() - 1) instanceof EcommerceWalletMainFragment)) {
                        fm.removeOnBackStackChangedListener(this);
                        if (VenueWalletManager.getInstance(getActivity()).getConfigResponse() != null && (venueWalletCardData == null || !venueWalletCardData.isSplitFlag())) {
                            if (getActivity() != null) {
                                EcommerceConfigData configData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();

                                if (configData != null && configData.getConfigDict() != null && configData.getConfigDict().getSettings() != null
                                        && (configData.getConfigDict().getSettings().isPosSupport() || configData.getConfigDict().getSettings().isPosSupportAlt()) &&
                                        getActivity() != null && userExternalId != null && !userExternalId.equalsIgnoreCase("")) {
                                }
                            }
                        } else {
                            getFragmentManager().beginTransaction().detach(EcommerceWalletMainFragment.this).attach(EcommerceWalletMainFragment.this).commit();
                        }
                    } else if (allFragments.size() == 0) {
                        backFlag = 0;
                    } else {
                        backFlag = 1;
                    }
                }
            });
        }
    }

    /**
     * Shows a non-cancelable dialog whose OK button reports the pay outcome to walletPayNotifier.
     * Only the exact success message string counts as success; any other message reports failure.
     * When flag is true, OK also navigates back. configSessionTimer is not read.
     */
    public void showInfoDialog(String msgBody, final boolean flag, final int configSessionTimer) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        logFwkEvents(getActivity(), "Wallet Alert Ok Button Clicked", "Wallet", "Wallet Add");
                        arg0.dismiss();
                        if (msgBody.equalsIgnoreCase(getString(R.string.emwallet_payment_success_message))) {
                            VenueWalletManager.orderZone = null;
                            if (VenueWalletManager.walletPayNotifier != null) {
                                PayCheckoutResponse cartOrderResponse = new PayCheckoutResponse();
                                ExternalPaymentData externalPaymentsResponse = new ExternalPaymentData();

                                // Success requires checkOutResponse to have been set. The final
                                // amount must parse as a float, or parseFloat throws.
                                externalPaymentsResponse.setExternalPaymentId(checkOutResponse.getIdentifier());
                                externalPaymentsResponse.setExternalPaymentObject(checkOutResponse.getValidationHmacToken());

                                ArrayList<ExternalPayment> paymentList = new ArrayList<>();

                                ExternalPayment payment = new ExternalPayment();
                                payment.setPaymentMethod(getResources().getString(R.string.ecom_external_payment));
                                // The tip is always reported as 0 here. The paid amount is the
                                // checkout's final amount.
                                payment.setTipAmount(0.0);
                                payment.setPaidAmount(Float.parseFloat(checkOutResponse.getFinalAmount()));
                                payment.setTenderType(cardName);
                                paymentList.add(payment);

                                externalPaymentsResponse.setPayments(paymentList);
                                cartOrderResponse.setExternalPaymentData(externalPaymentsResponse);

                                VenueWalletManager.walletPayNotifier.onPaySuccess(cartOrderResponse);
                            }
                        } else {
                            if (VenueWalletManager.walletPayNotifier != null)
                                VenueWalletManager.walletPayNotifier.onPayFailure();
                        }
                        if (flag)
                            getActivity().onBackPressed();
                    }
                });

        alertDialogBuilder.setMessage((msgBody));
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Requests an access token and continues with processWalletAPI whether the token call succeeds
     * or fails. The token result only decides timing, not the path taken.
     */
    public void validateSessionData() {
        backFlag = 0;
        if (getActivity() != null) {
            IdentityCore identityCore = IdentityConfig.buildIdentityCore(getActivity());
            Logger.e("EcommerceWalletMainFragment", "Call from validateSessionData()");
            identityCore.getAccessToken(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String token) {
                    processWalletAPI();

                }

                @Override
                public void onFailure(int errorCode, String message) {
                    processWalletAPI();
                }
            });
        }
    }

    private void processWalletAPI() {
        if (getActivity() == null) {
            return;
        }
        EcommerceConfigData configData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
        // Every path ends in setCheckoutOfferings. The progress bar is hidden only when POS and SV
        // cards are both enabled.
        if (configData != null && configData.getConfigDict() != null && configData.getConfigDict().getSettings() != null
                && (configData.getConfigDict().getSettings().isPosSupport() || configData.getConfigDict().getSettings().isPosSupportAlt()) && configData.getConfigDict().getSettings().isSvCards()) {
            if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                setCheckoutOfferings();
            } else setCheckoutOfferings();

        } else {
            setCheckoutOfferings();
        }
    }


    private void setCheckoutOfferings() {
        // The first load snapshots the config and the main card list into the manager's temp
        // copies. Later calls reuse those snapshots, so later config changes are not seen here.
        if (isFirstTimeLoad) {
            isFirstTimeLoad = false;
            VenueWalletManager.getInstance(getActivity()).setConfigResponseTemp(VenueWalletManager.getInstance(getActivity()).getConfigResponse());
            VenueWalletManager.getInstance(getActivity()).setMainCardsListTemp(VenueWalletManager.getInstance(getActivity()).getMainCardsList());
        }

        configResponse = VenueWalletManager.getInstance(getActivity()).getConfigResponseTemp();

        String ecommerceBenefitsApi = null;
        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
            for (AppSpecificAPI api : configResponse.getConfigDict().getAppSpecificAPI()) {
                if (api.getApi() == null) continue;
                // The first appSpecificAPI entry whose name matches the offering-checkout key
                // supplies the path. Entries without a name are skipped.
                if (api.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_offering_checkout))) {
                    ecommerceBenefitsApi = api.getApiPath();
                    break;
                }
            }
        }

        // Benefits are only fetched for cart checkouts with a configured path. The POS id defaults
        // to "" when the request carries none.
        if (cartFlag && ecommerceBenefitsApi != null) {
            String posId = "";
            if(paymentRequest!=null && paymentRequest.getAppCustomData()!=null && paymentRequest.getAppCustomData().getPosID()!=null) {
                posId = paymentRequest.getAppCustomData().getPosID();
            }

            VenueWalletManager.getInstance(getActivity()).getBenefitsCards(getActivity(), ecommerceBenefitsApi, posId, new EcommerceBenefitsCardListNotifier() {
                @Override
                public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> benefitCardDataList) {
                    // When the list is null, checkoutOfferingsList keeps its previous value, but
                    // null is still stored in the manager.
                    if (benefitCardDataList != null) {
                        checkoutOfferingsList = new ArrayList<>();
                        for (int i = 0; i < benefitCardDataList.size(); i++) {
                            checkoutOfferingsList.add("" + benefitCardDataList.get(i).getId());
                        }
                    }
                    VenueWalletManager.getInstance(getActivity()).setCheckoutBenefitsList(benefitCardDataList);
                    processSessionData();
                }

                @Override
                public void onEcommerceBenefitsListFailure() {
                    // Failure and token failure still continue into processSessionData, so the
                    // screen loads without offerings.
                    processSessionData();
                }

                @Override
                public void onRefreshTokenFailure(String message) {
                    processSessionData();
                }
            });
        } else processSessionData();
    }
}
