/*
 * Binds one wallet card row of a RecyclerView: the constructor looks up child views for the row's
 * view type, and bind fills them from a VenueWalletCardsData by its category type and wires click
 * handling. Each branch formats the name, expiry, balance and image, then writes the shown strings
 * back into the card data. Taps reach the Fragment passed to bind, cast to the notifier interface
 * that branch needs, or the constructor's CardlistItemClickListner for cart taps. Holders share
 * static state: previousView keeps one checked row, cardTap admits one cart tap, and
 * EcommerceWalletCategoryViewHolder.splitFlag switches rows to checkbox selection.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceChildViewHolder;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSVCardType;
import com.alnovex.venuewallet.model.EcommerceWalletCardsData;
import com.alnovex.venuewallet.model.EcommerceWalletCategory;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

/**
 * This class is used as viewholder for adapter.
 */

public class EcommerceWalletViewHolder extends EcommerceChildViewHolder {
    private TextView cardTextView;
    /**
     * Holds the right-hand value text of a row. Debit/credit rows show a masked number here, such
     * as "*1234". Stored-value rows show a currency-prefixed balance, and offer rows show "$"
     * followed by the raw balance string.
     */
    private TextView cardBalanceText;
    /**
     * Expiry or validity line. A branch may set it to INVISIBLE when no usable date exists. In
     * every branch its text is copied into the card data through setCardExpiryDate.
     */
    private TextView cardValidityText;
    private ImageView cardTypeImg;
    private RelativeLayout cardDetailsLayout;
    private RelativeLayout addCardLayout;
    RelativeLayout itemLayout;
    private Button walletAddCard;
    private ImageView rightArrow;
    private CheckBox cardCheckBox;
    /**
     * Static, so it is shared by every holder in the process. It keeps the checkbox of the last
     * row chosen for single selection, tagged with that row's adapter position. When another
     * position is chosen, this box is unchecked first, so only one debit/credit or all-cards row
     * appears checked at a time.
     */
    private static View previousView;
    private Context context;
    /**
     * Static reference to the checkbox of the most recently bound coupon row that has offering
     * cards. It is assigned here and not read anywhere in this class.
     */
    static View parentView;
    ShimmerFrameLayout shimmerLayout;
    private ImageView upArrow;
    private RecyclerView offeringRecyclerView;
    /**
     * Checked before stored-value, coupon and segregation type 10 taps are acted on, and passed to
     * the offering adapter. bind sets it to false for each offer, coupon and stored-value row
     * before the branch's checks run.
     */
    private boolean isDisabled = false;
    private RelativeLayout cardLayout;
    private TextView cardGooglePayText;
    private ImageView cardGooglePayImage;
    /**
     * Created only when a coupon row's offering list is expanded through the arrow. The coupon
     * click handler uses this field to redraw the offering rows after it toggles the parent
     * checkbox.
     */
    private EcommerceOfferingAdapter ecommerceOfferingAdapter;
    /**
     * Cart mode flag from the constructor. In cart mode without split, a tap reports the card
     * directly through clickNotifier instead of toggling the checkbox. Cart mode also leaves the
     * card view's margins untouched and clips the card image to its outline.
     */
    private boolean cartFlag = false;

    /**
     * Static flag that coupon taps set to true when they check the parent checkbox and to false
     * when they uncheck it. It is also reset to false whenever a segregation type 9 or 10 row is
     * bound in the all-cards branch.
     */
    static boolean isParentSelected;
    /**
     * Static one-shot gate shared by all holders. A cart-mode tap sets it to false before calling
     * clickNotifier, so later taps on any row are ignored. This class never sets it back to true;
     * because it is public, other code can reset it.
     */
    public static boolean cardTap = true;
    CardlistItemClickListner clickNotifier;
    private CardView cardView;

    /**
     * Callback for cart-mode taps. It receives the whole card data of the tapped row, after that
     * row's bind has already filled the card name, expiry and balance fields.
     */
    public interface CardlistItemClickListner {
        void onCardListItemClick(VenueWalletCardsData venueWalletCardsData);
    }

    /**
     * This is a constructor for ViewHolder and It creates views specified by
     * type
     *
     * @param context  :Context reference.
     * @param itemView : Primary view.
     * @param viewType : Specifies type of view.
     */
    public EcommerceWalletViewHolder(Context context, View itemView, boolean cartFlag, int viewType, CardlistItemClickListner mClickNotifier) {
        // Each view type looks up only its own views, and any field not looked up stays null. The
        // category that bind receives must therefore match the view type used here, or bind
        // reaches a null view.
        super(itemView);
        this.context = context;
        clickNotifier = mClickNotifier;
        this.cartFlag = cartFlag;
        // The debit/credit layout has no shimmer, up arrow, offering list or GOOGLE_PAY views. Its
        // bind branch touches only the checkbox, card view, texts, image and item layout found
        // here.
        if (viewType == EcommerceWalletCategory.DEBIT_CREDIT_CARD) {
            cardTextView = (TextView) itemView.findViewById(R.id.wallet_card_name);
            cardBalanceText = (TextView) itemView.findViewById(R.id.balance_text);
            cardValidityText = (TextView) itemView.findViewById(R.id.wallet_validity);
            cardTypeImg = (ImageView) itemView.findViewById(R.id.card_type_img);
            cardDetailsLayout = (RelativeLayout) itemView.findViewById(R.id.carddetails_layout);
            cardCheckBox = (CheckBox) itemView.findViewById(R.id.card_check_box);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.card_main_layout);
            rightArrow = (ImageView) itemView.findViewById(R.id.right_arraw);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.card_layout);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        } else if (viewType == EcommerceWalletCategory.ADD_CARD) {
            Logger.d("", "");
            addCardLayout = (RelativeLayout) itemView.findViewById(R.id.add_card_layout);
            walletAddCard = (Button) itemView.findViewById(R.id.wallet_add_card);
        } else if (viewType == EcommerceWalletCategory.ALL_CARDS) {
            cardTextView = (TextView) itemView.findViewById(R.id.wallet_card_name);
            cardBalanceText = (TextView) itemView.findViewById(R.id.balance_text);
            cardValidityText = (TextView) itemView.findViewById(R.id.wallet_validity);
            cardTypeImg = (ImageView) itemView.findViewById(R.id.card_type_img);
            cardDetailsLayout = (RelativeLayout) itemView.findViewById(R.id.carddetails_layout);
            shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmerlayout);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.card_main_layout);
            rightArrow = (ImageView) itemView.findViewById(R.id.right_arraw);
            cardCheckBox = (CheckBox) itemView.findViewById(R.id.card_check_box);
            upArrow = (ImageView) itemView.findViewById(R.id.up_arrow);
            offeringRecyclerView = (RecyclerView) itemView.findViewById(R.id.offering_recycler_view);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardGooglePayText = (TextView) itemView.findViewById(R.id.google_pay_text);
            cardGooglePayImage = (ImageView) itemView.findViewById(R.id.google_pay_handle);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.card_layout);
        } else {
            cardTextView = (TextView) itemView.findViewById(R.id.wallet_card_name);
            cardBalanceText = (TextView) itemView.findViewById(R.id.balance_text);
            cardValidityText = (TextView) itemView.findViewById(R.id.wallet_validity);
            cardTypeImg = (ImageView) itemView.findViewById(R.id.card_type_img);
            cardDetailsLayout = (RelativeLayout) itemView.findViewById(R.id.carddetails_layout);
            rightArrow = (ImageView) itemView.findViewById(R.id.right_arraw);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.card_main_layout);
            cardCheckBox = (CheckBox) itemView.findViewById(R.id.card_check_box);
            shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmerlayout);
            upArrow = (ImageView) itemView.findViewById(R.id.up_arrow);
            offeringRecyclerView = (RecyclerView) itemView.findViewById(R.id.offering_recycler_view);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardGooglePayText = (TextView) itemView.findViewById(R.id.google_pay_text);
            cardGooglePayImage = (ImageView) itemView.findViewById(R.id.google_pay_handle);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.card_layout);
        }
    }

    /**
     * Picks one branch by the card's category type, fills the views, copies the shown strings into
     * the card data, and installs the row's click listener. The Fragment must implement every
     * notifier interface its branch casts to, or the tap throws ClassCastException. position is
     * stored as the checkbox tag, which single selection compares on later taps.
     */
    public void bind(final VenueWalletCardsData ecomWalletCardsData, EcommerceConfigData configData, final Fragment ecommerceWalletClickListener, final int position) {

        // Copies the wallet v2 credit card list, when present, into the config's top-level credit
        // card slot. Every later lookup through getConfigDict().getCreditCards() then reads that
        // list. This changes the shared config object on each bind, not a local copy.
        if (configData != null && configData.getConfigDict() != null && configData.getConfigDict().getWalletV2Config() != null
                && configData.getConfigDict().getWalletV2Config().getCreditCards() != null) {
            configData.getConfigDict().setCreditCards(configData.getConfigDict().getWalletV2Config().getCreditCards());
        }
        // In cart mode the card image is clipped to its view's outline, so the picture takes the
        // shape of the view's background.
        if (cartFlag && cardTypeImg != null) {
            cardTypeImg.setClipToOutline(true);
        }
        if (ecomWalletCardsData.getCategoryType() == EcommerceWalletCategory.DEBIT_CREDIT_CARD) {
            // In split mode the checkbox shows and the card view is shifted. The old listener is
            // removed before setChecked(false), so clearing a recycled box does not fire the
            // previous binding's listener and report a deselection for another card. A new
            // listener is set after the fill steps.
            if (EcommerceWalletCategoryViewHolder.splitFlag) {
                cardCheckBox.setOnCheckedChangeListener(null);
                cardCheckBox.setChecked(false);
                cardCheckBox.setVisibility(View.VISIBLE);
                if (!cartFlag) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                    // Margins are in pixels: left 0, top 20, right -20, bottom 20. The non-split
                    // case below uses 20, 15, 40, 20, and each later branch repeats these two sets
                    // of values.
                    params.setMargins(0, 20, -20, 20);
                    cardView.setLayoutParams(params);
                }
            } else {
                cardCheckBox.setVisibility(View.GONE);
                if (!cartFlag) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                    params.setMargins(20, 15, 40, 20);
                    cardView.setLayoutParams(params);
                }
            }

            // Needs both the wallet_server_images resource flag and a non-blank card image URL on
            // the card itself. The row is then filled from the card's own fields; otherwise it is
            // filled from the configured credit card list below.
            if (context.getResources().getBoolean(R.bool.wallet_server_images) && ecomWalletCardsData != null && ecomWalletCardsData.getCardImage() != null &&
                    !ecomWalletCardsData.getCardImage().trim().isEmpty()) {
                // Takes the last two characters of the expiry year, for example "2027" gives "27".
                // Math.max keeps a one-character year such as "7" whole instead of using a
                // negative start. getExpYear is dereferenced before the null checks that follow,
                // so it must be non-null on this path.
                final String lastTwoDigits = ecomWalletCardsData.getExpYear().substring(Math.max(ecomWalletCardsData.getExpYear().length() - 2, 0));
                // The expiry shows only if the month is non-empty and is not the literal "Exp".
                // For month "03" and year "2027" the text is "Exp 03/27". Otherwise the text is
                // cleared and the view hidden while keeping its space.
                if (ecomWalletCardsData != null && ecomWalletCardsData.getExpMonth() != null &&
                        !ecomWalletCardsData.getExpMonth().isEmpty() && lastTwoDigits!=null && !lastTwoDigits.isEmpty() &&
                        !ecomWalletCardsData.getExpMonth().equalsIgnoreCase("Exp"))
                {
                    cardValidityText.setText("Exp " + ecomWalletCardsData.getExpMonth() + "/" + lastTwoDigits);
                } else {
                    cardValidityText.setText("");
                    cardValidityText.setVisibility(View.INVISIBLE);
                }
                // Shows the card's last four digits behind a star, for example "*1234".
                cardBalanceText.setText("*" + ecomWalletCardsData.getLast4());
                // These three writes copy the current view text into the card data. The name is
                // read from cardTextView, which this path has not set yet, so the saved name is
                // the view's existing text until an operator name replaces both below.
                if (cardValidityText.getText() != null) {
                    ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
                }
                if (cardTextView.getText() != null) {
                    ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                }
                if (cardBalanceText.getText() != null) {
                    ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());
                }
                if (ecomWalletCardsData != null && ecomWalletCardsData.getOperatorName() != null && ecomWalletCardsData.getOperatorName().trim().length() > 0) {
                    cardTextView.setText(ecomWalletCardsData.getOperatorName());
                    ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                }
                // A non-blank URL is loaded with the generic card drawable as the error image.
                // Otherwise the generic drawable is shown directly and the name text is made
                // visible.
                if (ecomWalletCardsData != null && ecomWalletCardsData.getCardImage() != null && ecomWalletCardsData.getCardImage().trim().length() > 0) {
                    ImageLoader.load(ecomWalletCardsData.getCardImage())
                            .error(R.drawable.genericcard)
                            .into(cardTypeImg);
                } else {
                    ImageLoader.load(R.drawable.genericcard)
                            .error(R.drawable.genericcard)
                            .into(cardTypeImg);
                    cardTextView.setVisibility(View.VISIBLE);
                }
            } else if (configData != null && configData.getConfigDict() != null && configData.getConfigDict().getCreditCards() != null &&
                    configData.getConfigDict().getCreditCards().getItems().size() > 0) {
                for (int i = 0; i < configData.getConfigDict().getCreditCards().getItems().size(); i++) {

                    // A null operator on either the config item or the card ends the search at
                    // once. The generic image is shown at 55 by 55 and the name is hidden, even if
                    // a later item could have matched.
                    if (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator() == null ||
                            ecomWalletCardsData.getOperator() == null) {
                        ImageLoader.load(R.drawable.genericcard)
                                .resize(55,55)
                                .centerInside()
                                .centerInside()
                                .into(cardTypeImg);
                        cardTextView.setVisibility(View.GONE);
                        break;
                    }
                    if (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(ecomWalletCardsData.getOperator())) {
                        //Specific Operator card Image will be assigned here.
                        cardTextView.setText(configData.getConfigDict().getCreditCards().getItems().get(i).getCardName());
                        // Same two-digit expiry rule as the server-image path, for example year
                        // "2031" with month "11" gives "Exp 11/31".
                        final String lastTwoDigits = ecomWalletCardsData.getExpYear().substring(Math.max(ecomWalletCardsData.getExpYear().length() - 2, 0));
                        if (ecomWalletCardsData != null && ecomWalletCardsData.getExpMonth() != null &&
                                !ecomWalletCardsData.getExpMonth().isEmpty() && lastTwoDigits!=null && !lastTwoDigits.isEmpty() &&
                                !ecomWalletCardsData.getExpMonth().equalsIgnoreCase("Exp"))
                        {
                            cardValidityText.setText("Exp " + ecomWalletCardsData.getExpMonth() + "/" + lastTwoDigits);
                        } else {
                            cardValidityText.setText("");
                            cardValidityText.setVisibility(View.INVISIBLE);
                        }
                        cardBalanceText.setText("*" + ecomWalletCardsData.getLast4());
                        if (cardValidityText.getText() != null) {
                            ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
                        }
                        if (cardTextView.getText() != null) {
                            ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                        }
                        if (cardBalanceText.getText() != null) {
                            ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());
                        }
                        // The config's image name is lowercased and resolved to a drawable id. An
                        // id above zero means the drawable exists; it is shown and saved on the
                        // card. An unknown name or a missing image name gives the not-available
                        // drawable and hides the name.
                        if (configData.getConfigDict().getCreditCards().getItems().get(i).getCardImage() != null) {
                            int resourceID = Utility.getResourceId(configData.getConfigDict().getCreditCards().getItems().get(i).getCardImage().toLowerCase(), context);
                            if (resourceID > 0) {
                                ImageLoader.load(resourceID)
                                        .error(R.drawable.genericcard)
                                        .into(cardTypeImg);
                                ecomWalletCardsData.setResourceID(resourceID);
                            } else {
                                ImageLoader.load(R.drawable.card_not_available)
                                        .error(R.drawable.genericcard)
                                        .into(cardTypeImg);
                                cardTextView.setVisibility(View.GONE);
                            }
                        } else {
                            ImageLoader.load(R.drawable.card_not_available)
                                    .error(R.drawable.genericcard)
                                    .into(cardTypeImg);
                            cardTextView.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
            // Keeps a single checked row across holders. Trace: a previous box tagged 1 and this
            // row at position 3 is checked. The tags differ, so box 1 is unchecked; its own
            // listener then runs, finds its own tag, and reports false for its card. This box then
            // becomes previousView with tag 3 and reports its state.
            cardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (previousView != null) {
                        if (!previousView.getTag().toString().equalsIgnoreCase(position + "")) {
                            ((CheckBox) previousView).setChecked(false);
                        }
                    }
                    previousView = cardCheckBox;
                    previousView.setTag(position);
                    ((EcommerceCardNotifier) ecommerceWalletClickListener).selectedCard(ecomWalletCardsData.getId(), cardCheckBox.isChecked(), ecomWalletCardsData);
                }
            });


            // In cart mode without split, the first tap passes the cardTap gate and goes to
            // clickNotifier. Other taps toggle the checkbox, which fires the listener above; that
            // listener performs the single-selection step and reports. The lines after the toggle
            // repeat that step and report the same checked state again.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EcommerceWalletCategoryViewHolder.splitFlag && cartFlag) {
                        if (cardTap) {
                            cardTap = false;
                            clickNotifier.onCardListItemClick(ecomWalletCardsData);
                        }
                    } else {
                        if (cardCheckBox.isChecked()) {
                            cardCheckBox.setChecked(false);
                        } else {
                            cardCheckBox.setChecked(true);
                        }
                        if (previousView != null) {
                            if (!previousView.getTag().toString().equalsIgnoreCase(position + "")) {
                                ((CheckBox) previousView).setChecked(false);
                            }
                        }
                        previousView = cardCheckBox;
                        previousView.setTag(position);
                        ((EcommerceCardNotifier) ecommerceWalletClickListener).selectedCard(ecomWalletCardsData.getId(), cardCheckBox.isChecked(), ecomWalletCardsData);
                    }
                }
            });
        } else if (ecomWalletCardsData.getCategoryType() == EcommerceWalletCategory.ALL_CARDS) {
            // All-cards rows are unchecked at the start of each bind. The check for null is needed
            // because only some view types look up the checkbox.
            if (cardCheckBox != null) {
                cardCheckBox.setChecked(false);
            }
            if (ecomWalletCardsData.getCategoryType() == EcommerceWalletCategory.GOOGLE_PAY) {
                cardCheckBox.setVisibility(View.GONE);
                itemLayout.setVisibility(View.VISIBLE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                cardTextView.setText("");
                cardValidityText.setText("");
                cardGooglePayImage.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EcommerceGooglePayNotifier) ecommerceWalletClickListener).onGooglePayClick();
                    }
                });
            } else {

                // The all-cards fill steps run only when the credit card config list is non-empty.
                // Otherwise this branch fills nothing and only installs the click listener further
                // down.
                if (configData != null && configData.getConfigDict() != null && configData.getConfigDict().getCreditCards() != null &&
                        configData.getConfigDict().getCreditCards().getItems().size() > 0) {

                    // Segregation type 11 is filled exactly like the SV_CARDS branch. It takes the
                    // name from the stored-value config, then fills the expiry, balance and image,
                    // and reveals the row once isStopShimmer is true.
                    if (ecomWalletCardsData.getCardSegrigationType() == 11) {
                        // While isStopShimmer is false, the row and the shimmer are both hidden,
                        // so nothing is drawn for this card until it is bound again.
                        if (ecomWalletCardsData.isStopShimmer()) {
                            boolean isDataFetched = false;

                            // Prefer the configured name for this card type, otherwise fall back to the card's own name.
                            if (configData.getConfigDict().getSvCards().getItems() != null && configData.getConfigDict().getSvCards().getItems().size() > 0) {
                                // The first stored-value config item whose card type matches the
                                // card's type, ignoring case, and has a non-empty name wins.
                                // getSvCards() and each item's getCardType() are dereferenced
                                // without a null check, so both must be non-null.
                                for (int i = 0; i < configData.getConfigDict().getSvCards().getItems().size(); i++) {
                                    if (configData.getConfigDict().getSvCards().getItems().get(i).getCardType().equalsIgnoreCase(ecomWalletCardsData.getType())) {
                                        if (configData.getConfigDict().getSvCards().getItems().get(i).getCardName() != null && !configData.getConfigDict().getSvCards().getItems().get(i).getCardName().equalsIgnoreCase("")) {
                                            cardTextView.setText(configData.getConfigDict().getSvCards().getItems().get(i).getCardName());
                                            ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                                            isDataFetched = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isDataFetched) {
                                    if (ecomWalletCardsData.getName() != null) {
                                        cardTextView.setText(ecomWalletCardsData.getName());
                                        ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                                    }
                                }
                            } else {
                                if (ecomWalletCardsData.getName() != null) {
                                    cardTextView.setText(ecomWalletCardsData.getName());
                                    ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                                }
                            }

                            // When the expiry is missing or empty, the blank text is stored with
                            // setExpiryDate, so setCardExpiryDate is not called on this path.
                            if (ecomWalletCardsData.getExpiryDate() != null && !ecomWalletCardsData.getExpiryDate().equalsIgnoreCase("")) {
                                if (ecomWalletCardsData.getExpiryDate().contains("/")) {
                                    // An expiry date containing "/" is split on "/". The part before
                                    // the last is kept, along with the last two characters of the
                                    // last. For example, "03/15/2027" gives "15/27" and "12/2030"
                                    // gives "12/30".
                                    String dateArray[] = ecomWalletCardsData.getExpiryDate().split("/");
                                    String expYear = dateArray[dateArray.length - 1].substring(Math.max(dateArray[dateArray.length - 1].length() - 2, 0));
                                    String date = dateArray[dateArray.length - 2] + "/" + expYear;
                                    if (date!=null && !date.isEmpty() && !date.equalsIgnoreCase("Exp")) {
                                        cardValidityText.setText("Exp " + date);
                                    } else {
                                        cardValidityText.setText("");
                                        cardValidityText.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    // With no slash, the same value is formatted twice through
                                    // changeDate, once with a date pattern and once with an hour
                                    // pattern. The row shows "Exp <date> at <time>". A null, empty
                                    // or literal "Exp" date hides the view instead.
                                    String date = EcommerceWalletUtility.changeDate(ecomWalletCardsData.getExpiryDate(), "MM/dd/yy");
                                    if (date!=null && !date.isEmpty() && !date.equalsIgnoreCase("Exp")) {
                                        cardValidityText.setText("Exp " + date + " at " + EcommerceWalletUtility.changeDate(ecomWalletCardsData.getExpiryDate(), "hh:mm a"));
                                    } else {
                                        cardValidityText.setVisibility(View.INVISIBLE);
                                    }
                                }
                                // Saves the expiry text exactly as shown, including the "Exp "
                                // prefix, so the card data holds the displayed form.
                                ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
                            } else {
                                cardValidityText.setText("");
                                ecomWalletCardsData.setExpiryDate(cardValidityText.getText().toString());
                            }

                            // A non-empty balance is parsed with Float.parseFloat, which throws on
                            // non-numeric text. It is rounded through roundTwoDecimals and
                            // prefixed with the ecom_dollar string. With no balance, a card with a
                            // non-blank external id shows nothing, and any other card shows the
                            // empty-balance replacement string.
                            if (ecomWalletCardsData.getBalance() != null && !ecomWalletCardsData.getBalance().equalsIgnoreCase("")) {
                                final Float balance = Float.parseFloat(ecomWalletCardsData.getBalance());
                                cardBalanceText.setText(context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(balance));
                            } else {
                                if (ecomWalletCardsData.getExternalId() != null && !ecomWalletCardsData.getExternalId().trim().isEmpty()) {
                                    cardBalanceText.setText("");
                                } else {
                                    cardBalanceText.setText(context.getResources().getString(R.string.ecom_empty_balance_replace_txt));
                                }
                            }
                            ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());

                            // The largex2 URL from the card's image is loaded and saved as the
                            // card image. A missing or empty URL shows the not-available drawable,
                            // and the saved image is then left unchanged.
                            if (ecomWalletCardsData.getImage() != null && ecomWalletCardsData.getImage().getLargex2() != null && !ecomWalletCardsData.getImage().getLargex2().equalsIgnoreCase("")) {
                                ImageLoader.load(ecomWalletCardsData.getImage().getLargex2())
                                        .error(R.drawable.genericcard)
                                        .into(cardTypeImg);
                                ecomWalletCardsData.setCardImage(ecomWalletCardsData.getImage().getLargex2());
                            } else {
                                ImageLoader.load(R.drawable.card_not_available)
                                        .error(R.drawable.genericcard)
                                        .into(cardTypeImg);
                            }
                            // The row appears and the shimmer stops only after all fields above
                            // are set, so a half-filled row is never shown.
                            itemLayout.setVisibility(View.VISIBLE);
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        } else {
                            itemLayout.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                        }
                    } else if (ecomWalletCardsData.getCardSegrigationType() == 10 || ecomWalletCardsData.getCardSegrigationType() == 9) {
                        isParentSelected = false;
                        itemLayout.setVisibility(View.VISIBLE);

                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        EcommerceWalletCardsData data = ecomWalletCardsData.getEcommerceWalletCardsData();
                        cardTextView.setText(data.getCardOfferName());
                        // A non-empty expiry shows as "Valid " followed by the date formatted as
                        // MM/dd/yy. Without one, the nested data's benefit validation text is
                        // shown as given.
                        if (ecomWalletCardsData.getExpiryDate() != null && !(ecomWalletCardsData.getExpiryDate().isEmpty())) {
                            cardValidityText.setText("Valid " + EcommerceWalletUtility.changeDate(ecomWalletCardsData.getExpiryDate(), "MM/dd/yy"));
                        } else {
                            cardValidityText.setText(data.getBenefitValidation());
                        }
                        isDisabled = false;
                        final String startDate = EcommerceWalletUtility.changeDate(data.getStartDate(), "yyyy-MM-dd");
                        final String currentDate = EcommerceWalletUtility.changeDate(EcommerceWalletUtility.getCurrentDate(), "yyyy-MM-dd");

                        // The balance is shown as "$" followed by the raw string, with no parsing
                        // or rounding. This differs from the stored-value rows, which use the
                        // ecom_dollar resource.
                        if (data.getBalance() != null) {
                            cardBalanceText.setText("$" + data.getBalance());
                        }
                        if (cardValidityText.getText() != null) {
                            ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
                        }
                        ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                        if (cardBalanceText.getText() != null) {
                            ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());
                        }

                        itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ecomWalletCardsData.getOfferingCardsList() == null || ecomWalletCardsData.getOfferingCardsList().size() == 0) {
                                    final EcommerceCouponCardNotifier notifier = (EcommerceCouponCardNotifier) ecommerceWalletClickListener;
                                    if (ecomWalletCardsData.getOfferingCardsList() != null && ecomWalletCardsData.getOfferingCardsList().size() > 0) {
                                        String cardIDs = "";
                                        String cardTokens = "";
                                        for (int i = 0; i < ecomWalletCardsData.getOfferingCardsList().size(); i++) {

                                            cardIDs = "" + (ecomWalletCardsData.getOfferingCardsList().get(i)).getId();
                                            if (i != ecomWalletCardsData.getOfferingCardsList().size() - 1) {
                                                cardIDs = cardIDs + ",";
                                            }
                                        }

                                        for (int i = 0; i < ecomWalletCardsData.getOfferingCardsList().size(); i++) {
                                            cardTokens = "" + (ecomWalletCardsData.getOfferingCardsList().get(i)).getEcommerceWalletCardsData().getToken();
                                            if (i != ecomWalletCardsData.getOfferingCardsList().size() - 1) {
                                                cardTokens = cardTokens + ",";
                                            }
                                        }
                                        if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                            ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(data.getId(), ecomWalletCardsData);
                                        } else {
                                            notifier.selectedCouponCard(cardIDs, cardTokens, ecomWalletCardsData);
                                        }
                                    } else {
                                        if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                            ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(data.getId(), ecomWalletCardsData);
                                        } else {
                                            notifier.selectedCouponCard(data.getId(), data.getToken(), ecomWalletCardsData);
                                        }
                                    }

                                } else {
                                    Logger.d("", "");
                                }
                            }
                        });
                        // The image name is first resolved as a drawable name. If no drawable has
                        // that name, the same string is loaded as a URL with the generic image on
                        // error, and the card name is made visible. The original string is saved
                        // as the card image in both cases.
                        if (data.getCardImage() != null) {
                            int resourceID = Utility.getResourceId(data.getCardImage().toLowerCase(), context);
                            if (resourceID > 0) {

                                ImageLoader.load(resourceID)
                                        .error(R.drawable.genericcard)
                                        .into(cardTypeImg);
                            } else {
                                ImageLoader.load(data.getCardImage())
                                        .error(R.drawable.genericcard)
                                        .into(cardTypeImg);
                                cardTextView.setVisibility(View.VISIBLE);
                            }
                            ecomWalletCardsData.setCardImage(data.getCardImage());
                        } else {
                            ImageLoader.load(R.drawable.card_not_available)
                                    .error(R.drawable.genericcard)
                                    .into(cardTypeImg);
                        }
                        // With offering cards, the arrow is set to GONE but still gets a toggle
                        // listener. Its tag must hold "0" or "1": "0" expands the list and builds
                        // a fresh adapter each time, and "1" collapses it. The down and up icons
                        // are swapped to match.
                        if (ecomWalletCardsData.getOfferingCardsList() != null && ecomWalletCardsData.getOfferingCardsList().size() > 0) {

                            upArrow.setVisibility(View.GONE);
                            upArrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (upArrow.getTag().toString().equalsIgnoreCase("0")) {
                                        upArrow.setTag("1");
                                        offeringRecyclerView.setVisibility(View.VISIBLE);

                                        upArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ecom_up_icon));

                                        EcommerceCouponCardNotifier notifier = (EcommerceCouponCardNotifier) ecommerceWalletClickListener;

                                        EcommerceOfferingAdapter adapter_temp = new EcommerceOfferingAdapter(context, ecomWalletCardsData.getOfferingCardsList(), notifier, isDisabled, false, cartFlag);
                                        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context);
                                        offeringRecyclerView.setLayoutManager(verticalLayoutManager);
                                        offeringRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                        offeringRecyclerView.setAdapter(adapter_temp);
                                    } else {
                                        upArrow.setTag("0");
                                        offeringRecyclerView.setVisibility(View.GONE);
                                        upArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ecom_down));
                                    }

                                }
                            });
                        }
                    } else {
                        // This path runs when server images are off or the card has no image URL.
                        // It repeats the config operator search, and each pass reveals the row and
                        // hides the shimmer. A null operator saves the id for the "genericcard"
                        // name and shows the generic image at 55 by 55.
                        if (!context.getResources().getBoolean(R.bool.wallet_server_images) || ecomWalletCardsData == null || ecomWalletCardsData.getCardImage()== null ||
                                ecomWalletCardsData.getCardImage().trim().isEmpty()) {

                            for (int i = 0; i < configData.getConfigDict().getCreditCards().getItems().size(); i++) {
                                itemLayout.setVisibility(View.VISIBLE);
                                shimmerLayout.setVisibility(View.GONE);
                                if (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator() == null || ecomWalletCardsData.getOperator() == null) {
                                    cardTextView.setVisibility(View.GONE);
                                    ecomWalletCardsData.setResourceID(Utility.getResourceId("genericcard", context));
                                    ImageLoader.load(R.drawable.genericcard)
                                            .resize(55,55)
                                            .centerInside()
                                            .centerInside()
                                            .into(cardTypeImg);
                                    break;
                                }
                                if (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(ecomWalletCardsData.getOperator())) {
                                    //Specific Operator card Image will be assigned here.
                                    if (configData.getConfigDict().getCreditCards().getItems().get(i).getCardName() != null && configData.getConfigDict().getCreditCards().getItems().get(i).getCardName().length() > 0) {
                                        // The configured card name is preferred; when it is empty,
                                        // the configured image name is shown as the card's text.
                                        cardTextView.setText(configData.getConfigDict().getCreditCards().getItems().get(i).getCardName());
                                    } else {
                                        cardTextView.setText(configData.getConfigDict().getCreditCards().getItems().get(i).getCardImage());
                                    }
                                    final String lastTwoDigits = ecomWalletCardsData.getExpYear().substring(Math.max(ecomWalletCardsData.getExpYear().length() - 2, 0));
                                    if (ecomWalletCardsData != null && ecomWalletCardsData.getExpMonth() != null &&
                                            !ecomWalletCardsData.getExpMonth().isEmpty() && lastTwoDigits!=null && !lastTwoDigits.isEmpty() &&
                                            !ecomWalletCardsData.getExpMonth().equalsIgnoreCase("Exp"))
                                    {
                                        cardValidityText.setText("Exp " + ecomWalletCardsData.getExpMonth() + "/" + lastTwoDigits);
                                    } else {
                                        cardValidityText.setText("");
                                        cardValidityText.setVisibility(View.INVISIBLE);
                                    }
                                    cardBalanceText.setText("*" + ecomWalletCardsData.getLast4());
                                    ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
                                    ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                                    ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());
                                    // A resolvable image name is shown and its id saved. An
                                    // unknown name saves the generic card's id instead but loads
                                    // no new image, so the image view keeps its earlier picture
                                    // and the name text is made visible.
                                    if (configData.getConfigDict().getCreditCards().getItems().get(i).getCardImage() != null) {
                                        int resourceID = Utility.getResourceId(configData.getConfigDict().getCreditCards().getItems().get(i).getCardImage().toLowerCase(), context);
                                        if (resourceID > 0) {
                                            ImageLoader.load(resourceID)
                                                    .error(R.drawable.genericcard)
                                                    .into(cardTypeImg);
                                            ecomWalletCardsData.setResourceID(resourceID);


                                        } else {
                                            ecomWalletCardsData.setResourceID(Utility.getResourceId("genericcard", context));
                                            cardTextView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        cardTextView.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                            }
                        } else {
                            // When the card has its own image URL, the row is filled from the
                            // card's fields. Unlike the debit/credit path, this expiry check does
                            // not exclude a month of "Exp". The operator name replaces the text
                            // only when it is non-blank.
                            itemLayout.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            if (ecomWalletCardsData != null && ecomWalletCardsData.getOperatorName() != null && ecomWalletCardsData.getOperatorName().trim().length() > 0) {
                                cardTextView.setText(ecomWalletCardsData.getOperatorName());
                            }
                            final String lastTwoDigits = ecomWalletCardsData.getExpYear().substring(Math.max(ecomWalletCardsData.getExpYear().length() - 2, 0));
                            if (ecomWalletCardsData != null && ecomWalletCardsData.getExpMonth()!=null && !ecomWalletCardsData.getExpMonth().isEmpty() && lastTwoDigits!=null && !lastTwoDigits.isEmpty()) {
                                cardValidityText.setText("Exp " + ecomWalletCardsData.getExpMonth() + "/" + lastTwoDigits);
                            } else {
                                cardValidityText.setText("");
                                cardValidityText.setVisibility(View.INVISIBLE);
                            }
                            cardBalanceText.setText("*" + ecomWalletCardsData.getLast4());
                            ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
                            ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                            ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());
                            if (ecomWalletCardsData != null && ecomWalletCardsData.getCardImage() != null && ecomWalletCardsData.getCardImage().trim().length() > 0) {
                                ImageLoader.load(ecomWalletCardsData.getCardImage())
                                        .error(R.drawable.genericcard)
                                        .into(cardTypeImg);
                            } else {
                                ImageLoader.load(R.drawable.genericcard)
                                        .error(R.drawable.genericcard)
                                        .into(cardTypeImg);
                                cardTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // This listener is set after all the filling above, so every all-cards row keeps
                // it, replacing any listener set earlier in this bind. Segregation type 10 goes
                // through the coupon path below; every other type uses direct selection or the
                // checkbox.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ecomWalletCardsData.getCardSegrigationType() != 10) {
                            // In cart mode, the VenueWalletManager singleton's stored-value
                            // product flag, combined with a card not marked available for that
                            // purchase, shows an information dialog. Nothing is selected or
                            // reported in that case.
                            if (cartFlag && (VenueWalletManager.getInstance(context).isSvProductFlag() && !ecomWalletCardsData.isAvailableForSvProductPurchase())) {
                                new Utility().showInfoDialog(context.getResources().getString(R.string.sv_product_purchase_not_available), context);
                            } else {
                                // In cart mode without split, the value-transferable and other
                                // card types follow identical steps. The first tap passes the
                                // cardTap gate, and type 9 goes to selectedOfferCard while others
                                // go to clickNotifier.
                                if (!EcommerceWalletCategoryViewHolder.splitFlag && cartFlag) {
                                    if (ecomWalletCardsData.getType() != null && ecomWalletCardsData.getType().equalsIgnoreCase(EcommerceSVCardType.VALUE_TRANSFERABLE.getTypeCode() + "")) {
                                        if (cardTap) {
                                            cardTap = false;
                                            if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                                ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(ecomWalletCardsData.getId(), ecomWalletCardsData);
                                            } else {
                                                clickNotifier.onCardListItemClick(ecomWalletCardsData);
                                            }
                                        }
                                    } else {
                                        if (cardTap) {
                                            cardTap = false;
                                            if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                                ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(ecomWalletCardsData.getId(), ecomWalletCardsData);
                                            } else {
                                                clickNotifier.onCardListItemClick(ecomWalletCardsData);
                                            }
                                        }
                                    }
                                } else {
                                    // The toggle is followed by setChecked(true) after the
                                    // single-selection step, so a tap always leaves this box
                                    // checked. Trace: tapping a checked row unchecks it, then
                                    // re-checks it, and selectedCard receives true.
                                    if (cardCheckBox.isChecked()) {
                                        cardCheckBox.setChecked(false);
                                    } else {
                                        cardCheckBox.setChecked(true);
                                    }
                                    if (previousView != null) {
                                        if (!previousView.getTag().toString().equalsIgnoreCase(position + "")) {
                                            ((CheckBox) previousView).setChecked(false);
                                        }
                                    }


                                    previousView = cardCheckBox;
                                    cardCheckBox.setChecked(true);
                                    previousView.setTag(position);
                                    if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                        ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(ecomWalletCardsData.getId(), ecomWalletCardsData);
                                    } else {
                                        ((EcommerceCardNotifier) ecommerceWalletClickListener).selectedCard(ecomWalletCardsData.getId(), cardCheckBox.isChecked(), ecomWalletCardsData);
                                    }
                                }
                            }
                        } else {
                            // For segregation type 10 with offering cards, the nested ids and
                            // tokens are joined with commas in list order. For example, ids 5 and
                            // 7 give "5,7", and the tokens are joined the same way. Without
                            // offerings, the card's own nested id and token are sent.
                            // getEcommerceWalletCardsData must be non-null for each card read.
                            if (!isDisabled) {
                                if (cartFlag && (VenueWalletManager.getInstance(context).isSvProductFlag() && !ecomWalletCardsData.isAvailableForSvProductPurchase())) {
                                    new Utility().showInfoDialog(context.getResources().getString(R.string.sv_product_purchase_not_available), context);
                                } else {
                                    if (ecomWalletCardsData != null && ecomWalletCardsData.getOfferingCardsList() != null && ecomWalletCardsData.getOfferingCardsList().size() > 0) {
                                        String cardIDs = "";
                                        String cardTokens = "";
                                        final EcommerceCouponCardNotifier notifier = (EcommerceCouponCardNotifier) ecommerceWalletClickListener;
                                        for (int i = 0; i < ecomWalletCardsData.getOfferingCardsList().size(); i++) {
                                            VenueWalletCardsData mCardsData = ecomWalletCardsData.getOfferingCardsList().get(i);
                                            if (i == 0) {
                                                cardIDs = cardIDs + mCardsData.getEcommerceWalletCardsData().getId();
                                            } else {
                                                cardIDs = cardIDs + "," + mCardsData.getEcommerceWalletCardsData().getId();
                                            }
                                        }
                                        for (int i = 0; i < ecomWalletCardsData.getOfferingCardsList().size(); i++) {
                                            VenueWalletCardsData mCardsData = ecomWalletCardsData.getOfferingCardsList().get(i);
                                            if (i == 0) {
                                                cardTokens = cardTokens + mCardsData.getEcommerceWalletCardsData().getToken();
                                            } else {
                                                cardTokens = cardTokens + "," + mCardsData.getEcommerceWalletCardsData().getToken();
                                            }
                                        }

                                        if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                            ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(ecomWalletCardsData.getId(), ecomWalletCardsData);
                                        } else {
                                            notifier.selectedCouponCard(cardIDs, cardTokens, ecomWalletCardsData);
                                        }
                                    } else {
                                        final EcommerceCouponCardNotifier notifier = (EcommerceCouponCardNotifier) ecommerceWalletClickListener;
                                        if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                            ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(ecomWalletCardsData.getId(), ecomWalletCardsData);
                                        } else {
                                            notifier.selectedCouponCard(ecomWalletCardsData.getEcommerceWalletCardsData().getId(), ecomWalletCardsData.getEcommerceWalletCardsData().getToken(), ecomWalletCardsData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else if (ecomWalletCardsData.getCategoryType() == EcommerceWalletCategory.BENEFIT_CARD) {
            // Benefit rows never show the checkbox. The shimmer is stopped and the row revealed at
            // once. The nested data is read before its null check, so it must be non-null.
            cardCheckBox.setVisibility(View.GONE);
            if (!cartFlag) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                params.setMargins(20, 15, 40, 20);
                cardView.setLayoutParams(params);
            }
            itemLayout.setVisibility(View.VISIBLE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            final EcommerceWalletCardsData data = ecomWalletCardsData.getEcommerceWalletCardsData();
            cardTextView.setText(data.getCardOfferName());
            // The validity text is hidden by clearing it when it is empty, exactly "Exp ", or "Exp
            // At" after trimming and ignoring case. Those values carry no date.
            if (data != null && data.getBenefitValidation() != null && !data.getBenefitValidation().isEmpty() &&
                    !data.getBenefitValidation().equalsIgnoreCase("Exp ") && !data.getBenefitValidation().trim().equalsIgnoreCase("Exp At")) {
                cardValidityText.setText(data.getBenefitValidation());
            } else {
                cardValidityText.setText("");
            }
            // Discount types "3" and "2" show the nested balance string as given. Any other type
            // keeps the card's own balance text, which is then saved back unchanged.
            if (data != null && data.getDiscountType() != null && (data.getDiscountType().equalsIgnoreCase("3")
                    || data.getDiscountType().equalsIgnoreCase("2"))) {
                if (cardBalanceText != null && data.getBalance() != null) {
                    cardBalanceText.setText(data.getBalance());
                }
            } else {
                cardBalanceText.setText(ecomWalletCardsData.getCardBalance());
            }
            if (cardValidityText.getText() != null) {
                ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
            }
            if (cardTextView.getText() != null) {
                ecomWalletCardsData.setCardName(cardTextView.getText().toString());
            }
            if (cardBalanceText.getText() != null) {
                ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a discount type "2" benefit only writes a debug log. Every other
                    // benefit reports its nested id through selectedOfferCard.
                    if (data != null && data.getDiscountType() != null && data.getDiscountType().equalsIgnoreCase("2")) {
                        Logger.d("");
                    } else {
                        ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(data.getId(), ecomWalletCardsData);
                    }
                }
            });
            // Same lookup as the offer rows: a known drawable name shows that drawable and saves
            // its id. Otherwise the string is saved as the card image and loaded as a URL with the
            // generic fallback.
            if (data.getCardImage() != null) {
                int resourceID = Utility.getResourceId(data.getCardImage().toLowerCase(), context);
                if (resourceID > 0) {
                    ImageLoader.load(resourceID)
                            .error(R.drawable.genericcard)
                            .into(cardTypeImg);
                    ecomWalletCardsData.setResourceID(resourceID);
                } else {
                    ecomWalletCardsData.setCardImage(data.getCardImage());
                    ImageLoader.load(data.getCardImage())
                            .error(R.drawable.genericcard)
                            .into(cardTypeImg);
                    cardTextView.setVisibility(View.VISIBLE);
                }
            } else {
                ImageLoader.load(R.drawable.card_not_available)
                        .error(R.drawable.genericcard)
                        .into(cardTypeImg);
            }

            if (ecomWalletCardsData.getOfferingCardsList() != null && ecomWalletCardsData.getOfferingCardsList().size() > 0) {
                upArrow.setVisibility(View.GONE);

                upArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (upArrow.getTag().toString().equalsIgnoreCase("0")) {
                            upArrow.setTag("1");
                            offeringRecyclerView.setVisibility(View.VISIBLE);
                            upArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ecom_up_icon));

                            // The benefit offering adapter gets a null notifier and false for both
                            // of the flags before cartFlag, unlike the coupon branch, which passes
                            // its notifier and flags.
                            EcommerceOfferingAdapter adapter_temp = new EcommerceOfferingAdapter(context, ecomWalletCardsData.getOfferingCardsList(), null, false, false, cartFlag);
                            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context);
                            offeringRecyclerView.setLayoutManager(verticalLayoutManager);
                            offeringRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            offeringRecyclerView.setAdapter(adapter_temp);
                        } else {
                            upArrow.setTag("0");
                            offeringRecyclerView.setVisibility(View.GONE);
                            upArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ecom_down));
                        }
                    }
                });
            }
        }
        else if (ecomWalletCardsData.getCategoryType() == EcommerceWalletCategory.SV_CARDS) {

            // In split mode the stored-value checkbox is shown and cleared. Its listener is not
            // removed first, so any listener left on a recycled box still fires when it is
            // cleared.
            if (EcommerceWalletCategoryViewHolder.splitFlag) {
                cardCheckBox.setVisibility(View.VISIBLE);
                if (!cartFlag) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                    params.setMargins(0, 20, -20, 20);
                    cardView.setLayoutParams(params);
                }
                if (cardCheckBox.isChecked()) {
                    cardCheckBox.setChecked(false);
                }
            } else {
                if (!cartFlag) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                    params.setMargins(20, 15, 40, 20);
                    cardView.setLayoutParams(params);
                }
                cardCheckBox.setVisibility(View.GONE);
            }
            // The fill below mirrors all-cards segregation type 11. The config name is preferred
            // over the card's name, the expiry is split on "/" or formatted through changeDate,
            // and the balance is parsed and rounded.
            if (ecomWalletCardsData.isStopShimmer()) {
                boolean isDataFetched = false;

                // Prefer the configured name for this card type, otherwise fall back to the card's own name.
                if (configData.getConfigDict().getSvCards().getItems() != null && configData.getConfigDict().getSvCards().getItems().size() > 0) {
                    for (int i = 0; i < configData.getConfigDict().getSvCards().getItems().size(); i++) {
                        if (configData.getConfigDict().getSvCards().getItems().get(i).getCardType().equalsIgnoreCase(ecomWalletCardsData.getType())) {
                            if (configData.getConfigDict().getSvCards().getItems().get(i).getCardName() != null && !configData.getConfigDict().getSvCards().getItems().get(i).getCardName().equalsIgnoreCase("")) {
                                cardTextView.setText(configData.getConfigDict().getSvCards().getItems().get(i).getCardName());
                                isDataFetched = true;
                                break;
                            }
                        }
                    }
                    if (!isDataFetched) {
                        if (ecomWalletCardsData.getName() != null) {
                            cardTextView.setText(ecomWalletCardsData.getName());
                        }
                    }
                } else {
                    if (ecomWalletCardsData.getName() != null) {
                        cardTextView.setText(ecomWalletCardsData.getName());
                    }
                }
                if (cardTextView.getText() != null) {
                    ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                }
                isDisabled = false;

                if (ecomWalletCardsData.getExpiryDate() != null && !ecomWalletCardsData.getExpiryDate().equalsIgnoreCase("")) {
                    if (ecomWalletCardsData.getExpiryDate().contains("/")) {
                        // Only the last two parts of a slash date are used, for example
                        // "03/15/2027" gives "Exp 15/27".
                        String dateArray[] = ecomWalletCardsData.getExpiryDate().split("/");
                        String expYear = dateArray[dateArray.length - 1].substring(Math.max(dateArray[dateArray.length - 1].length() - 2, 0));
                        String date = dateArray[dateArray.length - 2] + "/" + expYear;
                        if (date!=null && !date.isEmpty() && !date.equalsIgnoreCase("Exp")) {
                            cardValidityText.setText("Exp " + date);
                        } else {
                            cardValidityText.setText("");
                            cardValidityText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        String date = EcommerceWalletUtility.changeDate(ecomWalletCardsData.getExpiryDate(), "MM/dd/yy");
                        if (date!=null && !date.isEmpty() && !date.equalsIgnoreCase("Exp")) {
                            cardValidityText.setText("Exp " + date + " at " + EcommerceWalletUtility.changeDate(ecomWalletCardsData.getExpiryDate(), "hh:mm a"));
                        } else {
                            cardValidityText.setText("");
                            cardValidityText.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    cardValidityText.setText("");
                }

                // The balance rules are the same as type 11. A value such as "12.5" is parsed,
                // rounded and prefixed with ecom_dollar, an external id leaves the text blank, and
                // otherwise the replacement string is shown.
                if (ecomWalletCardsData.getBalance() != null && !ecomWalletCardsData.getBalance().equalsIgnoreCase("")) {
                    final Float balance = Float.parseFloat(ecomWalletCardsData.getBalance());
                    cardBalanceText.setText(context.getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(balance));
                } else {
                    if (ecomWalletCardsData.getExternalId() != null && !ecomWalletCardsData.getExternalId().trim().isEmpty()) {
                        cardBalanceText.setText("");
                    } else {
                        cardBalanceText.setText(context.getResources().getString(R.string.ecom_empty_balance_replace_txt));
                    }
                }
                if (cardValidityText.getText() != null) {
                    ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
                }
                if (cardTextView.getText() != null) {
                    ecomWalletCardsData.setCardName(cardTextView.getText().toString());
                }
                if (cardBalanceText.getText() != null) {
                    ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());
                }

                if (ecomWalletCardsData.getImage() != null && ecomWalletCardsData.getImage().getLargex2() != null && !ecomWalletCardsData.getImage().getLargex2().equalsIgnoreCase("")) {
                    ImageLoader.load(ecomWalletCardsData.getImage().getLargex2())
                            .error(R.drawable.genericcard)
                            .into(cardTypeImg);
                    ecomWalletCardsData.setCardImage(ecomWalletCardsData.getImage().getLargex2());
                } else {
                    ImageLoader.load(R.drawable.card_not_available)
                            .error(R.drawable.genericcard)
                            .into(cardTypeImg);
                }

                if (isDisabled) {
                    cardCheckBox.setVisibility(View.GONE);
                }

                itemLayout.setVisibility(View.VISIBLE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // A stored-value tap does not use previousView, so checking one stored-value card
                // leaves any other checked card as it is. Each toggle reports its id and new state
                // through selectedSVCard.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isDisabled) {
                            if (cartFlag && (VenueWalletManager.getInstance(context).isSvProductFlag() && !ecomWalletCardsData.isAvailableForSvProductPurchase())) {
                                new Utility().showInfoDialog(context.getResources().getString(R.string.sv_product_purchase_not_available), context);
                            } else {
                                // The cart tap goes through the same static cardTap gate as the
                                // other branches, so after one accepted cart tap no stored-value
                                // row reports again until the gate is reset.
                                if (!EcommerceWalletCategoryViewHolder.splitFlag && cartFlag) {
                                    if (cardTap) {
                                        cardTap = false;
                                        clickNotifier.onCardListItemClick(ecomWalletCardsData);
                                    }
                                } else {
                                    if (cardCheckBox.isChecked()) {
                                        cardCheckBox.setChecked(false);
                                    } else {
                                        cardCheckBox.setChecked(true);
                                    }
                                    ((EcommerceSVCardNotifier) ecommerceWalletClickListener).selectedSVCard(ecomWalletCardsData.getId(), cardCheckBox.isChecked(), ecomWalletCardsData);
                                }
                            }
                        }
                    }
                });
            } else {
                // While the data is still loading, both the row and the shimmer are hidden, and no
                // click listener is set on this pass.
                itemLayout.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            }
        } else if (ecomWalletCardsData.getCategoryType() == EcommerceWalletCategory.COUPONS_CARD) {

            // The coupon checkbox shows in split mode and is cleared if checked. The card view
            // margins move the same way as in the other branches unless the row is in cart mode.
            if (EcommerceWalletCategoryViewHolder.splitFlag) {
                cardCheckBox.setVisibility(View.VISIBLE);
                if (!cartFlag) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                    params.setMargins(0, 20, -20, 20);
                    cardView.setLayoutParams(params);
                }
                if (cardCheckBox.isChecked()) {
                    cardCheckBox.setChecked(false);
                }
            } else {
                if (!cartFlag) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                    params.setMargins(20, 15, 40, 20);
                    cardView.setLayoutParams(params);
                }
                cardCheckBox.setVisibility(View.GONE);
            }

            itemLayout.setVisibility(View.VISIBLE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            final EcommerceWalletCardsData data = ecomWalletCardsData.getEcommerceWalletCardsData();
            cardTextView.setText(data.getCardOfferName());
            // The validity text uses the same rule as the offer rows: "Valid " with an MM/dd/yy
            // date, or the benefit validation text when there is no expiry.
            if (ecomWalletCardsData.getExpiryDate() != null && !(ecomWalletCardsData.getExpiryDate().isEmpty())) {
                cardValidityText.setText("Valid " + EcommerceWalletUtility.changeDate(ecomWalletCardsData.getExpiryDate(), "MM/dd/yy"));
            } else {
                cardValidityText.setText(data.getBenefitValidation());
            }
            isDisabled = false;
            final String startDate = EcommerceWalletUtility.changeDate(data.getStartDate(), "yyyy-MM-dd");
            final String currentDate = EcommerceWalletUtility.changeDate(EcommerceWalletUtility.getCurrentDate(), "yyyy-MM-dd");

            if (data.getBalance() != null) {
                cardBalanceText.setText("$" + data.getBalance());
            }
            if (cardValidityText.getText() != null) {
                ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
            }
            if (cardTextView.getText() != null) {
                ecomWalletCardsData.setCardName(cardTextView.getText().toString());
            }
            if (cardBalanceText.getText() != null) {
                ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());
            }
            if (isDisabled) {
                if (!cartFlag) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                    params.setMargins(20, 15, 40, 20);
                    cardView.setLayoutParams(params);
                }
                cardCheckBox.setVisibility(View.GONE);
            }
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDisabled) {
                        if (cartFlag && (VenueWalletManager.getInstance(context).isSvProductFlag() && !ecomWalletCardsData.isAvailableForSvProductPurchase())) {
                            new Utility().showInfoDialog(context.getResources().getString(R.string.sv_product_purchase_not_available), context);
                        } else {

                            // The cast happens before any check, so the Fragment must implement
                            // EcommerceCouponCardNotifier for every coupon tap that gets past the
                            // disabled and product checks.
                            final EcommerceCouponCardNotifier notifier = (EcommerceCouponCardNotifier) ecommerceWalletClickListener;
                            if (ecomWalletCardsData.getOfferingCardsList() != null && ecomWalletCardsData.getOfferingCardsList().size() > 0) {
                                String cardIDs = "";
                                String cardTokens = "";
                                // Ids and tokens of the offering cards are joined with commas, for
                                // example ids 5, 7 and 9 give "5,7,9". The joined id list is what
                                // the split callbacks receive.
                                for (int i = 0; i < ecomWalletCardsData.getOfferingCardsList().size(); i++) {
                                    VenueWalletCardsData mCardsData = ecomWalletCardsData.getOfferingCardsList().get(i);
                                    if (i == 0) {
                                        cardIDs = cardIDs + mCardsData.getEcommerceWalletCardsData().getId();
                                    } else {
                                        cardIDs = cardIDs + "," + mCardsData.getEcommerceWalletCardsData().getId();
                                    }
                                }
                                for (int i = 0; i < ecomWalletCardsData.getOfferingCardsList().size(); i++) {
                                    VenueWalletCardsData mCardsData = ecomWalletCardsData.getOfferingCardsList().get(i);
                                    if (i == 0) {
                                        cardTokens = cardTokens + mCardsData.getEcommerceWalletCardsData().getToken();
                                    } else {
                                        cardTokens = cardTokens + "," + mCardsData.getEcommerceWalletCardsData().getToken();
                                    }
                                }
                                // In cart mode without split, the tap selects the coupon directly
                                // and the checkbox is left alone.
                                if (!EcommerceWalletCategoryViewHolder.splitFlag && cartFlag) {

                                    if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                        ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(data.getId(), ecomWalletCardsData);
                                    } else {
                                        notifier.selectedCouponCard(cardIDs, cardTokens, ecomWalletCardsData);
                                    }
                                } else {
                                    // Other coupon taps toggle the checkbox and set the static
                                    // isParentSelected to the new state. If the offering list has
                                    // been expanded, its adapter is told to redraw its rows.
                                    if (cardCheckBox.isChecked()) {
                                        isParentSelected = false;
                                        cardCheckBox.setChecked(false);
                                    } else {
                                        isParentSelected = true;
                                        cardCheckBox.setChecked(true);
                                    }

                                    if (offeringRecyclerView != null && ecommerceOfferingAdapter != null) {
                                        ecommerceOfferingAdapter.notifyDataSetChanged();
                                    }

                                    // In cart mode the split callback receives the joined ids and
                                    // the new checked state. Outside cart mode, the same split
                                    // callback is used for every toggle.
                                    if (cartFlag) {
                                        if (EcommerceWalletCategoryViewHolder.splitFlag) {
                                            notifier.selectedSplitCouponCard(cardIDs, cardCheckBox.isChecked(), ecomWalletCardsData);
                                        } else {
                                            if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                                ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(data.getId(), ecomWalletCardsData);
                                            } else {
                                                notifier.selectedCouponCard(cardIDs, cardTokens, ecomWalletCardsData);
                                            }
                                        }
                                    } else {
                                        notifier.selectedSplitCouponCard(cardIDs, cardCheckBox.isChecked(), ecomWalletCardsData);
                                    }
                                }
                            } else {

                                // Without offerings, the coupon's own nested id and token are
                                // used. In cart mode, type 9 goes to the split callback with the
                                // checked state, while other types use selectedCouponCard.
                                if (!EcommerceWalletCategoryViewHolder.splitFlag && cartFlag) {

                                    if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                        ((EcommerceBenefitsNotifier) ecommerceWalletClickListener).selectedOfferCard(data.getId(), ecomWalletCardsData);
                                    } else {
                                        notifier.selectedCouponCard(data.getId(), data.getToken(), ecomWalletCardsData);
                                    }
                                } else {
                                    if (cardCheckBox.isChecked()) {
                                        isParentSelected = false;
                                        cardCheckBox.setChecked(false);
                                    } else {
                                        isParentSelected = true;
                                        cardCheckBox.setChecked(true);
                                    }
                                    if (offeringRecyclerView != null && ecommerceOfferingAdapter != null) {
                                        ecommerceOfferingAdapter.notifyDataSetChanged();
                                    }

                                    if (cartFlag) {
                                        if (ecomWalletCardsData.getCardSegrigationType() == 9) {
                                            notifier.selectedSplitCouponCard(data.getId(), cardCheckBox.isChecked(), ecomWalletCardsData);
                                        } else {
                                            notifier.selectedCouponCard(data.getId(), data.getToken(), ecomWalletCardsData);
                                        }
                                    } else {
                                        notifier.selectedSplitCouponCard(data.getId(), cardCheckBox.isChecked(), ecomWalletCardsData);
                                    }
                                }
                            }
                        }
                    }
                }
            });

            // An image name that matches a drawable shows it and saves its id. Otherwise the
            // string is saved and loaded as a URL. A missing name shows the not-available
            // drawable, and in each of the last two cases the name text is shown.
            if (data.getCardImage() != null) {
                int resourceID = Utility.getResourceId(data.getCardImage().toLowerCase(), context);
                if (resourceID > 0) {
                    ImageLoader.load(resourceID)
                            .error(R.drawable.genericcard)
                            .into(cardTypeImg);
                    ecomWalletCardsData.setResourceID(resourceID);
                } else {
                    ecomWalletCardsData.setCardImage(data.getCardImage());
                    ImageLoader.load(data.getCardImage())
                            .error(R.drawable.genericcard)
                            .into(cardTypeImg);
                    cardTextView.setVisibility(View.VISIBLE);
                }
            } else {
                ImageLoader.load(R.drawable.card_not_available)
                        .error(R.drawable.genericcard)
                        .into(cardTypeImg);
                cardTextView.setVisibility(View.VISIBLE);
            }

            // For coupons with offerings, this row's checkbox is stored in the static parentView.
            // The adapter built on expand is kept in the field, so a later tap on this row can
            // refresh it. The current splitFlag is passed to the adapter.
            if (ecomWalletCardsData.getOfferingCardsList() != null && ecomWalletCardsData.getOfferingCardsList().size() > 0) {
                upArrow.setVisibility(View.GONE);

                parentView = cardCheckBox;
                upArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (upArrow.getTag().toString().equalsIgnoreCase("0")) {
                            upArrow.setTag("1");
                            offeringRecyclerView.setVisibility(View.VISIBLE);
                            upArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ecom_up_icon));

                            EcommerceCouponCardNotifier notifier = (EcommerceCouponCardNotifier) ecommerceWalletClickListener;
                            ecommerceOfferingAdapter = new EcommerceOfferingAdapter(context, ecomWalletCardsData.getOfferingCardsList(), notifier, isDisabled, EcommerceWalletCategoryViewHolder.splitFlag, cartFlag);
                            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context);
                            offeringRecyclerView.setLayoutManager(verticalLayoutManager);
                            offeringRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            offeringRecyclerView.setAdapter(ecommerceOfferingAdapter);
                        } else {
                            upArrow.setTag("0");
                            offeringRecyclerView.setVisibility(View.GONE);
                            upArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ecom_down));
                        }
                    }
                });
            }
        } else if (ecomWalletCardsData.getCategoryType() == EcommerceWalletCategory.GOOGLE_PAY) {

            // The GOOGLE_PAY row attaches its tap to the card view, found here at bind time. The
            // item layout's listener is left as is. The row's text is cleared and the GOOGLE_PAY
            // image shown.
            CardView layout = itemView.findViewById(R.id.card_view);
            cardCheckBox.setVisibility(View.GONE);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EcommerceGooglePayNotifier) ecommerceWalletClickListener).onGooglePayClick();
                    }
                });
            }
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            cardTextView.setText("");
            cardValidityText.setText("");
            cardGooglePayImage.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            // The cleared name and expiry are saved as empty strings. The balance view is not
            // reset on this path, so the saved balance is whatever text the view already holds.
            if (cardValidityText.getText() != null) {
                ecomWalletCardsData.setCardExpiryDate(cardValidityText.getText().toString());
            }
            if (cardTextView.getText() != null) {
                ecomWalletCardsData.setCardName(cardTextView.getText().toString());
            }
            if (cardBalanceText.getText() != null) {
                ecomWalletCardsData.setCardBalance(cardBalanceText.getText().toString());
            }
        }
    }
}
