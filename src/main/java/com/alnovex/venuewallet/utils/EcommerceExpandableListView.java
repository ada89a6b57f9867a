/*
 * An ExpandableListView that takes the full height of all its rows instead of fitting into the
 * height its parent offers.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class EcommerceExpandableListView extends ExpandableListView {


    public EcommerceExpandableListView(Context context) {
        super(context);
    }

    public EcommerceExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EcommerceExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest possible height so every item is laid out
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because the mode
        // takes its top two bits.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Writing the measured height into the layout params makes later layout passes keep the
        // full height.
        params.height = getMeasuredHeight();
    }

}
