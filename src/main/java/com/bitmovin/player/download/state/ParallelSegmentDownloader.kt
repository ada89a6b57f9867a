/*
 * Downloads the segments of a manifest in parallel through a fixed-size thread pool, and can also
 * delete those segments from the cache. The download method filters the manifest by the
 * downloader's stream keys and counts bytes that are already cached. It skips fully cached
 * segments, submits the rest as SegmentDownloadTask instances and waits on their futures in
 * submission order. Failures reach the caller through a shared ExceptionCollector rather than
 * through the futures. After every download, successful or not, the executor is shut down and
 * replaced, so the same instance can run download again.
 */
package com.bitmovin.player.download.state

import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.offline.Downloader
import com.bitmovin.android.exoplayer2.offline.DownloaderConstructorHelper
import com.bitmovin.android.exoplayer2.offline.FilterableManifest
import com.bitmovin.android.exoplayer2.offline.SegmentDownloader
import com.bitmovin.android.exoplayer2.upstream.cache.CacheUtil
import com.bitmovin.player.offline.OfflineContentManager
import java.io.IOException
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.slf4j.LoggerFactory

/**
 * Downloads the segments of a [SegmentDownloader] in parallel. It uses a [ThreadPoolExecutor] whose number of
 * threads is taken from the offline configuration's maxSimultaneousSegmentDownloads.
 *
 * @property downloader The downloader that should be used to download the segments
 * @property constructorHelper The helper that is used to create new downloaders
 * @property taskQueue A queue that contains runnables to process the segment downloads
 */
class ParallelSegmentDownloader<M : FilterableManifest<M>>(
    private val downloader: SegmentDownloader<M>,
    private val constructorHelper: DownloaderConstructorHelper
) {

    companion object {
        private val logger = LoggerFactory.getLogger(ParallelSegmentDownloader::class.simpleName)
    }

    /**
     * Unbounded queue shared by every executor this class creates; because it never fills, the
     * pool never grows past its core size.
     */
    private val taskQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
    private var executor: ThreadPoolExecutor = recreateExecutor()

    private fun recreateExecutor(): ThreadPoolExecutor {
        // Read on every recreation, so a changed configuration takes effect from the next download
        // onwards.
        val parallelizationFactor = OfflineContentManager.getOfflineConfiguration().maxSimultaneousSegmentDownloads

        // Core and maximum sizes are equal, so the 5 second keep-alive never retires a thread.
        return ThreadPoolExecutor(
            parallelizationFactor,
            parallelizationFactor,
            5,
            TimeUnit.SECONDS,
            taskQueue
        )
    }

    private fun shutdownExecutor() {
        // shutdownNow interrupts running tasks and discards queued ones; a terminated executor
        // rejects submissions, hence the fresh one afterwards.
        executor.shutdownNow()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        executor = recreateExecutor()
    }

    fun removeCachedSegments() {
        // Reads the manifest through the offline data source; any IOException silently ends the
        // removal, possibly after only some segments were deleted.
        try {
            var manifest = downloader.getManifest(downloader.offlineDataSource, downloader.manifestDataSpec)
            val streamKeys = downloader.streamKeys
            if (streamKeys.isNotEmpty()) {
                manifest = manifest.copy(downloader.streamKeys)
            }

            val segments = downloader.getSegments(downloader.offlineDataSource, manifest, true)

            for (segment in segments) {
                downloader.removeDataSpec(segment.dataSpec)
            }
        } catch (ignored: IOException) {
        }
    }

    fun download(listener: Downloader.ProgressListener?) {
        // Registered with download priority for the whole run and always removed again in the
        // finally block.
        downloader.priorityTaskManager.add(C.PRIORITY_DOWNLOAD)

        try {
            var manifest = downloader.getManifest(downloader.dataSource, downloader.manifestDataSpec)

            // Filter the manifest, so that it only includes the tracks we want to download (if specified)
            val streamKeys = downloader.streamKeys
            if (streamKeys.isNotEmpty()) {
                manifest = manifest.copy(downloader.streamKeys)
            }

            val dataSource = downloader.dataSource

            val segments = downloader.getSegments(dataSource, manifest, false)
            val totalSegments = segments.size
            var totalSegmentsBytes: Long = 0
            var downloadedSegmentsBytes: Long = 0
            var downloadedSegments = 0
            // Iterating from the end lets removeAt drop entries without shifting the indices still
            // to be visited.
            var segment = segments.size - 1

            // Walk the segments backwards, sum up cached bytes and drop the segments that are fully cached
            while (segment >= 0) {
                val dataSpec = segments[segment].dataSpec
                val cached = CacheUtil.getCached(dataSpec, downloader.cache, downloader.cacheKeyFactory)
                val segmentLength = cached.first
                val segmentBytesDownloaded = cached.second
                downloadedSegmentsBytes += segmentBytesDownloaded

                // With a segment length of 1000 and 1000 bytes cached, the segment counts as
                // downloaded and is removed; with 400 cached, only the 400 bytes are counted and
                // it stays queued.
                if (segmentLength != C.LENGTH_UNSET.toLong()) {
                    if (segmentLength == segmentBytesDownloaded) {
                        ++downloadedSegments
                        segments.removeAt(segment)
                    }
                    if (totalSegmentsBytes != C.LENGTH_UNSET.toLong()) {
                        totalSegmentsBytes += segmentLength
                    }
                } else {
                    // Once any segment length is unknown, the total stays unset, because the check
                    // above blocks further additions.
                    totalSegmentsBytes = C.LENGTH_UNSET.toLong()
                }

                --segment
            }

            segments.sort()

            // Starts from the totals of all segments and the already cached amounts, so reported
            // progress includes earlier work.
            var progressNotifier: SegmentDownloader.ProgressNotifier? = null
            if (listener != null) {
                progressNotifier = SegmentDownloader.ProgressNotifier(
                    listener,
                    totalSegmentsBytes,
                    totalSegments,
                    downloadedSegmentsBytes,
                    downloadedSegments
                )
            }

            // Nothing left to fetch when every segment was cached; the finally block still resets
            // the executor.
            if (segments.isEmpty()) {
                return
            }

            // Submit every remaining segment to the executor, so they are downloaded in parallel.
            val exceptionCollector = ExceptionCollector()
            // Capacity equals the number of tasks, so add never exceeds it.
            val futures: Queue<Future<*>> = ArrayBlockingQueue(segments.size)

            for (i in 0 until segments.size) {
                val task = SegmentDownloadTask(
                    segments[i],
                    exceptionCollector,
                    downloader.cache,
                    downloader.cacheKeyFactory,
                    constructorHelper,
                    downloader.priorityTaskManager,
                    downloader.isCanceled,
                    progressNotifier
                )

                futures.add(executor.submit(task))
            }

            while (futures.size > 0) {
                try {
                    // A failed future is only logged; the collector checks below decide whether
                    // the download fails.
                    futures.poll().get()
                } catch (exception: ExecutionException) {
                    logger.error("Error on downloading segment.")
                }

                // Interruption is reported in preference to I/O errors; throwing leads to the
                // finally block, which cancels the remaining tasks.
                if (exceptionCollector.hasException(InterruptedException::class.java)) {
                    throw exceptionCollector.getFirstException(InterruptedException::class.java)
                }

                if (exceptionCollector.hasException(IOException::class.java)) {
                    throw exceptionCollector.getFirstException(IOException::class.java)
                }

                // Yields the thread between waits so other threads can run.
                Thread.yield()
            }
        } finally {
            shutdownExecutor()
            downloader.priorityTaskManager.remove(C.PRIORITY_DOWNLOAD)
        }
    }
}
