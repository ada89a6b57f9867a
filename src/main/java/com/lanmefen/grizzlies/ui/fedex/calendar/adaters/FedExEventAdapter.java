/*
 * Shows a flat list of VenueEvent rows: a row whose cell type is EMPTY gets a placeholder view,
 * and any other row gets an event cell. refresh replaces the whole list. setAdditionalPadding adds
 * space under the last row only, and onBindViewHolder applies it by binding that position with the
 * padding variant.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar.adaters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CalendarListEmptyRowBinding;
import com.lanmefen.grizzlies.databinding.CellFedexEventBinding;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.ui.fedex.calendar.EventClickListener;
import com.lanmefen.grizzlies.ui.fedex.calendar.FedExEventViewHolder;

import java.util.List;

public class FedExEventAdapter extends RecyclerView.Adapter{


    private static final int EVENT_TYPE = 0;
    private static final int EMPTY_TYPE = 1;
    private static final int ADDITIONAL_TYPE = 2;

    private List<VenueEvent> mData;
    private LayoutInflater mInflater;
    private EventClickListener mListener;
    /**
     * Height in pixels added under the last row; it is zero until set.
     */
    private float mAdditionalPadding = 0;

    public FedExEventAdapter(LayoutInflater inflater, EventClickListener listener)
    {
        mInflater = inflater;
        mListener = listener;
    }

    public void refresh(List<VenueEvent> nData)
    {
        // Keeps the caller's list reference, so later edits to that list show only after another
        // notify.
        mData = nData;
        notifyDataSetChanged();
    }

    public void setAdditionalPadding(float additionalPadding) {
        mAdditionalPadding = additionalPadding;
        // Only the last row carries the padding, so only that position is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    private VenueEvent getItem(int position)
    {

        // A position past the end gives null instead of throwing.
        if (getItemCount() > position) {
            return mData.get(position);
        }
        else {
            return null;
        }

    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null event or a null cell type is treated as an event row.
        if (mData.get(position) != null && mData.get(position).getCellType() != null) {
            switch (mData.get(position).getCellType())
            {
                case EMPTY:
                    return EMPTY_TYPE;
                default:
                    return EVENT_TYPE;
            }
        }
        return EVENT_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any type other than EMPTY_TYPE builds an event cell.
        if (viewType != EMPTY_TYPE) {
            return new FedExEventViewHolder(CellFedexEventBinding.inflate(mInflater, viewGroup, false), mListener);
        }
        else {
            return new EmptyRowViewHolder(CalendarListEmptyRowBinding.inflate(mInflater,viewGroup,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VenueEvent event = getItem(i);

        if (viewHolder instanceof FedExEventViewHolder) {
            // Only the last position gets the extra padding. Other rows bind with zero height, so
            // a reused holder loses padding left over from an earlier last position.
            if (i == getItemCount() - 1) {
                ((FedExEventViewHolder) viewHolder).bind(event, mAdditionalPadding);
            }
            else {
                ((FedExEventViewHolder) viewHolder).bind(event);
            }
        }
    }


}
