/*
 * Maps parent items, cast to EcommerceWalletCategory, and their card children onto header and card
 * holders of the expandable base adapter. Child view types come from each card's category type,
 * and the child holder factory picks a layout per type, swapping in the checkout layout for card
 * rows when cartFlag is set. Flags and listeners are only set in the constructor and are handed to
 * each holder as it is created; binding then passes just the item, and for cards the config data
 * and click fragment, on to the holder.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceParentListItem;
import com.alnovex.venuewallet.model.EcommerceWalletCategory;
import com.alnovex.venuewallet.model.VenueWalletCardsData;

import java.util.List;

/**
 * Expandable list adapter showing wallet card categories and the cards within them.
 */
public class EcommerceWalletCategoryAdapterList
	extends EcommerceExpandableListRecyclerAdapter<EcommerceWalletCategoryViewHolder, EcommerceWalletViewHolder>
{
    
    private Context context;
    
    private Fragment ecommerceWalletClickListener;
    
    private EcommerceConfigData configResponse;
    
    /**
     * Chooses the checkout layout instead of the plain card layout for card rows, and is also
     * passed to both holder kinds.
     */
    private boolean cartFlag = false;
    
    /**
     * This flag, the two transfer flags and the split and benefits listeners go only to the
     * category header holders.
     */
    private boolean isSplitLayoutEnable = false;
    
    private LayoutInflater mInflator;
    
    private EcommerceWalletCategoryViewHolder.onSplitClickListner onSplitClickListener;
    
    private boolean isTransferBenefits = false;
    
    private EcommerceWalletViewHolder.CardlistItemClickListner cardListItemClickListener;
    
    private EcommerceWalletCategoryViewHolder.onBenefitsClickListener onBenefitClickListener;
    
    private boolean isTransferEnable = false;
    
    public EcommerceWalletCategoryAdapterList(Context context, List<? extends EcommerceParentListItem> categoryList,
                                              EcommerceConfigData configResponse,
                                              Fragment ecommerceWalletClickListener, boolean cartFlag,
                                              EcommerceWalletCategoryViewHolder.onSplitClickListner onSplitClickListener, boolean isSplitLayoutEnable, boolean isTransferEnable,
                                              EcommerceWalletViewHolder.CardlistItemClickListner cardListItemClickListener,EcommerceWalletCategoryViewHolder.onBenefitsClickListener onBenefitClickListener,
                                              boolean isTransferBenefits)
    {
        super(categoryList);
        this.context = context;
        this.configResponse = configResponse;
        this.ecommerceWalletClickListener = ecommerceWalletClickListener;
        // Created once from the constructor's context and reused by both holder factories.
        mInflator = LayoutInflater.from(context);
        this.cartFlag = cartFlag;
        this.onSplitClickListener = onSplitClickListener;
        this.isSplitLayoutEnable = isSplitLayoutEnable;
        this.cardListItemClickListener = cardListItemClickListener;
        this.onBenefitClickListener = onBenefitClickListener;
        this.isTransferBenefits = isTransferBenefits;
        this.isTransferEnable = isTransferEnable;
    }
    
    @Override
    public EcommerceWalletCategoryViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View categoryHeaderView = mInflator.inflate(R.layout.ecom_wallet_cards_header_items, parentViewGroup, false);
        return new EcommerceWalletCategoryViewHolder(
                ecommerceWalletClickListener, categoryHeaderView, cartFlag, isSplitLayoutEnable, isTransferEnable, onSplitClickListener,isTransferBenefits,onBenefitClickListener);
    }
    
    @Override
    public EcommerceWalletViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View cardItemView;
        // DEBIT_CREDIT_CARD, ALL_CARDS and any unlisted type share the cartFlag choice; only
        // ADD_CARD and GOOGLE_PAY have fixed layouts, so a GOOGLE_PAY row gets the gpay layout
        // whether or not cartFlag is set.
        if (viewType == EcommerceWalletCategory.DEBIT_CREDIT_CARD) {
            if (cartFlag) {
                cardItemView = mInflator.inflate(R.layout.ecommerce_checkout_childview, childViewGroup, false);
            } else {
                cardItemView = mInflator.inflate(R.layout.ecommerce_card_childview, childViewGroup, false);
            }
        } else if (viewType == EcommerceWalletCategory.ADD_CARD) {
            cardItemView = mInflator.inflate(R.layout.ecom_addnewcard_exp_childview, childViewGroup, false);
        } else if (viewType == EcommerceWalletCategory.ALL_CARDS) {

            if (cartFlag) {
                cardItemView = mInflator.inflate(R.layout.ecommerce_checkout_childview, childViewGroup, false);
            } else {
                cardItemView = mInflator.inflate(R.layout.ecommerce_card_childview, childViewGroup, false);
            }


        } else if (viewType == EcommerceWalletCategory.GOOGLE_PAY) {
            cardItemView = mInflator.inflate(R.layout.ecom_card_childview_gpay, childViewGroup, false);
        } else {
            if (cartFlag) {
                cardItemView = mInflator.inflate(R.layout.ecommerce_checkout_childview, childViewGroup, false);
            } else {
                cardItemView = mInflator.inflate(R.layout.ecommerce_card_childview, childViewGroup, false);
            }
        }
        // The holder receives the same viewType that chose its layout, along with cartFlag and the
        // card click listener.
        return new EcommerceWalletViewHolder(context, cardItemView, cartFlag, viewType,cardListItemClickListener);
    }
    
    @Override
    public void onBindParentViewHolder(EcommerceWalletCategoryViewHolder categoryViewHolder, int position,
                                       EcommerceParentListItem parentListItem) {
            // Every parent must be an EcommerceWalletCategory, or this cast throws
            // ClassCastException.
            EcommerceWalletCategory ecommerceWalletCategory = (EcommerceWalletCategory) parentListItem;
            // The expand/collapse listener is set to null before binding, so a recycled header
            // keeps none from its earlier use.
            categoryViewHolder.setParentListItemExpandCollapseListener(null);
            categoryViewHolder.bind(context, ecommerceWalletCategory);
    }
    
    @Override
    public void onBindChildViewHolder(EcommerceWalletViewHolder walletViewHolder, int position, Object childListItem) {
        // Children must be VenueWalletCardsData, or the cast throws ClassCastException.
        walletViewHolder
                .bind((VenueWalletCardsData) childListItem, configResponse, ecommerceWalletClickListener, position);
    }
    
    @Override
    public int getItemViewType(int position) {
        Object element = getListItem(position);
        // A card's view type is its category type, which onCreateChildViewHolder maps to a layout;
        // other non-null items fall back to the base adapter's view type.
        if (element instanceof VenueWalletCardsData) {
            return ((VenueWalletCardsData) element).getCategoryType();
        } else {
            if (element == null) {
                // A null entry fails here, while the view type is being resolved, before any
                // holder is created or bound.
                throw new IllegalStateException("Null object added");
            }
        }
        
        return super.getItemViewType(position);
    }
}
