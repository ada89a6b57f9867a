/*
 * Holds only the inflated loader layout. There is no bind step, so the adapter only needs to
 * create it.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellPagerLoaderBinding;

/**
 * The loading cell at the end of a paged list (a spinner while the next page loads).
 */
public class CellPagerLoaderViewHolder extends RecyclerView.ViewHolder {

    public CellPagerLoaderViewHolder(CellPagerLoaderBinding binding) {
        super(binding.getRoot());
    }
}
