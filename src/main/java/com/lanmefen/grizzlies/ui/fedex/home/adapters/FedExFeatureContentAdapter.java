/*
 * Adapter for the arena home's featured carousel. It keeps its own copy of the featured menu
 * items, creates one bound cell per item and passes the menu listener into each cell so taps reach
 * the caller.
 */
package com.lanmefen.grizzlies.ui.fedex.home.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellFedexFeatureContentBinding;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.fedex.home.FedExFeatureContentViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.EmkitMenuListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The arena home's featured carousel: one card per featured menu item.
 */
public class FedExFeatureContentAdapter extends RecyclerView.Adapter<FedExFeatureContentViewHolder> {
    private final LayoutInflater inflater;
    private final EmkitMenuListener listener;
    /**
     * Owned copy whose contents only refresh replaces, so changes to the caller's list do not show
     * until the next refresh.
     */
    private final List<VenueMenuItem> items = new ArrayList<>();

    public FedExFeatureContentAdapter(LayoutInflater inflater, EmkitMenuListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    /**
     * Clears and then copies; a null list shows an empty carousel, and the full data-set change
     * redraws every card.
     */
    public void refresh(List<VenueMenuItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public FedExFeatureContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches cells itself.
        return new FedExFeatureContentViewHolder(CellFedexFeatureContentBinding.inflate(inflater, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(FedExFeatureContentViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
