// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (the chart library is not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
