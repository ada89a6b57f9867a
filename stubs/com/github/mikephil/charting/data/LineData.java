// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData (the chart library is not served).
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        // Keeps a fixed-size view of the argument array, while the library copies the sets into a
        // growable list.
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
