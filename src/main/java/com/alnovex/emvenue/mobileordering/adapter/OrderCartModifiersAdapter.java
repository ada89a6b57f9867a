/*
 * Renders a cart item's chosen modifiers as text rows, one per list entry, and a null list gives
 * no rows. Each row shows the modifier name. When the modifier's price string parses to a number
 * above zero, the row also gets the plus and dollar string resources and the price rounded by
 * OrderUtils.roundTwoDecimals.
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
import com.alnovex.emvenue.mobileordering.model.OrderModifiers;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;

import java.util.ArrayList;

public class OrderCartModifiersAdapter extends RecyclerView.Adapter<OrderCartModifiersAdapter.OrderModifierViewHolder> {
    private ArrayList<OrderModifiers> modifiers;
    Context context;

    public OrderCartModifiersAdapter(Context context, ArrayList<OrderModifiers> modifiers) {
        this.context = context;
        this.modifiers = modifiers;
    }
    @NonNull
    @Override
    public OrderModifierViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_cart_modifier_layout, parent, false);
        return new OrderModifierViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderModifierViewHolder holder, int position) {
        // A null price, or one that parses to zero or less, shows only the name. For a price
        // string "1.5", the row is the name, a space, the two symbol strings, then the rounded
        // value of 1.5.
        if (modifiers.get(position).getModifierPrice() != null && Double.parseDouble(modifiers.get(position).getModifierPrice()) > 0) {

            // The string is parsed a second time here to get the boxed Double that the rounding
            // helper takes.
            Double modifierPrice = Double.valueOf(modifiers.get(position).getModifierPrice());
            holder.orderCartModifier.setText(modifiers.get(position).getModifierName() + " " + context.getString(R.string.order_mycart_plus_symbol)
                    + context.getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(modifierPrice));
        } else {
            holder.orderCartModifier.setText(modifiers.get(position).getModifierName());
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (modifiers != null) {
            return modifiers.size();
        }
        return 0;
    }

    public class OrderModifierViewHolder extends RecyclerView.ViewHolder {
        private TextView orderCartModifier;

        public OrderModifierViewHolder(@NonNull View itemView) {
            super(itemView);
            orderCartModifier = itemView.findViewById(R.id.order_cart_modifier);
        }
    }
}
