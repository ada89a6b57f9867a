/*
 * A RecyclerView that measures itself as tall as all its items need and keeps that height in its
 * layout params.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class EcommerceExpandableRecyclerView extends RecyclerView {


    public EcommerceExpandableRecyclerView(Context context) {
        super(context);
    }

    public EcommerceExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EcommerceExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest possible height so every item is laid out
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because MeasureSpec stores the mode in the top two
        // bits. AT_MOST lets the content choose its height up to that bound.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Later layout passes reuse this height instead of the parent's constraint.
        params.height = getMeasuredHeight();
    }

}
