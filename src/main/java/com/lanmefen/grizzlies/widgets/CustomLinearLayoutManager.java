/*
 * Overrides only onLayoutChildren, wrapping the inherited layout pass so an
 * IndexOutOfBoundsException ends that pass instead of propagating. Scrolling and all other
 * behaviour are inherited unchanged.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that survives its adapter's data changing under a layout pass (the
 * list is refilled while it scrolls) instead of crashing.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the data changed during the layout pass; the next pass lays out the new data
        }
    }
}
