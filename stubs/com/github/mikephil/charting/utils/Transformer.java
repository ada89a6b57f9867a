// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Transformer (the chart library is not served). Maps
// chart values to pixels in the content area.
package com.github.mikephil.charting.utils;

public class Transformer {
    final ViewPortHandler viewPort;
    float minX, maxX, minY, maxY;

    public Transformer(ViewPortHandler viewPort) {
        this.viewPort = viewPort;
    }

    /**
     * Sets up a plain linear map with no zoom or offset, while the library maps values through
     * matrices.
     */
    public void prepare(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public float pixelX(float x) {
        float range = maxX - minX;
        return viewPort.contentRect.left + (range == 0 ? 0 : (x - minX) / range * viewPort.contentRect.width());
    }

    public float pixelY(float y) {
        float range = maxY - minY;
        return viewPort.contentRect.bottom - (range == 0 ? 0 : (y - minY) / range * viewPort.contentRect.height());
    }
}
