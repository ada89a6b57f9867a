/*
 * Drives one content's downloads. prepare loads the manifest with a DownloadHelper.
 * onHelperPrepared then clears the states and restores them, first from the track state file and
 * then from the download index. Only after that does it subscribe to the download manager and
 * report onPrepared. Manager events are filtered by the content id prefix and passed to the
 * onDownloadChanged and onDownloadRemoved hooks, which subclasses extend. The class also averages
 * the progress of the content's downloads for its listeners on the main thread, and it owns the
 * thumbnail option, whose download has the type "thumb" and the fixed key THUMBNAIL_KEY.
 */
package com.bitmovin.player.offline.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.android.exoplayer2.offline.Download;
import com.bitmovin.android.exoplayer2.offline.DownloadCursor;
import com.bitmovin.android.exoplayer2.offline.DownloadHelper;
import com.bitmovin.android.exoplayer2.offline.DownloadManager;
import com.bitmovin.android.exoplayer2.offline.DownloadRequest;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.util.Util;
import com.bitmovin.player.R;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.download.BitmovinDownloadManager;
import com.bitmovin.player.network.datasource.HttpDataSourceFactory;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.OfflineContentFilesKt;
import com.bitmovin.player.offline.OfflineContentSerializer;
import com.bitmovin.player.offline.TrackStateSerializers;
import com.bitmovin.player.offline.options.OfflineContentOptions;
import com.bitmovin.player.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline.options.OfflineOptionEntryMapper;
import com.bitmovin.player.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.options.ThumbnailOfflineOptionEntry;
import com.bitmovin.player.offline.state.ThumbnailStreamKey;
import com.bitmovin.player.offline.state.TrackStateEntry;
import com.bitmovin.player.offline.state.TrackStateStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the download handlers of one offline content. Once prepared it knows the content's
 * tracks and their download states, restored from the track state file and the download index,
 * and follows the downloads of the content's download manager.
 */
public abstract class DownloadHandlerBase implements DownloadHandler {
    /**
     * Period -1 keeps this key apart from the period 0 keys of tracks; for content "movie" its
     * download id is "movie--1.0.0".
     */
    private static final StreamKey THUMBNAIL_KEY = new StreamKey(-1, 0, 0);

    protected final String contentId;
    /**
     * Follows every download of the content, so it holds the state from whichever event arrived
     * last.
     */
    protected OfflineOptionEntryState contentState = OfflineOptionEntryState.NOT_DOWNLOADED;

    private final OfflineContent offlineContent;
    private final Context context;
    private final int mainThreadId;
    private final String userAgent;
    /**
     * Progress is posted to the main looper, whatever thread the download manager reports on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write: each notification loop walks a snapshot, so adding listeners, or release
     * clearing them, during a loop does not disturb it.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final BitmovinDownloadManager downloadManager;
    private DownloadHelper downloadHelper;
    private OfflineOptionEntryState thumbnailState = OfflineOptionEntryState.NOT_DOWNLOADED;
    private boolean prepared;

    private final DownloadManager.Listener downloadListener = new DownloadManager.Listener() {
        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download) {
            // Events of downloads with another content id prefix are ignored.
            if (DownloadIdHelper.belongsTo(download.request.id, contentId)) {
                DownloadHandlerBase.this.onDownloadChanged(download);
            }
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            if (DownloadIdHelper.belongsTo(download.request.id, contentId)) {
                DownloadHandlerBase.this.onDownloadRemoved(download);
                // Removals report progress here, while changes report it in the subclass override.
                notifyOptionsChanged();
            }
        }
    };

    protected DownloadHandlerBase(OfflineContent offlineContent, String contentId, Context context, int mainThreadId) {
        this.offlineContent = offlineContent;
        this.contentId = contentId;
        this.context = context.getApplicationContext();
        this.mainThreadId = mainThreadId;
        this.userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        this.downloadManager = OfflineDownloadManager.INSTANCE.getManager(offlineContent, context, userAgent);
    }

    protected abstract Uri getSourceUri(SourceItem sourceItem);

    protected abstract DownloadHelper createDownloadHelper(DataSource.Factory dataSourceFactory);

    /**
     * The track states read back from the track state file, once prepared.
     */
    protected abstract void onTracksLoaded(TrackStateEntry[] trackStates);

    protected abstract void resetOptionState();

    /**
     * Loads the content's manifest and restores the states of its tracks; listeners hear
     * onPrepared, or onError with code 2200 when the content cannot be loaded.
     */
    public void prepare() {
        // Manifest requests use an HTTP data source with this user agent. The helper is kept for
        // getTrackGroups and release.
        downloadHelper = createDownloadHelper(new HttpDataSourceFactory(userAgent, null));
        downloadHelper.prepare(new DownloadHelper.Callback() {
            @Override
            public void onPrepared(DownloadHelper helper) {
                onHelperPrepared();
            }

            @Override
            public void onPrepareError(DownloadHelper helper, IOException e) {
                for (DownloadListener listener : listeners) {
                    // Every listener gets code 2200 with two message parts, and a null exception
                    // message becomes "null". prepared stays false.
                    listener.onError(2200, "Could not load the content", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void onHelperPrepared() {
        // States are cleared first, so a second preparation starts from NOT_DOWNLOADED.
        resetOptionState();
        resetThumbnailState();
        try {
            // The file's states come first, and the download index below overrides them for every
            // download it still holds.
            onTracksLoaded(new TrackStateStore(OfflineContentFilesKt.getTrackStateFile(offlineContent)).read(TrackStateSerializers.DEFAULT));
            // Try-with-resources closes the cursor, even when reading throws.
            try (DownloadCursor cursor = downloadManager.getDownloadIndex().getDownloads()) {
                while (cursor.moveToNext()) {
                    Download download = cursor.getDownload();
                    if (DownloadIdHelper.belongsTo(download.request.id, contentId)) {
                        // Replaying stored downloads through the hook also notifies listeners,
                        // just as live events do.
                        onDownloadChanged(download);
                    }
                }
            }
        } catch (IOException e) {
            // A failed read is only logged: the content still becomes prepared, with whatever
            // states were restored so far.
            DownloadUtils.getLogger().warn("Could not restore the download states", e);
        }
        // The listener is subscribed only after the restore, so live events arrive after the
        // replayed ones.
        downloadManager.addListener(downloadListener);
        // prepared is set before onPrepared, so listeners can read the options inside the
        // callback.
        prepared = true;
        for (DownloadListener listener : listeners) {
            listener.onPrepared();
        }
    }

    protected void onDownloadChanged(Download download) {
        // Download states map to option states, and a state with no mapping keeps the current one.
        contentState = DownloadOptionsHelper.updateOptionState(contentState, download.state);
        for (DownloadListener listener : listeners) {
            switch (download.state) {
                case Download.STATE_DOWNLOADING:
                    listener.onStarted();
                    break;
                case Download.STATE_STOPPED:
                    listener.onStopped();
                    break;
                case Download.STATE_COMPLETED:
                    listener.onCompleted();
                    break;
                case Download.STATE_FAILED:
                    // A failed download reports code 2201 with its download id.
                    listener.onError(2201, "Download failed: " + download.request.id);
                    break;
                default:
                    break;
            }
        }
    }

    protected void onDownloadRemoved(Download download) {
    }

    /**
     * Tells the listeners how far the content's downloads are, in percent.
     */
    protected void notifyOptionsChanged() {
        float progress = 0;
        int count = 0;
        for (Download download : downloadManager.getCurrentDownloads()) {
            if (DownloadIdHelper.belongsTo(download.request.id, contentId)) {
                // An unknown percentage, which is negative, counts as 0.
                progress += Math.max(download.getPercentDownloaded(), 0);
                count++;
            }
        }
        // A plain unweighted average: a download at 100 and one with an unknown percentage give
        // (100 + 0) / 2 = 50. With no downloads the result is 0 rather than a division by zero.
        final float percentage = count == 0 ? 0 : progress / count;
        mainHandler.post(() -> {
            for (DownloadListener listener : listeners) {
                listener.onProgress(percentage);
            }
        });
    }

    protected boolean restoreThumbnailState(TrackStateEntry trackState) {
        // Takes the state of a thumbnail entry and returns true, so the caller skips that entry;
        // any other key returns false.
        if (!(trackState.getKey() instanceof ThumbnailStreamKey)) {
            return false;
        }
        thumbnailState = DownloadOptionsHelper.toOptionState(trackState.getIndex());
        return true;
    }

    protected boolean updateThumbnailState(Download download) {
        OfflineOptionEntryState newState = DownloadOptionsHelper.updateOptionState(thumbnailState, download.state);
        // The caller learns whether the thumbnail's state actually changed.
        boolean changed = newState != thumbnailState;
        thumbnailState = newState;
        return changed;
    }

    protected void resetThumbnailState() {
        thumbnailState = OfflineOptionEntryState.NOT_DOWNLOADED;
    }

    /**
     * The thumbnail option, null when the content has no thumbnail track.
     */
    protected ThumbnailOfflineOptionEntry getThumbnailOptionEntry() {
        if (offlineContent.getSourceItem().getThumbnailTrack() == null) {
            return null;
        }
        // The entry carries the thumbnail state restored or followed so far.
        return OfflineOptionEntryMapper.createThumbnailEntry("thumbnail", THUMBNAIL_KEY, thumbnailState);
    }

    protected String createDownloadId(StreamKey streamKey) {
        return DownloadIdHelper.createId(streamKey, contentId);
    }

    protected Uri getContentUri() {
        return getSourceUri(offlineContent.getSourceItem());
    }

    protected OfflineContent getOfflineContent() {
        return offlineContent;
    }

    protected DownloadHelper getDownloadHelper() {
        return downloadHelper;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isDownloading() {
        // Queued downloads count as downloading too; completed, stopped and failed ones do not.
        for (Download download : downloadManager.getCurrentDownloads()) {
            if (DownloadIdHelper.belongsTo(download.request.id, contentId)
                    && (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_QUEUED)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        // Stops events first, then frees the helper, which is null if prepare never ran, then
        // drops the listeners.
        downloadManager.removeListener(downloadListener);
        if (downloadHelper != null) {
            downloadHelper.release();
        }
        listeners.clear();
    }

    @Override
    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    /**
     * The thumbnail download, when the options ask for it.
     */
    @Override
    public List<DownloadRequest> createDownloadRequests(OfflineContentOptions options) {
        ThumbnailOfflineOptionEntry thumbnail = options.getThumbnailOption();
        // Without a thumbnail option, or with any action other than DOWNLOAD, no request is made.
        if (thumbnail == null || thumbnail.getAction() != OfflineOptionEntryAction.DOWNLOAD) {
            return Collections.emptyList();
        }
        // The thumbnail track's URL is downloaded directly, with no stream keys.
        Uri trackUri = Uri.parse(offlineContent.getSourceItem().getThumbnailTrack().getUrl());
        List<DownloadRequest> requests = new ArrayList<>();
        // Uses the same id scheme as tracks, keyed by THUMBNAIL_KEY, so getDeleteTargets names the
        // same download.
        requests.add(new DownloadRequest(createDownloadId(THUMBNAIL_KEY), "thumb", trackUri, Collections.emptyList(), null,
                OfflineContentSerializer.serialize(offlineContent, contentId)));
        return requests;
    }

    @Override
    public List<String> getDeleteTargets(OfflineContentOptions options) {
        ThumbnailOfflineOptionEntry thumbnail = options.getThumbnailOption();
        if (thumbnail == null || thumbnail.getAction() != OfflineOptionEntryAction.DELETE) {
            return Collections.emptyList();
        }
        List<String> targets = new ArrayList<>();
        targets.add(createDownloadId(THUMBNAIL_KEY));
        return targets;
    }
}
