package com.lanmefen.grizzlies.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.lanmefen.grizzlies.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles all the fonts used in the entire app
 */

/*--- Font Manager Class ---*/

public class FontManager {
    /**
     * Single shared instance; calling init again replaces it and its font cache.
     */
    private static FontManager instance;
    private Map<String, Typeface> fonts;
    private AssetManager mgr;
    private Context context;

    private FontManager(Context context, AssetManager am) {
        mgr = am;
        this.context = context;
        fonts = new HashMap<String, Typeface>();
    }

    // Method to initialize Font Manager (Static)
    public static void init(Context context, AssetManager am) {
        FontManager.instance = new FontManager(context, am);
    }

    // Method to get an instance of the Font Manager (Static)
    public static FontManager getInstance(Context context) {
        // Lazily creates the instance from whatever context is passed first, and that context is
        // kept for resource fonts.
        if (instance == null) {
            FontManager.init(context, context.getAssets());
        }
        return FontManager.instance;
    }

    /**
     * Fetches the font styles from the assets
     *
     * @param filePath The name of the font style
     * @return Typeface of the font
     */
    public Typeface getFont(String filePath) {

        if (fonts.containsKey(filePath)) {
            return fonts.get(filePath);
        }

        Typeface tf = null;

        // First try to read filePath straight up, and if
        // it fails try again with a fixed filePath.
        try {

            // Success is cached under the requested path so the asset is loaded only once.
            tf = Typeface.createFromAsset(mgr, filePath);
            fonts.put(filePath, tf);
        } catch (Exception e) {
            // no worries
        }

        if (tf == null) {
            try {
                String fixedPath = fixAssetFilename(filePath);
                tf = Typeface.createFromAsset(mgr, fixedPath);
                // Cached under both names so either spelling hits the cache next time.
                fonts.put(filePath, tf);
                fonts.put(fixedPath, tf);
            } catch (Exception e) {
                // no worries
            }
        }

        // Only the two Myriad Pro names fall back to a bundled font; any other missing font
        // returns null and is not cached.
        if (tf == null) {
            if (!TextUtils.isEmpty(filePath)) {
                if ("MyriadPro-regular.oft".equalsIgnoreCase(filePath)
                        || filePath.toLowerCase().contains("myriad_pro_regular")) {
                    tf = getFont(R.font.praktika_regular);
                }
            }
        }

        return tf;
    }

    public Typeface getFont(int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }

    private String fixAssetFilename(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        // Appends ".oft", e.g. "Roboto" becomes "Roboto.oft".
        return String.format("%s.oft", filePath);
    }

}
