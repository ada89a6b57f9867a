/*
 * Gives static entry points that start the background tasks to download one file into the disk
 * cache folder or to empty that folder.
 */
package com.lanmefen.pathsdk.cache;

import android.content.Context;

@SuppressWarnings("unused")
public class DiskCache {
    public static void save(Context context, String url, String filename, DiskCacheSaveTask.DiskCacheListener listener){
        // Starts a new task each call, so two saves with the same file name can run at the same
        // time.
        new DiskCacheSaveTask(context, url, filename, listener ).execute();
    }

    public static void clear(Context context, DiskCacheClearTask.DiskCacheListener listener){
        new DiskCacheClearTask(context, listener).execute();
    }
}
