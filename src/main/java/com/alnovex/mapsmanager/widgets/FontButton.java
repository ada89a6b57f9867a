/*
 * Button whose two constructors run the AppCompat superclass setup first and then pass the view
 * and its layout attributes to applyFont on the shared FontManager instance.
 */
package com.alnovex.mapsmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FontButton extends AppCompatButton {

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontManager.getInstance().applyFont(this, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontManager.getInstance().applyFont(this, attrs);
    }

}
