/*
 * A TextView whose two XML-inflation constructors, after normal superclass setup, hand the view
 * and its layout attributes to FontManager1 so a font can be applied from them.
 */
package com.alnovex.emkitmanager.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnovex.emkitmanager.holder.FontManager1;

public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontManager1.getInstance().applyFont(this, attrs);
    }
    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontManager1.getInstance().applyFont(this, attrs);
    }

}
