/*
 * A singleton that caches typefaces by file name. applyFont reads the customFont attribute, loads
 * fonts/ plus that name from the view's assets on first use, stores the result, and sets it on the
 * view.
 */
package com.alnovex.mapsmanager.widgets;

import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the typeface named by a view's customFont attribute, loaded once from assets/fonts/.
 */
public class FontManager {

    private static FontManager instance;
    /**
     * One loaded Typeface per name is shared by every view that asks for that name.
     */
    private final Map<String, Typeface> fonts = new HashMap<>();

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public void applyFont(TextView view, AttributeSet attrs) {
        // A null namespace means the attribute must be written without a prefix, as
        // customFont="name.ttf".
        String name = attrs == null ? null : attrs.getAttributeValue(null, "customFont");
        // With no attribute, or an empty one, the view keeps its current typeface.
        if (name == null || name.isEmpty()) {
            return;
        }
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + name);
            } catch (RuntimeException missing) {
                return;
            }
            fonts.put(name, typeface);
        }
        view.setTypeface(typeface);
    }
}
