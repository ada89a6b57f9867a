/*
 * Lists ticket price types as "name $price" rows and lets the user build a mix of them, one ticket
 * per tap, up to a fixed total. selectedCounts keeps a count for each row. Each tap sums all the
 * counts; if the sum has reached quantity it calls onDisplayDialog, otherwise it raises that row's
 * count and reports the new count through onDetailClick. names and prices are read side by side by
 * position.
 */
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
    /**
     * Cap on the sum of selectedCounts; with quantity 2, a third tap on any row reaches the
     * dialog.
     */
    int quantity;
    int[] selectedCounts;

    public EmvenueTpMultipleTicketsSelectionAdapter(Context context, onMutiplePriceSelectedItemListener listner, List<String> names, List<Float> prices, int quantity) {
        this.context = context;
        this.listner = listner;
        this.names = names;
        this.prices = prices;
        this.quantity = quantity;
        // One counter per name, all starting at zero; the length is fixed here, so it matches the
        // names list passed in.
        this.selectedCounts = new int[names == null ? 0 : names.size()];
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_tp_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Float concatenation prints Java's float form, so a price of 12.5f shows as "$12.5" with
        // no second decimal.
        holder.title.setText(names.get(position) + " $" + prices.get(position));
        holder.itemView.setOnClickListener(view -> {
            // Each tap adds one ticket of this price type; more than the chosen quantity in all
            // is refused with the listener's dialog.
            int total = 0;
            // The sum covers every row, so the cap applies to the whole selection: with counts
            // {1,1} and quantity 3 the total is 2, the tap is accepted, and row 0 reports 2.
            // Counts only ever go up here.
            for (int selected : selectedCounts) total += selected;
            if (total >= quantity) {
                listner.onDisplayDialog();
            } else {
                selectedCounts[position]++;
                listner.onDetailClick(position, selectedCounts[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }

    public interface onMutiplePriceSelectedItemListener {
        /**
         * quantityValue is the row's new running count, not an increment of one.
         */
        void onDetailClick(int position, int quantityValue);

        void onDisplayDialog();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
