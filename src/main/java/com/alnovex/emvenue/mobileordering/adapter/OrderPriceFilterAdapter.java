/*
 * Shows price filter options as a single-choice list of rows. The adapter keeps one selected
 * index, which starts at -1 so that no row is highlighted. Tapping a row stores its position and
 * calls notifyDataSetChanged, so every visible row is bound again. The chosen row then gets the
 * green background and white text, and every other row gets the bordered background and black
 * text.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

public class OrderPriceFilterAdapter extends RecyclerView.Adapter<OrderPriceFilterAdapter.OrderPriceFilterAdapterViewHolder> {
    private String orderPriceFilter[];
    /**
     * Holds the one highlighted position; -1 means none, and a new tap replaces the old value.
     */
    private int selectedPricePos = -1;
    Context context;

    public OrderPriceFilterAdapter(Context context, String orderPriceFilter[]) {
        this.orderPriceFilter = orderPriceFilter;
        this.context = context;
    }

    @NonNull
    @Override
    public OrderPriceFilterAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_price_filter_adapter, parent, false);
        return new OrderPriceFilterAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderPriceFilterAdapterViewHolder holder, final int position) {

        holder.priceLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPricePos = position;
                // A full rebind is needed because the row that was highlighted before, wherever it
                // is, must be repainted as unselected.
                notifyDataSetChanged();
            }
        });

        // For example, after tapping row 2, selectedPricePos is 2, so row 2 turns green and rows
        // 0, 1 and 3 get the bordered style.
        if (selectedPricePos == position) {
            holder.priceLyt.setBackground(context.getResources().getDrawable(R.drawable.order_green_color_background));
            holder.orderFilterPrice.setTextColor(context.getResources().getColor(R.color.order_white));
        } else {
            holder.priceLyt.setBackground(context.getResources().getDrawable(R.drawable.order_filter_curved_borders));
            holder.orderFilterPrice.setTextColor(context.getResources().getColor(R.color.order_black));
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the options array.
        return orderPriceFilter.length;
    }

    class OrderPriceFilterAdapterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout priceLyt;
        private TextView orderFilterPrice;

        public OrderPriceFilterAdapterViewHolder(@NonNull View layoutView) {
            super(layoutView);
            priceLyt = layoutView.findViewById(R.id.price_lyt);
            orderFilterPrice = layoutView.findViewById(R.id.order_filter_price);
        }
    }
}
