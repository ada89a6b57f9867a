/*
 * Builds a PathManager from configuration and hands it back through a callback. Inline JSON in the
 * config is parsed first, and the URL is downloaded only when that yields no Location. With inline
 * data the callback runs before getInstance returns; otherwise it runs after the download
 * finishes.
 */
package com.lanmefen.pathsdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanmefen.pathsdk.interfaces.PathSDKCallback;
import com.lanmefen.pathsdk.models.Location;

import java.util.Map;

public class PathSDK {
    public static void getInstance(final Context context, final PathSDKConfig config,
            final PathSDKCallback callback){
        Location venueLocation = null;
        // Inline JSON wins even if the builder's last call was loadFromUrl, since loadFromUrl is
        // not checked here.
        if(!TextUtils.isEmpty(config.pathsJson)){
            venueLocation = new Gson().fromJson(config.pathsJson, Location.class);
        }

        if(venueLocation == null){
            // If inline JSON parses to null, this branch downloads from pathsUrl as well.
            new JsonDownloader(context, new JsonDownloader.JsonDownloaderResponse() {
                @Override
                public void onDownloadFinished(Map<String, String> responses) {
                    // On a null response map the callback is never invoked; on a parse exception
                    // it receives null.
                    if(responses != null){
                        try{
                            // The response map is keyed by the requested URL, so the body is
                            // looked up with the same config.pathsUrl.
                            String json = responses.get(config.pathsUrl);
                            Location mLocation = null;
                            if(!TextUtils.isEmpty(json)){
                                mLocation = new Gson().fromJson(json, Location.class);
                            }
                            // A null or empty download passes a null Location, so the PathManager
                            // constructor throws IllegalArgumentException, which the surrounding
                            // catch handles.
                            continueAfterJsonDownloaded(config, mLocation, callback);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            if(callback != null){
                                callback.onSdkReady(null);
                            }
                        }
                    }
                }
            }, config.pathsUrl);
        }
        else{
            continueAfterJsonDownloaded(config, venueLocation, callback);
        }
    }

    /**
     * With a null callback no PathManager is built, so a null Location throws nothing in that
     * case.
     */
    private static void continueAfterJsonDownloaded(PathSDKConfig config, Location mLocation,
            PathSDKCallback callback){
        if(callback != null){
            callback.onSdkReady(new PathManager(config, mLocation));
        }
    }
}
