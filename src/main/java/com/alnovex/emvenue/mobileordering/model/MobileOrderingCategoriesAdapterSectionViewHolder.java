/*
 * Holds the header row of a RecyclerView list section, looking up its single title TextView once
 * so binding code can set the section name.
 */
package com.alnovex.emvenue.mobileordering.model;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

public class MobileOrderingCategoriesAdapterSectionViewHolder extends RecyclerView.ViewHolder {

    public TextView name;

    public MobileOrderingCategoriesAdapterSectionViewHolder(View view) {
        super(view);

        name = (TextView) view.findViewById(R.id.order_section_header);
    }

}
