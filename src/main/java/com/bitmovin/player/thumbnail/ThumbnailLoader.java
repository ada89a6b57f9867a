/*
 * Loads a thumbnail track off the main thread using Android's AsyncTask. doInBackground opens the
 * URI as a network, asset or local-file stream, parses it with ThumbnailDecoder, and records an
 * error code on failure. onPostExecute hands the list and that code to the listener, where 0 means
 * success and failure delivers an empty list.
 */
package com.bitmovin.player.thumbnail;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.bitmovin.android.exoplayer2.text.SubtitleDecoderException;
import com.bitmovin.android.exoplayer2.text.webvtt.WebvttDecoder;
import com.bitmovin.android.exoplayer2.util.Util;
import com.bitmovin.player.config.Thumbnail;
import com.bitmovin.player.offline.thumbnail.ThumbnailDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThumbnailLoader extends AsyncTask<String, Void, List<Thumbnail>> {

    private static Logger LOG = LoggerFactory.getLogger(ThumbnailLoader.class);

    /**
     * Stays 0 unless a failure sets 4006 or 5002.
     */
    private int errorCode = 0;
    private AssetManager assetManager;
    private ThumbnailLoadListener listener;

    public ThumbnailLoader(AssetManager assetManager,
                           WebvttDecoder webvttDecoder,
                           ThumbnailLoadListener listener) {
        this.assetManager = assetManager;
        this.listener = listener;
    }

    @Override
    protected List<Thumbnail> doInBackground(String... params) {
        String uri = params[0];
        ArrayList<Thumbnail> loadedThumbnails = new ArrayList<>();
        if (uri == null) {
            errorCode = 4006;
            return loadedThumbnails;
        }
        InputStream thumbnailStream = null;
        try {
            if (URLUtil.isNetworkUrl(uri)) {
                URL url = new URL(uri);
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(10000);
                thumbnailStream = connection.getInputStream();
            } else if (URLUtil.isAssetUrl(uri)) {
                thumbnailStream = assetManager.open(uri.substring("file:///android_asset/".length()));
            } else if (Util.isLocalFileUri(Uri.parse(uri))) {
                thumbnailStream = new FileInputStream(Uri.parse(uri).getPath());
            } else {
                // Unrecognised schemes reach the catch below as a load error (4006).
                throw new IOException("Unable to categorize uri scheme");
            }
            ThumbnailDecoder decoder = new ThumbnailDecoder();
            return decoder.parse(Uri.parse(uri), thumbnailStream);
        } catch (IOException e) {
            // A decoder failure wrapped in an IOException is reported as a parse error (5002); any
            // other IOException is a load error (4006).
            if (e.getCause() instanceof SubtitleDecoderException) {
                errorCode = 5002;
                LOG.warn("Could not parse thumbnail track", e);
            } else {
                LOG.warn("Could not load thumbnail track", e);
                errorCode = 4006;
            }
            return loadedThumbnails;
        } finally {
            if (thumbnailStream != null) {
                try {
                    thumbnailStream.close();
                } catch (IOException e) {
                    LOG.warn("Could not close input stream", e);
                }
            }
        }
    }

    /**
     * A null result becomes an empty list; a cancelled task gets onCancelled from AsyncTask
     * instead, so its listener is not called.
     */
    @Override
    protected void onPostExecute(List<Thumbnail> result) {
        List<Thumbnail> output = result;
        if (output == null) {
            output = new ArrayList<>();
        }
        listener.onThumbnailsLoaded(output, errorCode);
    }


    public interface ThumbnailLoadListener {

        void onThumbnailsLoaded(List<Thumbnail> thumbnails, int errorCode);
    }
}
