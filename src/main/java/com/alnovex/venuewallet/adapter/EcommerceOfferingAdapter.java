/*
 * Binds a list of wallet card entries to card rows in a RecyclerView and forwards taps on a row to
 * a coupon card notifier. Three flags fixed at construction shape every row: split mode shows a
 * checkbox, disabled mode greys the row and ignores taps, and cart mode routes selections to the
 * single-card callback instead of the split callback. Checkbox state also depends on static state
 * held on EcommerceWalletViewHolder and EcommerceWalletCategoryViewHolder, so those must be set
 * before rows bind or are tapped. In cart mode with the wallet manager's SV product flag on, only
 * cards available for SV product purchase can be selected; others show an info dialog.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceWalletCardsData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class EcommerceOfferingAdapter extends RecyclerView.Adapter<EcommerceOfferingAdapter.MyViewHolder> {

    /**
     * Positions map directly to list indices. Each entry must carry non-null ecommerce card data,
     * since binding reads it without a check.
     */
    private ArrayList<VenueWalletCardsData> ecomWalletCardsDataList;
    private Context context;
    private EcommerceCouponCardNotifier ecommerceCouponCardNotifier;
    /**
     * When true, rows are greyed, the checkbox is hidden and the click listener does nothing.
     */
    private boolean isDisabled = false;
    /**
     * When true, rows show a checkbox whose initial tick mirrors the static parent selection flag.
     */
    private boolean isSplitEnabled = false;
    /**
     * Cart mode: taps report through selectedCouponCard rather than selectedSplitCouponCard, and
     * the SV product availability check applies.
     */
    private boolean isCartFlag = false;

    public EcommerceOfferingAdapter(Context context, ArrayList<VenueWalletCardsData> ecomWalletCardsDataList, EcommerceCouponCardNotifier ecommerceCouponCardNotifier, boolean isDisabled, boolean isSplitEnabled,boolean isCartFlag) {
        this.context = context;
        this.ecomWalletCardsDataList = ecomWalletCardsDataList;
        this.ecommerceCouponCardNotifier = ecommerceCouponCardNotifier;
        this.isDisabled = isDisabled;
        this.isSplitEnabled = isSplitEnabled;
        this.isCartFlag = isCartFlag;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecommerce_wallet_cards_child_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final VenueWalletCardsData ecomWalletCardsData = ecomWalletCardsDataList.get(position);
        final EcommerceWalletCardsData ecommerceWalletCardsData = ecomWalletCardsData.getEcommerceWalletCardsData();

        holder.cardTextView.setText(ecommerceWalletCardsData.getCardOfferName());
        holder.cardValidityText.setText(ecommerceWalletCardsData.getBenefitValidation());
        // The checkbox is reset on every bind because a recycled holder keeps the tick from its
        // previous row. It is then set from the static parent flag, so selecting the parent ticks
        // every child row as it binds.
        if (isSplitEnabled) {
            holder.cardCheckBox.setVisibility(View.VISIBLE);
            if (holder.cardCheckBox.isChecked()) {
                holder.cardCheckBox.setChecked(false);
            }
            if (EcommerceWalletViewHolder.isParentSelected)
                holder.cardCheckBox.setChecked(true);
            else
                holder.cardCheckBox.setChecked(false);
        } else {
            holder.cardCheckBox.setChecked(false);
            holder.cardCheckBox.setVisibility(View.GONE);
        }
        // Both branches set clickability and all four colours, so a recycled row never keeps the
        // styling of a disabled or enabled predecessor.
        if (isDisabled) {
            isDisabled = true;
            holder.cardCheckBox.setVisibility(View.GONE);
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.ecom_grey_bg_color));
            holder.cardTextView.setTextColor(context.getResources().getColor(R.color.ecom_grey_text_color));
            holder.cardValidityText.setTextColor(context.getResources().getColor(R.color.ecom_grey_sub_text_color));
            holder.balanceText.setTextColor(context.getResources().getColor(R.color.ecom_grey_sub_text_color));
            holder.cardMainLayout.setClickable(false);
        } else {

            holder.cardMainLayout.setClickable(true);
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.ecom_wallet_grey));
            holder.cardTextView.setTextColor(context.getResources().getColor(R.color.ecom_addcard_textcolor));
            holder.cardValidityText.setTextColor(context.getResources().getColor(R.color.ecom_wallet_grey_sub_text));
            holder.balanceText.setTextColor(context.getResources().getColor(R.color.ecom_addcard_textcolor));
            ColorMatrix matrix = new ColorMatrix();
        }

        // The balance is shown after a dollar sign, so a balance of 25.00 reads $25.00. A missing
        // balance clears text left over from a recycled row.
        if (ecommerceWalletCardsData.getBalance() != null)
        {
            holder.balanceText.setText("$"+ecommerceWalletCardsData.getBalance());
        }
        else
        {
            holder.balanceText.setText("");
        }
        if (ecommerceWalletCardsData.getCardImage() != null) {
            // The lower-cased image name is first looked up as a bundled resource. A positive
            // identifier is treated as found. Otherwise the name itself is given to the image
            // loader as the source. Either way the generic card drawable is used on error.
            int identifier = Utility.getResourceId(ecommerceWalletCardsData.getCardImage().toLowerCase(), context);
            if (identifier > 0) {
                ImageLoader.load(identifier).error(R.drawable.genericcard).into(holder.cardTypeImg);
            }else
            {
                ImageLoader.load(ecommerceWalletCardsData.getCardImage()).error(R.drawable.genericcard).into(holder.cardTypeImg);
                // The card name is made visible when no bundled resource matches or there is no
                // image. This method never hides it.
                holder.cardTextView.setVisibility(View.VISIBLE);
            }
        }else
        {
            holder.cardTextView.setVisibility(View.VISIBLE);
        }


        // The listener captures this holder and this row's data as finals. It is set again on
        // every bind so that it always points at the current row.
        holder.cardMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isDisabled)
                {
                    // In cart mode with the SV product flag on, a card not available for SV
                    // product purchase only gets the info dialog. An available card goes on to the
                    // same split and non-split handling as the else branch below.
                    if(isCartFlag && VenueWalletManager.getInstance(context).isSvProductFlag())
                    {
                        if (ecomWalletCardsData.isAvailableForSvProductPurchase())
                        {
                            if (ecommerceCouponCardNotifier!=null) {
                                // In split mode a tap toggles the row checkbox. If the parent was
                                // selected and this row was ticked, the parent checkbox held in
                                // the static parentView is unticked first. parentView must
                                // therefore be a non-null CheckBox whenever isParentSelected is
                                // true.
                                if (EcommerceWalletCategoryViewHolder.splitFlag) {
                                    if (EcommerceWalletViewHolder.isParentSelected && holder.cardCheckBox.isChecked()) {
                                        CheckBox parentCheckBox = (CheckBox) EcommerceWalletViewHolder.parentView;
                                        parentCheckBox.setChecked(false);
                                    }
                                    if (holder.cardCheckBox.isChecked()) {
                                        holder.cardCheckBox.setChecked(false);
                                    } else {
                                        holder.cardCheckBox.setChecked(true);
                                    }
                                    if (!isDisabled) {
                                        if(isCartFlag && VenueWalletManager.getInstance(context).isSvProductFlag())
                                        {
                                            if (!ecomWalletCardsData.isAvailableForSvProductPurchase())
                                            {
                                                new Utility().showInfoDialog(context.getResources().getString(R.string.sv_product_purchase_not_available), context);
                                                return;
                                            }
                                        }
                                        // The card's segregation type is set to 10 before the card
                                        // goes to the notifier, so the receiver sees the updated
                                        // value.
                                        ecomWalletCardsData.setCardSegrigationType(10);
                                        if (isCartFlag) {
                                            // In cart mode the tick state is not reported; only
                                            // the id, token and card go to selectedCouponCard.
                                            ecommerceCouponCardNotifier.selectedCouponCard(ecommerceWalletCardsData.getId(), ecommerceWalletCardsData.getToken(), ecomWalletCardsData);
                                        } else {
                                            // Outside cart mode the tick state after the toggle is
                                            // passed, so tapping an unticked row reports true.
                                            ecommerceCouponCardNotifier.selectedSplitCouponCard(ecommerceWalletCardsData.getId(), holder.cardCheckBox.isChecked(), ecomWalletCardsData);
                                        }
                                    }
                                }else
                                {
                                    // Without split mode there is no checkbox to toggle, and the
                                    // tap selects the card directly.
                                    if (!isDisabled) {
                                        if(isCartFlag && VenueWalletManager.getInstance(context).isSvProductFlag())
                                        {
                                            if (!ecomWalletCardsData.isAvailableForSvProductPurchase())
                                            {
                                                new Utility().showInfoDialog(context.getResources().getString(R.string.sv_product_purchase_not_available), context);
                                                return;
                                            }
                                        }
                                        ecomWalletCardsData.setCardSegrigationType(10);
                                        ecommerceCouponCardNotifier.selectedCouponCard(ecommerceWalletCardsData.getId(), ecommerceWalletCardsData.getToken(), ecomWalletCardsData);
                                    }
                                }
                            }
                        }else
                        {
                            new Utility().showInfoDialog(context.getResources().getString(R.string.sv_product_purchase_not_available),context);
                        }
                    }else
                    {
                        // Same split and non-split handling as above, used when cart mode or the
                        // SV product flag is off.
                        if (ecommerceCouponCardNotifier != null) {
                            if (EcommerceWalletCategoryViewHolder.splitFlag) {
                                if (EcommerceWalletViewHolder.isParentSelected && holder.cardCheckBox.isChecked()) {
                                    CheckBox parentCheckBox = (CheckBox) EcommerceWalletViewHolder.parentView;
                                    parentCheckBox.setChecked(false);
                                }
                                if (holder.cardCheckBox.isChecked()) {
                                    holder.cardCheckBox.setChecked(false);
                                } else {
                                    holder.cardCheckBox.setChecked(true);
                                }
                                if (!isDisabled) {
                                    if(isCartFlag && VenueWalletManager.getInstance(context).isSvProductFlag())
                                    {
                                        if (!ecomWalletCardsData.isAvailableForSvProductPurchase())
                                        {
                                            new Utility().showInfoDialog(context.getResources().getString(R.string.sv_product_purchase_not_available), context);
                                            return;
                                        }
                                    }
                                    ecomWalletCardsData.setCardSegrigationType(10);
                                    if (isCartFlag) {
                                        ecommerceCouponCardNotifier.selectedCouponCard(ecommerceWalletCardsData.getId(), ecommerceWalletCardsData.getToken(), ecomWalletCardsData);
                                    } else {
                                        ecommerceCouponCardNotifier.selectedSplitCouponCard(ecommerceWalletCardsData.getId(), holder.cardCheckBox.isChecked(), ecomWalletCardsData);
                                    }
                                }
                            }else
                            {
                                if (!isDisabled) {
                                    if(isCartFlag && VenueWalletManager.getInstance(context).isSvProductFlag())
                                    {
                                        if (!ecomWalletCardsData.isAvailableForSvProductPurchase())
                                        {
                                            new Utility().showInfoDialog(context.getResources().getString(R.string.sv_product_purchase_not_available), context);
                                            return;
                                        }
                                    }
                                    ecomWalletCardsData.setCardSegrigationType(10);
                                    ecommerceCouponCardNotifier.selectedCouponCard(ecommerceWalletCardsData.getId(), ecommerceWalletCardsData.getToken(), ecomWalletCardsData);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null. The adapter holds the caller's
        // list reference, so later changes to it need a notify call before they show.
        return ecomWalletCardsDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView cardTextView, cardValidityText,balanceText;
        public ImageView cardTypeImg, rightArrow;
        public RelativeLayout cardMainLayout;
        public CardView cardView;
        private CheckBox cardCheckBox;

        /**
         * Looks up the row views once per holder, so binding does not repeat findViewById.
         */
        public MyViewHolder(View view) {
            super(view);
            cardTextView = (TextView) view.findViewById(R.id.wallet_card_name);
            cardTypeImg = (ImageView) view.findViewById(R.id.card_type_img);
            cardValidityText = (TextView) view.findViewById(R.id.wallet_validity);
            balanceText = (TextView)view.findViewById(R.id.balance_text);
            rightArrow = (ImageView) view.findViewById(R.id.right_arrow);
            cardView = (CardView) view.findViewById(R.id.card_view);
            cardCheckBox = (CheckBox) view.findViewById(R.id.card_check_box);
            cardMainLayout = (RelativeLayout) view.findViewById(R.id.card_main_layout);
        }

    }
}
