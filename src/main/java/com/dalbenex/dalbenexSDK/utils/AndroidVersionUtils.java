/*
 * Answers whether the running device's API level is at least that of Android M, N, O or P, by
 * comparing Build.VERSION.SDK_INT with the matching version code.
 */
package com.dalbenex.dalbenexSDK.utils;

import android.os.Build;

public class AndroidVersionUtils {

    public static boolean isPieOrLater() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    }
}
