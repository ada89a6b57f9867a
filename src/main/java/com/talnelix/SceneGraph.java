/*
 * Static entry point for the native scene graph library. initialize runs once: it stores the
 * context, loads the native libraries and installs the bundled packages. prepare runs the native
 * initialisation once, passing the files directory as package, document and cache path along with
 * the locale, language and package name; it then passes the tracking id on every call.
 * getUIPackagesDirectory reads the stored context, so initialize must run before prepare or the
 * version getters.
 */
package com.talnelix;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Locale;

public class SceneGraph {

    /**
     * One-time guards, set on first use and never reset here.
     */
    private static boolean mHasInitialized = false;
    private static boolean mHasPrepared = false;
    private static Context mContext = null;
    private static String mUserAgent = null;

    public static String getUIPackagesDirectory() {
        return mContext.getFilesDir().getAbsolutePath();
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static boolean hasInitialized() { return mHasInitialized; }

    public static void initialize(Context context, String userAgent) {
        // Later calls are ignored, including the context they pass.
        if (mHasInitialized) return;
        mHasInitialized = true;

        mContext = context;

        loadLibraries();
        installBasePackages();
    }

    public static boolean useCamera2() {
        // Camera2 is used from API 23 (M) onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void prepare(Context context, String userAgent, String trackingId)
    {
        if (!mHasPrepared)
        {
            mHasPrepared = true;
            String packagePath = getUIPackagesDirectory();
            initWithoutContext(
                    /*String packageDataPath*/
                    packagePath,
                    /*String documentDataPath*/
                    packagePath,
                    /*String cachePath*/
                    packagePath,
                    /*String locale*/
                    context.getResources().getConfiguration().locale.toString().toLowerCase(Locale.US),
                    /*String lang*/
                    context.getResources().getConfiguration().locale.getLanguage().toLowerCase(Locale.US),
                    /*String packageName*/
                    context.getPackageName(),
                    /*Context context*/
                    context,
                    /*boolean useCamera2*/
                    useCamera2()
            );
        }
        // Runs on every prepare, unlike the one-time native initialisation above.
        setHostAppData(trackingId);
    }

    public static String getPackageVersion() {
        try {
            long versionCode = 0;
            String packageName = mContext.getPackageName();
            versionCode = mContext.getPackageManager().getPackageInfo(packageName, android.content.pm.PackageManager.GET_META_DATA).versionCode;
            // Returned as a decimal string, or "" if the package info is not found.
            return Integer.toString((int)versionCode);
        }
        catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageVersionName() {
        try {
            String packageName = mContext.getPackageName();
            return mContext.getPackageManager().getPackageInfo(packageName, android.content.pm.PackageManager.GET_META_DATA).versionName;
        }
        catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * call install packages here to ensure the runtime is setup
     */
    private static void installBasePackages() {
        // Each package is installed in its own try, so one failure does not stop the rest. The
        // first three failures print stack traces; the last two are silent.
        try {
            PackageManager.installPackage(mContext, "primitives.mp3", "primitives");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            PackageManager.installPackage(mContext, "ui.mp3", "ui");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            PackageManager.installPackage(mContext, "js.mp3", "js");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
          PackageManager.installPackage(mContext, "preload.mp3", "preload");
        } catch (IOException e) { }

        try {
            PackageManager.installPackage(mContext, "contentstorepreload.mp3", "contentstorepreload");
        } catch (IOException e) { }
    }

    private static void loadLibraries() {
        // The C++ runtime library is loaded before the scenegraph library.
        System.loadLibrary("c++_shared");
        System.loadLibrary("scenegraph");
    }

    private static native void initWithoutContext(String packageDataPath, String documentDataPath, String cachePath,
                                                  String locale, String lang, String packageName, Context context, boolean useCamera2);

    public static int getSceneGraphApiVersion() {
        return nativeGetSceneGraphApiVersion();
    }

    public static String getSceneGraphApiCommit() {
        return nativeGetSceneGraphApiCommit();
    }

    // Combines the uptime (shifted up) with the wall-clock time
    public static long generateUid() {
        long time = System.currentTimeMillis();
        long lowerTime = ~0L;
        long upperTime = ~0L;
        // Same arithmetic as NativeRenderer.generateUid: an uptime of 1000 ms gives 4294967296000
        // before the wall-clock time is added.
        upperTime = SystemClock.elapsedRealtime() & upperTime;
        upperTime <<= 32;
        time = upperTime + (time&lowerTime);
        return time;
    }

    private static native int nativeGetSceneGraphApiVersion();
    private static native String nativeGetSceneGraphApiCommit();
    private static native void setHostAppData(String trackingId);
    private static native boolean nativeSupportsNEON();
}
