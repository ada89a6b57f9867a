/*
 * Shows a fixed set of seven size cards with single selection and no backing data. A tap stores
 * the row index and rebinds all rows, so the tapped card alone gets the green background and the
 * rest get the curved border background.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

public class OrderSelectSizeAdapter extends
        RecyclerView.Adapter<OrderSelectSizeAdapter.OrderSelectSizeAdapterViewHolder> {
    /**
     * Index of the chosen card, -1 so no card is highlighted before the first tap.
     */
    int selectedItemSize = -1;
    Context context;

    public OrderSelectSizeAdapter(Context context) {


        this.context = context;
    }

    @Override
    public OrderSelectSizeAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_selectsize_adapter, parent, false);

        OrderSelectSizeAdapterViewHolder vhItem = new OrderSelectSizeAdapterViewHolder(v);

        return vhItem;
    }

    @Override
    public void onBindViewHolder(final OrderSelectSizeAdapterViewHolder holder, final int position) {

        holder.orderSizeLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the index and rebinding everything clears the previous highlight without
                // tracking which row it was on.
                selectedItemSize = position;
                notifyDataSetChanged();
            }
        });
        // Both branches set a background, so a recycled holder never keeps a highlight from
        // another row.
        if (selectedItemSize == position) {
            holder.orderSizeLyt.setBackground(context.getResources().getDrawable(R.drawable.order_green_color_background));
        } else {
            holder.orderSizeLyt.setBackground(context.getResources().getDrawable(R.drawable.order_filter_curved_borders));
        }


    }

    @Override
    public int getItemCount() {
        // The row count is constant and does not depend on any list.
        return 7;

    }

    class OrderSelectSizeAdapterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout orderSizeLyt;


        public OrderSelectSizeAdapterViewHolder(View itemView) {
            super(itemView);
            orderSizeLyt = itemView.findViewById(R.id.order_size_lyt);


        }
    }
}
