package com.alnovex.venuewallet.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.BenefitCoupon;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceWalletCardsData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageTarget;
import java.util.ArrayList;
import java.util.Locale;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier {

    private ArrayList<VenueWalletCardsData> svCard;
    ArrayList<VenueWalletCardsData> tmBenefitsList;
    ArrayList<VenueWalletCardsData> mainCardsList;
    EcommerceConfigData configResponse;
    private TextView payAmountText;
    private TextView dueBalance;

    private boolean isCreditDebitCardPresent = false;
    boolean cartFlag = false;
    private RelativeLayout ecomDefaultCardLyt;

    boolean isFirstTimeLoad = true;
    private double payDiscount = 0;
    private boolean splitFlag = false;


    EmvPaymentRequest paymentRequest;

  void processTMAddedValue(ArrayList<BenefitCardData> benefitCardsData)
    {
        // Converts each benefit card into a wallet row and appends it to tmBenefitsList, which
        // must already exist. A null argument throws before anything is added.
        for(int i=0;i<benefitCardsData.size();i++)
        {
            VenueWalletCardsData data = new VenueWalletCardsData();
            data.setName(benefitCardsData.get(i).getName());
            data.setExpiryDate(benefitCardsData.get(i).getExpDate());
            data.setId(benefitCardsData.get(i).getId()+"");
            EcommerceWalletCardsData ecomData = new EcommerceWalletCardsData();

            if(benefitCardsData.get(i).getExpDate() != null && !benefitCardsData.get(i).getExpDate().trim().isEmpty())
            {
                ecomData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getExpDate(),"MM/yy"));
                ecomData.setExpDate(benefitCardsData.get(i).getExpDate());
            }
            if(benefitCardsData.get(i).getStartDate() != null)
            {
                ecomData.setStartDate(benefitCardsData.get(i).getStartDate());
            }
            // Runs even when the start date is null; whether that is tolerated depends on
            // changeDate. When the formatted day of the start date equals today's, the card is
            // flagged as starting today.
            if(EcommerceWalletUtility.changeDate(EcommerceWalletUtility.getCurrentDate(),"yyyy-MM-dd").equalsIgnoreCase(EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getStartDate(),"yyyy-MM-dd")))
            {
                ecomData.setCurrentDate(true);
            }

            ecomData.setTMAdded(true);
            if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getImage() != null && benefitCardsData.get(i).getOfferingCard().getImage().getNormal() != null)
            {
                ecomData.setCardImage(benefitCardsData.get(i).getOfferingCard().getImage().getNormal());
            }
            if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getDescription()!= null)
            {
                ecomData.setCardDescription(benefitCardsData.get(i).getOfferingCard().getDescription());
            }

            // Repeats the expiry label from above, but the coupon branches below may overwrite it
            // with seat text. With no coupons the "Exp MM/yy" label is what remains.
            if(benefitCardsData.get(i).getExpDate() != null && !benefitCardsData.get(i).getExpDate().trim().isEmpty())
            {
                ecomData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getExpDate(),"MM/yy"));
            }

            if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getCategory()!= null)
            {
                ecomData.setCategoryId(benefitCardsData.get(i).getOfferingCard().getCategory().getId());
            }
            if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getName()!= null)
            ecomData.setCardOfferName(benefitCardsData.get(i).getOfferingCard().getName());
            ecomData.setId(benefitCardsData.get(i).getId()+"");
            if(benefitCardsData.get(i).getBalance() != null)
            {
                ecomData.setBalance(benefitCardsData.get(i).getBalance());
            }
            data.setEcommerceWalletCardsData(ecomData);

            // Exactly one coupon is folded into the parent row: its balance, seat text, id and
            // token replace the card's own values. The coupon's id overrides the card id set
            // earlier.
            if(benefitCardsData.get(i).getCoupons() != null && benefitCardsData.get(i).getCoupons().size() == 1)
            {
                if(((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(0)).getBalance() != null)
                ecomData.setBalance(((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(0)).getBalance());
                ecomData.setBenefitValidation("Sec " + ((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(0)).getSection() + " - Row " + ((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(0)).getRow() + " - Seat " + ((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(0)).getSeat());
                ecomData.setId(((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(0)).getId()+"");
                // Appending "" turns a null token into the literal text "null" instead of a null
                // value.
                ecomData.setToken(((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(0)).getToken()+"");
            }
            else if(benefitCardsData.get(i).getCoupons() != null && benefitCardsData.get(i).getCoupons().size() != 0)
            {

                for(int j=0; j<benefitCardsData.get(i).getCoupons().size();j++)
                {
                    VenueWalletCardsData couponData = new VenueWalletCardsData();
                    couponData.setName(benefitCardsData.get(i).getName());
                    couponData.setExpiryDate(benefitCardsData.get(i).getExpDate());
                    couponData.setId(benefitCardsData.get(i).getId()+"");

                    EcommerceWalletCardsData ecomCouponData = new EcommerceWalletCardsData();
                    if(benefitCardsData.get(i).getExpDate() != null && !benefitCardsData.get(i).getExpDate().trim().isEmpty())
                    {
                        ecomCouponData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getExpDate(),"MM/yy"));
                        ecomCouponData.setExpDate(benefitCardsData.get(i).getExpDate());
                    }
                    if(benefitCardsData.get(i).getOfferingCard() != null && benefitCardsData.get(i).getOfferingCard().getImage() != null && benefitCardsData.get(i).getOfferingCard().getImage().getNormal() != null)
                    {
                        ecomCouponData.setCardImage(benefitCardsData.get(i).getOfferingCard().getImage().getNormal());
                    }
                    if(benefitCardsData.get(i).getOfferingCard() != null &&benefitCardsData.get(i).getOfferingCard().getDescription()!= null)
                    {
                        ecomCouponData.setCardDescription(benefitCardsData.get(i).getOfferingCard().getDescription());
                    }

                    if(benefitCardsData.get(i).getExpDate() != null && !benefitCardsData.get(i).getExpDate().trim().isEmpty())
                    {
                        ecomCouponData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(i).getExpDate(),"MM/yy"));
                    }

                    if(benefitCardsData.get(i).getOfferingCard() != null &&benefitCardsData.get(i).getOfferingCard().getCategory()!= null)
                    {
                        ecomCouponData.setCategoryId(benefitCardsData.get(i).getOfferingCard().getCategory().getId());
                    }
                    if(benefitCardsData.get(i).getOfferingCard() != null &&benefitCardsData.get(i).getOfferingCard().getName()!= null)
                    ecomCouponData.setCardOfferName(benefitCardsData.get(i).getOfferingCard().getName());
                    ecomCouponData.setId(benefitCardsData.get(i).getId()+"");

                    // The seat text always replaces the "Exp" label set above, so child rows never
                    // show an expiry label. Only the expiry date stays stored on the child.
                    ecomCouponData.setBenefitValidation("Sec " + ((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(j)).getSection() + " - Row " + ((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(j)).getRow() + " - Seat " + ((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(j)).getSeat());
                    if(((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(j)).getBalance() != null)
                    ecomCouponData.setBalance(((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(j)).getBalance());
                    ecomCouponData.setId(((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(j)).getId()+"");
                    ecomCouponData.setToken(((BenefitCoupon) benefitCardsData.get(i).getCoupons().get(j)).getToken()+"");

                    couponData.setEcommerceWalletCardsData(ecomCouponData);
                    // Reuses the list already attached to the parent, or starts a new one. Either
                    // way, the list is set back on the parent, so after the loop it holds one
                    // child per coupon, in coupon order.
                    ArrayList<VenueWalletCardsData> offeringCardsList = data.getOfferingCardsList();
                    if(offeringCardsList!=null && offeringCardsList.size()>0){
                        offeringCardsList.add(couponData);
                        data.setOfferingCardsList(offeringCardsList);
                    }else{
                        offeringCardsList = new ArrayList<>();
                        offeringCardsList.add(couponData);
                        data.setOfferingCardsList(offeringCardsList);
                    }
                }

            }
            else
            {
                if(benefitCardsData.get(i).getBalance() != null)
                ecomData.setBalance(benefitCardsData.get(i).getBalance());
                ecomData.setId(benefitCardsData.get(i).getId()+"");
                ecomData.setCouponFlag(true);
                ecomData.setToken("");
            }
            // The parent row is added once per benefit card whichever branch ran, so
            // tmBenefitsList gains exactly as many entries as there are input cards.
            tmBenefitsList.add(data);
        }
    }

    ProgressBar progressBar;
    ShimmerFrameLayout shimmerFrameLayout,shimmerViewListContainer;
    private View walletRecyclerviewDivider;
    private View walletRecyclerviewDividerLight;

    /**
     * Fetches stored payment cards only when the config enables direct payments. Otherwise it
     * publishes an empty card list to the manager and hides the loading placeholders.
     */
    void callingCardsList()
    {
        if(getActivity() == null) return;
        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getSettings() != null && configResponse.getConfigDict().getSettings().isDirectPayments()) {
            VenueWalletManager.getInstance(getActivity()).getWalletCards(getActivity(), new VenueWalletCardsListNotifier() {
                @Override
                public void onCardsListSuccess(ArrayList<VenueWalletCardsData> result) {


                    // Recorded before the activity check, so the flag is updated even if the
                    // fragment has been detached.
                    if(result.size()>0)
                        isCreditDebitCardPresent = true;
                    else
                        isCreditDebitCardPresent = false;
                     // The callback may arrive after the fragment has left its activity; the view
                     // updates below are then skipped.
                     if (getActivity()==null) return;
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerViewListContainer.stopShimmer();
                    shimmerViewListContainer.setVisibility(View.GONE);

                    walletRecyclerviewDivider.setVisibility(View.VISIBLE);
                    walletRecyclerviewDividerLight.setVisibility(View.VISIBLE);

                    // The manager always receives the latest list. The fragment's own list and
                    // display are set only on the first load, so later refreshes do not redraw the
                    // list here.
                    VenueWalletManager.getInstance(getActivity()).setMainCardsList(result);
                    if (isFirstTimeLoad) {
                        mainCardsList = result;
                        displayCardList(splitFlag);
                        setExternalCardBalance();
                    }
                }

                @Override
                public void onCardsListFailure() {
                    if (getActivity() == null) {
                        return;
                    }

                    if (isFirstTimeLoad) {
                        // Session validation on failure happens only when stored-value cards
                        // exist. An empty list is still pushed to the manager so it does not keep
                        // stale cards.
                        if(svCard != null && svCard.size() > 0) {
                            ArrayList<VenueWalletCardsData> mainCardsList = new ArrayList<>();
                            VenueWalletManager.getInstance(getActivity()).setMainCardsList(mainCardsList);
                            validateSessionData();
                        }
                    }

                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    ecomDefaultCardLyt.setVisibility(View.GONE);

                    shimmerViewListContainer.stopShimmer();
                    shimmerViewListContainer.setVisibility(View.GONE);
                    walletRecyclerviewDivider.setVisibility(View.VISIBLE);
                    walletRecyclerviewDividerLight.setVisibility(View.VISIBLE);

                }

                @Override
                public void getRefreshTokenFailure(String message) {
                    // A token refresh failure only hides the progress bar and the default-card
                    // layout. The shimmer views are left as they are.
                    progressBar.setVisibility(View.GONE);
                    ecomDefaultCardLyt.setVisibility(View.GONE);
                }
            });
        }
        else {
            if (getActivity() == null) {
                return;
            }
            // Same empty-list publication and validation as the failure path, but here it does not
            // depend on stored-value cards.
            if (isFirstTimeLoad) {
                ArrayList<VenueWalletCardsData> mainCardsList = new ArrayList<>();
                VenueWalletManager.getInstance(getActivity()).setMainCardsList(mainCardsList);
                validateSessionData();
            }

            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            ecomDefaultCardLyt.setVisibility(View.GONE);

            shimmerViewListContainer.stopShimmer();
            shimmerViewListContainer.setVisibility(View.GONE);

            walletRecyclerviewDivider.setVisibility(View.VISIBLE);
            walletRecyclerviewDividerLight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows and styles the shared header from the appearance config, fills the amount fields from
     * the payment request, and wires the back arrow to close the activity.
     */
    void headerHandling(){
        if (getActivity() == null) {
            return;
        }

        RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
        mainHeaderLayout.setVisibility(View.VISIBLE);
        TextView titleTextView = getActivity().findViewById(R.id.title_textview);
        titleTextView.setVisibility(View.VISIBLE);
        ImageView backArrowImageView = getActivity().findViewById(R.id.wallet_back_image);
        ImageLoader.load(R.drawable.ecom_nav_back).
                into(backArrowImageView);

        // Both amount labels show the order total with two decimals. Without an order they keep
        // their previous text and payDiscount is unchanged.
        if (paymentRequest != null && paymentRequest.getEmvOrderDetails() != null) {
            if (payAmountText != null)
                payAmountText.setText("$" + String.format("%.2f", paymentRequest.getEmvOrderDetails().getTotalAmount()));

            if (dueBalance != null)
                dueBalance.setText("$" + String.format("%.2f", paymentRequest.getEmvOrderDetails().getTotalAmount()));

            // Rounded with a fixed locale so the decimal separator is always parseable
            payDiscount = Double.parseDouble(String.format(Locale.US, "%.2f", paymentRequest.getEmvOrderDetails().getTotalAmount()));
        }

        if (mainHeaderLayout != null) {

            EcomAppearanceConfigHandler ecomAppearanceConfigHandler = new EcomAppearanceConfigHandler(getActivity());

            String headerBGImage = ecomAppearanceConfigHandler.getHeaderBGImage();
            String headerBGColor = ecomAppearanceConfigHandler.getHeaderColor();
            String titleTextColor = ecomAppearanceConfigHandler.getTitleTextColor();
            String backButtonImage = ecomAppearanceConfigHandler.getBackButtonImage();
            String backButtonColor = ecomAppearanceConfigHandler.getBackButtonColor();
            String titleFont = ecomAppearanceConfigHandler.getTitleFont();
            String titleFontSize = ecomAppearanceConfigHandler.getTitleFontSize();

            // A background image name takes precedence over a background colour. A name that
            // resolves to no resource leaves the background unchanged and does not fall back to
            // the colour.
            if (headerBGImage != null) {
                int drawableResourceId = Utility.getResourceId(headerBGImage.toLowerCase() ,getActivity());



                // Resource ids from the lookup are positive, so 0 or below means no matching
                // drawable was found.
                if (drawableResourceId > 0 ) {
                    ImageTarget imageTarget = new ImageTarget() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                            // The bitmap arrives asynchronously. getResources() throws if the
                            // fragment has been detached by then.
                            mainHeaderLayout.setBackground(new BitmapDrawable(getResources(),bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }
                    };
                    ImageLoader.load(drawableResourceId).error(R.drawable.genericcard).into(imageTarget);
            }
            } else if (headerBGColor != null) {
                // parseColor throws IllegalArgumentException for text it cannot parse, such as a
                // colour name without '#'.
                mainHeaderLayout.setBackgroundColor(Color.parseColor(headerBGColor));
            }

            String primaryColor = ecomAppearanceConfigHandler.getPrimaryColor();
            if (primaryColor != null) {
                VenueWalletManager.getInstance(getActivity()).setConfigPrimaryColor(primaryColor);

            }

            if (titleTextColor != null) {
                titleTextView.setTextColor(Color.parseColor(titleTextColor));
            }
            // The value "Default", in any case, keeps the theme's typeface. A font that cannot be
            // loaded is also skipped.
            if (titleFont != null && !titleFont.equalsIgnoreCase("Default")){
                Typeface typeface = Utility.getFontTypeface(getActivity(), titleFont);
                if (typeface != null)
                titleTextView.setTypeface(typeface);
            }
            // The size is taken as scaled pixels. Text that is not numeric makes parseFloat throw
            // NumberFormatException.
            if (titleFontSize != null)
                titleTextView.setTextSize(Float.parseFloat(titleFontSize));


            // A back button image overrides the colour tint. The tint is used only when no image
            // is configured.
            if (backButtonImage != null) {
                int drawableResourceId = getResources().getIdentifier(backButtonImage, "drawable", getActivity().getPackageName());
                // getIdentifier returns 0 when the drawable does not exist
                if (drawableResourceId > 0 ) {
                    ImageLoader.load(drawableResourceId).into(backArrowImageView);
                }
            }else if (backButtonColor != null && backArrowImageView != null){

                backArrowImageView.setColorFilter(Color.parseColor(backButtonColor));
            }
            // In cart mode the title is replaced by the checkout title, after the styling above
            // has been applied.
            if (cartFlag)
                titleTextView.setText(getResources().getString(R.string.ecom_checkout_title));
        }

        backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the payment flow as backed out before the activity closes, so the manager
                // can tell a close apart from a completed payment.
                VenueWalletManager.getInstance(getContext()).setPayBack(true);
                logFwkEvents(getActivity(),"Wallet Close","Wallet","Wallet Home");
                getActivity().finish();
            }
        });
    }

}
