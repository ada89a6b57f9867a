package com.lanmefen.grizzlies.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Watches a RecyclerView paired with a SnapHelper and reports the adapter position of the snapped
 * item each time scrolling stops. The last reported position is kept, so the listener is called
 * only when it differs.
 */
public class SnapScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Starts at NO_POSITION, so the first idle state that finds a snapped view always notifies.
     */
    private int mSnapPosition = RecyclerView.NO_POSITION;

    private OnSnapChangeListener listener;
    private SnapHelper snapHelper;

    public SnapScrollListener(SnapHelper snapHelper, OnSnapChangeListener listener) {
        this.snapHelper = snapHelper;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Checking only at rest avoids reporting the positions passed during a fling or drag.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySnapChanged(recyclerView);
        }
    }

    private void notifySnapChanged(RecyclerView recyclerView) {
        final int snapPosition = getSnapPosition(recyclerView);
        // NO_POSITION takes part in this comparison too. Losing the snap view reports NO_POSITION
        // once, and finding one again reports the new position.
        final boolean snapPositionChanged = snapPosition != mSnapPosition;

        if (snapPositionChanged) {
            if (listener != null) {
                listener.onSnapPositionChange(snapPosition);
            }
            // Updated even without a listener, so a later change is still measured from the real
            // last position.
            mSnapPosition = snapPosition;
        }
    }

    /**
     * Returns NO_POSITION if any link is missing: the RecyclerView, the SnapHelper, its layout
     * manager or the view the SnapHelper picks. Otherwise it returns that view's adapter position.
     */
    private int getSnapPosition(RecyclerView recyclerView) {
        if (recyclerView == null || snapHelper == null) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }

        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return RecyclerView.NO_POSITION;
        }

        return layoutManager.getPosition(snapView);
    }
}
