/*
 * Lists venue menu items in a RecyclerView and builds every row with MenuViewHolder and the shared
 * listener. A list passed to refresh replaces the data and redraws every row. An optional unread
 * count adds a badge to inbox entries.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.share.MenuViewHolder;

import java.util.List;

public class EmkitMenuAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<VenueMenuItem> mData;
    private EmkitMenuListener mListener;
    /**
     * -1 means no count has been supplied. Only values above zero produce a badge. The
     * one-argument refresh keeps whatever count was set before.
     */
    private int mUnreadMessagesCount = -1;

    public EmkitMenuAdapter(LayoutInflater inflater, EmkitMenuListener listener) {
        this.mInflater = inflater;
        this.mListener = listener;
    }

    public void refresh(List<VenueMenuItem> newData) {
        this.mData = newData;
        notifyDataSetChanged();
    }


    public void refresh(List<VenueMenuItem> newData, int unreadMessagesCount) {
        mUnreadMessagesCount = unreadMessagesCount;
        refresh(newData);
    }

    public VenueMenuItem getItem(int position) {
        // Returns null for positions at or past the end, and also when no data has been set.
        return getItemCount() > position ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(mInflater.inflate(R.layout.cell_emkit_menu, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuViewHolder) {
            VenueMenuItem item = getItem(position);
            // The badge form of bind is chosen only when the unread count is positive and the
            // item's deep link contains "myinbox". For example, a count of 3 on a "myinbox" link
            // shows the badge, while a count of 0 binds the plain form.
            if (mUnreadMessagesCount > 0 && item != null && item.getDeepLink() != null && item.getDeepLink().contains("myinbox")) {
                ((MenuViewHolder) holder).bind(item, mUnreadMessagesCount);
            } else {
                ((MenuViewHolder) holder).bind(item);
            }
        }
    }
}
