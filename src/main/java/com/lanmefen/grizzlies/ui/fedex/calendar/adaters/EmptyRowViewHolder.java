/*
 * Wraps the placeholder row for a month with no events; it keeps no binding, so nothing is bound
 * per position.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar.adaters;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CalendarListEmptyRowBinding;

public class EmptyRowViewHolder extends RecyclerView.ViewHolder {


    public EmptyRowViewHolder(CalendarListEmptyRowBinding binding) {
        super(binding.getRoot());
    }
}
