/*
 * Keeps one process-wide cache from font path to Typeface, so each asset font is created only
 * once. applyFont reads a widget's walletfonttypeface attribute and passes the name to
 * getTypeface. getTypeface looks in the cache first and otherwise loads the font through
 * Utility.getFontTypeface.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnovex.venuewallet.R;

import java.util.HashMap;

/**
 * Applies the font named by a wallet widget's walletfonttypeface attribute, loading each asset
 * font once.
 */
public class FontManager {

    private static FontManager sInstance;

    private final HashMap<String, Typeface> mFontCache = new HashMap<>();

    /**
     * Created lazily on the first call and then kept for the life of the process, together with
     * its cache.
     */
    public static FontManager getInstance() {
        if (sInstance == null) {
            sInstance = new FontManager();
        }
        return sInstance;
    }

    public Typeface getTypeface(Context context, String fontPath) {
        Typeface typeface = mFontCache.get(fontPath);
        // Only successful loads are cached. A font that cannot be found returns null and is looked
        // up again on the next call.
        if (typeface == null) {
            typeface = Utility.getFontTypeface(context, fontPath);
            if (typeface != null) {
                mFontCache.put(fontPath, typeface);
            }
        }
        return typeface;
    }

    public void applyFont(TextView textView, AttributeSet attrs) {
        // Null attributes, as for a view built in code, leave the view's font unchanged.
        if (attrs != null) {
            Context context = textView.getContext();
            TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.walletTextView, 0, 0);
            String fontTypeface = typedArr.getString(R.styleable.walletTextView_walletfonttypeface);
            // An absent or empty attribute keeps the font the view already has.
            if (!TextUtils.isEmpty(fontTypeface)) {
                Typeface typeface = getTypeface(context, fontTypeface);
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
            }
            // Recycled on every path once the value is read, as TypedArray requires after
            // obtainStyledAttributes.
            typedArr.recycle();
        }
    }
}
