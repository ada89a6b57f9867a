/*
 * Lists event categories as selectable items and marks an item as selected when the shared
 * selection list contains it. The caller owns and edits that list, and the adapter only reads it
 * at bind time. Each view holder forwards clicks to the caller's callback.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar.filter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellFedexEventCategoryBinding;
import com.lanmefen.grizzlies.model.venue.VenueEventCategory;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class FedExEventCategoriesAdapter extends RecyclerView.Adapter{

    private LayoutInflater mInflater;
    private ArrayList<VenueEventCategory> mData;
    private ArrayList<VenueEventCategory> mSelected;
    private RecyclerItemClickListener<VenueEventCategory> mListener;

    public FedExEventCategoriesAdapter(LayoutInflater inflater, ArrayList<VenueEventCategory> data, ArrayList<VenueEventCategory> selected, RecyclerItemClickListener<VenueEventCategory> listener)
    {
        mInflater = inflater;
        mData = data;
        mListener = listener;
        mSelected = selected;
    }

    private VenueEventCategory getItem(int position)
    {
        // A position past the end gives null, which bind shows as a blank name.
        return getItemCount() > position ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FedExEventCategoryViewHolder(CellFedexEventCategoryBinding.inflate(mInflater, viewGroup, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof FedExEventCategoryViewHolder)
        {
            ((FedExEventCategoryViewHolder) viewHolder).bind(getItem(i));
            // Selection is set on every bind, so a recycled view does not keep the selected look
            // of its previous category; contains uses the category's equals.
            if (mSelected.contains(getItem(i)))
            {
                viewHolder.itemView.setSelected(true);
            }
            else
            {
                viewHolder.itemView.setSelected(false);
            }
        }
    }
}
