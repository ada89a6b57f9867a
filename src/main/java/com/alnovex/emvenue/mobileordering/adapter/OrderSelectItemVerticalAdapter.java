/*
 * Builds the modifier selection screen as nested lists. This vertical adapter gives one row per
 * modifier grouping, and each row holds its own horizontal RecyclerView backed by a new
 * OrderSelectItemsHorizontalAdapter. That inner adapter receives the whole grouping list, the
 * shared click listener, this grouping's modifiers and the row position. As a result, clicks from
 * every inner list reach one listener, along with the grouping they came from.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderModifierGrouping;

import java.util.ArrayList;

public class OrderSelectItemVerticalAdapter extends RecyclerView.Adapter<OrderSelectItemVerticalAdapter.OrderSelectItemVerticalAdapterViewHolder> {

    private ArrayList<OrderModifierGrouping> modifierGrouping;
    /**
     * This adapter never calls the listener itself; it passes the listener unchanged to each inner
     * adapter.
     */
    OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener horizontalItemClickListener;
    Context context;

    public OrderSelectItemVerticalAdapter(Context context,
                                          ArrayList groupings,
                                          OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener horizontalItemClickListener) {
        this.context = context;
        this.modifierGrouping = groupings;
        this.horizontalItemClickListener = horizontalItemClickListener;
    }

    @NonNull
    @Override
    public OrderSelectItemVerticalAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_selectitems_vertical_layout, parent, false);
        return new OrderSelectItemVerticalAdapterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty grouping list gives no rows.
        if (modifierGrouping != null && modifierGrouping.size() > 0) {
            return modifierGrouping.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderSelectItemVerticalAdapterViewHolder holder, final int position) {

        // A grouping with no name falls back to the generic select string.
        if (modifierGrouping !=null && modifierGrouping.get(position).getModifierGroupingName() !=null) {
            holder.selectItemOptionTxt.setText(modifierGrouping.get(position).getModifierGroupingName());
        } else{
            holder.selectItemOptionTxt.setText(context.getString(R.string.order_select));
        }

        // A new inner adapter and layout manager are made on each bind, so a recycled row is
        // pointed at the grouping for its new position; for example, row 1 then shows grouping 1's
        // modifiers.
        holder.orderSelectItemsHorizontalAdapter = new OrderSelectItemsHorizontalAdapter(context,
                modifierGrouping, horizontalItemClickListener, modifierGrouping.get(position).getModifiers(), position);
        holder.selectItemVerticalRecyclerView.setAdapter(holder.orderSelectItemsHorizontalAdapter);
        holder.selectItemVerticalRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    class OrderSelectItemVerticalAdapterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the inner adapter from the latest bind of this row.
         */
        private OrderSelectItemsHorizontalAdapter orderSelectItemsHorizontalAdapter;
        private RecyclerView selectItemVerticalRecyclerView;
        private TextView selectItemOptionTxt;

        public OrderSelectItemVerticalAdapterViewHolder(@NonNull View layoutView) {
            super(layoutView);
            // The inner RecyclerView is found once per holder and reused across binds.
            selectItemVerticalRecyclerView = layoutView.findViewById(R.id.order_selectitems_horizontal_recycler);
            selectItemOptionTxt = layoutView.findViewById(R.id.selectitem_optiontext);
        }
    }
}
