/*
 * A Button whose two XML-inflation constructors pass the view and its layout attributes to
 * FontManager1 once the superclass setup has finished, so the font is applied from those
 * attributes.
 */
package com.alnovex.emkitmanager.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.alnovex.emkitmanager.holder.FontManager1;

public class FontButton extends Button {

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontManager1.getInstance().applyFont(this, attrs);
    }
    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontManager1.getInstance().applyFont(this, attrs);
    }

}
