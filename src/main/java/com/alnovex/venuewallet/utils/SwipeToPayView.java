/*
 * A swipe-to-pay strip shows the user's default wallet card, with its last four digits and a card
 * image. While it loads, a shimmer placeholder is shown. Construction inflates the layout, looks
 * up the child views, starts the shimmer and asks VenueWalletManager for the default card in the
 * background. The callback then stops the shimmer and matches the card's operator against the
 * credit card types in WalletServicesManager's config. It fills in the digits and image, or hides
 * the whole strip when any step fails.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.holder.EcommerceWalletGetDefaultCardNotifier;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class SwipeToPayView extends RelativeLayout {

    private TextView swipePayNumber;
    private ImageView cardImg;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout cardValueLayout;
    private Context context;
    private ArrayList<VenueWalletCardsData> mainCardsList;
    RelativeLayout swipePayLyt;
    VenueWalletCardsData defaultCardData;

    public SwipeToPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be set before initializeUI, because getDefaultCard returns early
        // without a context and nothing loads.
        this.context = context;

        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view so the findViewById calls in initializeUI can find
        // its children.
        li.inflate(R.layout.wallet_swipe, this, true);
        initializeUI();
    }

    public SwipeToPayView(Context context) {
        super(context);

        this.context = context;
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.wallet_swipe, this, true);

        initializeUI();
    }

    void initializeUI(){
        swipePayNumber = findViewById(R.id.swipe_pay_visa_number);
        cardImg = findViewById(R.id.item_cart_visa);
        swipePayLyt = findViewById(R.id.swipe_pay_layout);
        shimmerLayout = findViewById(R.id.shimmer_view_container);
        // The shimmer runs as a loading placeholder until one of the callbacks below stops it and
        // hides it.
        shimmerLayout.startShimmer();
        cardValueLayout = findViewById(R.id.card_value_layout);
        // The digits stay hidden until a configured card type matches the default card's operator.
        cardValueLayout.setVisibility(GONE);
        getDefaultCard();
    }

    public void getDefaultCard() {

        // Public so it can be called again; without a context no request is made and the shimmer
        // keeps running.
        if(context == null){
            return;
        }
        VenueWalletManager.getInstance(context).getDefaultWalletCreditCard(context, new EcommerceWalletGetDefaultCardNotifier() {
            @Override
            public void onDefaultCardSuccess(VenueWalletCardsData defaultCardData) {
                // Every outcome of the request ends loading, so the shimmer is stopped before any
                // checks run.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(GONE);
                // A card without a non-empty id counts as no default card, and the strip is
                // hidden.
                if (defaultCardData != null &&
                        defaultCardData.getId() != null &&
                        defaultCardData.getId().length() > 0) {

                    // The card is stored in WalletServicesManager so other parts of the wallet can
                    // read it.
                    WalletServicesManager.getInstance(context).setDefaultCardData(defaultCardData);
                    EcommerceConfigData configResponse = WalletServicesManager.getInstance(context).getConfigResponse();
                    // With no config or no credit card types, no image can be chosen, so the strip
                    // is hidden.
                    if (configResponse != null && configResponse.getConfigDict() != null &&
                            configResponse.getConfigDict().getCreditCards() != null &&
                            configResponse.getConfigDict().getCreditCards().getItems().size() > 0) {


                        // Show the card image of the configured card type matching the default card's operator
                        for (int i = 0; i < configResponse.getConfigDict().getCreditCards().getItems().size(); i++) {

                            // If the default card or any type checked before a match has no
                            // operator, the search stops and the strip is hidden. If no type
                            // matches, the strip's visibility is left as it was.
                            if(configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator() == null ||
                                    defaultCardData.getOperator() == null){
                                swipePayLyt.setVisibility(GONE);
                                break;
                            }
                            // Example: types with operators A and B and a default card with B. The
                            // first pass skips A, and the second shows the last four digits and
                            // B's image.
                            if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(defaultCardData.getOperator())) {
                                swipePayNumber.setText(defaultCardData.getLast4());
                                cardValueLayout.setVisibility(VISIBLE);
                                if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage() != null ){
                                    // The lowercased image name is resolved to a drawable resource
                                    // id; the load falls back to the generic card image if it
                                    // fails.
                                    int imgRes = Utility.getResourceId(
                                            configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage().toLowerCase(), context);
                                    if (imgRes > 0) {
                                        swipePayLyt.setVisibility(VISIBLE);
                                        ImageLoader.load(imgRes)
                                                .error(R.drawable.genericcard)
                                                .into(cardImg);
                                    } else {
                                        ImageLoader.load(imgRes)
                                                .error(R.drawable.genericcard)
                                                .into(cardImg);
                                        swipePayLyt.setVisibility(VISIBLE);
                                    }
                                }else{
                                    // A matching type without an image name shows the generic card
                                    // image.
                                    ImageLoader.load(R.drawable.genericcard)
                                            .error(R.drawable.genericcard)
                                            .into(cardImg);
                                    swipePayLyt.setVisibility(VISIBLE);
                                }
                                break;
                            }
                        }
                    }else{
                        swipePayLyt.setVisibility(GONE);
                    }
                }else{
                    swipePayLyt.setVisibility(GONE);
                }

            }

            @Override
            public void onDefaultCardFailure() {
                swipePayLyt.setVisibility(GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(GONE);
            }

            @Override
            public void getRefreshTokenFailure(String error) {
                swipePayLyt.setVisibility(GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(GONE);
            }
        });
    }

}
