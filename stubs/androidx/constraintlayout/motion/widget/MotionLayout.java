// Stand-in for androidx.constraintlayout.motion.widget.MotionLayout (constraintlayout 2.x, whose
// resources aapt 1 cannot link; the build uses constraintlayout 1.1.3). Keeps the transition
// progress and tells the listener when it is set; no motion scene is played.
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MotionLayout extends ConstraintLayout {

    public interface TransitionListener {
        void onTransitionStarted(MotionLayout motionLayout, int startId, int endId);

        void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress);

        void onTransitionCompleted(MotionLayout motionLayout, int currentId);

        void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress);

        boolean allowsTransition(MotionScene.Transition transition);
    }

    private float progress;
    private TransitionListener listener;

    public MotionLayout(Context context) {
        super(context);
    }

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (listener != null) {
            // In this stub the start, end and completed ids are always 0; MotionLayout passes the
            // constraint set ids of its scene instead.
            listener.onTransitionChange(this, 0, 0, progress);
            if (progress == 0f || progress == 1f) {
                listener.onTransitionCompleted(this, 0);
            }
        }
    }

    public void setTransitionListener(TransitionListener listener) {
        this.listener = listener;
    }
}
