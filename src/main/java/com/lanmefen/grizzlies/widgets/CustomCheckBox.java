/*
 * Keeps its own copy of the last listener given to setOnCheckedChangeListener. This lets
 * setChecked(checked, false) detach the listener for one change and then reattach it.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box that can be set without telling its listener (for rebinding rows).
 */
public class CustomCheckBox extends AppCompatCheckBox {
    private CompoundButton.OnCheckedChangeListener listener;

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // This copy is what gets reattached after a silent change.
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
        } else {
            // The listener is off only around this one setChecked, so it misses just this change
            // while the box still updates.
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(listener);
        }
    }
}
