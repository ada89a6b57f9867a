/*
 * Rebuilds its dots whenever count or maxDotsShow changes, then reapplies the stored position so
 * the highlight survives the rebuild. goToPosition recolours every shown dot and, when animating,
 * scales the selected one up. While blocking is on, onInterceptTouchEvent returns true, so this
 * row takes every touch instead of passing it to its dots.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;

/**
 * A row of page dots for a carousel: one dot per page (at most the maximum shown), the current
 * page's dot highlighted. Scrolling can be blocked so touches reach the carousel.
 */
public class DotsIndicator extends LinearLayout {
    private int count;
    /**
     * Unlimited by default, so every page gets a dot until a cap is set.
     */
    private int maxDotsShow = Integer.MAX_VALUE;
    /**
     * Kept so build can restore the highlight after it recreates the dots.
     */
    private int position;
    private boolean blockScrolling;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        this.count = count;
        build();
    }

    public void setMaxDotsShow(int maxDotsShow) {
        this.maxDotsShow = maxDotsShow;
        build();
    }

    public void setBlockScrolling(boolean blockScrolling) {
        this.blockScrolling = blockScrolling;
    }

    /** Highlights the given page; past the shown dots the last dot stays highlighted. */
    public void goToPosition(int position, boolean animate) {
        this.position = position;
        int shown = getChildCount();
        for (int i = 0; i < shown; i++) {
            View dot = getChildAt(i);
            // Example: with 5 dots shown and position 8, min(8, 4) highlights the fifth dot. The
            // cast below relies on build giving each dot a GradientDrawable background.
            boolean selected = i == Math.min(position, shown - 1);
            ((GradientDrawable) dot.getBackground()).setColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.light_blue : R.color.default_dot_color));
            if (animate) {
                // Unselected dots are animated back to scale 1, so the previous highlight shrinks
                // as the new one grows.
                dot.animate().scaleX(selected ? 1.2f : 1f).scaleY(selected ? 1.2f : 1f).setDuration(150).start();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return blockScrolling || super.onInterceptTouchEvent(ev);
    }

    private void build() {
        removeAllViews();
        // 8dp dots with 4dp margins on each side, so neighbouring dots sit 8dp apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // A count of 12 with a cap of 5 builds 5 dots; a count of 0 or less builds none.
        for (int i = 0; i < Math.min(count, maxDotsShow); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        goToPosition(position, false);
    }
}
