/*
 * Holds one feature-content cell of the home list, bound to a VenueMenuItem through data binding.
 * bind stores the item as the root view's tag, and the click listener set once in the constructor
 * reads that tag back, so a recycled holder reports the item it was last bound to.
 */
package com.lanmefen.grizzlies.ui.fedex.home;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellFedexFeatureContentBinding;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.EmkitMenuListener;

public class FedExFeatureContentViewHolder extends RecyclerView.ViewHolder {

    CellFedexFeatureContentBinding binding;

    public FedExFeatureContentViewHolder(CellFedexFeatureContentBinding binding, EmkitMenuListener itemClickListener) {
        super(binding.getRoot());
        this.binding = binding;

        binding.getRoot().setOnClickListener(view -> {
            Object tag = view.getTag();
            // Clicks before any bind, or with no listener, are ignored.
            if (tag instanceof VenueMenuItem && itemClickListener != null) {
                itemClickListener.onItemClicked(((VenueMenuItem) tag));
            }
        });
    }

    public void bind(VenueMenuItem content) {
        itemView.setTag(content);
        binding.setItem(content);
        // Applies the binding now rather than on the next frame, so a recycled cell doesn't
        // briefly show its old item.
        binding.executePendingBindings();
    }
}
