/*
 * Downloader for a thumbnail track. It reads the whole WebVTT file through a cache-backed data
 * source, decodes it with ThumbnailDecoder, then caches each distinct image URI once. Progress is
 * reported per image as a percentage. cancel() sets a flag that is handed to every CacheUtil.cache
 * call. remove() deletes the cache entry keyed by the track URI.
 */
package com.bitmovin.player.offline.thumbnail

import android.net.Uri
import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.offline.Downloader
import com.bitmovin.android.exoplayer2.offline.DownloaderConstructorHelper
import com.bitmovin.android.exoplayer2.upstream.DataSpec
import com.bitmovin.android.exoplayer2.upstream.cache.Cache
import com.bitmovin.android.exoplayer2.upstream.cache.CacheDataSource
import com.bitmovin.android.exoplayer2.upstream.cache.CacheUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Downloads a WebVTT thumbnail track and the images its cues name into the thumbnail cache.
 */
class ThumbnailDownloader(
    private val trackUri: Uri,
    private val thumbnailCache: Cache,
    private val constructorHelper: DownloaderConstructorHelper,
) : Downloader {
    /**
     * Shared by all image downloads below, so one cancel() reaches the image in progress and every
     * later one.
     */
    private val isCanceled = AtomicBoolean()

    override fun download(progressListener: Downloader.ProgressListener?) {
        val dataSource = CacheDataSource(thumbnailCache, constructorHelper.createCacheDataSource())
        val track = DataSpec(trackUri)
        // The track is read fully into memory before parsing. The finally block closes the data
        // source even when reading or parsing fails.
        val thumbnails = try {
            dataSource.open(track)
            val bytes = java.io.ByteArrayOutputStream()
            val buffer = ByteArray(16 * 1024)
            while (true) {
                val read = dataSource.read(buffer, 0, buffer.size)
                if (read == C.RESULT_END_OF_INPUT) break
                bytes.write(buffer, 0, read)
            }
            ThumbnailDecoder().parse(trackUri, bytes.toByteArray().inputStream())
        } finally {
            dataSource.close()
        }
        // distinct() makes a sprite sheet shared by many cues download once: 120 cues on 3 sheets
        // give 3 images.
        val images = thumbnails.map { it.uri }.distinct()
        images.forEachIndexed { index, image ->
            CacheUtil.cache(
                DataSpec(image), thumbnailCache, CacheUtil.DEFAULT_CACHE_KEY_FACTORY, dataSource, ByteArray(16 * 1024),
                constructorHelper.priorityTaskManager, C.PRIORITY_DOWNLOAD, null, isCanceled, true
            )
            // Length and byte count are left unset or 0 because only the image count is tracked;
            // after image 2 of 4 the percentage is 50.
            progressListener?.onProgress(C.LENGTH_UNSET.toLong(), 0, (index + 1) * 100f / images.size)
        }
    }

    override fun cancel() {
        isCanceled.set(true)
    }

    override fun remove() {
        CacheUtil.remove(thumbnailCache, CacheUtil.generateKey(trackUri))
    }
}
