/*
 * RecyclerView adapter that inflates a gift card row layout for a fixed count of five rows.
 * Binding sets no data, so every row shows the layout as inflated.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;

public class EcommerceGiftCardListAdapter extends  RecyclerView.Adapter<EcommerceGiftCardListAdapter.OrderGiftCardListAdapterViewHolder>{

    Context context;
    public EcommerceGiftCardListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public OrderGiftCardListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_gift_cardlist_adapter, parent, false);
        return new OrderGiftCardListAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderGiftCardListAdapterViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 5;
    }

    class OrderGiftCardListAdapterViewHolder extends RecyclerView.ViewHolder {

        public OrderGiftCardListAdapterViewHolder(View itemView) {
            super(itemView);
        }

    }
}
