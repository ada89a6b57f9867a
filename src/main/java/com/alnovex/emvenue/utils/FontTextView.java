/*
 * Text view that runs the normal AppCompat setup and then gives itself and its layout attributes
 * to the shared FontManager instance to apply a font.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontManager.getInstance().applyFont(this, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        FontManager.getInstance().applyFont(this, attrs);
    }
}
