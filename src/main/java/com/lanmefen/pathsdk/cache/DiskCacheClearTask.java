/*
 * Deletes the files in the app's "disk_cache" external files folder on a background thread, then
 * notifies a listener. It holds the Context weakly so a pending task does not keep it alive.
 */
package com.lanmefen.pathsdk.cache;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;

public class DiskCacheClearTask extends AsyncTask<Void, Void, Void> {

    public interface DiskCacheListener{
        void onClearComplete();
    }

    /**
     * Strongly held, so it is kept until the task completes.
     */
    private DiskCacheListener mListener;
    
    private WeakReference<Context> mContext;

    DiskCacheClearTask(Context context, DiskCacheListener listener){
        mListener = listener;
        mContext = new WeakReference<>(context);
    }
    
    @Override
    protected Void doInBackground(Void... voids) {
        // The Context may already have been garbage-collected, in which case the weak
        // reference returns null.
        Context context = mContext.get();
        if(context == null){
            return null;
        }
        // The same folder that DiskCacheSaveTask writes into; it is null if external storage is
        // unavailable.
        File cacheDir = context.getExternalFilesDir("disk_cache");
        if(cacheDir != null && cacheDir.exists()){
            File[] children = cacheDir.listFiles();
            if(children != null){
                // Only direct children are deleted. A non-empty subfolder cannot be deleted this
                // way, and results of delete() are ignored.
                for(File file : children){
                    if(file != null){
                        file.delete();
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if(mListener != null){
            mListener.onClearComplete();
        }
    }
}
