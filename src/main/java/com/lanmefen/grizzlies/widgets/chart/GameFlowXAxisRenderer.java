/*
 * Computes x-axis label positions for the game-flow chart, where the first four columns are
 * quarters and any later column is a shorter overtime. With a forced label count, entries start at
 * the axis minimum and step by the quarter interval four times, then by the overtime interval.
 * Without a forced count, evenly spaced entries come from a rounded interval instead. When labels
 * are centered, each entry is shifted by half of its own column's width, so the formatter receives
 * mid-period values.
 */
package com.lanmefen.grizzlies.widgets.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Utils;

public class GameFlowXAxisRenderer extends XAxisRenderer
{
    private double customQInterval;
    private float customOInterval;

    GameFlowXAxisRenderer(LineChart mChart, double quarterInterval, float overTimeInterval)
    {
        super(mChart.getViewPortHandler(), mChart.getXAxis(), mChart.getTransformer(YAxis.AxisDependency.LEFT));
        customQInterval = quarterInterval;
        customOInterval = overTimeInterval;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);

        // No labels, an empty or negative range, or an infinite range leaves the axis with zero
        // entries.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mCenteredEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }
        double rawQInterval = customQInterval;
        double rawOInterval = customOInterval;
        double interval = Utils.roundToNextSignificant(rawQInterval);
        double oInterval = Utils.roundToNextSignificant(rawOInterval);

        if (mAxis.isGranularityEnabled()) {
            interval = interval < mAxis.getGranularity() ? mAxis.getGranularity() : interval;
            oInterval = oInterval < mAxis.getGranularity() ? mAxis.getGranularity() : oInterval;
        }

        // Normalize interval
        double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        // Example: 720 has magnitude 100 and leading digit 7, which is above 5, so the unforced
        // interval becomes 1000; 300 has digit 3 and stays.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        int n = mAxis.isCenterAxisLabelsEnabled() ? 1 : 0;

        // The chart view always forces the label count, so this is the branch it uses.
        if (mAxis.isForceLabelsEnabled()) {

            mAxis.mEntryCount = labelCount;

            if (mAxis.mEntries.length < labelCount) {
                // Ensure entries contains at least labelCount elements.
                mAxis.mEntries = new float[labelCount];
            }

            float v = min;

            // the first four labels are quarters, the rest are overtimes
            for (int i = 0; i < labelCount; i++) {
                mAxis.mEntries[i] = v;
                // Example with minimum 1 and six labels: the entries are 1, 721, 1441, 2161, 2881
                // and 3181, with four quarter steps followed by an overtime step.
                v = (float) (i < 4 ? v + rawQInterval : v + rawOInterval);
            }

            n = labelCount;

        } else {
            // no forced count

            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;

            if (mAxis.isCenterAxisLabelsEnabled()) {
                first -= interval;
            }

            // The last value is nudged slightly upward so that floating-point rounding still
            // counts a label that lands exactly on the maximum.
            double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);

            double f;
            int i;
            if (interval != 0.0) {
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }


            mAxis.mEntryCount = n;

            if (mAxis.mEntries.length < n) {
                // Ensure entries contains at least n elements.
                mAxis.mEntries = new float[n];
            }

            for (f = first, i = 0; i < n; f += interval, ++i) {

                if (f == 0.0) // Fix for negative zero case (Where value == -0.0,
                    // and 0.0 == -0.0)
                    f = 0.0;

                mAxis.mEntries[i] = (float) f;
            }

            // The rounded intervals replace the raw ones, so decimals and centering match the even
            // spacing used here.
            rawQInterval = interval;
            rawOInterval = oInterval;

        }

        // set decimals
        if (rawQInterval < 1) {
            // With interval 720 or any other value of at least 1, labels use zero decimals.
            mAxis.mDecimals = (int) Math.ceil(-Math.log10(rawQInterval));
        } else {
            mAxis.mDecimals = 0;
        }

        if (mAxis.isCenterAxisLabelsEnabled()) {

            if (mAxis.mCenteredEntries.length < n) {
                mAxis.mCenteredEntries = new float[n];
            }

            // Example: quarter centers are entries plus 360 and overtime centers entries plus 150,
            // so 1 becomes 361 ("1st") and 2881 becomes 3031 ("1OT").
            float offset = (float) rawQInterval / 2f;
            float offsetO = (float) rawOInterval / 2f;

            for (int i = 0; i < n; i++) {
                if (i < 4) {
                    mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset;
                }   else {
                    mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offsetO;
                }
            }
        }
    }

}
