/*
 * Lists menu items for the more screen, one row per item with its title upper-cased, and reports
 * taps to the listener given at construction. refreshData replaces the list and redraws all rows;
 * until it is called the adapter shows nothing.
 */
package com.lanmefen.grizzlies.ui.share.more;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellMoreItemBinding;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<VenueMenuItem> menuItems;
    private OnMoreMenuClickListener listener;


    public MoreAdapter(LayoutInflater inflater, OnMoreMenuClickListener listener) {
        this.mInflater = inflater;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoreItemViewHolder(CellMoreItemBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MoreItemViewHolder) holder).bind(menuItems.get(position));
    }

    @Override
    public int getItemCount() {
        return null != menuItems ? menuItems.size() : 0;
    }


    public void refreshData(List<VenueMenuItem> menuItems) {
        // The list is kept by reference, not copied, and redrawn in full without a diff.
        this.menuItems = menuItems;
        notifyDataSetChanged();
    }

    interface OnMoreMenuClickListener {
        void onItemClick(VenueMenuItem item);
    }

    private class MoreItemViewHolder extends RecyclerView.ViewHolder {
        CellMoreItemBinding binding;

        public MoreItemViewHolder(CellMoreItemBinding itemBinding) {
            super(itemBinding.getRoot());
            // The listener is set once per holder and reads the item from the root's tag, which
            // bind updates, so a recycled row reports its current item.
            itemBinding.getRoot().setOnClickListener(v -> listener.onItemClick((VenueMenuItem) itemBinding.getRoot().getTag()));
            this.binding = itemBinding;
        }

        public void bind(VenueMenuItem item) {
            binding.getRoot().setTag(item);
            binding.setItemTitle(item.getTitle().toUpperCase());
        }
    }
}
