/*
 * Switches an activity between immersive full screen and normal display. Entering sets flags on
 * the window's decor view that hide the status and navigation bars and marks each given view GONE.
 * Exiting restores the layout-stable flag and makes each view VISIBLE.
 */
package com.lanmefen.grizzlies.ui.grindCity.you_tube;

import android.app.Activity;
import android.view.View;

public class FullScreenHelper {

    private Activity context;
    private View[] views;

    /**
     * With no views passed, the array is empty and only the system bars change.
     */
    public FullScreenHelper(Activity context, View... views) {
        this.context = context;
        this.views = views;
    }

    public void enterFullScreen() {
        hideSystemUi(context.getWindow().getDecorView());

        for(View view : views) {
            view.setVisibility(View.GONE);
            view.invalidate();
        }
    }

    public void exitFullScreen() {
        showSystemUi(context.getWindow().getDecorView());

        for(View view : views) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }
    }

    private void hideSystemUi(View mDecorView) {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again, without
        // leaving this mode.
        mDecorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void showSystemUi(View mDecorView) {
        // This replaces every earlier flag with LAYOUT_STABLE alone, which clears the hide and
        // fullscreen flags set on entry.
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
