// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (the chart library
// is not served). Only the members the project calls. Draws each data set as a line over the
// grid background and the x-axis labels that the axis renderer computes; a tap selects the
// nearest entry of the first data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private LineData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom, extraBottom;
    private int gridBackgroundColor;
    private boolean drawGridBackground;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * The dependency is ignored, so both axes share one transformer, unlike MPAndroidChart, which
     * keeps one per axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency dependency) {
        return transformer;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * With callListener, this always calls onNothingSelected, even for a non-null highlight,
     * unlike MPAndroidChart, which reports a found entry through onValueSelected.
     */
    public void highlightValue(Highlight highlight, boolean callListener) {
        this.highlight = highlight;
        if (callListener && listener != null) {
            listener.onNothingSelected();
        }
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    /**
     * These setters and the ones below ignore their arguments, so this chart never drags, zooms,
     * scales or draws borders, unlike MPAndroidChart.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragXEnabled(boolean enabled) {
    }

    public void setDragYEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP selects, and only the nearest entry of the first data set. Every event is
        // consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && data != null && !data.getDataSets().isEmpty()) {
            Entry nearest = null;
            for (Entry e : data.getDataSets().get(0).getEntries()) {
                if (nearest == null || Math.abs(transformer.pixelX(e.getX()) - event.getX())
                        < Math.abs(transformer.pixelX(nearest.getX()) - event.getX())) {
                    nearest = e;
                }
            }
            if (nearest != null) {
                highlight = new Highlight(nearest.getX(), nearest.getY(), 0);
                listener.onValueSelected(nearest, highlight);
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewPortHandler.getContentRect().set(offsetLeft, offsetTop, getWidth() - offsetRight, getHeight() - offsetBottom - extraBottom);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(viewPortHandler.getContentRect(), paint);
        }
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (xAxis.getAxisMinimum() != null) {
            minX = xAxis.getAxisMinimum();
        }
        if (xAxis.getAxisMaximum() != null) {
            maxX = xAxis.getAxisMaximum();
        }
        // The y range runs from the left axis minimum (else 0) to the largest entry (at least 0).
        // The right axis and any axis maximum for y are ignored, and the legend and description
        // are never drawn.
        float minY = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : 0;
        transformer.prepare(minX, maxX, minY, maxY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            Entry previous = null;
            for (Entry e : set.getEntries()) {
                if (previous != null) {
                    canvas.drawLine(transformer.pixelX(previous.getX()), transformer.pixelY(previous.getY()),
                            transformer.pixelX(e.getX()), transformer.pixelY(e.getY()), paint);
                }
                previous = e;
            }
        }
        xAxisRenderer.computeAxis(minX, maxX);
        if (xAxis.getValueFormatter() != null && xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().density);
            paint.setTypeface(xAxis.getTypeface());
            float[] positions = xAxis.isCenterAxisLabelsEnabled() ? xAxis.mCenteredEntries : xAxis.mEntries;
            for (int i = 0; i < xAxis.mEntryCount && i < positions.length; i++) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(positions[i]), transformer.pixelX(positions[i]),
                        offsetTop / 2 + paint.getTextSize() / 2, paint);
            }
        }
    }
}
