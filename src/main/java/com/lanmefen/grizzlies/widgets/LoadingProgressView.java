/*
 * Wraps one indeterminate ProgressBar, centred at its natural size, in a stateless frame that
 * CustomProgressDialog uses as its spinner.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A centred spinning progress indicator.
 */
public class LoadingProgressView extends FrameLayout {

    public LoadingProgressView(Context context) {
        this(context, null);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
