/*
 * Adds even spacing around the items of a RecyclerView grid from a dimension resource. Offsets are
 * set only when the layout manager is a GridLayoutManager.
 */
package com.lanmefen.grizzlies.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;

public class RecyclerViewSpaceDecorator extends RecyclerView.ItemDecoration {

    private int mSpaceBetween;

    public RecyclerViewSpaceDecorator(Context context, boolean isWallAppearance) {
        mSpaceBetween = (int) context.getResources().getDimension(R.dimen.recycler_view_space_between);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        // Row is position divided by span count and column is position modulo span count. Example:
        // with 3 spans, position 4 is in row 1, column 1.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Only the first row gets a top gap. Every item gets a bottom gap, so each gap between
            // rows is one space, not two.
            if (parent.getChildAdapterPosition(view) / spanCount == 0) {
                outRect.top = mSpaceBetween;
            } else {
                outRect.top = 0;
            }

            outRect.bottom = mSpaceBetween;
            // Edge columns get the full space on the outside and half inside. Middle columns get
            // half on both sides, so two neighbours' halves add up to one full gap. Example: with
            // space 16 and 3 spans, column 0 gets left 16 and right 8, column 1 gets 8 and 8, and
            // column 2 gets 8 and 16. With a single span, every item takes this first branch.
            if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                // left
                outRect.left = mSpaceBetween;
                outRect.right = mSpaceBetween / 2;
            } else if ( (parent.getChildAdapterPosition(view) % spanCount) == (spanCount - 1)) {
                // right
                outRect.left = mSpaceBetween / 2 ;
                outRect.right = mSpaceBetween;
            } else {
                outRect.left = mSpaceBetween / 2;
                outRect.right = mSpaceBetween / 2;
            }
        }
    }
}
