// Stand-in for the SlideUp library (com.mancj.slideup, not served): reports the panel expanded (0%) or collapsed (50%) to
// its listener; no gesture tracking or animation.
package com.mancj.slideup;

import android.view.View;

public class SlideUp {
    public enum State { HIDDEN, SHOWED }

    public interface Listener {
        interface Events extends Listener {
            void onSlide(float percent);

            void onVisibilityChanged(int visibility);
        }
    }

    private final View view;
    private final Listener.Events listener;

    SlideUp(View view, Listener.Events listener, State startState) {
        this.view = view;
        this.listener = listener;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onSlide(0f);
            listener.onVisibilityChanged(View.VISIBLE);
        }
    }

    public void hide() {
        if (listener != null) {
            listener.onSlide(50f);
        }
    }

    /**
     * Empty in this stub; the SlideUp library hides the panel at once, without animation.
     */
    public void hideImmediately() {
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }
}
