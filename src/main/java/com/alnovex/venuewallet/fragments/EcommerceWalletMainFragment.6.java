package com.alnovex.venuewallet.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.external.googlepay.GPayMaster;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigAppearance;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance;
import com.alnovex.venuewallet.model.EcommerceTagsList;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsCardListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceConfigDataNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGetTagsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.Utility;
import java.util.ArrayList;

/**
 * Wallet checkout screen that loads the e-commerce config, builds the stored-value card list and
 * reacts to card, benefit, coupon, transfer and Google Pay callbacks. Most async callbacks
 * re-check getActivity() because the fragment may be detached by the time they run.
 */
public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier {

    /**
     * Static, so it is shared by every instance of this fragment. An empty value makes
     * onConfigSuccess fall back to the "Default" appearance.
     */
    public static String appearanceId = "";

    ArrayList<VenueWalletCardsData> svCardList;

    ArrayList<EcommerceSvCardPlayerBalance> svCardBalances;
    RelativeLayout payWithCashLayout;
    LinearLayout ecomAddCardLayout;
    private GPayMaster gPayMaster;

    EcommerceConfigData configResponse;
    EmvPaymentRequest paymentRequest;

    private ArrayList<String> checkoutOfferingsList;
    boolean cartFlag = false,
            isBalanceApiCallFailure = false,
            isSplitEnable = false,
            isFirstTimeLoad = true,
            isActivityFreshLaunch = false;

    private ArrayList<VenueWalletCardsData> svCard;
    private ArrayList<VenueWalletCardsData> transferableSVCardList;

    private boolean isTransferEnable = false,
            splitFlag = false,
            updateCardList = true,
            displayList = false;

    /**
     * Fetches the config only once. Later calls reuse the cached configResponse unless
     * updateCardList has been cleared.
     */
    void callingConfigData() {

        if (getActivity() == null) {
            return;
        }
        if (configResponse == null) {

            VenueWalletManager.getInstance(getActivity()).getEcommerceWalletConfigData(getActivity(), new EcommerceConfigDataNotifier() {
                @Override
                public void onConfigDataSuccess(EcommerceConfigData configResponseNotifier) {
                    onConfigSuccess(configResponseNotifier);
                }

                @Override
                public void onConfigDataFailure() {
                    enableTouch();
                    if (getActivity() == null) {
                        return;
                    }
                    VenueWalletManager.getInstance(getActivity()).setAPICallHappening(false);
                    RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                    if (headerLayout != null) {
                        headerHandling();
                    }
                }

                @Override
                public void onRefreshTokenFailure(String message) {
                    if (getActivity() == null) {
                        return;
                    }
                    // A non-empty message is shown in a dialog, whose type depends on whether the
                    // main header is present. A blank message is reported to the deeplink notifier
                    // as SERVER_ERROR, and the screen is popped only when that notifier exists.
                    if (message != null && message.trim().length() > 0) {
                        RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                        if (headerLayout != null) {
                            Utility.showCustomAlertDialog(getActivity(), message, true);
                            headerHandling();
                        } else {
                            Utility.showWalletDialog(getActivity(), message, true);
                        }
                    } else {
                        if (VenueWalletManager.getInstance(getActivity()).getWalletDeeplinkNotifier() != null) {
                            VenueWalletManager.getInstance(getActivity()).getWalletDeeplinkNotifier().onFailure(EmkitErrorCode.SERVER_ERROR);
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            });
        } else {
            // When updateCardList is false, this call skips the refresh and re-arms the flag, so
            // only one refresh is suppressed.
            if (updateCardList) {
                onConfigSuccess(configResponse);
            } else {
                updateCardList = true;
            }
        }
    }

    /**
     * Applies the config to the shared manager and the layouts, then prepares the wallet and
     * rebuilds the card list. A null config still clears the API-in-progress flag and reaches the
     * wallet call.
     */
    public void onConfigSuccess(EcommerceConfigData configResponseNotifier) {

        if (getActivity() == null) {
            return;
        }
        if (configResponseNotifier != null && configResponseNotifier.getConfigDict() != null && configResponseNotifier.getConfigDict().getAppearance() != null) {

            ArrayList<EcommerceConfigAppearance> configAppearanceList = configResponseNotifier.getConfigDict().getAppearance();

            String primaryColor = "";
            String appearanceID = EcommerceWalletMainFragment.appearanceId;
            String appearanceIdentifier = "Default";
            // A null or empty appearanceId selects the entry named "Default". Names are compared
            // without regard to case.
            if (appearanceID != null && appearanceID.length() != 0) {
                appearanceIdentifier = EcommerceWalletMainFragment.appearanceId;
            }

            // The loop does not break, so if several entries match, the last one with a primary
            // colour wins.
            for (int j = 0; j < configAppearanceList.size(); j++) {
                if (configAppearanceList.get(j) != null && configAppearanceList.get(j).getName() != null && configAppearanceList.get(j).getName().equalsIgnoreCase(appearanceIdentifier)) {
                    if (configAppearanceList.get(j).getPrimaryColor() != null) {
                        primaryColor = configAppearanceList.get(j).getPrimaryColor();
                        VenueWalletManager.getInstance(getActivity()).setConfigPrimaryColor(primaryColor);
                    }
                }
            }
        }

        VenueWalletManager.getInstance(getActivity()).setAPICallHappening(false);
        if (getActivity() != null) {
            VenueWalletManager.getInstance(getActivity()).setConfigResponse(configResponseNotifier);
            if ((configResponseNotifier != null) && (configResponseNotifier.getConfigDict() != null) && (configResponseNotifier.getConfigDict().getSettings() != null)) {
                isSplitEnable = configResponseNotifier.getConfigDict().getSettings().isSplitPayments();
            }
            // This checks the stored configResponse, not the incoming argument. On the first load
            // the field is still null here, because it is assigned only further down.
            if ((configResponse != null) && (configResponse.getConfigDict() != null) && (configResponse.getConfigDict().getSettings() != null) && (isGooglePaySupport(configResponse))) {
                VenueWalletManager.getInstance(getActivity()).setPaymentConfig(getActivity());
                gPayMaster = new GPayMaster(getActivity(), this);
            }
            // The add-card row is hidden only when settings exist and direct payments are off.
            // Otherwise its visibility is left unchanged.
            if ((configResponseNotifier != null) && (configResponseNotifier.getConfigDict() != null) && (configResponseNotifier.getConfigDict().getSettings() != null) && !configResponseNotifier.getConfigDict().getSettings().isDirectPayments()) {
                ecomAddCardLayout.setVisibility(View.GONE);
            }
            // configResponse is cached, and the header and sponsor bar are set up, only while
            // isFirstTimeLoad is true.
            if (isFirstTimeLoad) {
                configResponse = configResponseNotifier;
                RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                if (headerLayout != null) {
                    headerHandling();
                }
                handleSponsorBar(null);
            }
        }

        // The pay-with-cash option applies only in cart mode and is hidden otherwise.
        if (cartFlag) {
            managePayWithCashLayout();
        } else {
            payWithCashLayout.setVisibility(View.GONE);
        }

        WalletServicesManager.getInstance(getActivity()).callWalletAPI(new PrepareWalletNotifier() {
            @Override
            public void onWalletPrepareSuccess() {

                svCard = new ArrayList<>();
                svCard = VenueWalletManager.getInstance(getActivity()).getSvCardList();
                transferableSVCardList = new ArrayList<>();
                if (svCard != null) {
                    for (int k = 0; k < svCard.size(); k++) {
                        // Transfers are offered only outside cart mode, and only for transfer
                        // types 2 or 3, on the card whose id matches the default transfer card id.
                        // The break keeps at most one card in the transferable list.
                        if (!cartFlag) {
                            // Transfer types 3 and 2 allow moving value onto the default transfer card
                            if (((VenueWalletManager.getInstance(getActivity()).getTransferType() == 3) || (VenueWalletManager.getInstance(getActivity()).getTransferType() == 2)) && (VenueWalletManager.getInstance(getActivity()).getDefaultCardIdForTransfer() != null) && (VenueWalletManager.getInstance(getActivity()).getDefaultCardIdForTransfer().equalsIgnoreCase(svCard.get(k).getId()))) {
                                isTransferEnable = true;
                                transferableSVCardList.add(svCard.get(k));
                                break;
                            }
                        }
                    }
                    // The manager receives an empty list when no card qualifies, but is left
                    // untouched when the card list is null.
                    VenueWalletManager.getInstance(getActivity()).setTransferableSVCardList(transferableSVCardList);
                }

                if (getActivity() == null) {
                    return;
                }

                if (getActivity() != null) {
                    VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);
                    // A fresh activity launch takes precedence over the first-load path. It marks
                    // the credit/debit list as changed and clears its own flag, so this branch
                    // runs only once.
                    if (isActivityFreshLaunch) {

                        svCardList = svCard;
                        VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);

                        isActivityFreshLaunch = false;
                        displayList = true;

                        processSessionData();
                    }
                    else if (isFirstTimeLoad) {
                        svCardList = svCard;
                        displayCardList(splitFlag);
                        setExternalCardBalance();
                    } else {
                        svCardList = svCard;
                        // On reloads after the first load, balances are reset to an empty list and
                        // flagged as a failed balance call before the list is redrawn.
                        isBalanceApiCallFailure = true;
                        svCardBalances = new ArrayList<>();
                        displayCardList(splitFlag);
                        setExternalCardBalance();
                    }
                }
            }

            @Override
            public void onWalletPrepareError() {
            }

            @Override
            public void onWalletPrepareError(EmkitErrorCode errorCode) {

            }
        });
    }

    /**
     * Resolves the checkout-offering API path from the config's app-specific APIs by a
     * case-insensitive name match. Nothing is requested when no entry matches.
     */
    private void performCheckoutOfferings() {

        String orderingCheckoutUrl = null;
        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
            for (AppSpecificAPI successDictionary : configResponse.getConfigDict().getAppSpecificAPI()) {
                if (successDictionary.getApi() != null && successDictionary.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_offering_checkout))) {
                    orderingCheckoutUrl = successDictionary.getApiPath();
                    break;
                }
            }
        }

        if (orderingCheckoutUrl != null) {

            // The identifier stays empty when the payment request carries no POS id.
            String identifier = "";
            if ((paymentRequest != null) && (paymentRequest.getAppCustomData() != null) && (paymentRequest.getAppCustomData().getPosID() != null)) {
                identifier = paymentRequest.getAppCustomData().getPosID();
            }

            VenueWalletManager.getInstance(getActivity()).getBenefitsCards((getActivity()), orderingCheckoutUrl, identifier, new EcommerceBenefitsCardListNotifier() {
                @Override
                public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> benefitCardData) {
                    // A null list leaves both checkoutOfferingsList and the manager's checkout
                    // benefits unchanged.
                    if (benefitCardData != null) {
                        checkoutOfferingsList = new ArrayList<>();
                        for (int i = 0; i < benefitCardData.size(); i++) {
                            checkoutOfferingsList.add(benefitCardData.get(i).getId() + "");

                            // Only item-level benefits that have discount codes set the item-level
                            // id, and only their first code is used. When several benefits
                            // qualify, the last one processed wins.
                            if (benefitCardData.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit)) && (benefitCardData.get(i).getDiscountCodes() != null) && (benefitCardData.get(i).getDiscountCodes().length > 0)) {
                                VenueWalletManager.getInstance(getActivity()).setItemLevelId(benefitCardData.get(i).getDiscountCodes()[0] + "");
                            }
                        }
                        VenueWalletManager.getInstance(getActivity()).setCheckoutBenefitsList(benefitCardData);
                    }
                }

                @Override
                public void onEcommerceBenefitsListFailure() {

                }

                @Override
                public void onRefreshTokenFailure(String message) {
                }
            });
        }
    }

    /**
     * Fetches tags and stores them in the manager before scanning them.
     */
    private void getTags() {
        VenueWalletManager.getInstance(getActivity()).getTags(new EcommerceGetTagsNotifier() {
            @Override
            public void onGetTagsSuccess(ArrayList<EcommerceTagsList> ecommerceTagsLists) {
                if (getActivity() == null) {
                    return;
                }

                VenueWalletManager.getInstance(getActivity()).setEcommerceTagsLists(ecommerceTagsLists);
                // The event id from the payment request takes precedence over the manager's app
                // custom data. With neither, the loop stops at the first tag.
                for (EcommerceTagsList list : ecommerceTagsLists) {
                    if (paymentRequest != null && paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getEventID() != null && paymentRequest.getAppCustomData().getEventID().length() > 0) {
                        if (list.getName().equalsIgnoreCase(paymentRequest.getAppCustomData().getEventID()) && list.getOfferings() != null && list.getOfferings().length > 0) {
                            break;
                        }
                    } else if (VenueWalletManager.getInstance(getActivity()).getAppCustomData() != null && VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID() != null && VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID().length() > 0) {
                        if (list.getName().equalsIgnoreCase(VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID()) && list.getOfferings() != null && list.getOfferings().length > 0) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            @Override
            public void onGetTagsFailure() {
                if (getActivity() == null) {
                    return;
                }
            }
        });
    }
}
