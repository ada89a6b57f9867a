// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bitmovin.android.exoplayer2.scheduler.Requirements;
import com.bitmovin.android.exoplayer2.util.Util;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the downloads in its index and runs their downloaders on a worker thread, reporting each state change to its
 * listeners on the thread that created it.
 */
public class DownloadManager {

    public interface Listener {
        default void onInitialized(DownloadManager downloadManager) {}
        default void onDownloadChanged(DownloadManager downloadManager, Download download) {}
        default void onDownloadRemoved(DownloadManager downloadManager, Download download) {}
        default void onIdle(DownloadManager downloadManager) {}
        default void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements,
                int notMetRequirements) {}
    }

    public static final int DEFAULT_MAX_PARALLEL_DOWNLOADS = 3;
    public static final int DEFAULT_MIN_RETRY_COUNT = 5;
    public static final Requirements DEFAULT_REQUIREMENTS = new Requirements(Requirements.NETWORK);

    private final Context context;
    private final WritableDownloadIndex downloadIndex;
    private final DownloaderFactory downloaderFactory;
    private final Handler handler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final ArrayList<Download> downloads = new ArrayList<>();
    private final HashMap<String, Downloader> activeDownloaders = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private int maxParallelDownloads = DEFAULT_MAX_PARALLEL_DOWNLOADS;
    private int minRetryCount = DEFAULT_MIN_RETRY_COUNT;
    private Requirements requirements = DEFAULT_REQUIREMENTS;
    private boolean downloadsPaused;
    private boolean initialized;
    private boolean released;

    public DownloadManager(Context context, WritableDownloadIndex downloadIndex, DownloaderFactory downloaderFactory) {
        this.context = context.getApplicationContext();
        this.downloadIndex = downloadIndex;
        this.downloaderFactory = downloaderFactory;
        this.handler = new Handler(Util.getLooper());
        try {
            downloadIndex.setDownloadingStatesToQueued();
            DownloadCursor cursor = downloadIndex.getDownloads();
            try {
                while (cursor.moveToNext()) {
                    downloads.add(cursor.getDownload());
                }
            } finally {
                cursor.close();
            }
        } catch (IOException e) {
            downloads.clear();
        }
        handler.post(() -> {
            initialized = true;
            for (Listener listener : listeners) listener.onInitialized(this);
            startDownloads();
        });
    }

    public void addListener(Listener listener) { listeners.add(listener); }

    public void removeListener(Listener listener) { listeners.remove(listener); }

    public boolean isInitialized() { return initialized; }

    public boolean isIdle() {
        if (!initialized) return false;
        for (Download download : downloads) {
            if (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_REMOVING
                    || download.state == Download.STATE_RESTARTING) {
                return false;
            }
        }
        return true;
    }

    public boolean isWaitingForRequirements() {
        if (downloadsPaused || getNotMetRequirements() == 0) return false;
        for (Download download : downloads) {
            if (download.state == Download.STATE_QUEUED) return true;
        }
        return false;
    }

    public DownloadIndex getDownloadIndex() { return downloadIndex; }

    public List<Download> getCurrentDownloads() { return Collections.unmodifiableList(new ArrayList<>(downloads)); }

    public boolean getDownloadsPaused() { return downloadsPaused; }

    public Requirements getRequirements() { return requirements; }

    public int getNotMetRequirements() { return requirements.getNotMetRequirements(context); }

    public void setRequirements(Requirements requirements) {
        if (requirements.equals(this.requirements)) return;
        this.requirements = requirements;
        int notMet = getNotMetRequirements();
        for (Listener listener : listeners) listener.onRequirementsStateChanged(this, requirements, notMet);
        startDownloads();
    }

    public int getMaxParallelDownloads() { return maxParallelDownloads; }

    public void setMaxParallelDownloads(int maxParallelDownloads) {
        this.maxParallelDownloads = maxParallelDownloads;
        startDownloads();
    }

    public int getMinRetryCount() { return minRetryCount; }

    public void setMinRetryCount(int minRetryCount) { this.minRetryCount = minRetryCount; }

    public void resumeDownloads() {
        downloadsPaused = false;
        startDownloads();
    }

    public void pauseDownloads() {
        downloadsPaused = true;
        for (Downloader downloader : activeDownloaders.values()) downloader.cancel();
    }

    public void setStopReason(String id, int stopReason) {
        for (int i = 0; i < downloads.size(); i++) {
            Download d = downloads.get(i);
            if (id == null || d.request.id.equals(id)) {
                int state = d.state;
                // In this stub a running download keeps STATE_DOWNLOADING and its downloader when
                // a stop reason is set; ExoPlayer moves it to STATE_STOPPED and cancels its task.
                if (stopReason != Download.STOP_REASON_NONE && state == Download.STATE_QUEUED) {
                    state = Download.STATE_STOPPED;
                } else if (stopReason == Download.STOP_REASON_NONE && state == Download.STATE_STOPPED) {
                    state = Download.STATE_QUEUED;
                }
                update(i, copy(d, state, stopReason));
            }
        }
        startDownloads();
    }

    public void addDownload(DownloadRequest request) { addDownload(request, Download.STOP_REASON_NONE); }

    public void addDownload(DownloadRequest request, int stopReason) {
        int index = indexOf(request.id);
        long now = System.currentTimeMillis();
        // A download that is being removed is set to queued or stopped here; ExoPlayer marks it
        // STATE_RESTARTING so that it downloads again once the removal ends.
        int state = stopReason != Download.STOP_REASON_NONE ? Download.STATE_STOPPED : Download.STATE_QUEUED;
        if (index >= 0) {
            Download old = downloads.get(index);
            update(index, new Download(old.request.copyWithMergedRequest(request), state, old.startTimeMs, now,
                    old.contentLength, stopReason, Download.FAILURE_REASON_NONE, old.progress));
        } else {
            downloads.add(null);
            update(downloads.size() - 1, new Download(request, state, now, now, -1, stopReason,
                    Download.FAILURE_REASON_NONE));
        }
        startDownloads();
    }

    public void removeDownload(String id) {
        int index = indexOf(id);
        if (index < 0) return;
        Downloader active = activeDownloaders.get(id);
        if (active != null) active.cancel();
        Download download = downloads.get(index);
        update(index, copy(download, Download.STATE_REMOVING, download.stopReason));
        runRemoval(download.request);
    }

    public void removeAllDownloads() {
        for (Download download : new ArrayList<>(downloads)) removeDownload(download.request.id);
    }

    public void release() {
        released = true;
        for (Downloader downloader : activeDownloaders.values()) downloader.cancel();
        executor.shutdownNow();
    }

    private void startDownloads() {
        // Requirements are checked only when this runs; unlike ExoPlayer, no watcher starts or
        // stops downloads when the device's network or charging state changes later.
        if (!initialized || released || downloadsPaused || getNotMetRequirements() != 0) return;
        for (int i = 0; i < downloads.size() && activeDownloaders.size() < maxParallelDownloads; i++) {
            Download download = downloads.get(i);
            if (download.state == Download.STATE_QUEUED && !activeDownloaders.containsKey(download.request.id)) {
                update(i, copy(download, Download.STATE_DOWNLOADING, download.stopReason));
                runDownload(downloads.get(i));
            }
        }
    }

    private void runDownload(Download download) {
        final DownloadRequest request = download.request;
        final Downloader downloader = downloaderFactory.createDownloader(request);
        final DownloadProgress progress = download.progress;
        activeDownloaders.put(request.id, downloader);
        executor.execute(() -> {
            Throwable error = null;
            int errorCount = 0;
            while (true) {
                try {
                    downloader.download((contentLength, bytesDownloaded, percentDownloaded) -> {
                        progress.bytesDownloaded = bytesDownloaded;
                        progress.percentDownloaded = percentDownloaded;
                    });
                    error = null;
                    break;
                } catch (InterruptedException e) {
                    error = e;
                    break;
                } catch (Exception e) {
                    error = e;
                    // This stub never resets the count, so five failures spread over a long
                    // download end it; ExoPlayer sets the count back to zero when the downloaded
                    // bytes have advanced since the last error.
                    if (++errorCount > minRetryCount) break;
                    try {
                        Thread.sleep(Math.min((errorCount - 1) * 1000, 5000));
                    } catch (InterruptedException ie) {
                        break;
                    }
                }
            }
            final Throwable finalError = error;
            handler.post(() -> onDownloadTaskStopped(request.id, finalError));
        });
    }

    private void onDownloadTaskStopped(String id, Throwable error) {
        activeDownloaders.remove(id);
        int index = indexOf(id);
        if (index < 0) return;
        Download download = downloads.get(index);
        if (download.state == Download.STATE_DOWNLOADING) {
            if (error == null) {
                update(index, copy(download, Download.STATE_COMPLETED, download.stopReason));
            } else if (error instanceof InterruptedException) {
                update(index, copy(download, Download.STATE_QUEUED, download.stopReason));
            } else {
                update(index, new Download(download.request, Download.STATE_FAILED, download.startTimeMs,
                        System.currentTimeMillis(), download.contentLength, download.stopReason,
                        Download.FAILURE_REASON_UNKNOWN, download.progress));
            }
        }
        startDownloads();
        maybeNotifyIdle();
    }

    private void runRemoval(final DownloadRequest request) {
        final Downloader downloader = downloaderFactory.createDownloader(request);
        executor.execute(() -> {
            try {
                downloader.remove();
            } catch (InterruptedException | RuntimeException e) {
                // The download is dropped from the index whatever happened to its data.
            }
            handler.post(() -> onRemovalFinished(request.id));
        });
    }

    private void onRemovalFinished(String id) {
        int index = indexOf(id);
        if (index < 0) return;
        Download download = downloads.remove(index);
        try {
            downloadIndex.removeDownload(id);
        } catch (IOException e) {
            // Kept in memory only.
        }
        for (Listener listener : listeners) listener.onDownloadRemoved(this, download);
        startDownloads();
        maybeNotifyIdle();
    }

    private void maybeNotifyIdle() {
        if (isIdle()) {
            for (Listener listener : listeners) listener.onIdle(this);
        }
    }

    private int indexOf(String id) {
        for (int i = 0; i < downloads.size(); i++) {
            if (downloads.get(i).request.id.equals(id)) return i;
        }
        return -1;
    }

    private static Download copy(Download d, int state, int stopReason) {
        return new Download(d.request, state, d.startTimeMs, System.currentTimeMillis(), d.contentLength, stopReason,
                Download.FAILURE_REASON_NONE, d.progress);
    }

    private void update(int index, Download download) {
        downloads.set(index, download);
        try {
            downloadIndex.putDownload(download);
        } catch (IOException e) {
            // Kept in memory only.
        }
        for (Listener listener : listeners) listener.onDownloadChanged(this, download);
    }
}
