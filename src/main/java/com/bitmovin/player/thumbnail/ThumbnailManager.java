/*
 * Keeps the thumbnails of the current source and looks them up by time. A source-loaded event
 * clears the list and, if the source has a thumbnail track URL, starts a ThumbnailLoader. The
 * loader's callback replaces the list and reports any error code. A new load, a source unload or
 * stop cancels both the pending loader and its callback, so a cancelled load's result is ignored.
 */
package com.bitmovin.player.thumbnail;

import android.content.Context;
import android.content.res.AssetManager;

import com.bitmovin.android.exoplayer2.text.webvtt.WebvttDecoder;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.config.Thumbnail;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.track.Track;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.error.DeficiencyService;
import com.bitmovin.player.core.handlers.EventEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThumbnailManager extends AbstractPlayback implements ThumbnailProvider {

    private AssetManager assetManager;
    private WebvttDecoder webvttDecoder;
    private List<Thumbnail> thumbnails;

    private ThumbnailLoader thumbnailLoader;
    private ThumbnailCallback loadCallback;

    private EventEmitter eventEmitter;
    private DeficiencyService errorReporter;

    private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
        @Override
        public void onSourceLoaded(SourceLoadedEvent event) {
            if (!isStarted()) {
                return;
            }
            SourceItem source = event.getSourceItem();
            // Old thumbnails are dropped at once, so lookups return null until the new track has
            // loaded.
            if (thumbnails != null) {
                thumbnails.clear();
            }
            Track thumbnailTrack = source.getThumbnailTrack();
            // A missing track or a null or empty URL leaves the list empty and starts no load.
            if (thumbnailTrack != null
                    && thumbnailTrack.getUrl() != null
                    && !thumbnailTrack.getUrl().isEmpty()) {
                loadThumbnailTrack(thumbnailTrack.getUrl());
            }
        }
    };

    private OnSourceUnloadedListener sourceUnloadedListener = new OnSourceUnloadedListener() {
        @Override
        public void onSourceUnloaded(SourceUnloadedEvent event) {
            if (!isStarted()) {
                return;
            }
            cancelPendingLoad();
            if (thumbnails != null) {
                thumbnails.clear();
            }
        }
    };

    public ThumbnailManager(Context context, EventEmitter eventEmitter, DeficiencyService errorReporter) {
        this.eventEmitter = eventEmitter;
        this.errorReporter = errorReporter;

        assetManager = context.getAssets();

        webvttDecoder = new WebvttDecoder();
        thumbnails = new ArrayList<>();
    }

    /**
     * Flags the callback so a result it still receives is ignored, cancels the loader with
     * interruption, and clears both references.
     */
    private void cancelPendingLoad() {
        if (loadCallback != null) {
            loadCallback.cancel();
            loadCallback = null;
        }
        if (thumbnailLoader != null) {
            thumbnailLoader.cancel(true);
            thumbnailLoader = null;
        }
    }

    @Override
    public Thumbnail getThumbnail(double time) {
        List<Thumbnail> items = thumbnails != null
                ? thumbnails
                : Collections.<Thumbnail>emptyList();
        for (Thumbnail thumbnail : items) {
            if (thumbnail.getStart() <= time && thumbnail.getEnd() >= time) {
                return thumbnail;
            }
        }
        return null;
    }

    @Override
    public void start() {
        eventEmitter.addEventListener(sourceUnloadedListener);
        eventEmitter.addEventListener(sourceLoadedListener);
        super.start();
    }

    @Override
    public void stop() {
        // Stopping first turns any late callback into a no-op through its isStarted check.
        super.stop();
        eventEmitter.removeEventListener(sourceLoadedListener);
        eventEmitter.removeEventListener(sourceUnloadedListener);
        cancelPendingLoad();
    }

    private void loadThumbnailTrack(String url) {
        cancelPendingLoad();
        loadCallback = new ThumbnailCallback();
        thumbnailLoader = new ThumbnailLoader(assetManager, webvttDecoder, loadCallback);
        thumbnailLoader.execute(url);
    }

    private class ThumbnailCallback implements ThumbnailLoader.ThumbnailLoadListener {
        private boolean cancelled = false;

        @Override
        public void onThumbnailsLoaded(List<Thumbnail> loadedThumbnails, int error) {
            if (!isStarted()) {
                return;
            }
            if (cancelled) {
                return;
            }
            // On failure this stores the empty list the loader delivers, then reports the error
            // code under "thumbnail".
            thumbnails = loadedThumbnails;
            if (error != 0) {
                errorReporter.onError(error, "thumbnail");
            }
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
