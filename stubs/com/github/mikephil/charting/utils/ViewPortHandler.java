// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler (the chart library is not served).
// Holds the chart's content area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
