/*
 * Answers whether this process is out of the foreground by reading its own importance from
 * ActivityManager. It keeps no state, and both getInstance forms return one shared instance.
 */
package com.alnovex.emkitmanager.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.alnovex.emkitmanager.EmkitMaster;

/**
 * Tells whether the app is in the background, from the importance Android gives this process.
 */
public class EmkitForegroundMaster {

    private static EmkitForegroundMaster sInstance;

    public static EmkitForegroundMaster getInstance() {
        return getInstance(EmkitMaster.context);
    }

    /**
     * The context is ignored; the first call creates the instance.
     */
    public static EmkitForegroundMaster getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmkitForegroundMaster();
        }
        return sInstance;
    }

    /**
     * True unless this process is in the foreground (an activity of the app is showing).
     */
    public boolean isBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Any lower importance, such as visible only or a foreground service, counts as
        // background.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
