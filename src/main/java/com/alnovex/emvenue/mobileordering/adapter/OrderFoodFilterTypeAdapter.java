/*
 * Shows each food category as a checkbox row for filtering. Binding takes the box's label from the
 * category name and its ticked state from the category's stored flag. A tap writes the new state
 * back into that same OrderCategoryType and hands the whole list, with the tapped position, to the
 * listener. The constructor keeps the caller's list reference, so these flag changes are visible
 * to the caller through that same list.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderCategoryType;

import java.util.ArrayList;

public class OrderFoodFilterTypeAdapter extends RecyclerView.Adapter<OrderFoodFilterTypeAdapter.OrderFoodFilterTypeAdapterViewHolder> {
    private ArrayList<OrderCategoryType> categoryTypes;
    private String listItems[];
    Context context;
    /**
     * This listener receives every tick or untick, together with the list as it stands after the
     * change.
     */
    private onFilterSelectedItemListener onFilterSelectedItemListener;

    public OrderFoodFilterTypeAdapter(Context context,
                                      ArrayList<OrderCategoryType> selectedCategoryType,
                                      onFilterSelectedItemListener onFilterSelectedItemListener) {
        this.context = context;
        this.categoryTypes = selectedCategoryType;
        this.onFilterSelectedItemListener = onFilterSelectedItemListener;
    }

    @NonNull
    @Override
    public OrderFoodFilterTypeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_filter_food_type_selection, parent, false);
        return new OrderFoodFilterTypeAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderFoodFilterTypeAdapterViewHolder myViewHolder, final int position) {
        // A category with a null name leaves the checkbox text as it already was.
        if (categoryTypes != null && categoryTypes.get(position).getCategoryName() != null) {
            myViewHolder.foodTypeCheckBox.setText(categoryTypes.get(position).getCategoryName());
        }

        // The checked state is set in both branches, so a recycled row does not keep the previous
        // row's tick.
        if (categoryTypes != null && categoryTypes.get(position).getCheckBoxEnable()) {
            myViewHolder.foodTypeCheckBox.setChecked(true);
        } else {
            myViewHolder.foodTypeCheckBox.setChecked(false);
        }
        myViewHolder.foodTypeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state and is copied into the model. Both branches then notify the
                // listener with the same arguments.
                if (myViewHolder.foodTypeCheckBox.isChecked()) {
                    categoryTypes.get(position).setCheckBoxEnable(true);
                    onFilterSelectedItemListener.onFilterClick(position, categoryTypes);
                } else {
                    categoryTypes.get(position).setCheckBoxEnable(false);
                    onFilterSelectedItemListener.onFilterClick(position, categoryTypes);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (categoryTypes != null) {
            return categoryTypes.size();
        }
        return 0;
    }

    /**
     * Implementations get the tapped index and the list with its updated checkbox flags.
     */
    public interface onFilterSelectedItemListener {
        void onFilterClick(int selectedPosition, ArrayList<OrderCategoryType> categoryTypes);
    }

    class OrderFoodFilterTypeAdapterViewHolder extends RecyclerView.ViewHolder {
        private CheckBox foodTypeCheckBox;

        public OrderFoodFilterTypeAdapterViewHolder(@NonNull View layoutView) {
            super(layoutView);
            foodTypeCheckBox = layoutView.findViewById(R.id.foodtype_checkbox);
        }
    }
}
