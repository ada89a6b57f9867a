package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

import java.util.List;

public class EmvenueTpMultipleTicketsSelectionAdapter extends RecyclerView.Adapter<EmvenueTpMultipleTicketsSelectionAdapter.MyViewHolder> {
    Context context;
    onMutiplePriceSelectedItemListener listner;
    List<String> names;
    List<Float> prices;
    int quantity;

    public EmvenueTpMultipleTicketsSelectionAdapter(Context context, onMutiplePriceSelectedItemListener listner, List<String> names, List<Float> prices, int quantity) {
        this.context = context;
        this.listner = listner;
        this.names = names;
        this.prices = prices;
        this.quantity = quantity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(names.get(position) + " $" + prices.get(position));
        holder.itemView.setOnClickListener(view -> listner.onDetailClick(position, quantity));
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }

    public interface onMutiplePriceSelectedItemListener {
        void onDetailClick(int position, int quantityValue);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
