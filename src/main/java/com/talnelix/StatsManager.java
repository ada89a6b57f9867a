/*
 * Static wrapper around native usage statistics. init points native storage at the app files
 * directory and records the launch type, app version, "android", the OS release, and manufacturer
 * plus model. Both the path and the default version come from SceneGraph, so SceneGraph.initialize
 * must run first. clearAnaltyicsID deletes the stored id file, and resets native state only after
 * SceneGraph.initialize has run.
 */
package com.talnelix;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;

public class StatsManager {
    private static boolean mIsInited = false;

    /**
     * Uses the app's version name as the version.
     */
    public static void init(String launchType) {
        init(launchType, SceneGraph.getPackageVersionName());
    }

    public static boolean isInited() {
        return mIsInited;
    }

    public static void init(String launchType, String version) {
        mIsInited = true;
        nativeInit(SceneGraph.getUIPackagesDirectory());
        nativeSetGlobalData(launchType, version, "android", Build.VERSION.RELEASE, Build.MANUFACTURER + " " + Build.MODEL);
    }

    public static native void nativeResetStatsManager();
    public static void clearAnaltyicsID(Context context)
    {
        mIsInited = false;
        // The identifier is kept in a file named id2 in the files directory; failing to delete it,
        // even when it does not exist, is only logged.
        String analyticsIDPath = context.getFilesDir().getAbsolutePath() + "/id2";
        File analyticsIDFile = new File(analyticsIDPath);
        if (analyticsIDFile.delete())
        {
            Log.d("ASG", "Stats: deleted analtyics ID");
        }
        else
        {
            Log.d("ASG", "Stats: unable to delete analtyics ID");
        }
        
        if (SceneGraph.hasInitialized())
            StatsManager.nativeResetStatsManager();

    }

    private static native void nativeInit(String dataPath);

    private static native void nativeSetGlobalData(String userAgent, String appVersion, String deviceOS,
                                                    String deviceOSVersion, String deviceName);
    public static native void postCustomEvent(long appInstall, String data);
    public static native boolean isFirstRun();
    
    public static native void submitStats();
    public static native void appSessionStart();
    public static native void appSessionEnd();
    public static native void persistAppSession();
    public static native long postZapSessionStart(String creatorUserId);
    public static native void postZapSessionEnd(long sessionId);
}
