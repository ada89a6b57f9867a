/*
 * Animates a view's layout height and alpha in a straight line between the given start and end
 * values over 200 ms. The view is held through a weak reference so the animation does not keep it
 * alive, and each frame is skipped once the view has been collected. A view growing from height 0
 * is made visible on the first frame, and a view shrinking to 0 is set to GONE on the last frame.
 */
package com.lanmefen.grizzlies.utils.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;

public class ShowAnimation extends Animation {
    private WeakReference<View> view;
    private int fromHeight;
    private int toHeight;
    private float fromAlpha;
    private float toAlpha;

    public ShowAnimation(View v, int fromHeight, int toHeight, float fromAlpha, float toAlpha,
                         AnimationListener listener) {
        this.view = new WeakReference<>(v);
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        setDuration(200);
        setAnimationListener(listener);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (view != null && view.get() != null) {
            // Starting from zero height, the view must be visible from the first frame or the
            // expansion would not show.
            if (interpolatedTime == 0 && fromHeight == 0) {
                view.get().setVisibility(View.VISIBLE);
            }
            ViewGroup.LayoutParams layoutParams = view.get().getLayoutParams();
            // Linear interpolation; e.g. fromHeight 0, toHeight 300 at interpolatedTime 0.5 gives
            // 150.
            layoutParams.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
            view.get().setAlpha(fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
            view.get().requestLayout();
            // Collapsing to zero ends with GONE so the view no longer takes layout space.
            if (interpolatedTime == 1 && toHeight == 0) {
                view.get().setVisibility(View.GONE);
            }
        }
    }
}
