/*
 * Holds the views of one item row in a RecyclerView list: the constructor looks up name, info,
 * price, original price, divider, image and content layout once by id, so binding code sets them
 * directly without repeated lookups.
 */
package com.alnovex.emvenue.mobileordering.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

public class MobileOrderingCategoriesAdapterChildViewHolder extends RecyclerView.ViewHolder {

    public TextView itemName, itemInfo, itemPrice, itemOriginalPrice;
    public View dividerView;
    public ImageView itemImageView;
    public RelativeLayout contentLayout;

    public MobileOrderingCategoriesAdapterChildViewHolder(View view) {
        super(view);

        // Each lookup gives null if the inflated layout lacks that id, so the view passed in must
        // contain all seven ids.
        itemName = (TextView) view.findViewById(R.id.order_item_name);
        itemInfo = (TextView) view.findViewById(R.id.order_item_info);
        itemPrice = (TextView) view.findViewById(R.id.order_price_textview);
        itemOriginalPrice = (TextView)view.findViewById(R.id.order_original_price_textview);
        dividerView = (View) view.findViewById(R.id.divider_view);
        itemImageView = (ImageView) view.findViewById(R.id.order_item_imageview);
        contentLayout = (RelativeLayout) view.findViewById(R.id.order_content_layout);
    }

}
