/*
 * Swaps a list row between a full-height pull indicator and a nearly invisible row, depending on
 * whether the indicator should show.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;

public class SwipeViewHolder extends RecyclerView.ViewHolder {
    private View progress;
    private int maxHeight;

    public SwipeViewHolder(View itemView) {
        super(itemView);
        progress = itemView.findViewById(R.id.pull_indicator);
        // 75 dp is converted to pixels by screen density; at a density of 2.0 that gives 150 px.
        maxHeight = (int) (75f * itemView.getResources().getDisplayMetrics().density);
    }

    public void bind(boolean show) {
        // The change is posted to the view's message queue, so it runs after the current bind
        // returns.
        itemView.post(() -> {
            // When hidden, the row keeps a height of 1 px rather than 0.
            itemView.getLayoutParams().height = !show ? 1 : maxHeight;
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
            progress.postInvalidate();
        });
    }
}
