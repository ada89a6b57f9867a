// Stand-in for MPAndroidChart's com.github.mikephil.charting.renderer.XAxisRenderer (the chart library is not served).
// Computes the label positions of the x axis (subclasses may compute their own).
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mAxis;
    protected final Transformer mTrans;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.mViewPortHandler = viewPortHandler;
        this.mAxis = xAxis;
        this.mTrans = trans;
    }

    /** Evenly spaced labels over the range. */
    protected void computeAxisValues(float min, float max) {
        // Always spaces labels evenly from min to max; for example, count 3 over 0..10 gives 0, 5,
        // 10. Granularity, forced labels and centering are ignored, unlike the library's rounded
        // intervals.
        int count = Math.max(mAxis.getLabelCount(), 1);
        mAxis.mEntries = new float[count];
        float step = count > 1 ? (max - min) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            mAxis.mEntries[i] = min + i * step;
        }
        mAxis.mCenteredEntries = mAxis.mEntries.clone();
        mAxis.mEntryCount = count;
    }

    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    public XAxis getAxis() {
        return mAxis;
    }
}
