// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.DataSpec;
import com.bitmovin.android.exoplayer2.upstream.cache.Cache;
import com.bitmovin.android.exoplayer2.upstream.cache.CacheDataSource;
import com.bitmovin.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.bitmovin.android.exoplayer2.upstream.cache.CacheUtil;
import com.bitmovin.android.exoplayer2.util.PriorityTaskManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Downloads the segments of a manifest into the cache (the stand-in cache stores no media). */
public abstract class SegmentDownloader<M extends FilterableManifest<M>> implements Downloader {

    public static class Segment implements Comparable<Segment> {
        public final long startTimeUs;
        public final DataSpec dataSpec;

        public Segment(long startTimeUs, DataSpec dataSpec) {
            this.startTimeUs = startTimeUs;
            this.dataSpec = dataSpec;
        }

        @Override
        public int compareTo(Segment other) { return Long.compare(startTimeUs, other.startTimeUs); }
    }

    public static final class ProgressNotifier implements CacheUtil.ProgressListener {
        private final ProgressListener progressListener;
        private final long contentLength;
        private final int totalSegments;
        private long bytesDownloaded;
        private int segmentsDownloaded;

        public ProgressNotifier(ProgressListener progressListener, long contentLength, int totalSegments,
                long bytesDownloaded, int segmentsDownloaded) {
            this.progressListener = progressListener;
            this.contentLength = contentLength;
            this.totalSegments = totalSegments;
            this.bytesDownloaded = bytesDownloaded;
            this.segmentsDownloaded = segmentsDownloaded;
        }

        @Override
        public synchronized void onProgress(long requestLength, long bytesCached, long newBytesCached) {
            bytesDownloaded += newBytesCached;
            progressListener.onProgress(contentLength, bytesDownloaded, getPercentDownloaded());
        }

        public synchronized void onSegmentDownloaded() {
            segmentsDownloaded++;
            progressListener.onProgress(contentLength, bytesDownloaded, getPercentDownloaded());
        }

        private float getPercentDownloaded() {
            if (contentLength != C.LENGTH_UNSET && contentLength != 0) {
                return (bytesDownloaded * 100f) / contentLength;
            } else if (totalSegments != 0) {
                return (segmentsDownloaded * 100f) / totalSegments;
            }
            return C.LENGTH_UNSET;
        }
    }

    public final DataSpec manifestDataSpec;
    public final Cache cache;
    public final CacheDataSource dataSource;
    public final CacheDataSource offlineDataSource;
    public final CacheKeyFactory cacheKeyFactory;
    public final PriorityTaskManager priorityTaskManager;
    public final ArrayList<StreamKey> streamKeys;
    public final AtomicBoolean isCanceled;

    public SegmentDownloader(Uri manifestUri, List<StreamKey> streamKeys,
            DownloaderConstructorHelper constructorHelper) {
        this.manifestDataSpec = new DataSpec(manifestUri, 0, C.LENGTH_UNSET, null, DataSpec.FLAG_ALLOW_GZIP);
        this.streamKeys = new ArrayList<>(streamKeys);
        this.cache = constructorHelper.getCache();
        this.dataSource = constructorHelper.createCacheDataSource();
        this.offlineDataSource = constructorHelper.createOfflineCacheDataSource();
        this.cacheKeyFactory = constructorHelper.getCacheKeyFactory();
        this.priorityTaskManager = constructorHelper.getPriorityTaskManager();
        this.isCanceled = new AtomicBoolean();
    }

    @Override
    public void download(ProgressListener progressListener) throws IOException, InterruptedException {
        priorityTaskManager.add(C.PRIORITY_DOWNLOAD);
        try {
            M manifest = getManifest(dataSource, manifestDataSpec);
            if (!streamKeys.isEmpty()) {
                manifest = manifest.copy(streamKeys);
            }
            // Segments are used in the order getSegments returns them. ExoPlayer sorts them by
            // start time and skips or counts the ones already cached before downloading.
            List<Segment> segments = getSegments(dataSource, manifest, false);
            ProgressNotifier notifier = progressListener == null ? null
                    : new ProgressNotifier(progressListener, C.LENGTH_UNSET, segments.size(), 0, 0);
            byte[] buffer = new byte[128 * 1024];
            for (Segment segment : segments) {
                CacheUtil.cache(segment.dataSpec, cache, cacheKeyFactory, dataSource, buffer, priorityTaskManager,
                        C.PRIORITY_DOWNLOAD, notifier, isCanceled, true);
                if (notifier != null) {
                    notifier.onSegmentDownloaded();
                }
            }
        } finally {
            priorityTaskManager.remove(C.PRIORITY_DOWNLOAD);
        }
    }

    @Override
    public void cancel() { isCanceled.set(true); }

    @Override
    public final void remove() throws InterruptedException {
        try {
            M manifest = getManifest(offlineDataSource, manifestDataSpec);
            for (Segment segment : getSegments(offlineDataSource, manifest, true)) {
                removeDataSpec(segment.dataSpec);
            }
        } catch (IOException e) {
            // Ignore exceptions when removing.
        } finally {
            removeDataSpec(manifestDataSpec);
        }
    }

    public abstract M getManifest(DataSource dataSource, DataSpec dataSpec) throws IOException;

    public abstract List<Segment> getSegments(DataSource dataSource, M manifest, boolean allowIncompleteList)
            throws InterruptedException, IOException;

    public void removeDataSpec(DataSpec dataSpec) {
        CacheUtil.remove(dataSpec, cache, cacheKeyFactory);
    }
}
