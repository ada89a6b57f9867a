/*
 * Computes a view's system UI visibility flags from the fullscreen and immersive settings. The
 * class holds no state, so callers apply the returned value to a view themselves. Immersive mode
 * is ignored when fullscreen is off.
 */
package com.bitmovin.player.ui;

import android.view.View;

/**
 * System UI flags for fullscreen playback.
 */
public final class FullscreenUtil {
    private FullscreenUtil() {
    }

    /**
     * In fullscreen the navigation and status bars are hidden, and immersive sticky mode brings
     * them back only for a moment; out of fullscreen they show again.
     */
    public static int getSystemUiVisibilityFlags(boolean fullscreen, boolean useImmersiveMode) {
        if (!fullscreen) {
            return View.SYSTEM_UI_FLAG_VISIBLE;
        }
        // The layout flags keep content laid out as if the bars were hidden, so it does not shift
        // when they appear or vanish.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (useImmersiveMode) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        return flags;
    }
}
