/*
 * TextView that passes itself and its layout attributes to FontManager after normal construction.
 * Only constructors that take an AttributeSet exist, so creating it needs an attribute set, as
 * during XML inflation.
 */
package com.alnovex.cardsmanager.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontManager.getInstance().applyFont(this, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontManager.getInstance().applyFont(this, attrs);
    }

}
