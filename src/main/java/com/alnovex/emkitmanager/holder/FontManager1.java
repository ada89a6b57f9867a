package com.alnovex.emkitmanager.holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnovex.emkitmanager.R;

import java.util.HashMap;

/**
 * Caches typefaces keyed by asset path, so each font file is loaded only once for the life of the
 * instance.
 */
public class FontManager1 {

	private static FontManager1 sInstance;
	
	private HashMap<String, Typeface> mFontCache = new HashMap<>();
	
	/**
	 * @return FontManager1 singleton instance
	 */
	public static FontManager1 getInstance() {
		// Lazy creation without locking. If two threads make their first call at the same moment,
		// each can build its own instance.
		if(sInstance == null)
			sInstance = new FontManager1();
		return sInstance;
	}
	
	/**
	 * Creates a Typeface from asset
	 * @param context Application Context.
	 * @param fontPath Name of the Typeface asset file.
	 * @return Typeface created from the asset.
	 * @throws RuntimeException if asset not found
	 */
	public Typeface getTypeface(Context context, String fontPath) throws RuntimeException {
		// A cache hit skips reading the asset again.
		Typeface typeface = mFontCache.get(fontPath);
		if(typeface == null) {
			// If the asset is missing, createFromAsset throws, nothing is cached, and the next
			// call tries again.
			typeface = Typeface.createFromAsset(context.getAssets(), fontPath);

			// Cache the loaded Typeface
			mFontCache.put(fontPath, typeface);
		}

		return typeface;
	}
	
	/**
	 * Apply a custom Typeface to the supplied View
	 * @param texView TextView instance on which Typeface to be applied
	 * @param attrs AttributeSet of the TextView
	 */
	public void applyFont(TextView texView, AttributeSet attrs) {
		// With no attributes, for example a view built in code, the view is left unchanged.
		if(attrs != null) {
			Context context = texView.getContext();
			TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs
					, R.styleable.emkitTextView
					, 0
					, 0);

			// Check if custom typeface is used
			String fontTypeface = typedArr.getString(R.styleable.emkitTextView_fonttypeface);

			// Apply to TextView if not empty
			if(!TextUtils.isEmpty(fontTypeface)) {
				Typeface typeface = getTypeface(context, fontTypeface);
				if (typeface != null) {
					texView.setTypeface(typeface);
				}
			}

			// Must call to recycle the TypedArray
			typedArr.recycle();
		}
	}
}
