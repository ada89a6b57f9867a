/*
 * Expandable list view that measures itself tall enough for every row, so it does not scroll on
 * its own, and then stores that measured height in its own layout params.
 */
package com.alnovex.emvenue.mobileordering.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MobileOrderExpandableListView extends android.widget.ExpandableListView {

    public MobileOrderExpandableListView(Context context) {
        super(context);
    }

    public MobileOrderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileOrderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The AT_MOST size is Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the top
     * two bits, so this is the largest size that still fits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unlimited height so every row is laid out
        int expandSpecNoShift = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpecNoShift);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Pinning the layout height to the measured total means later layout passes give the list
        // its full content height.
        params.height = getMeasuredHeight();
    }
}
