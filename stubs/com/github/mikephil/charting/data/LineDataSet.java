// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet (the chart library is not served).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = 0xFF000000;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * This setter and the four below ignore their argument, while the library stores these flags
     * and uses them when drawing.
     */
    public void setDrawValues(boolean draw) {
    }

    public void setDrawCircles(boolean draw) {
    }

    public void setDrawCircleHole(boolean draw) {
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean draw) {
    }
}
