/*
 * Shows events as RecyclerView rows with a checkbox, title, short start date and image, and
 * reports each selection change to the hosting fragment through EcommerceTDSelectedNotifier. Rows
 * whose event is not selectable are greyed out, their image desaturated and half-transparent, and
 * get no click handler. For selectable rows a click on the parent layout toggles the checkbox;
 * when the wallet manager's transfer-suite flag is set, a static reference to the last clicked
 * checkbox makes the choice single-select. Each position has its own view type, so holders are
 * pooled per row and styling set for one row is not reused for another.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceEvents;
import com.alnovex.venuewallet.notifiers.EcommerceTDSelectedNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class EcommerceTransferDiscountListAdapter
        extends RecyclerView.Adapter<EcommerceTransferDiscountListAdapter.MyViewHolder> {
    /**
     * Static, so it is shared by every instance of this adapter and outlives any one of them; it
     * holds the checkbox last clicked while the transfer-suite flag was on, tagged with that row's
     * position.
     */
    private static View previousView;
    /**
     * Must implement EcommerceTDSelectedNotifier, because both click paths cast it to that type
     * and a fragment that does not would throw ClassCastException on the first click.
     */
    Fragment tdItemClickListener;
    private ArrayList<EcommerceEvents> transferDiscountList;
    private Context context;

    public EcommerceTransferDiscountListAdapter(Context context, Fragment tdItemClickListener,
                                                ArrayList<EcommerceEvents> transferDiscountList) {
        this.context = context;
        this.transferDiscountList = transferDiscountList;
        this.tdItemClickListener = tdItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecomm_transferdiscount_childitems, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final EcommerceEvents ecomWalletCardsData = transferDiscountList.get(position);

        // Non-selectable rows get a hidden, disabled checkbox and no click listener, so they can
        // never change the selection.
        if (!ecomWalletCardsData.isSelectable()) {
            holder.selectionCheckBox.setEnabled(false);
            holder.childItem.setBackgroundColor(context.getResources().getColor(R.color.ecom_grey_bg_color));
            holder.itemsParentLayout.setOnClickListener(null);
            holder.itemNameTxt.setTextColor(context.getResources().getColor(R.color.ecom_grey_text_color));
            holder.itemValidityTxt.setTextColor(context.getResources().getColor(R.color.ecom_grey_sub_text_color));
            holder.selectionCheckBox.setVisibility(View.INVISIBLE);
            // Saturation 0 turns the image grey, and an image alpha of 128 out of 255 draws it at
            // about half opacity.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            holder.itemImage.setColorFilter(cf);
            holder.itemImage.setImageAlpha(128);
        } else {
            holder.selectionCheckBox.setVisibility(View.VISIBLE);
            holder.childItem.setEnabled(true);
            holder.childItem.setClickable(true);
            // The checkbox itself is made non-clickable in the holder, so this handler is the only
            // place its state changes.
            holder.itemsParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VenueWalletManager.getInstance(context).isTransferSuiteFlag()) {
                        // Single selection: uncheck the previously clicked item if it is a different one
                        if (previousView != null && !previousView.getTag().toString().equalsIgnoreCase(position + "")) {
                            ((CheckBox) previousView).setChecked(false);
                        }
                        // Example: clicking row 2 and then row 5 compares tag "2" with "5", finds
                        // them different and unchecks row 2's box; row 5's checkbox then becomes
                        // previousView with tag 5. Clicking row 5 again matches its own tag, so it
                        // is only toggled.
                        previousView = holder.selectionCheckBox;
                        previousView.setTag(position);

                        // The toggled state is what selectedTd receives, so a second click on the
                        // same row reports a deselection.
                        if (holder.selectionCheckBox.isChecked()) {
                            holder.selectionCheckBox.setChecked(false);
                        } else {
                            holder.selectionCheckBox.setChecked(true);
                        }
                        ((EcommerceTDSelectedNotifier) tdItemClickListener).
                                selectedTd(ecomWalletCardsData.getEventId(), holder.selectionCheckBox.isChecked());

                    } else {
                        // Without the flag several rows may be checked at once; each click toggles
                        // and reports only its own row.
                        if (holder.selectionCheckBox.isChecked()) {
                            holder.selectionCheckBox.setChecked(false);
                        } else {
                            holder.selectionCheckBox.setChecked(true);
                        }
                        ((EcommerceTDSelectedNotifier) tdItemClickListener).
                                selectedTd(ecomWalletCardsData.getEventId(), holder.selectionCheckBox.isChecked());
                    }

                }
            });


        }
        holder.itemNameTxt.setText(ecomWalletCardsData.getEventTitle());
        // Only the month and day of the start date are shown.
        String date = EcommerceWalletUtility.changeDate(ecomWalletCardsData.getEventStartDate(), "MMM dd");
        holder.itemValidityTxt.setText(date);

        // A null or empty image URL skips loading, leaving whatever the image view already shows.
        if (ecomWalletCardsData.getEventImage1() != null && !ecomWalletCardsData.getEventImage1().equalsIgnoreCase("")) {
            ImageLoader.load(ecomWalletCardsData.getEventImage1())
                    .into(holder.itemImage);
        }
        // Only the last row loses its divider; because holders are not shared across positions,
        // other rows keep theirs.
        if (position == transferDiscountList.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return transferDiscountList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each row its own holder pool, so greyed
        // styling, listeners and the hidden divider stay with the row they were set for.
        return position;
    }


    public class MyViewHolder
            extends RecyclerView.ViewHolder {
        public TextView itemNameTxt;
        public TextView itemValidityTxt;
        public View dividerView;
        public RelativeLayout childItem;
        public ImageView itemImage;
        public CheckBox selectionCheckBox;
        public LinearLayout itemsParentLayout;

        public MyViewHolder(View view) {
            super(view);
            itemNameTxt = (TextView) view.findViewById(R.id.discountitem_name);
            itemValidityTxt = (TextView) view.findViewById(R.id.discountitem_validity);
            itemImage = (ImageView) view.findViewById(R.id.discountitem_image);
            selectionCheckBox = (CheckBox) view.findViewById(R.id.discount_selection);
            // With the checkbox not clickable, toggling is left to the click listener on
            // itemsParentLayout.
            selectionCheckBox.setClickable(false);
            itemsParentLayout = (LinearLayout) view.findViewById(R.id.items_parent_layout);
            dividerView = view.findViewById(R.id.divider);
            childItem = (RelativeLayout) view.findViewById(R.id.childitem);
        }
    }
}
