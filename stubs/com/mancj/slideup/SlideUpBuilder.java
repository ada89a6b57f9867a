// Stand-in for the SlideUp library's builder (com.mancj.slideup, not served): keeps the listener and start state.
package com.mancj.slideup;

import android.view.View;

public class SlideUpBuilder {
    private final View view;
    private SlideUp.Listener.Events listener;
    private SlideUp.State startState = SlideUp.State.HIDDEN;

    public SlideUpBuilder(View view) {
        this.view = view;
    }

    public SlideUpBuilder withListeners(SlideUp.Listener.Events listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This and the next two settings are ignored in this stub; the SlideUp library applies them.
     */
    public SlideUpBuilder withStartGravity(int gravity) {
        return this;
    }

    public SlideUpBuilder withLoggingEnabled(boolean enabled) {
        return this;
    }

    public SlideUpBuilder withGesturesEnabled(boolean enabled) {
        return this;
    }

    public SlideUpBuilder withMinHeightDp(float dp) {
        return this;
    }

    public SlideUpBuilder withStartState(SlideUp.State state) {
        this.startState = state;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(view, listener, startState);
    }
}
