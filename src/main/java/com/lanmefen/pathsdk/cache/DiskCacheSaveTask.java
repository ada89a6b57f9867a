/*
 * Downloads one URL into a named file in the app's "disk_cache" external files folder on a
 * background thread. The resulting File is then handed to a listener on the main thread. An
 * existing file with that name counts as a cache hit and is returned without a network request.
 * The listener gets null only if the Context was collected before work began.
 */
package com.lanmefen.pathsdk.cache;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class DiskCacheSaveTask extends AsyncTask<String, Void, File> {
    
    public interface DiskCacheListener{
        void onComplete(File file);
    }
    
    private DiskCacheListener mListener;
    private String mUrl;
    private String mFileName;
    
    /**
     * Weak, so a pending download does not keep an Activity alive.
     */
    private WeakReference<Context> mContext;

    DiskCacheSaveTask(Context context, String url, String filename, DiskCacheListener listener){
        mListener = listener;
        mUrl = url;
        mFileName = filename;
        mContext = new WeakReference<>(context);
    }

    @Override
    protected File doInBackground(String... strings) {
        Context context = mContext.get();
        if (context == null){
            return null;
        }
        File path = context.getExternalFilesDir("disk_cache");
        File f = null;

        try{
            URL url = new URL(mUrl);
            
            // The name alone decides a cache hit, so different URLs with the same file name share
            // one file.
            f = new File(path, mFileName);
            if (f.exists()){
                return f;
            }
            
            InputStream input = url.openStream();
            try{
                // Writes to the same path as f, built by joining the folder, a separator and the
                // name.
                OutputStream output = new FileOutputStream(path + File.separator + mFileName);
                try{
                    byte[] buffer = new byte[2048];

                    int size;
                    // read returns -1 at end of stream; a zero-byte read just loops again.
                    while ((size = input.read(buffer, 0, 2048)) >= 0){
                        output.write(buffer, 0, size);
                    }

                }
                finally {
                    output.close();
                }
            }
            finally {
                if(input != null){
                    input.close();
                }
            }
        }
        catch (Exception e){
            // After a failure the non-null File may still be returned, but any partially
            // written file is deleted, so callers must check existence.
            e.printStackTrace();
            if (f != null){
                f.delete();
            }
        }

        return f;
    }

    @Override
    protected void onPostExecute(File file) {
        // Drops the Context reference once the work is done.
        if(mContext != null){
            mContext.clear();
        }
        
        if(mListener != null){
            // Runs on the main thread, so PathManager's overlay callback also runs there on this
            // path.
            mListener.onComplete(file);
        }
    }
}
