/*
 * Applies a custom typeface to a TextView from the font attribute in its XML. Each file is loaded
 * from assets/fonts/ once per name and kept in the shared instance's map for the life of the
 * process.
 */
package com.alnovex.cardsmanager.utils;

import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Sets the typeface named by a view's "font" attribute, a file under assets/fonts/.
 */
public class FontManager {
    private static FontManager instance;
    private final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public void applyFont(TextView view, AttributeSet attrs) {
        if (attrs == null) return;
        String fontName = attrs.getAttributeValue(null, "font");
        if (fontName == null) return;
        Typeface typeface = cache.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + fontName);
            } catch (RuntimeException e) {
                // Nothing is cached on failure, so the same name is tried again on the next call.
                return;
            }
            cache.put(fontName, typeface);
        }
        view.setTypeface(typeface);
    }
}
