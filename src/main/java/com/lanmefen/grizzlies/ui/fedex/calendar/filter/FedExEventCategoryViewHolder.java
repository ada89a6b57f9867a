/*
 * Holds one category item whose selected state works as a toggle. Tapping an unselected item
 * selects it, and tapping the remove button of a selected item deselects it. Each change reports
 * the category that bind stored in the tapped view's tag.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar.filter;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellFedexEventCategoryBinding;
import com.lanmefen.grizzlies.model.venue.VenueEventCategory;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

public class FedExEventCategoryViewHolder extends RecyclerView.ViewHolder {

    private CellFedexEventCategoryBinding mBinding;

    public FedExEventCategoryViewHolder(CellFedexEventCategoryBinding binding, RecyclerItemClickListener<VenueEventCategory> listener)
    {
        super(binding.getRoot());
        mBinding = binding;

        binding.removeButton.setOnClickListener(v -> {
            // Acts only when the item is selected, so pressing the button on an unselected item
            // does nothing.
            if (itemView.isSelected())
            {
                itemView.setSelected(!itemView.isSelected());
                if (listener != null && v.getTag() instanceof VenueEventCategory) {
                    listener.onItemClicked((VenueEventCategory) v.getTag());
                }
            }
        });

        itemView.setOnClickListener(v -> {
            // Only selects. Tapping an item that is already selected leaves it as is, so
            // deselecting requires the remove button.
            if (!itemView.isSelected())
            {
                itemView.setSelected(!itemView.isSelected());
                if (listener != null && v.getTag() instanceof VenueEventCategory) {
                    listener.onItemClicked((VenueEventCategory) v.getTag());
                }
            }

        });
    }

    public void bind(VenueEventCategory eventCategory)
    {
        // Both views are tagged because each click handler reads the category from the view that
        // was tapped.
        itemView.setTag(eventCategory);
        mBinding.name.setText(eventCategory != null ? eventCategory.getName() : "");
        mBinding.removeButton.setTag(eventCategory);
    }
}
