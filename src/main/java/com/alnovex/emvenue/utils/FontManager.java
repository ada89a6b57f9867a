/*
 * Loads the font file a layout attribute names from the fonts asset folder and sets it on the
 * given text view. It keeps one shared instance whose map holds each loaded typeface by file name,
 * so later views asking for the same font reuse it.
 */
package com.alnovex.emvenue.utils;

import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the font a layout names on a text view ("customFont" attribute, a file under
 * assets/fonts/), caching each typeface once loaded.
 */
public class FontManager {

    private static FontManager ourInstance;
    private final Map<String, Typeface> fonts = new HashMap<>();

    public static FontManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new FontManager();
        }
        return ourInstance;
    }

    public void applyFont(TextView textView, AttributeSet attrs) {
        if (attrs == null) return;
        String fontName = null;
        // If the attribute appears more than once, the last value found wins.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("customFont".equals(attrs.getAttributeName(i))) {
                fontName = attrs.getAttributeValue(i);
            }
        }
        if (fontName == null) return;
        Typeface typeface = fonts.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + fontName);
                fonts.put(fontName, typeface);
            } catch (RuntimeException e) {
                // A missing or unreadable asset leaves the view's typeface unchanged and is not
                // cached, so the next call tries to load it again.
                return;
            }
        }
        textView.setTypeface(typeface);
    }
}
