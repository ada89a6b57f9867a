/*
 * Supplies event rows to the calendar's RecyclerView from a list that the fragment replaces
 * through refershItems. Every row is a GrindCityEventCellViewHolder, and each holder sends clicks
 * to the same listener.
 */
package com.lanmefen.grizzlies.ui.grindCity.schedule;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.GrindCityEventCellBinding;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;

import java.util.List;

class GrindCityEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private EventClickListener listener;

    /**
     * Null until the first refresh, which getItemCount treats as zero rows.
     */
    private List<VenueMenuItem> events;

    public GrindCityEventsAdapter(EventClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list as it is and redraws every row, since no finer change notification is
     * sent.
     */
    public void refershItems(List<VenueMenuItem> items) {
        this.events = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored because there is only one kind of row.
        return new GrindCityEventCellViewHolder(
                GrindCityEventCellBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false),
                listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The check guards the cast; every holder created here passes it.
        if (viewHolder instanceof GrindCityEventCellViewHolder) {
            ((GrindCityEventCellViewHolder) viewHolder).bind(events.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return events != null ? events.size() : 0;
    }

    public interface EventClickListener {
        void onEventClick(VenueMenuItem event);
    }
}
