/*
 * Static holder of one Context, written by LanmefenFileProvider and read by callers such as
 * AndroidPermissions.hasAccessTo.
 */
package com.lanmefen.utils;

import android.content.Context;

/**
 * Holds the application context for the SDK parts that have none of their own. It is set when the
 * app's {@link LanmefenFileProvider} is created, before the Application runs.
 */
public class LanmefenContextProvider {
    public static Context context;

    /**
     * Returns null until the provider has been created, so callers must handle null.
     */
    public static Context getContext() {
        return context;
    }
}
