/*
 * Holds one event row bound through data binding and loads the event's icon into the row's content
 * image. A tap reports the item currently in the binding, so a recycled holder reports its latest
 * event.
 */
package com.lanmefen.grizzlies.ui.grindCity.schedule;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.GrindCityEventCellBinding;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.utils.PicassoHelper;

public class GrindCityEventCellViewHolder extends RecyclerView.ViewHolder {

    private GrindCityEventCellBinding binding;

    public GrindCityEventCellViewHolder(GrindCityEventCellBinding binding, GrindCityEventsAdapter.EventClickListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.getRoot().setOnClickListener(view -> listener.onEventClick(binding.getItem()));
    }

    /**
     * Called by the adapter for each position; it replaces the bound item and starts the icon
     * load.
     */
    public void bind(VenueMenuItem event) {
        binding.setItem(event);
        PicassoHelper.loadPicture(binding.content, event.getIconUrl());
    }

}
