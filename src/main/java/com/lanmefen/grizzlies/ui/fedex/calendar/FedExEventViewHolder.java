/*
 * Holds one event cell, binds a VenueEvent to it through data binding and routes taps to an
 * EventClickListener. The click handlers are set once in the constructor and read their event from
 * the tapped view's tag. bind refreshes the container's tag each time the holder is reused. The
 * two bind variants differ only in the height given to the bottom padding view.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellFedexEventBinding;
import com.lanmefen.grizzlies.model.venue.VenueEvent;

public class FedExEventViewHolder extends RecyclerView.ViewHolder {

    private CellFedexEventBinding binding;


    public FedExEventViewHolder(CellFedexEventBinding cellFedexEventBinding, EventClickListener listener) {
        super(cellFedexEventBinding.getRoot());
        this.binding = cellFedexEventBinding;

        cellFedexEventBinding.eventContainer.setOnClickListener(view -> {

            if (view.getTag() instanceof VenueEvent && listener != null) {
                listener.onMainItemClick((VenueEvent) view.getTag());
            }
        });

        cellFedexEventBinding.eventIcon.setOnClickListener(view -> {
            if (view.getTag() instanceof VenueEvent && listener != null) {
                listener.onTicketClick((VenueEvent) view.getTag());
            }
        });


    }

    public void bind(VenueEvent venueEvent) {

        binding.setEvent(venueEvent);
        // Tagging the container lets its click handler, fixed at construction, see the event bound
        // now rather than one from an earlier reuse.
        itemView.findViewById(R.id.event_container).setTag(venueEvent);

        // Applies the bound values at once instead of on the next frame, so a reused cell does not
        // briefly show its old event.
        binding.executePendingBindings();

        // A zero height removes any padding this holder may have received while it was the last
        // row.
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        binding.paddingView.setLayoutParams(paddingParams);
    }

    public void bind(VenueEvent venueEvent, float padding) {

        binding.setEvent(venueEvent);
        itemView.findViewById(R.id.event_container).setTag(venueEvent);

        binding.executePendingBindings();

        // The padding is truncated to whole pixels, so 12.7 becomes 12.
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) padding);
        binding.paddingView.setLayoutParams(paddingParams);
    }
}
