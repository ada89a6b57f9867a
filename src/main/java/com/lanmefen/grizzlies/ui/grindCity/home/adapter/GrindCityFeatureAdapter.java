/*
 * Shows a list of VenueMenuItem entries in a RecyclerView, with one GrindCityFeatureViewHolder per
 * row built from the feature cell binding. The whole list is replaced through refresh, which
 * redraws every row, and until then the adapter reports zero items. The listener given at
 * construction goes to every view holder.
 */
package com.lanmefen.grizzlies.ui.grindCity.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellGcmFeatureHomeBinding;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.grindCity.home.view_holders.GrindCityFeatureViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.EmkitMenuListener;

import java.util.List;

public class GrindCityFeatureAdapter extends RecyclerView.Adapter {
    private List<VenueMenuItem> mData;
    private LayoutInflater mInflater;
    private EmkitMenuListener mListener;

    public GrindCityFeatureAdapter(LayoutInflater inf, EmkitMenuListener listener) {
        mInflater = inf;
        mListener = listener;
    }

    /**
     * Keeps the given list reference rather than copying it; null is accepted and shows an empty
     * list.
     */
    public void refresh(List<VenueMenuItem> nData) {
        mData = nData;
        notifyDataSetChanged();
    }

    private VenueMenuItem getItem(int pos) {
        // Returns null when pos is not below the item count, so bind must cope with a null item.
        return getItemCount() > pos ? mData.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GrindCityFeatureViewHolder(CellGcmFeatureHomeBinding.inflate(mInflater, viewGroup, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof GrindCityFeatureViewHolder) {
            GrindCityFeatureViewHolder vHolder = (GrindCityFeatureViewHolder) viewHolder;
            vHolder.bind(getItem(i));
        }
    }
}
