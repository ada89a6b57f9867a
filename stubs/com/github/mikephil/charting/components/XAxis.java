// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (the chart library is not served).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Has only two positions, while the library also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
