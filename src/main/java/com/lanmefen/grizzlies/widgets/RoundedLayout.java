/*
 * Rebuilds a rounded-rectangle path whenever the size changes and clips the children's drawing to
 * it in dispatchDraw. The canvas is restored afterwards so the clip does not carry over into later
 * drawing.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that clips its content to a circle-like rounded rectangle (corner radius half its
 * smaller side).
 */
public class RoundedLayout extends FrameLayout {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedLayout(Context context) {
        this(context, null);
    }

    public RoundedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 200x100 gives radius 50, so the short ends become semicircles; a square becomes
        // a full circle.
        float radius = Math.min(w, h) / 2f;
        bounds.set(0, 0, w, h);
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The saved count lets restoreToCount undo exactly this clip.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
