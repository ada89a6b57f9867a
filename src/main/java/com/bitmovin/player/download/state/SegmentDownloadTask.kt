/*
 * A Runnable that caches one segment through CacheUtil.cache. It shares the cancel flag, priority
 * manager and progress notifier with its sibling tasks. Failures are stored in the shared
 * ExceptionCollector instead of being thrown, so whoever runs the tasks must read the collector
 * after they finish.
 */
package com.bitmovin.player.download.state

import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.offline.DownloaderConstructorHelper
import com.bitmovin.android.exoplayer2.offline.SegmentDownloader
import com.bitmovin.android.exoplayer2.upstream.cache.Cache
import com.bitmovin.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.bitmovin.android.exoplayer2.upstream.cache.CacheUtil
import com.bitmovin.android.exoplayer2.util.PriorityTaskManager
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Downloads one segment into the cache; a failure is handed to the exception collector.
 */
internal class SegmentDownloadTask(
    private val segment: SegmentDownloader.Segment,
    private val exceptionCollector: ExceptionCollector,
    private val cache: Cache,
    private val cacheKeyFactory: CacheKeyFactory,
    private val constructorHelper: DownloaderConstructorHelper,
    private val priorityTaskManager: PriorityTaskManager,
    private val isCanceled: AtomicBoolean,
    private val progressNotifier: SegmentDownloader.ProgressNotifier?,
) : Runnable {
    override fun run() {
        try {
            // The final true enables an EOFException when the source ends before the expected
            // length; being an IOException, it is caught below and collected.
            CacheUtil.cache(
                segment.dataSpec,
                cache,
                cacheKeyFactory,
                constructorHelper.createCacheDataSource(),
                ByteArray(BUFFER_SIZE),
                priorityTaskManager,
                C.PRIORITY_DOWNLOAD,
                progressNotifier,
                isCanceled,
                true
            )
            // Counted only after the whole segment is cached, never for a partial or failed one.
            progressNotifier?.onSegmentDownloaded()
        } catch (e: InterruptedException) {
            // A set isCanceled flag or a thread interrupt surfaces as InterruptedException; it is
            // recorded rather than rethrown, and exception types other than these two still leave
            // run.
            exceptionCollector.add(e)
        } catch (e: IOException) {
            exceptionCollector.add(e)
        }
    }

    private companion object {
        /**
         * 128 * 1024 = 131072 bytes, allocated anew on each run.
         */
        const val BUFFER_SIZE = 128 * 1024
    }
}
