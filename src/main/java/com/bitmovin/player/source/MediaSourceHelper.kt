/*
 * Helpers used while building media sources. They seed the bandwidth meter from the player
 * configuration, merge media sources, and map a source item's type to a manifest request type.
 * They also wrap every factory in a DataSourceFactoryHolder with a cache layer and turn finished
 * HTTP downloads into DownloadFinishedEvent emissions. The cache helpers change the holder's
 * fields directly, so callers must read the factories back from the holder only after
 * applyCacheSettings has run.
 */
package com.bitmovin.player.source

import android.net.Uri
import com.bitmovin.android.exoplayer2.source.MediaSource
import com.bitmovin.android.exoplayer2.source.MergingMediaSource
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.bitmovin.android.exoplayer2.upstream.FileDataSource
import com.bitmovin.android.exoplayer2.upstream.cache.Cache
import com.bitmovin.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.bitmovin.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.bitmovin.player.api.event.data.DownloadFinishedEvent
import com.bitmovin.player.api.event.listener.OnDownloadFinishedListener
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.TweaksConfiguration
import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.network.HttpRequestType
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.core.ref
import com.bitmovin.player.media.network.DownloadMetric
import com.bitmovin.player.media.network.MetricDataSource
import com.bitmovin.player.media.bandwidth.PlayerBandwidthMeter
import com.bitmovin.player.media.network.RedirectAwareHttpDataSource
import com.bitmovin.player.offline.OfflineSourceItem
import com.bitmovin.player.offline.download.SimpleCacheProvider
import com.bitmovin.player.util.time.millisToSeconds

internal fun PlayerBandwidthMeter.configure(configuration: PlayerConfiguration?) {
    applyAdaptationDefaults(configuration)
}

/**
 * A null configuration or missing sub-configuration falls back to both defaults.
 */
private fun PlayerBandwidthMeter.applyAdaptationDefaults(configuration: PlayerConfiguration?) {
    // Only values above -1 count, so a startupBitrate of -1 uses DEFAULT_INITIAL_BITRATE_ESTIMATE,
    // while 2000000 becomes 2000000L.
    val startupBitrateInBits = configuration?.adaptationConfiguration?.startupBitrate
        ?.takeIf { it > -1 }?.toLong() ?: DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE
    // A weight limit of 0 or below is treated as unset and replaced by the tweaks default.
    val weightLimit = configuration?.tweaksConfiguration?.bandwidthEstimateWeightLimit
        ?.takeIf { it > 0 } ?: TweaksConfiguration.DEFAULT_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT

    setInitialBitrateEstimate(startupBitrateInBits)
    setMaxWeight(weightLimit)
}

/**
 * An empty list returns the receiver itself, unwrapped; otherwise the receiver comes first in the
 * MergingMediaSource, followed by the list entries in order.
 */
internal fun MediaSource.merge(mediaSources: List<MediaSource>): MediaSource =
    if (mediaSources.isEmpty()) {
        this
    } else {
        MergingMediaSource(this, *mediaSources.toTypedArray())
    }

/**
 * Truncates toward zero, so 1.2345 gives 1234; values beyond the Int range clamp to Int.MIN_VALUE
 * or Int.MAX_VALUE, and NaN gives 0.
 */
fun Double.toMillis() = (this * 1000).toInt()

internal fun String.toUri() = Uri.parse(this)

/**
 * Any type other than DASH, HLS or SMOOTH maps to UNKNOWN.
 */
internal fun SourceItem.createRequestType(): HttpRequestType = when (type) {
    MediaSourceType.DASH -> HttpRequestType.MANIFEST_DASH
    MediaSourceType.HLS -> HttpRequestType.MANIFEST_HLS_MASTER
    MediaSourceType.SMOOTH -> HttpRequestType.MANIFEST_SMOOTH
    else -> HttpRequestType.UNKNOWN
}

internal fun DataSourceFactoryHolder.applyCacheSettings(sourceItem: SourceItem, cache: Cache?) {
    applySourceItem(sourceItem, cache)
}

/**
 * An offline item always uses the cache for its own cacheDirectory and ignores the cache argument;
 * an online item with a null cache leaves all three factories unchanged.
 */
private fun DataSourceFactoryHolder.applySourceItem(sourceItem: SourceItem, cache: Cache?) {
    if (sourceItem is OfflineSourceItem) {
        val offlineCache = SimpleCacheProvider.getCache(sourceItem.cacheDirectory)
        // Offline content is read without a write sink, online content with one, since the flag
        // also controls the sink below.
        applyCache(offlineCache, false)
    } else if (cache != null) {
        applyCache(cache, true)
    }
}

/**
 * Each factory is wrapped around its current value, so a second call would stack another cache
 * layer; a null variant factory stays null.
 */
private fun DataSourceFactoryHolder.applyCache(cache: Cache, fragmented: Boolean) {
    manifestDataSourceFactory = manifestDataSourceFactory.createCacheFactory(cache, fragmented)
    variantDataSourceFactory = variantDataSourceFactory?.createCacheFactory(cache, fragmented)
    dataDataSourceFactory = dataDataSourceFactory.createCacheFactory(cache, fragmented)
}

// Without a data sink the cache is only read from, never written to.
private fun DataSource.Factory.createCacheFactory(cache: Cache, fragmented: Boolean): DataSource.Factory =
    CacheDataSourceFactory(
        cache,
        this,
        FileDataSource.Factory(),
        if (fragmented) CacheDataSinkFactory(cache, 5L * 1024 * 1024) else null,
        0,
        null
    )

/**
 * The callback builds a DownloadFinishedEvent from each finished download's metric and passes the
 * download time through millisToSeconds.
 */
internal fun createDownloadListener(
    eventEmitter: EventEmitter
): MetricDataSource.HttpMetricCallback = object : MetricDataSource.HttpMetricCallback {
    override fun onDownloadFinished(dataSource: MetricDataSource, downloadMetric: DownloadMetric) {
        // The request URL stays null unless the wrapped source is a RedirectAwareHttpDataSource,
        // which passes the download URL through getResolvedUri.
        val requestUrl = (dataSource.dataSource as? RedirectAwareHttpDataSource)
            ?.getResolvedUri(downloadMetric.downloadUrl.toUri())?.toString()
        // When ref yields null, the safe call drops the event without emitting it.
        eventEmitter.ref?.emit(
            OnDownloadFinishedListener::class.java,
            DownloadFinishedEvent(
                downloadMetric.type,
                downloadMetric.downloadUrl,
                requestUrl,
                millisToSeconds(downloadMetric.downloadTime),
                downloadMetric.httpStatus,
                downloadMetric.downloadSize,
                downloadMetric.success
            )
        )
    }
}
