/*
 * Text labels built from XML attributes are handed, together with those attributes, to the shared
 * FontManager instance right after construction so it can set their font.
 */
package com.alnovex.venuewallet.utils;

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
