/*
 * Draws a ring split into a wins arc and a losses arc. setRecord stores the two counts and asks
 * for a redraw; onDraw turns the counts into sweep angles.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;

/**
 * A ring gauge of the team's record: the wins' share of the ring in one colour, the losses' in
 * another.
 */
public class CircleGaugesView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int wins;
    private int losses;

    public CircleGaugesView(Context context) {
        this(context, null);
    }

    public CircleGaugesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // An 8dp stroke, converted to pixels using the screen density.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setRecord(int wins, int losses) {
        this.wins = wins;
        this.losses = losses;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke width so the stroke's outer edge stays inside the
        // view.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        int total = wins + losses;
        // The wins' share of 360 degrees. For example, 3 wins and 1 loss give 360 × 3 / 4 = 270.
        // With no games the win arc is 0 and the grey arc fills the whole ring.
        float winSweep = total > 0 ? 360f * wins / total : 0f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.light_blue));
        // -90 degrees is the top of the ring, and the sweep runs clockwise from there.
        canvas.drawArc(oval, -90, winSweep, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.grey216));
        // The grey arc starts where the win arc ends and covers the rest of the circle.
        canvas.drawArc(oval, -90 + winSweep, 360f - winSweep, false, paint);
    }
}
