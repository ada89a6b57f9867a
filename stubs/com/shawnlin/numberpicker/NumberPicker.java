// Stand-in for com.shawnlin.numberpicker.NumberPicker (the number-picker library is not served).
// Only the members the project calls, on top of the platform's NumberPicker.
package com.shawnlin.numberpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and setTypeface are ignored here; the library applies both.
     */
    public void setDividerColorResource(int colorId) {
    }

    public void setTextColorResource(int colorId) {
        setTextColor(getContext().getColor(colorId));
    }

    public void setTypeface(Typeface typeface) {
    }
}
