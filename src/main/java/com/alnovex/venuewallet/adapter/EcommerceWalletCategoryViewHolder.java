/*
 * Binds one wallet category header row in the expandable wallet list. bind() sets the title, the
 * child count and a card image by category type. For the benefit, SV and all-cards types it also
 * turns one shared button into a benefits, cancel or split action, and may show a transfer link.
 * What is shown depends on three values read at bind time: the static splitFlag shared by every
 * holder, the adapter's static isSplitEnable, and whether Google Pay is enabled. Split and cancel
 * clicks change splitFlag and then call onSplitClickListner, so later binds read the new value;
 * because holders are recycled, bind() first undoes any zero-height collapse left by an earlier
 * all-cards bind.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceParentViewHolder;
import com.alnovex.venuewallet.model.EcommerceWalletCategory;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

/**
 * This class is the parent ViewHolder for Ecommerce Expandable RecyclerView Adapter
 */

public class EcommerceWalletCategoryViewHolder extends EcommerceParentViewHolder {

    private TextView ecomCardCount, txtTitle;

    private ImageView ecom_card_cardimg, ecomWalletArrow;

    private Button splitPaymentBtn, transferPaymentText;

    private RelativeLayout parentLayout;
    private onSplitClickListner splitClickListener;
    private Fragment fragmentListener;
    private onBenefitsClickListener benefitsClickListener;
    /**
     * Shared by every instance: set true by the all-cards split button and false by the SV cancel
     * button; while true it hides the transfer link in both of those rows.
     */
    public static boolean splitFlag;
    private View view ;
    private boolean cartFlag = false;
    private boolean isSplitLayoutIsEnable = false;
    private boolean isBenefitsTrue = false;
    private boolean isTransferEnable = false;
    /**
     * Set together with savedParentHeight when an all-cards bind collapses the header; the next
     * bind restores that height and clears this flag.
     */
    private boolean parentCollapsed = false;
    private int savedParentHeight;

    /**
     * Looks up the child views once and starts the arrow on its expanded image. The flags and
     * listeners passed in stay fixed for the holder's life and are used by the click handlers that
     * bind() attaches.
     */
    public EcommerceWalletCategoryViewHolder(Fragment fragmentListener,View itemView, boolean cartFlag, boolean isSplitLayoutIsEnable,
                      boolean isTransferEnable,  onSplitClickListner splitClickListner, boolean isBenefitsTrue,
                                             onBenefitsClickListener benefitsClickListener) {
        super(itemView);
        this.view = itemView;
        this.cartFlag = cartFlag;
        this.isSplitLayoutIsEnable = isSplitLayoutIsEnable;
        this.splitClickListener = splitClickListner;
        this.isTransferEnable = isTransferEnable;
        this.fragmentListener = fragmentListener;

        ecomCardCount = itemView.findViewById(R.id.ecom_cardcount);

        txtTitle = itemView.findViewById(R.id.header_title_textView);

        ecom_card_cardimg = itemView.findViewById(R.id.ecom_card_cardimg);

        ecomWalletArrow = itemView.findViewById(R.id.ecom_wallet_header_arrow);

        transferPaymentText = itemView.findViewById(R.id.transfer_payment_text);

        ecomWalletArrow.setBackgroundResource(R.drawable.ecom_uparrow);

        splitPaymentBtn = itemView.findViewById(R.id.split_payment_text);

        parentLayout = itemView.findViewById(R.id.parent_layout);

        this.isBenefitsTrue = isBenefitsTrue;

        this.benefitsClickListener = benefitsClickListener;
    }
    public void bind(final Context context, EcommerceWalletCategory ecommerceWalletCategory) {
        txtTitle.setText(ecommerceWalletCategory.getName());
        txtTitle.setVisibility(View.VISIBLE);
        // Runs before the type checks, so a collapse later in this same bind saves the real height
        // and not the 0 left by the previous collapse.
        if (parentCollapsed) {
            RecyclerView.LayoutParams restoreParams = (RecyclerView.LayoutParams) parentLayout.getLayoutParams();
            restoreParams.height = savedParentHeight;
            parentLayout.setLayoutParams(restoreParams);
            parentCollapsed = false;
        }
        int count = ecommerceWalletCategory.getChildItemList().size();
        // Concatenation turns the int into text; setText(int) would instead look the number up as
        // a string resource ID.
        ecomCardCount.setText(count+"");

        // Each branch sets the shared button and the image for its type. For a debit or credit
        // category with 5 children, the count is overwritten to show 4. A type that matches no
        // branch keeps only the title and count set above.
        if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.DEBIT_CREDIT_CARD) {
            splitPaymentBtn.setVisibility(View.GONE);
            // count of  loaded cards and one new card
            ecomCardCount.setText((count-1)+"");
            ImageLoader.load(R.drawable.ecom_new_wallet_card_image).into(ecom_card_cardimg);
        } else  if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.LOADED_CARD) {
            splitPaymentBtn.setVisibility(View.GONE);
            ImageLoader.load(R.drawable.ecom_loaded_card).into(ecom_card_cardimg);
        } else  if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.REWARDS_CARD) {
            splitPaymentBtn.setVisibility(View.GONE);
            ImageLoader.load(R.drawable.ecom_live_classic_card).into(ecom_card_cardimg);
        }
        else  if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.STORED_CARD) {
            splitPaymentBtn.setVisibility(View.GONE);
            ImageLoader.load(R.drawable.ecom_loaded_card).into(ecom_card_cardimg);
        }
        else  if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.PROMOTIONAL_CARD) {
            splitPaymentBtn.setVisibility(View.GONE);
            ImageLoader.load(R.drawable.ecom_promotional_card).into(ecom_card_cardimg);
        }
        else  if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.STM_CARD) {
            splitPaymentBtn.setVisibility(View.GONE);
            ImageLoader.load(R.drawable.ecom_stm_card).into(ecom_card_cardimg);
        }
        else  if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.COUPONS_CARD) {
            splitPaymentBtn.setVisibility(View.GONE);
            ImageLoader.load(R.drawable.ecom_coupons_card).into(ecom_card_cardimg);
        }
        else  if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.GOOGLE_PAY) {
            splitPaymentBtn.setVisibility(View.GONE);
            // The Google Pay row replaces the category name with a fixed checkout label and loads
            // no image.
            txtTitle.setText(context.getResources().getString(R.string.ecommerce_payment_checkout));
        }else  if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.BENEFIT_CARD) {
            RecyclerView.LayoutParams recyclerParams = (RecyclerView.LayoutParams) parentLayout.getLayoutParams();
            // Margins are raw pixels: a 20 px gap above this header, with the other sides set to
            // zero.
            recyclerParams.setMargins(0,20,0,0);
            parentLayout.setLayoutParams(recyclerParams);
            if(transferPaymentText != null) {
                transferPaymentText.setVisibility(View.GONE);
            }

            // The benefits button is styled and shown only when the holder was built with
            // isBenefitsTrue; otherwise it is hidden.
            if(isBenefitsTrue) {
                splitPaymentBtn.setVisibility(View.VISIBLE);
                splitPaymentBtn.setText(context.getResources().getString(R.string.ecom_transfer_benefits));
                splitPaymentBtn.setTextSize(10f);
                splitPaymentBtn.setGravity(Gravity.CENTER);
                splitPaymentBtn.setBackground(context.getResources().getDrawable(R.drawable.ecom_wallet_button_bg));
            }else{
                splitPaymentBtn.setVisibility(View.GONE);
            }

            // The listener is attached even when the button is hidden, so benefitsClickListener
            // must be non-null whenever the button is visible.
            splitPaymentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logFwkEvents(context,"BUTTON_CLICK","Wallet","Benefits  button");
                    benefitsClickListener.onBenefitsClick();
                }
            });

            ImageLoader.load(R.drawable.ecom_coupons_card).into(ecom_card_cardimg);
        }else  if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.SV_CARDS) {
            // Reuses the same button as a plain, right-aligned cancel action with no background.
            // This replaces any styling a recycled benefits or all-cards bind left on it.
            splitPaymentBtn.setBackground(null);
            splitPaymentBtn.setText(context.getResources().getString(R.string.venue_wallet_cancel_txt));
            splitPaymentBtn.setTextSize(12f);
            splitPaymentBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // isSplitEnable is the adapter's static flag. It is read here for visibility and again
            // inside the click handler, because it can change after bind.
            if(EcommerceExpandableListRecyclerAdapter.isSplitEnable) {
                splitPaymentBtn.setVisibility(View.VISIBLE);
            }else{
                splitPaymentBtn.setVisibility(View.GONE);
            }
            // While split mode is on, the transfer link is hidden in this row.
            if(splitFlag)
                transferPaymentText.setVisibility(View.GONE);
            if(splitFlag)
                txtTitle.setVisibility(View.VISIBLE);
            splitPaymentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // splitFlag is cleared before the listener runs, so code reacting to
                    // onSplitClick(false) already sees split mode off.
                    if(EcommerceExpandableListRecyclerAdapter.isSplitEnable) {
                        logFwkEvents(context, "BUTTON_CLICK", "Wallet", "Split payment button");
                        splitFlag = false;
                        splitClickListener.onSplitClick(false);
                    }
                }
            });
        }else if(ecommerceWalletCategory.getCategoryType() == EcommerceWalletCategory.ALL_CARDS) {
            // Styles the shared button as the centered split-payment action with the wallet button
            // background.
            splitPaymentBtn.setBackground(context.getResources().getDrawable(R.drawable.ecom_wallet_button_bg));
            splitPaymentBtn.setText(context.getResources().getString(R.string.ecom_split_payment));
            splitPaymentBtn.setTextSize(10f);
            splitPaymentBtn.setGravity(Gravity.CENTER);
            // When Google Pay is enabled and split mode is off, the header collapses to zero
            // height. The original height is kept and put back on the next bind.
            if(VenueWalletManager.getInstance(context).isGooglePayEnabled()) {
                // The title is only ever hidden here; every bind shows it again first, as holders
                // are recycled for other types.
                if (!splitFlag) {
                    txtTitle.setVisibility(View.INVISIBLE);
                }
                if (!EcommerceExpandableListRecyclerAdapter.isSplitEnable) {
                    // Collapse the header to zero height
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) parentLayout.getLayoutParams();
                    // Saves whatever height was in place, for example WRAP_CONTENT (-2) or a fixed
                    // pixel height, so the next bind() can put it back.
                    savedParentHeight = params.height;
                    parentCollapsed = true;
                    params.height = 0;
                    parentLayout.setLayoutParams(params);
                }
            }

            // The transfer link shows only if this holder allows transfers and split mode is off.
            // When split is also unavailable, the split button is hidden and the link gets 40 px
            // top and right margins.
            if(isTransferEnable) {
                if(splitFlag) {
                    transferPaymentText.setVisibility(View.GONE);
                }else {
                    transferPaymentText.setVisibility(View.VISIBLE);
                    if(!EcommerceExpandableListRecyclerAdapter.isSplitEnable) {
                        splitPaymentBtn.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) transferPaymentText.getLayoutParams();
                        layoutParams.setMargins(0, 40, 40, 0);
                        transferPaymentText.setLayoutParams(layoutParams);
                    }

                    transferPaymentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Re-checks the holder's flag. fragmentListener must implement
                            // EcommerceTransferNotifier, or the cast throws ClassCastException on
                            // click.
                            if(isTransferEnable) {
                                logFwkEvents(context,"BUTTON_CLICK","Wallet","Transfer discount button");
                                ((EcommerceTransferNotifier) fragmentListener).onTransferClick();
                            }
                        }
                    });
                }
            }
            // Runs after the transfer block, so the split button's final visibility follows
            // isSplitEnable alone.
            if(EcommerceExpandableListRecyclerAdapter.isSplitEnable) {
                splitPaymentBtn.setVisibility(View.VISIBLE);
            }else{
                splitPaymentBtn.setVisibility(View.GONE);
            }
            splitPaymentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets splitFlag to true before calling the listener with true, the reverse of
                    // the SV cancel button.
                    if(EcommerceExpandableListRecyclerAdapter.isSplitEnable) {
                        splitFlag = true;
                        splitClickListener.onSplitClick(true);
                    }
                }
            });

            ImageLoader.load(R.drawable.ecom_coupons_card).into(ecom_card_cardimg);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        if (expanded) {
            ecomWalletArrow.setBackgroundResource(R.drawable.ecom_uparrow);
        } else {
            ecomWalletArrow.setBackgroundResource(R.drawable.ecom_downarrow);
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(false);
    }


    /**
     * Receives true from the all-cards split button and false from the SV cancel button, each time
     * after splitFlag has been updated.
     */
    public interface onSplitClickListner {
        void onSplitClick(boolean flag);
    }

    /**
     * Called when the benefits button in a benefit-card row is tapped.
     */
    public interface onBenefitsClickListener {
        void onBenefitsClick();
    }

    /**
     * Builds one analytics event from the current user ID and the given category, event type and
     * value, then hands it to VzAnalyticsManager. Screen reference and session ID are left blank,
     * and nothing is logged when context is null.
     */
    private void logFwkEvents(Context context, String type, String category, String type1) {
        if (context != null) {
            LogEvent event = new LogEvent();
            event.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            event.setEventCategory(category);
            event.setEventType(type);
            event.setEventValue(type1);
            event.setScreenReference("");
            event.setSessionId("");
            VzAnalyticsManager.logEventFwk(event);
        }
    }
}
