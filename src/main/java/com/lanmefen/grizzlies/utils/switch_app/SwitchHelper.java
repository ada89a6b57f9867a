/*
 * Captures the current activity's content as a JPEG in a private app directory and records when
 * each capture was taken, so it can be loaded back later by type. makeScreenShot picks a view and
 * a name, then copies the view's drawing cache into a bitmap. It hands the bitmap to
 * storeScreenshot and saves a timestamp under the same name. loadScreenshotUri rebuilds the file
 * path from a type through getScreenName, using the same directory and path rule as
 * storeScreenshot, so a type resolves to the file written under that name.
 */
package com.lanmefen.grizzlies.utils.switch_app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.ui.fedex.FedExActivity;
import com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SwitchHelper {

    /**
     * The view and file name are chosen by activity class first, then by type, and a later
     * matching block replaces an earlier choice. For example, a GrizzliesActivity with mType 4
     * ends with the whole content view under Current-screen. A negative mType with an activity of
     * none of the three classes leaves both null, and the method returns without capturing.
     */
    public static void makeScreenShot(Activity activity, int mType) throws Exception {
        View v = null;

        String screenName = null;

        if (activity instanceof GrizzliesActivity) {
            screenName = getScreenName(1);
            v = activity.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.fragment_container);
        }

        if (activity instanceof FedExActivity) {
            screenName = getScreenName(2);
            v = activity.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.fragment_container);
        }

        if (activity instanceof GrindCityActivity) {
            screenName = getScreenName(3);
            v = activity.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.fragment_container);
        }

        // any non-negative type captures the whole content view
        if (mType >= 0) {
            screenName = getScreenName(4);
            v = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }

        if (screenName == null || v == null) {
            return;
        }

        v.setDrawingCacheEnabled(true);

        // build the drawing cache so it can be copied into a bitmap
        v.buildDrawingCache(true);

        // If the cache could not be built, the method stops silently, so no file is written and no
        // timestamp is saved. The bitmap copy is taken before the cache is disabled, because
        // disabling it releases the cached bitmap.
        if (v.getDrawingCache() != null) {

            Bitmap screenshot = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false); // clear drawing cache

            storeScreenshot(activity, screenshot, screenName);

            // The timestamp is keyed by the same name as the file. It is written after
            // storeScreenshot returns, even if writing the file failed inside it, since that
            // method catches its own errors.
            PreferenceHelper.saveScreenTimeStamp(activity, screenName, System.currentTimeMillis());
        }
    }

    /**
     * method for storing screenshots
     */
    public static void storeScreenshot(Context context, Bitmap bitmap, String name) {
        File dir;
        String mPath;
        // getDir gives the private directory named home_screens. The mkdir fallback stops the
        // method with a log entry if the directory is still missing.
        dir = context.getDir("home_screens", Context.MODE_PRIVATE); //Creating an internal dir;

        if (!dir.exists()) {
            if (!dir.mkdir()) {
                Timber.tag("ScreenShot").e("Creating dir failed");
                return;
            }
        }

        // The name is joined directly to the directory path string. loadScreenshotUri joins them
        // the same way, so both resolve to the same file.
        mPath = dir.getAbsolutePath() + name;
        File imageFile = new File(mPath);

        OutputStream fout = null;

        try {
            fout = new FileOutputStream(imageFile);
            // Writes the bitmap as a JPEG at quality 90. Errors while opening or writing are
            // caught here, and only a missing-file error is printed. The stream is closed in
            // finally whether or not writing succeeded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (Exception e) {
            }
        }
    }

    //Method for loading screenshot
    public static Uri loadScreenshotUri(Context context, int mType) {
        File dir;
        String mPath;

        dir = context.getDir("home_screens", Context.MODE_PRIVATE); //Creating an internal dir;

        // Returns null when the directory is absent or the type has no name, meaning anything
        // other than 1 to 4. Otherwise it returns a file URI without checking that a screenshot
        // was ever stored there.
        if (!dir.exists()) {

            Timber.tag("ScreenShot").e("Loading dir failed");
            return null;
        }
        String name;

        name = getScreenName(mType);

        if (name == null) {
            Timber.e("Name is null");
            return null;
        }

        mPath = dir.getAbsolutePath() + name;
        File imageFile = new File(mPath);

        return Uri.fromFile(imageFile);
    }

    private static boolean checkShowBlur(Context context, String name) {
        long oldTS = PreferenceHelper.getScreenTimeStamp(context, name);
        long currentTS = System.currentTimeMillis();
        long difference = currentTS - oldTS;
        return TimeUnit.MILLISECONDS.toDays(difference) > 1;
    }


    /**
     * Maps types 1 to 4 to fixed file names, which also serve as the preference keys for
     * timestamps. Any other type yields null, which both callers treat as nothing to capture or
     * load.
     */
    public static String getScreenName(int mType) {
        switch (mType) {
            case 1:
                return "Grizzlies-screen";
            case 2:
                return "FedEx-screen";
            case 3:
                return "GrindCity-screen";
            case 4:
                return "Current-screen";

            default:
                return null;
        }
    }
}
