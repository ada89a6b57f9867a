/*
 * A horizontal row, aligned to the end edge, of a TextView label followed by a plain View painted
 * as a red filled circle. The constructor builds both and sizes the button. The setters then
 * change the label's text, size and font, the button's diameter, and whether the button takes up
 * any space.
 */
package com.lanmefen.grizzlies.widgets.floating;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;

/**
 * One entry of a floating action menu: a label and a round button (normal or mini), the button
 * optionally hidden so only the label shows.
 */
public class FloatingActionButton extends LinearLayout {
    /**
     * Passed to setButtonSize; any value other than SIZE_MINI is treated as SIZE_NORMAL.
     */
    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    private final TextView label;
    private final View button;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.button_red));
        button.setBackground(circle);
        addView(button);
        // Needed because addView gave the button no size of its own; the normal size is the
        // default.
        setButtonSize(SIZE_NORMAL);
    }

    public void setButtonSize(int size) {
        // Sizes are in dp and turned into pixels by screen density: at density 3, 56 dp is 168 px
        // and 40 dp is 120 px, the cast dropping any fraction.
        int dp = size == SIZE_MINI ? 40 : 56;
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        button.setLayoutParams(new LayoutParams(px, px));
    }

    public void setHideButton(boolean hide) {
        // GONE rather than INVISIBLE, so the row shrinks to the label alone.
        button.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setLabelTextSize(float sizeSp) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setCustomLabelTypeface(Typeface typeface) {
        label.setTypeface(typeface);
    }
}
