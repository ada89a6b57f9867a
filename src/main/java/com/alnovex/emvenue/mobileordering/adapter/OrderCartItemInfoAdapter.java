/*
 * Lists cart item info strings in a RecyclerView, one text row per array entry. getItemCount
 * reports zero for a null or empty array, so onBindViewHolder is only asked for positions inside
 * the array. Each bound row shows its string as given.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

public class OrderCartItemInfoAdapter extends RecyclerView.Adapter<OrderCartItemInfoAdapter.OrderCartItemInfoAdapterViewHolder> {
    private String cartItemsInfo[];
    Context context;

    public OrderCartItemInfoAdapter(Context context, String cartItemsInfo[]) {
        this.context = context;
        this.cartItemsInfo = cartItemsInfo;
    }
    @NonNull
    @Override
    public OrderCartItemInfoAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_cartitem_info_adapter, parent, false);
        return new OrderCartItemInfoAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderCartItemInfoAdapterViewHolder holder, int position) {
        String str = cartItemsInfo[position];
        holder.orderInfoText.setText(str);
    }

    @Override
    public int getItemCount() {
        // A null or empty array gives an empty list rather than a count from a missing array.
        if (cartItemsInfo != null && cartItemsInfo.length > 0){
            return cartItemsInfo.length;
        }
        return 0;
    }

    class OrderCartItemInfoAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView orderInfoText;

        public OrderCartItemInfoAdapterViewHolder(@NonNull View layoutView) {
            super(layoutView);
            // The text view is looked up once per holder, so binding only sets the text.
            orderInfoText = layoutView.findViewById(R.id.order_cart_info_text);
        }
    }
}
