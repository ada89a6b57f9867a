/*
 * Wraps the line chart so that a finger moving mostly vertically scrolls the nearest enclosing
 * ScrollView instead of being swallowed by the chart. On each touch-down it looks up that
 * ScrollView and stops its ancestors from intercepting the gesture. Every event then goes both to
 * a gesture detector, whose scroll callback forwards the vertical distance, and to the chart's own
 * touch handling. Touch-up lets the ancestors intercept again.
 */
package com.lanmefen.grizzlies.widgets.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.github.mikephil.charting.charts.LineChart;

public class CustomLineChart extends LineChart
{
    //scrollview for scrolling the parent scrollview
    private ScrollView scrollView = null;
    private GestureDetector mDetector;

    private GestureDetector.OnGestureListener mListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Only near-vertical moves are forwarded, meaning a horizontal step of at most 5
            // pixels in this event; a wider sideways step forwards nothing.
            if (scrollView != null && Math.abs(distanceX) <= 5)
            {
                // Scrolls by this event's distanceY, as an offset added to the current position.
                scrollView.scrollBy(0, (int) distanceY);
                return true;
            }   else  {
                return false;
            }
        }
    };

    public CustomLineChart(Context context)
    {
        super(context);
        mDetector = new GestureDetector(mListener);
    }

    public CustomLineChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mDetector = new GestureDetector(mListener);
    }

    public CustomLineChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mDetector = new GestureDetector(context, mListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The lookup runs again on every touch-down, so a chart that has been moved into
            // another container picks up the new ScrollView.
            scrollView = findScrollView(getParent());
            if(getParent()!=null) //null check if this not valid view
                getParent().requestDisallowInterceptTouchEvent(true);
        }
        mDetector.onTouchEvent(ev);

        super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if(getParent()!=null) //null check if this not valid view
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Always true, so this view keeps receiving the rest of the gesture even when neither
        // handler used an event.
        return true;
    }

    private ScrollView findScrollView(ViewParent view)
    {
        if (view == null)
        {
            return null;
        }

        if (view instanceof ScrollView)
        {
            return (ScrollView) view;
        }

        return findScrollView(view.getParent());
    }
}
