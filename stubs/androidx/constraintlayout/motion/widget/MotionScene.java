// Stand-in for androidx.constraintlayout.motion.widget.MotionScene (constraintlayout 2.x, whose
// resources aapt 1 cannot link). Only the nested type the project names.
package androidx.constraintlayout.motion.widget;

public class MotionScene {

    /** A transition between two constraint sets. */
    public static class Transition {
    }
}
