package com.alnovex.venuewallet.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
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
import com.lanmefen.utils.network.images.ImageLoader;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier,
        EcommerceCardNotifier, WalletProxyNotifier,
        EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier,  GooglePayNotifier {

    TextView sponsorBarDescription;
    ProgressBar progressBar;

    private View sponsorBarDivider, sponsorBarLightDivider;
    EcommerceConfigData configResponse;
    CardView ecomWalletMastercardOffer;
    String userExternalId, userTierId;
    boolean cartFlag = false;

    boolean isBalanceApiCallFailure = false;
    private ImageView sponsorBarBgImg;
    private RelativeLayout ecomPromotion;
    private boolean isTransferEnable = false;
    ArrayList<EcommerceSvCardPlayerBalance> svCardBalances;
    ArrayList<VenueWalletCardsData> svCardList;
    private ArrayList<VenueWalletCardsData> svCard;
    boolean isFirstTimeLoad = true;

    ImageView sponsorImg;
    private ArrayList<VenueWalletCardsData> transferableSVCardList;


    private boolean splitFlag = false;

    /**
     * Fills the sponsor bar, trying sources in order. A non-empty sponsor bar image from
     * VenueWalletManager comes first and overrides all config data. Next comes the config with the
     * sponsor bar setting on. Last, a config with the setting off still shows the bar when a
     * purchases model is given and the config has a sponsor bar. Only the first ad (index 0) of
     * the config is ever read. If configResponse or its config dict is null and there is no
     * manager image, no view is changed at all.
     */
    void handleSponsorBar(BenefitCardData purchasesBtnSponsorBarModel) {
        // This branch only loads the background image. The thumbnail, description and colours keep
        // whatever they had before.
        if (VenueWalletManager.getInstance(getActivity()).getSponsorBarImage() != null &&
                VenueWalletManager.getInstance(getActivity()).getSponsorBarImage().isEmpty() == false) {
            ecomWalletMastercardOffer.setVisibility(View.VISIBLE);
            sponsorBarDivider.setVisibility(View.VISIBLE);
            sponsorBarLightDivider.setVisibility(View.VISIBLE);

            ImageLoader.load(VenueWalletManager.getInstance(getActivity()).getSponsorBarImage())
                    .into(sponsorBarBgImg);
            sponsorBarBgImg.setVisibility(View.VISIBLE);

        } else if (configResponse != null && configResponse.getConfigDict() != null) {
            if (configResponse.getConfigDict().getSettings() != null && configResponse.getConfigDict().getSettings().isSponsorBar()) {
                ecomWalletMastercardOffer.setVisibility(View.VISIBLE);
                sponsorBarDivider.setVisibility(View.VISIBLE);
                sponsorBarLightDivider.setVisibility(View.VISIBLE);

                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // each colour in the config must be a valid colour string such as "#RRGGBB".
                if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                    if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor() != null) {
                        ecomWalletMastercardOffer.setBackgroundColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor()));
                    }
                }

                // A small image on the purchases model's offering card takes priority over the ad
                // thumbnail.
                if (purchasesBtnSponsorBarModel != null
                        && purchasesBtnSponsorBarModel.getOfferingCard() != null
                        && purchasesBtnSponsorBarModel.getOfferingCard().getImage() != null
                        && purchasesBtnSponsorBarModel.getOfferingCard().getImage().getSmall() != null
                        ) {

                    ImageLoader.load(purchasesBtnSponsorBarModel.getOfferingCard().getImage().getSmall())
                            .into(sponsorImg);
                } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                    // The thumbnail is loaded only when it contains "http", matched
                    // case-insensitively. The != "" test compares references, not contents, so an
                    // empty string is actually rejected by the "http" check.
                    if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage() != null
                            && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage() != ""
                            && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage().toLowerCase().contains("http")) {
                        ImageLoader.load(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage())
                                .into(sponsorImg);
                    }
                }

                // A description on the offering card takes priority over the ad description. If
                // neither is present, the text from earlier is kept.
                if (purchasesBtnSponsorBarModel != null
                        && purchasesBtnSponsorBarModel.getOfferingCard() != null
                        && purchasesBtnSponsorBarModel.getOfferingCard().getDescription() != null) {
                    sponsorBarDescription.setText(purchasesBtnSponsorBarModel.getOfferingCard().getDescription());
                } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                    if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getDescription() != null) {

                        sponsorBarDescription.setText(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getDescription());

                    }
                }

                // When the ad has no title colour, the text falls back to white.
                if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0
                        && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getTitleColor() != null) {

                    sponsorBarDescription.setTextColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getTitleColor()));


                } else {
                    sponsorBarDescription.setTextColor(Color.parseColor("#ffffff"));
                }


                // A background image wins over a background colour. Note that the colour goes on
                // ecomPromotion, while the earlier colour went on ecomWalletMastercardOffer.
                if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0
                        && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundImage() != null
                        && !configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundImage().isEmpty()) {

                    ImageLoader.load(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundImage())
                            .into(sponsorBarBgImg);
                    sponsorBarBgImg.setVisibility(View.VISIBLE);
                } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                        configResponse.getConfigDict().getSponsorBar().getAds().size() > 0
                        && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor() != null
                        && !configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor().isEmpty()) {

                    sponsorBarBgImg.setVisibility(View.GONE);
                    ecomPromotion.setBackgroundColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor()));
                } else {
                    sponsorBarBgImg.setVisibility(View.GONE);
                }
            } else if (purchasesBtnSponsorBarModel != null) {
                if (configResponse.getConfigDict().getSponsorBar() != null) {
                    ecomWalletMastercardOffer.setVisibility(View.VISIBLE);
                    sponsorBarDivider.setVisibility(View.VISIBLE);
                    sponsorBarLightDivider.setVisibility(View.VISIBLE);

                    if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                            configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                        if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor() != null) {
                            ecomWalletMastercardOffer.setBackgroundColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getBackgroundColor()));
                        }
                    }

                    if (purchasesBtnSponsorBarModel != null
                            && purchasesBtnSponsorBarModel.getOfferingCard() != null
                            && purchasesBtnSponsorBarModel.getOfferingCard().getImage() != null
                            && purchasesBtnSponsorBarModel.getOfferingCard().getImage().getSmall() != null
                            ) {

                        ImageLoader.load(purchasesBtnSponsorBarModel.getOfferingCard().getImage().getSmall())
                                .into(sponsorImg);
                    } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                            configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                        if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage() != null
                                && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage() != ""
                                && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage().toLowerCase().contains("http")) {
                            ImageLoader.load(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getThumbnailImage())
                                    .into(sponsorImg);
                        }
                    }

                    if (purchasesBtnSponsorBarModel != null
                            && purchasesBtnSponsorBarModel.getOfferingCard() != null
                            && purchasesBtnSponsorBarModel.getOfferingCard().getDescription() != null) {
                        sponsorBarDescription.setText(purchasesBtnSponsorBarModel.getOfferingCard().getDescription());
                    } else if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                            configResponse.getConfigDict().getSponsorBar().getAds().size() > 0) {
                        if (configResponse.getConfigDict().getSponsorBar().getAds().get(0).getDescription() != null) {

                            sponsorBarDescription.setText(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getDescription());

                        }
                    }

                    if (configResponse.getConfigDict().getSponsorBar().getAds() != null &&
                            configResponse.getConfigDict().getSponsorBar().getAds().size() > 0
                            && configResponse.getConfigDict().getSponsorBar().getAds().get(0).getTitleColor() != null) {

                        sponsorBarDescription.setTextColor(Color.parseColor(configResponse.getConfigDict().getSponsorBar().getAds().get(0).getTitleColor()));

                    } else {

                        sponsorBarDescription.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            } else {
                // The bar and both dividers are hidden only when the setting is off and no
                // purchases model is given.
                ecomWalletMastercardOffer.setVisibility(View.GONE);
                sponsorBarDivider.setVisibility(View.GONE);
                sponsorBarLightDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the stored-value cards and stores them, along with the transferable subset, in
     * VenueWalletManager. It then loads balances or shows the list. The call does nothing when the
     * fragment is not attached.
     */
    void callingSvcardList() {
        if (getActivity() != null) {
            // The key stays empty unless an external id is present. Otherwise it is
            // "<externalId>|<tierId>", for example "abc|2". The tier may be the text "null" when
            // userTierId is null.
            String externalIdKey = "";
            if (userExternalId != null && !userExternalId.equalsIgnoreCase(""))
                externalIdKey = userExternalId + "|" + userTierId;

            VenueWalletManager.getInstance(getActivity()).getSvCards(configResponse, getActivity(), externalIdKey,
                    new EcommerceSvCardListNotifier() {
                        @Override
                        public void onEcommerceSvCardListSuccess(ArrayList<VenueWalletCardsData> cardList) {


                            // The new list is discarded at once. svCard refers to the list passed
                            // in by the callback.
                            svCard = new ArrayList<VenueWalletCardsData>();
                            svCard = cardList;

                            // Rebuilt on every success, so cards from an earlier response are
                            // never carried over.
                            transferableSVCardList = new ArrayList<VenueWalletCardsData>();

                            if (svCard != null) {
                                for (int i = 0; i < svCard.size(); i++) {
                                    // When cartFlag is set, no card is collected as transferable
                                    // and isTransferEnable keeps its previous value.
                                    if (cartFlag == false) {
                                        // A card counts as transferable when its type string
                                        // equals the VALUE_TRANSFERABLE type code written as text.
                                        // isTransferEnable is only ever set to true here, never
                                        // reset.
                                        if (svCard.get(i) != null && svCard.get(i).getType() != null
                                                && svCard.get(i).getType()
                                                .equalsIgnoreCase("" + EcommerceSVCardType.VALUE_TRANSFERABLE.getTypeCode())) {
                                            isTransferEnable = true;
                                            transferableSVCardList.add(svCard.get(i));
                                        }
                                    }


                                }
                                // This is only published when cardList is non-null. A null
                                // response leaves the manager's previous transferable list in
                                // place.
                                VenueWalletManager.getInstance(getActivity()).setTransferableSVCardList(transferableSVCardList);
                            }

                            // The callback can arrive after the fragment has detached.
                            // getActivity() would then be null, and touching the manager or the
                            // views must be skipped.
                            if (getActivity() == null)
                                return;

                            if (getActivity() != null) {
                                VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);
                                // On the first load, balances are fetched whenever cards exist,
                                // even without an external id, and the list is displayed
                                // immediately. Later loads display it only on the fallback path
                                // below.
                                if (isFirstTimeLoad) {
                                    svCardList = svCard;
                                    if (svCardList != null && svCardList.size() > 0) {
                                        getSvCardBalance();
                                    }
                                    displayCardList(splitFlag);
                                    setExternalCardBalance();
                                } else {
                                    // Balances need both cards and a user external id. Without
                                    // them, balances are published as an empty list and flagged as
                                    // failed.
                                    if (svCard != null && svCard.size() > 0 && userExternalId != null && !userExternalId.equalsIgnoreCase("")) {
                                        getSvCardBalance();
                                    } else {
                                        isBalanceApiCallFailure = true;
                                        svCardBalances = new ArrayList<EcommerceSvCardPlayerBalance>();
                                        VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                                        setSvcardBalance();
                                        displayCardList(splitFlag);
                                        setExternalCardBalance();
                                    }

                                }

                            }
                        }

                        @Override
                        public void onEcommerceSvCardListFailure() {
                            if (getActivity() == null)
                                return;
                            isBalanceApiCallFailure = true;
                            svCard = new ArrayList<VenueWalletCardsData>();
                            svCardBalances = new ArrayList<EcommerceSvCardPlayerBalance>();
                            VenueWalletManager.getInstance(getActivity()).setSvCardBalances(svCardBalances);
                            VenueWalletManager.getInstance(getActivity()).setSvCardList(svCard);

                            displayCardList(splitFlag);
                            setExternalCardBalance();
                        }

                        @Override
                        public void onRefreshTokenFailure(String error) {
                            if (getActivity() == null)
                                return;

                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
