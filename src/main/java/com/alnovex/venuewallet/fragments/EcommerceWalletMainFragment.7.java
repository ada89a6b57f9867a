package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.EcommerceConfigCardItems;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSVCardType;
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSvCardListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import java.util.ArrayList;
import java.util.List;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener,EcommerceSVCardNotifier ,EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier {

    EcommerceConfigData configResponse;
    boolean cartFlag = false, isSplitEnable = false, isFirstTimeLoad = true;
    String defaultCardId;
    private ArrayList<VenueWalletCardsData> svCard;
    ProgressBar progressBar;
    ArrayList<EcommerceSvCardPlayerBalance> svCardBalances;
    VenueWalletCardsData defaultCardData;
    private String cardName = null;
    private String cardOperatorId = null;
    private String cardId = null;
    private ViewGroup container = null;
    private boolean splitFlag = false;
    private View separatorView;
    private LinearLayout cardCheckoutDetailLayout;
    private LinearLayout cardDetailLayout;
    int backFlag = 0;

    String userExternalId, userTierId;
    ArrayList<VenueWalletCardsData> svCardList;
    public static String appearanceId = "";
    ImageView defaultCardImg, cardImg;
    TextView defaultCardType, ecomCardType, ecomCardNumber;
    private RelativeLayout ecomDefaultCardLyt;

    private void loadFragment(Fragment fragment, String tag) {
        if (getActivity() == null) {
            return;
        }
        // The split flag on the view holder is static, so it is reset before every navigation away
        // from this screen.
        EcommerceWalletCategoryViewHolder.splitFlag=false;
        final FragmentTransaction ft;
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ft = fragmentManager.beginTransaction();

        // This needs the container view group saved from the view setup. It replaces whatever
        // fragment is in that container and adds the change to the back stack under the given tag.
        ft.replace(container.getId(), fragment);
        ft.addToBackStack(tag);
        ft.commit();
        RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);

        if (mainHeaderLayout == null) {
            // The listener is only registered when the host activity has no main header layout;
            // otherwise returning to this screen does no reload here.
            fragmentManager.addOnBackStackChangedListener(
                    new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {
                            List<Fragment> fragList = fragmentManager.getFragments();

                            hideKeyboard();
                            // This runs only when this fragment is the last one in the manager's
                            // list and the terms-and-conditions back flag is not set. Returning
                            // from the terms screen therefore does not reload the wallet.
                            if (fragList.size() > 0 && fragList.get((fragList.size() - 1)) instanceof EcommerceWalletMainFragment && !VenueWalletManager.getInstance(getActivity()).isTcBackFlag()) {
                                // The listener removes itself once this fragment is back on top,
                                // so it runs at most once for each fragment this method loads.
                                fragmentManager.removeOnBackStackChangedListener(this);
                                if (VenueWalletManager.getInstance(getActivity()).getConfigResponse() == null) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    EcommerceWalletCategoryViewHolder.splitFlag = false;
                                    isSplitEnable = false;
                                    // With no cached config, detaching and reattaching this
                                    // fragment rebuilds its view so the screen loads from scratch.
                                    // The split flags are cleared first so the rebuilt view starts
                                    // out unsplit.
                                    getActivity().getSupportFragmentManager().beginTransaction().detach(EcommerceWalletMainFragment.this).attach(EcommerceWalletMainFragment.this).commit();


                                } else {
                                    if (getActivity() != null) {

                                        EcommerceConfigData configResponse = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                                        if (configResponse != null && configResponse.getConfigDict() != null) {
                                            if (configResponse.getConfigDict().getSettings() != null) {
                                                // Stored-value cards are fetched again only after
                                                // the first load, and only when the config supports
                                                // either POS mode.
                                                if (!isFirstTimeLoad &&
                                                        ((configResponse.getConfigDict().getSettings().isPosSupport() && configResponse
                                                        .getConfigDict().getSettings().isPosSupport()) || (configResponse.getConfigDict().getSettings().isPosSupportAlt() && configResponse
                                                        .getConfigDict().getSettings().isPosSupportAlt()))) {
                                                    if (getActivity() != null) {
                                                        String userExternalId1 = "";
                                                        // The external id is sent as "externalId|tierId"
                                                        // only when an external id is present; otherwise an
                                                        // empty string is sent. For example, "A12" with tier
                                                        // "3" gives "A12|3".
                                                        if (userExternalId != null && !userExternalId.equalsIgnoreCase("")) {
                                                            userExternalId1 = userExternalId + "|" + userTierId;
                                                        }
                                                        // The request uses this fragment's own
                                                        // configResponse field, not the local copy read from
                                                        // the manager just above.
                                                        VenueWalletManager.getInstance(getActivity()).getSvCards(EcommerceWalletMainFragment.this.configResponse, getActivity(), userExternalId1, new EcommerceSvCardListNotifier() {
                                                            @Override
                                                            public void onEcommerceSvCardListSuccess(ArrayList<VenueWalletCardsData> cardData) {
                                                                svCard = new ArrayList<>();
                                                                svCard = cardData;
                                                                if (getActivity() == null) {
                                                                    return;
                                                                }
                                                                if (getActivity() != null) {
                                                                    // The fetched list is stored on the manager before
                                                                    // the views are redrawn, so other screens read the
                                                                    // same cards.
                                                                    VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);
                                                                    svCardList = svCard;
                                                                    for (int i = 0; i < svCardList.size(); i++) {
                                                                        // Card types are matched by comparing text against
                                                                        // each enum's type code, ignoring case. Gift,
                                                                        // loaded-value and transferable cards have their
                                                                        // external id cleared.
                                                                        if (svCardList.get(i).getType() != null && (svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.GIFT_CARD.getTypeCode())
                                                                                || (svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.LOADED_VALUE.getTypeCode())
                                                                                || (svCardList.get(i).getType().equalsIgnoreCase("" + EcommerceSVCardType.VALUE_TRANSFERABLE.getTypeCode()))))) {
                                                                            VenueWalletCardsData svCardData = svCardList.get(i);
                                                                            svCardData.setBalance(svCardList.get(i).getBalance());
                                                                            svCardData.setExternalId(null);
                                                                        }
                                                                    }

                                                                    displayCardList(splitFlag);
                                                                    // The list is drawn first and the external balances
                                                                    // are applied after it, over the new list.
                                                                    setExternalCardBalance();
                                                                }
                                                            }

                                                            @Override
                                                            public void onEcommerceSvCardListFailure() {
                                                                if (getActivity() == null) {
                                                                    return;
                                                                }
                                                                // On failure the manager gets empty lists, not null,
                                                                // so later readers can iterate without a null check.
                                                                // The progress bar is left as it is here.
                                                                svCard = new ArrayList<>();
                                                                svCardBalances = new ArrayList<>();
                                                                VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                                                                VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);
                                                            }

                                                            @Override
                                                            public void onRefreshTokenFailure(String message) {
                                                                if (getActivity() == null) {
                                                                    return;
                                                                }
                                                                progressBar.setVisibility(View.GONE);
                                                            }
                                                        });

                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            } else if (fragList.size() == 0) {
                                // backFlag records the back-stack outcome: 0 when no fragments
                                // remain, 1 when some other fragment is now on top.
                                backFlag = 0;
                            } else {
                                backFlag = 1;
                            }
                        }
                    });
        }
    }

    //Handles the delete, edit and pay actions on a wallet card
    @Override
    public void onWalletItemClick(VenueWalletCardsData cardsData, int position, String tappedPosition) {
        if (getActivity() == null) {
            return;
        }
        // The action names are compared ignoring case and must match the strings sent by the card
        // view holder.
        if (tappedPosition.equalsIgnoreCase("Delete")) {
            logFwkEvents(getActivity(), "Card List", "Wallet", "Delete");
            Logger.d("Delete", "Delete");
            showDialog(cardsData, getResources().getString(R.string.ecom_delete));
        } else if (tappedPosition.equalsIgnoreCase("Edit")) {
            Logger.d("Edit", "Edit");
            logFwkEvents(getActivity(), "Card List", "Wallet", "Edit");
            // The edit screen receives the card id, the current config and the static appearance
            // id.
            VenueWalletManager.getInstance(getActivity()).getNewWalletAdd(getActivity(), EcommerceWalletAddFragment.newInstance(cardsData.getId(), configResponse, appearanceId));
        } else if (tappedPosition.equalsIgnoreCase("Pay")) {
            Logger.d("Pay", "Pay");
            EcommerceWalletCategoryViewHolder.splitFlag=false;
            final FragmentTransaction ft;
            ft = getActivity().getSupportFragmentManager().beginTransaction();
            EcommerceWalletPayFragment payFragment = new EcommerceWalletPayFragment();
            Bundle bundle = new Bundle();
            // The config goes in as a Serializable, so the whole config object is written into the
            // bundle.
            bundle.putSerializable("configResponse", configResponse);
            bundle.putString("cardId", cardsData.getId());
            bundle.putString("appearanceId", appearanceId);
            // The last four digits of the card are passed under the "profileID" key.
            bundle.putString("profileID", cardsData.getLast4());

            // The pay screen only opens for a card whose operator is in the configured credit cards
            if (configResponse != null && configResponse.getConfigDict() != null)
                if (configResponse.getConfigDict().getCreditCards() != null) {
                    // The items list is read without a null check, so a credit-cards entry with a
                    // null items list would throw here.
                    if (configResponse.getConfigDict().getCreditCards().getItems().size() > 0) {
                        for (int j = 0; j < configResponse.getConfigDict().getCreditCards().getItems().size(); j++) {
                            if (configResponse.getConfigDict().getCreditCards().getItems().get(j).getOperator() != null && cardsData.getOperator()!=null) {
                                // The first configured item whose operator equals the card's
                                // operator decides the card type name. The transaction is
                                // committed once and the method returns straight away.
                                if (configResponse.getConfigDict().getCreditCards().getItems().get(j).getOperator().equals(cardsData.getOperator())) {
                                    bundle.putString("cardType", configResponse.getConfigDict().getCreditCards().getItems().get(j).getCardName());
                                    payFragment.setArguments(bundle);
                                    ft.replace(container.getId(), payFragment);
                                    ft.addToBackStack("ticketConfirmationFragment");
                                    // A card whose operator matches no configured item gets no pay
                                    // screen, and the transaction that was begun is never
                                    // committed.
                                    ft.commit();
                                    return;
                                }
                            }
                        }
                    }
                }
        }
    }

    //This method displays the delete card dialog
    private void showDialog(VenueWalletCardsData cardData, String message) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder templete = new AlertDialog.Builder(getActivity());
        templete.setMessage(message);
        templete.setTitle(getResources().getString(R.string.ecom_delete_title));

        templete.setPositiveButton(getResources().getString(R.string.ecom_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logFwkEvents(getActivity(), "Card Delete Yes Button Clicked", "Wallet", "Delete");
                EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Delete Card");
                progressBar.setVisibility(View.VISIBLE);
                // The delete request reuses the add-card notifier interface. The dialog is
                // dismissed right after the request is sent, without waiting for the reply.
                VenueWalletManager.getInstance(getActivity()).getWalletDeleteCard(getActivity(), cardData.getId(), new VenueWalletAddCardNotifier() {
                    @Override
                    public void onAddCardSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // After a successful delete the card list is requested again so the
                        // deleted card disappears.
                        callingCardsList();
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAddCardsFailure() {
                        if (getActivity() == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void getRefreshTokenFailure(String refreshTokenFailure) {
                        // A token refresh failure shows an alert, and the progress bar set visible
                        // above stays on.
                        Utility.showAlertDialog(getActivity(),refreshTokenFailure);
                    }
                });
                dialog.dismiss();
            }
        });
        templete.setNegativeButton(getResources().getString(R.string.ecom_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logFwkEvents(getActivity(), "Wallet Delete Cancel Button Clicked", "Wallet", "Delete");
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = templete.create();
        alertDialog.show();
    }

    /**
     * Returns early when the fragment is detached. Otherwise it checks the session data.
     */
    void callingAccessToken() {
        if (getActivity() == null) {
            return;
        }
        validateSessionData();
    }

    //In cart mode hides the default card layout and shows the order details, then hides the progress bar
    public void getDefaultCard() {
        if (getActivity() == null) {
            return;
        }

        // In cart mode the default card block is hidden and the order details are shown instead.
        if (cartFlag) {
            ecomDefaultCardLyt.setVisibility(View.GONE);
            showOrderDetails();
        }

        // Touch is enabled again together with hiding the progress bar, and only when the bar
        // exists.
        if (progressBar != null) {
            enableTouch();
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setDefaultPay(VenueWalletCardsData cardsData) {
        if (cardsData == null && cardsData != null) {
            defaultCardData = cardsData;
            defaultCardId = cardsData.getId();

            if (configResponse != null && configResponse.getConfigDict() != null)
                if (configResponse.getConfigDict().getCreditCards() != null) {
                    if (configResponse.getConfigDict().getCreditCards().getItems().size() > 0) {
                        for (int i = 0; i < configResponse.getConfigDict().getCreditCards().getItems().size(); i++) {
                            // A config item or card without an operator resets the default-card
                            // views to the generic image and ends the loop.
                            if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null && cardsData.getOperator() != null) {
                                if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(cardsData.getOperator())) {
                                    ecomCardNumber.setText(cardsData.getLast4());
                                    cardId = cardsData.getId();

                                    if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage() != null) {
                                        int imgId;
                                        // The resource id is looked up from the lowercased image
                                        // name. A value of 0 or less means no drawable was found,
                                        // and only the type label is shown.
                                        imgId = Utility.getResourceId(configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage().toLowerCase(), getActivity());
                                        if (separatorView != null) {
                                            separatorView.setVisibility(View.GONE);
                                        }

                                        ecomDefaultCardLyt.setVisibility(View.VISIBLE);
                                        cardDetailLayout.setVisibility(View.VISIBLE);
                                        cardCheckoutDetailLayout.setVisibility(View.GONE);
                                        if (imgId > 0) {
                                            cardName = configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                            cardOperatorId = configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator();
                                            defaultCardType.setVisibility(View.VISIBLE);
                                            ecomCardNumber.setVisibility(View.VISIBLE);
                                            defaultCardImg.setVisibility(View.VISIBLE);
                                            // Both the default card image and the checkout card
                                            // image get the same drawable, with the generic card
                                            // image used if loading fails.
                                            ImageLoader.load(imgId).error(R.drawable.genericcard).into(defaultCardImg);
                                            ImageLoader.load(imgId).error(R.drawable.genericcard).into(cardImg);
                                        } else {
                                            defaultCardType.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        defaultCardType.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }

                            } else {
                                defaultCardType.setVisibility(View.GONE);
                                ecomCardType.setVisibility(View.GONE);
                                ecomDefaultCardLyt.setVisibility(View.GONE);
                                ImageLoader.load(R.drawable.genericcard).into(defaultCardImg);
                                ImageLoader.load(R.drawable.genericcard).into(cardImg);
                                break;
                            }
                        }
                    }
                }
        }
    }

}
