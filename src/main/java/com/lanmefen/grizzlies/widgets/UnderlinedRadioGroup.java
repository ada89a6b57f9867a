/*
 * Draws a filled bar along the bottom edge of a RadioGroup under the checked button, and slides it
 * there when the selection changes. The bar is as wide as the group divided by the number of
 * visible children, and its left edge moves to the checked button's left edge over 250 ms. An
 * internal checked-change listener moves the bar and then forwards the event to any listener set
 * through setOnCheckedChangeListener. A one-shot global layout listener places the bar once the
 * group has first been measured.
 */
package com.lanmefen.grizzlies.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.ColorInt;

import com.lanmefen.grizzlies.R;

/**
 * Custom RadioGroup with animation when radio button pressed
 */
public class UnderlinedRadioGroup extends RadioGroup {

    /**
     * The caller's listener; the group keeps its own listener on the superclass and forwards to
     * this one.
     */
    private OnCheckedChangeListener mUserOnCheckedChangeListener;
    private Paint mPaint;
    private Rect mRect;
    private int mWidth;
    /**
     * Default bar thickness is 4 dp converted with the system display density, so density 3 gives
     * 12 px.
     */
    private int mLineHeight = (int) (4 * Resources.getSystem().getDisplayMetrics().density);
    private int mLeft;
    private int mLeftTarget;


    public UnderlinedRadioGroup(Context context) {
        super(context);
        init();
    }

    public UnderlinedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The bar colour comes from the theme attribute underlineColor, read as a raw colour int.
     */
    private void init() {
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.underlineColor, typedValue, true);
        @ColorInt int color = typedValue.data;
        mPaint.setColor(color);
        mRect = new Rect();

        // Runs once after the first layout, when measured sizes exist, to set the bar width and
        // move it under any button checked at inflation. It then removes itself.
        if (getViewTreeObserver().isAlive())
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int visibleItemCount = getVisibleItemCount();
                    mWidth = visibleItemCount == 0 ? 0 : getMeasuredWidth() / visibleItemCount;
                    if (getViewTreeObserver().isAlive())
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    moveLine();
                }
            });

        // The superclass listener is set here and the override below never replaces it, so the bar
        // keeps following the selection whatever listener the caller sets.
        super.setOnCheckedChangeListener((group, checkedId) -> {
            moveLine();
            if (mUserOnCheckedChangeListener != null)
                mUserOnCheckedChangeListener.onCheckedChanged(group, checkedId);
        });
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mUserOnCheckedChangeListener = onCheckedChangeListener;
    }

    private void moveLine() {
        moveLineToPosition(getCheckedRadioButtonId());
    }

    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
    }

    /**
     * RadioGroup reports -1 when nothing is checked, so the bar stays where it is.
     */
    private void moveLineToPosition(int checkedId) {
        if (checkedId == -1)
            return;
        RadioButton radioButton;
        radioButton = findViewById(checkedId);
        if (radioButton != null) {
            // Only the left edge is taken from the button; the width stays the equal share, so the
            // bar lines up only when buttons are equally wide.
            mLeftTarget = radioButton.getLeft();
            animateLine();
        }

    }

    /**
     * Drawn after the children so the bar sits on top of them. Example: height 120, thickness 12,
     * width share 300 and left 300 give the rectangle from (300, 108) to (600, 120).
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPaint != null) {
            mRect.top = getMeasuredHeight() - mLineHeight;
            mRect.bottom = getMeasuredHeight();
            mRect.left = mLeft;
            mRect.right = mRect.left + mWidth;
            canvas.drawRect(mRect, mPaint);
        }
    }

    /**
     * Recomputed on every layout so that showing or hiding a child changes each share; with 900 px
     * and 3 visible children each share is 300.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int visibleItemCount = getVisibleItemCount();
        mWidth = visibleItemCount == 0 ? 0 : getMeasuredWidth() / visibleItemCount;
    }

    /**
     * Each frame stores the new left edge and invalidates, so dispatchDraw repaints the bar at its
     * new spot. The animation starts from wherever the bar is now, so a change made mid-slide
     * continues from that point.
     */
    private void animateLine() {
        ValueAnimator animator = ValueAnimator.ofInt(mLeft, mLeftTarget);
        animator.setDuration(250);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            mLeft = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Only VISIBLE children count; INVISIBLE and GONE ones get no share of the width.
     */
    private int getVisibleItemCount(){
        int visible = 0;
        if(getChildCount() > 0){
            for(int i=0; i < getChildCount(); i++) {
                if (getChildAt(i) != null && getChildAt(i).getVisibility() == View.VISIBLE)
                    visible++;
            }
        }
        return visible;
    }
}
