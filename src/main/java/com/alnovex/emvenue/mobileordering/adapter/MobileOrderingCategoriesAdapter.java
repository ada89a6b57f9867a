/*
 * Binds a sectioned menu into a RecyclerView: one header row per section and one item row per
 * child, showing name, price, a struck-through original price and an image. A non-empty search
 * term, if it occurs in the item name, is coloured red inside that name. Each child bind posts
 * work to the main looper that first calls the listener's onImagesLoaded and then starts the image
 * request. Tapping a row passes its section position, child position and item id to the same
 * listener.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingCategoriesAdapterChildViewHolder;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingCategoriesAdapterSectionViewHolder;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingChild;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingSectionHeader;
import com.alnovex.emvenue.mobileordering.utils.MobileOrderingSectionRecyclerViewAdapter;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * The section list goes to the superclass; this class only creates and binds the header and child
 * holders.
 */
public class MobileOrderingCategoriesAdapter extends MobileOrderingSectionRecyclerViewAdapter<MobileOrderingSectionHeader, MobileOrderingChild,
        MobileOrderingCategoriesAdapterSectionViewHolder, MobileOrderingCategoriesAdapterChildViewHolder> {
    Context context;
    OnSelectedItemListener notifier;
    /**
     * Only set in the constructor, so the highlighted term stays fixed for the life of this
     * adapter instance.
     */
    private String searchText = "";

    public MobileOrderingCategoriesAdapter(Context context, List<MobileOrderingSectionHeader> sectionItemList, OnSelectedItemListener notifier, String searchText) {
        super(context, sectionItemList);
        this.context = context;
        this.notifier = notifier;
        this.searchText = searchText;
    }

    @Override
    public MobileOrderingCategoriesAdapterSectionViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's params be resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.ordering_section_item, sectionViewGroup, false);
        return new MobileOrderingCategoriesAdapterSectionViewHolder(view);
    }

    @Override
    public MobileOrderingCategoriesAdapterChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ordering_item_layout, childViewGroup, false);
        return new MobileOrderingCategoriesAdapterChildViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(MobileOrderingCategoriesAdapterSectionViewHolder sectionViewHolder, int sectionPosition, MobileOrderingSectionHeader section) {
        // A null section or null header text leaves the recycled header showing whatever it had
        // before.
        if (section != null && section.sectionText != null) {
            sectionViewHolder.name.setText(section.sectionText);
        }
    }

    @Override
    public void onBindChildViewHolder(final MobileOrderingCategoriesAdapterChildViewHolder childViewHolder,
                                      final int sectionPosition, final int childPosition,
                                      final MobileOrderingChild child) {

        // INVISIBLE rather than GONE, so the last row of a section keeps the divider's space and
        // every row stays the same height.
        if (child.isLastFlag()) {
            childViewHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        if (child.getName() != null) {
            childViewHolder.itemName.setText(child.getName());
        }
        if (child.getItemPrice() != null) {
            // Prices arrive as strings; a string that is not a number makes Double.valueOf throw
            // NumberFormatException.
            Double itemPriceDouble = Double.valueOf(child.getItemPrice());
            childViewHolder.itemPrice.setText(context.getResources().getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(itemPriceDouble));
        }
        if (child.getItemOriginalPrice() != null) {
            Double itemOriginalPriceDouble = Double.valueOf(child.getItemOriginalPrice());
            childViewHolder.itemOriginalPrice.setText(context.getResources().getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(itemOriginalPriceDouble));
            // The strike-through flag is added here and cleared below when a recycled row's next
            // item has no original price.
            childViewHolder.itemOriginalPrice.setPaintFlags(childViewHolder.itemOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            childViewHolder.itemOriginalPrice.setText("");
            childViewHolder.itemOriginalPrice.setPaintFlags(childViewHolder.itemOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The match is case-insensitive. Example: name "Hot Dog" and search "dog" give "hot dog",
        // so startPos 4 and endPos 7, and red covers "Dog". When there is no match, the plain text
        // set above stays, which also clears any highlight left on a recycled row.
        if (child.getName() != null && child.getName().toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase())){
            String lowerCaseRecyclerText = child.getName().toLowerCase(Locale.getDefault());
            int startPos = lowerCaseRecyclerText.indexOf(searchText.toLowerCase());
            int endPos = startPos + searchText.length();
            // The span is built from the text already in the view, so the name must be set before
            // this step; the indices from the lowercased copy are applied to the original-case
            // text.
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(childViewHolder.itemName.getText());
            if (startPos != -1){
                spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.order_vendor_red)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                childViewHolder.itemName.setText(spanText, TextView.BufferType.SPANNABLE);
            }
        }
        // The runnable runs after this bind returns. onImagesLoaded fires once for each bound
        // child and before its image request starts. A null or empty image URL loads the no-image
        // drawable instead.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifier.onImagesLoaded();
                if (child.getItemImage() != null && !TextUtils.isEmpty(child.getItemImage())){
                    ImageLoader.load(child.getItemImage()).error(R.drawable.order_item_noimage).into(childViewHolder.itemImageView);
                }else{
                    ImageLoader.load(R.drawable.order_item_noimage).into(childViewHolder.itemImageView);
                }
            }
        });

        //Selection of an item

        childViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sectionPosition and childPosition are the values captured at bind time, not
                // looked up again when the tap happens.
                notifier.onItemClick(sectionPosition, childPosition, child.getItemId());
            }
        });

    }

    /**
     * onItemClick gets both positions and the child's item id. onImagesLoaded is called on every
     * child bind.
     */
    public interface OnSelectedItemListener {
        void onItemClick(int sectionPosition, int childPosition, String itemId);
        void onImagesLoaded();
    }
}
