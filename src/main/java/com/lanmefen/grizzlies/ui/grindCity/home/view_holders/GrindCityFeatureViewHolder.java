/*
 * Shows one venue menu entry in a data-bound cell and reports taps on the whole row to a listener.
 * The listener receives the item that bind last stored as the row view's tag.
 */
package com.lanmefen.grizzlies.ui.grindCity.home.view_holders;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellGcmFeatureHomeBinding;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

public class GrindCityFeatureViewHolder extends RecyclerView.ViewHolder {

    CellGcmFeatureHomeBinding binding;

    public GrindCityFeatureViewHolder(CellGcmFeatureHomeBinding binding,
                                      RecyclerItemClickListener<VenueMenuItem> mainListener) {
        super(binding.getRoot());
        this.binding = binding;
        // Taps are ignored until bind has set a VenueMenuItem tag, and they are also ignored when
        // the listener is null.
        itemView.setOnClickListener(v -> {
            if (mainListener != null && v.getTag() instanceof VenueMenuItem) {
                mainListener.onItemClicked((VenueMenuItem) v.getTag());
            }
        });
    }

    public void bind(VenueMenuItem item) {
        // The click handler reads the item from this tag, so bind must set it for taps to be
        // forwarded.
        itemView.setTag(item);
        binding.setItem(item);
        binding.executePendingBindings();
    }
}
