// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Utils (the chart library is not served). Only the
// members the project calls.
package com.github.mikephil.charting.utils;

public abstract class Utils {
    /** The number rounded up to one significant digit (e.g. 0.0123 to 0.02, 1234 to 2000). */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** The next double above d (positive direction). */
    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        }
        d += 0.0d;
        return Double.longBitsToDouble(Double.doubleToRawLongBits(d) + ((d >= 0.0d) ? +1L : -1L));
    }
}
