/*
 * Keeps a range from minValue to maxValue and two thumb values inside it, with leftValue never
 * above rightValue. setRange and setValue change them in code, onTouchEvent drags the nearer
 * thumb, and onDraw maps the values back to x positions. Each change notifies the listener and
 * calls invalidate.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-thumb seek bar selecting a price range between a minimum and a maximum.
 */
public class EmvenueRangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0f;
    private float maxValue = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private boolean draggingLeft;
    private EmvenueOnRangeChangedListener onRangeChangedListener;

    public EmvenueRangeSeekBar(Context context) {
        this(context, null);
    }

    public EmvenueRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(EmvenueOnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    public void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
        // Resets both thumbs to span the full new range, which also notifies the listener.
        setValue(min, max);
    }

    public void setValue(float left, float right) {
        // Clamping left first and then right against it keeps the order. With range 0 to 100,
        // setValue(-5, 150) gives 0 and 100, and setValue(60, 40) gives 60 and 60.
        leftValue = Math.max(minValue, Math.min(left, maxValue));
        rightValue = Math.max(leftValue, Math.min(right, maxValue));
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onTicketRangeChanged(this, leftValue, rightValue, false);
        }
        invalidate();
    }

    private float valueAt(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Clamps x inside the padded track to a fraction from 0 to 1. With width 200 and left
        // padding 10, x of 60 gives 0.25, which is 25 for range 0 to 100. Before layout the width
        // is 0, so every x maps to minValue.
        float fraction = width <= 0 ? 0f : Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the thumb nearer the touch; on a tie the left thumb is chosen.
                draggingLeft = Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                if (onRangeChangedListener != null) onRangeChangedListener.onTicketStartTrackingTouch(this, draggingLeft);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each thumb stops at the other, so they never cross; valueAt already keeps the
                // value inside the range.
                if (draggingLeft) leftValue = Math.min(value, rightValue);
                else rightValue = Math.max(value, leftValue);
                if (onRangeChangedListener != null) onRangeChangedListener.onTicketRangeChanged(this, leftValue, rightValue, true);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onRangeChangedListener != null) onRangeChangedListener.onTicketStopTrackingTouch(this, draggingLeft);
                break;
        }
        // Consuming every event, including the down event, is what lets this view receive the move
        // and up events that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float span = maxValue - minValue;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() / 2f;
        // A zero span puts both thumbs at the left edge instead of dividing by zero.
        float left = getPaddingLeft() + (span == 0 ? 0 : (leftValue - minValue) / span) * width;
        float right = getPaddingLeft() + (span == 0 ? 0 : (rightValue - minValue) / span) * width;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + width, y, paint);
        paint.setColor(Color.BLUE);
        canvas.drawLine(left, y, right, y, paint);
        // The thumb radius is half the vertical centre, which is a quarter of the view height.
        canvas.drawCircle(left, y, y / 2, paint);
        canvas.drawCircle(right, y, y / 2, paint);
    }
}
