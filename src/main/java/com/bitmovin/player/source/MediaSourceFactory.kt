/*
 * Builds the ExoPlayer MediaSource for a SourceItem by picking a DASH, HLS, Smooth Streaming or
 * progressive factory from the item's type. Each factory is wired to network data sources, a DRM
 * session manager and side-loaded subtitle sources. createMediaSource drives the flow:
 * createDataSources first builds the manifest factory, the data factory and, for HLS only, the
 * variant factory. The type-specific builder then applies live and stream-key settings and asks
 * createDrmSessionManager for DRM. The player configuration is read again from the SourceProvider
 * on each access, and DRM session managers may be shared across calls through the injected
 * DrmSessionManagerCache.
 */
package com.bitmovin.player.source

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bitmovin.android.exoplayer2.C
import com.bitmovin.android.exoplayer2.Format
import com.bitmovin.android.exoplayer2.drm.DefaultDrmSessionManager
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager
import com.bitmovin.android.exoplayer2.drm.ExoMediaCrypto
import com.bitmovin.android.exoplayer2.drm.MediaDrmCallback
import com.bitmovin.android.exoplayer2.drm.UnsupportedDrmException
import com.bitmovin.android.exoplayer2.source.MediaSource
import com.bitmovin.android.exoplayer2.source.ProgressiveMediaSource
import com.bitmovin.android.exoplayer2.source.SingleSampleMediaSource
import com.bitmovin.android.exoplayer2.source.dash.DashMediaSource
import com.bitmovin.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.bitmovin.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.bitmovin.android.exoplayer2.source.hls.HlsMediaSource
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.bitmovin.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.DefaultHttpDataSource
import com.bitmovin.android.exoplayer2.upstream.HttpDataSource
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.bitmovin.android.exoplayer2.util.Util
import com.bitmovin.player.DrmLicenseEventListener
import com.bitmovin.player.DrmSessionManagerCache
import com.bitmovin.player.DrmSessionManagerWrapper
import com.bitmovin.player.R
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.drm.ClearKeyConfiguration
import com.bitmovin.player.config.drm.WidevineConfiguration
import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.network.HttpRequestType
import com.bitmovin.player.config.track.SubtitleTrack
import com.bitmovin.player.config.track.TrackType
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.error.DeficiencyService
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.exoplayer.drm.ClearKeyCallback
import com.bitmovin.player.exoplayer.drm.DrmSessionEventListener
import com.bitmovin.player.media.bandwidth.PlayerBandwidthMeter
import com.bitmovin.player.network.datasource.CustomHttpDataSource
import com.bitmovin.player.network.datasource.DefaultDataSourceFactory
import com.bitmovin.player.network.datasource.HttpDataSourceFactory
import com.bitmovin.player.network.datasource.HttpRequestFactory
import com.bitmovin.player.media.network.MetricDataSource.HttpMetricCallback
import com.bitmovin.player.source.dash.BitmovinDashChunkSource
import com.bitmovin.player.source.dash.PlayerDashMediaSource
import com.bitmovin.player.exoplayer.source.dash.manifest.PlayerDashManifestParser
import com.bitmovin.player.hls.datasource.RequestTypeHlsDataSourceFactory
import com.bitmovin.player.exoplayer.source.hls.HlsExtractorFactory
import com.bitmovin.player.exoplayer.source.hls.factory.HlsMediaSourceFactory
import com.bitmovin.player.exoplayer.source.hls.playlist.HlsPlaylistTrackerImpl
import com.bitmovin.player.smooth.datasource.SmoothDataSourceFactory
import com.bitmovin.player.exoplayer.source.smooth.factory.SmoothMediaSourceFactory
import com.bitmovin.player.exoplayer.SingleSampleSource.SingleSampleSourceFactory
import com.bitmovin.player.offline.OfflineSourceItem
import com.bitmovin.player.source.DataSourceFactoryHolder as DataSourceFactories
import com.bitmovin.player.util.equality.WidevineCallbacks
import com.bitmovin.player.util.equality.getStreamKeys
import com.bitmovin.player.util.equality.getSubtitleMimeType
import com.bitmovin.player.util.equality.secondsToMs

/**
 * Holds no mutable state of its own; the class is open, and createMediaSource,
 * createHttpDataSource and createExtractorFactory are open, so subclasses can replace how sources,
 * HTTP data sources and HLS extractors are built.
 */
internal open class MediaSourceFactory(
    private val context: Context,
    private val eventEmitter: EventEmitter,
    private val configService: SourceProvider,
    private val deficiencyService: DeficiencyService,
    private val bitmovinDashMediaSourceTimeDelegate: PlayerDashMediaSource.UtcTimestampProvider,
    private val drmSessionManagerCache: DrmSessionManagerCache
) {
    /**
     * Gives the HLS playlist tracker the holder's manifest and variant data sources, so master and
     * variant playlist requests go through separately tagged HTTP data sources.
     */
    private class HlsPlaylistTrackerFactory(
        private val holder: DataSourceFactories
    ) : HlsPlaylistTracker.Factory {
        /**
         * The dataSourceFactory argument is ignored. variantDataSourceFactory is non-null only
         * when createDataSources ran for an HLS item, and this tracker is only installed by
         * createHlsSourceFactory, so the !! holds; a holder built for a non-HLS item would throw a
         * NullPointerException here.
         */
        override fun createTracker(
            dataSourceFactory: HlsDataSourceFactory,
            loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
            playlistParserFactory: HlsPlaylistParserFactory
        ) = HlsPlaylistTrackerImpl(
            DefaultHlsDataSourceFactory(holder.manifestDataSourceFactory),
            DefaultHlsDataSourceFactory(holder.variantDataSourceFactory!!),
            loadErrorHandlingPolicy,
            playlistParserFactory
        )
    }

    /**
     * A getter, not a stored value: every read calls configService.getConfiguration(), so each
     * builder sees the configuration current when the source is created.
     */
    private val configuration: PlayerConfiguration
        get() = configService.getConfiguration()

    /**
     * Each call builds fresh data source factories, so two sources never share HTTP data source
     * instances, while DRM managers may still be shared through the cache.
     */
    open fun createMediaSource(
        sourceItem: SourceItem,
        bandwidthMeter: PlayerBandwidthMeter,
        compositeSequenceableLoaderFactory: BufferAwareLoaderFactory
    ): MediaSource {
        // Runs before the branch because the returned holder supplies the data factory used for
        // both media segments and subtitles.
        val dataSourceFactories = createDataSources(sourceItem, bandwidthMeter)

        // Any type outside the four handled values, including null, ends in
        // IllegalArgumentException.
        return when (sourceItem.type) {
            // For every type the main source is created from the type-specific url and then merged
            // with the subtitle sources, which use the data factory rather than the manifest
            // factory; with no usable subtitle tracks that list is empty.
            MediaSourceType.DASH -> createDashSourceFactory(
                sourceItem,
                dataSourceFactories,
                compositeSequenceableLoaderFactory
            ).createMediaSource(sourceItem.dashSource.url.toUri())
                .merge(createSubtitleSources(sourceItem, dataSourceFactories.dataDataSourceFactory))
            MediaSourceType.HLS -> createHlsSourceFactory(
                sourceItem,
                dataSourceFactories,
                compositeSequenceableLoaderFactory
            ).createMediaSource(sourceItem.hlsSource.url.toUri())
                .merge(createSubtitleSources(sourceItem, dataSourceFactories.dataDataSourceFactory))
            MediaSourceType.SMOOTH -> createSmoothSourceFactory(
                sourceItem,
                dataSourceFactories,
                compositeSequenceableLoaderFactory

            ).createMediaSource(sourceItem.smoothSource.url.toUri())
                .merge(createSubtitleSources(sourceItem, dataSourceFactories.dataDataSourceFactory))
            // Only the first progressive source is played; an empty progressiveSources list throws
            // IndexOutOfBoundsException here.
            MediaSourceType.PROGRESSIVE -> createProgressiveSourceFactory(
                sourceItem,
                dataSourceFactories
            ).createMediaSource(sourceItem.progressiveSources[0].url.toUri())
                .merge(createSubtitleSources(sourceItem, dataSourceFactories.dataDataSourceFactory))
            else -> throw IllegalArgumentException("Media source type must not be null")
        }
    }

    /**
     * Chooses a low-latency or a regular DASH factory by whether a lowLatencyConfiguration is
     * present, then applies stream keys, manifest parser, loader factory and DRM to whichever was
     * chosen.
     */
    private fun createDashSourceFactory(
        sourceItem: SourceItem,
        dataSourceFactories: DataSourceFactories,
        customCompositeSequenceableLoaderFactory: BufferAwareLoaderFactory
    ): DashMediaSource.Factory {
        // A negative tweak value is dropped by takeIf and becomes null, so a fallback applies: for
        // example, -1 gives 100 ms in low-latency mode and 5000 ms otherwise, while 0.5 is
        // converted with toMillis.
        val notifyManifestIntervalMs = configuration.tweaksConfiguration?.localDynamicDashWindowUpdateInterval
            ?.toDouble()
            ?.takeIf { it >= 0 }
            ?.let { seconds ->
                seconds.toMillis()
            }

        // Low latency takes precedence over liveEdgeOffset, which is only read in the regular
        // branch.
        val livePresentationFactory = if (configuration.liveConfiguration?.lowLatencyConfiguration != null) {
            PlayerDashMediaSource.PlayerDashMediaSourceFactory(
                BitmovinDashChunkSource.ChunkSourceFactory(
                    dataSourceFactories.dataDataSourceFactory
                ),
                dataSourceFactories.manifestDataSourceFactory
            ).apply {
                // The live presentation delay is pinned to 0 with the override flag set, so a
                // configured liveEdgeOffset has no effect in this branch.
                setLivePresentationDelayMs(
                    0,
                    true
                )
                setAdjustStartPosition(false)
                // Fallback notify interval of 100 ms when no valid tweak value exists.
                setNotifyManifestIntervalMs(notifyManifestIntervalMs ?: 100)
                // Only the low-latency factory receives the UTC timestamp provider passed to the
                // constructor.
                setUtcTimestampProvider(bitmovinDashMediaSourceTimeDelegate)
            }
        } else {
            // Same chunk source factory as above, but with useBitmovinHolders set to false.
            PlayerDashMediaSource.PlayerDashMediaSourceFactory(
                BitmovinDashChunkSource.ChunkSourceFactory(
                    dataSourceFactories.dataDataSourceFactory,
                    useBitmovinHolders = false
                ),
                dataSourceFactories.manifestDataSourceFactory
            ).apply {
                // A negative liveEdgeOffset is skipped and the factory's default delay stays; zero
                // or above is converted with secondsToMs and set with the override flag.
                configuration.liveConfiguration?.takeIf { it.liveEdgeOffset >= 0 }?.let { liveConfiguration ->
                    liveConfiguration.liveEdgeOffset.secondsToMs().let {
                        setLivePresentationDelayMs(it, true)
                    }
                }
                // Fallback notify interval of 5000 ms when no valid tweak value exists.
                setNotifyManifestIntervalMs(notifyManifestIntervalMs ?: 5000)
            }
        }

        // Stream keys are set only when getStreamKeys returns non-null; otherwise the factory's
        // stream keys are left untouched.
        return livePresentationFactory
            .apply { sourceItem.getStreamKeys()?.let { setStreamKeys(it) } }
            .setManifestParser(PlayerDashManifestParser())
            .setCompositeSequenceableLoaderFactory(customCompositeSequenceableLoaderFactory)
            .setDrmSessionManager(createDrmSessionManager(sourceItem))
    }

    /**
     * Segment requests go through RequestTypeHlsDataSourceFactory over the data factory, while
     * playlist requests are routed by HlsPlaylistTrackerFactory to the manifest and variant
     * factories.
     */
    private fun createHlsSourceFactory(
        sourceItem: SourceItem,
        dataSourceFactories: DataSourceFactories,
        customCompositeSequenceableLoaderFactory: BufferAwareLoaderFactory
    ): HlsMediaSource.Factory {
        // The extractor factory comes from the overridable createExtractorFactory.
        return HlsMediaSourceFactory(
            RequestTypeHlsDataSourceFactory(dataSourceFactories.dataDataSourceFactory)
        ).setExtractorFactory(createExtractorFactory())
            .setCompositeSequenceableLoaderFactory(customCompositeSequenceableLoaderFactory)
            .setDrmSessionManager(createDrmSessionManager(sourceItem))
            .apply { sourceItem.getStreamKeys()?.let { setStreamKeys(it) } }
            .setPlaylistTrackerFactory(HlsPlaylistTrackerFactory(dataSourceFactories))
    }

    /**
     * Chunks use the data factory wrapped in SmoothDataSourceFactory, and the manifest uses the
     * manifest factory.
     */
    private fun createSmoothSourceFactory(
        sourceItem: SourceItem,
        dataSourceFactories: DataSourceFactories,
        customCompositeSequenceableLoaderFactory: BufferAwareLoaderFactory
    ): SsMediaSource.Factory {
        return SmoothMediaSourceFactory(
            SmoothDataSourceFactory(dataSourceFactories.dataDataSourceFactory),
            dataSourceFactories.manifestDataSourceFactory
        )
            .apply { sourceItem.getStreamKeys()?.let { setStreamKeys(it) } }
            .setCompositeSequenceableLoaderFactory(customCompositeSequenceableLoaderFactory)
            .setDrmSessionManager(createDrmSessionManager(sourceItem))
            .apply {
                // As in the regular DASH branch, a non-negative liveEdgeOffset becomes the live
                // presentation delay, but here without an override flag; Smooth Streaming has no
                // low-latency variant.
                configuration.liveConfiguration?.takeIf { it.liveEdgeOffset >= 0 }?.let { liveConfiguration ->
                    liveConfiguration.liveEdgeOffset.secondsToMs().let {
                        setLivePresentationDelayMs(it)
                    }
                }
            }
    }

    /**
     * Progressive playback needs only the data factory because there is no manifest; DRM is still
     * attached.
     */
    private fun createProgressiveSourceFactory(
        sourceItem: SourceItem,
        dataSourceFactories: DataSourceFactories
    ): ProgressiveMediaSource.Factory {
        return ProgressiveHttpMediaSource.ProgressiveMediaSourceFactory(
            dataSourceFactories.dataDataSourceFactory
        )
            .setDrmSessionManager(createDrmSessionManager(sourceItem))
    }

    /**
     * Returns one SingleSampleMediaSource per usable subtitle track; tracks that are not TEXT, or
     * whose url is null or empty, are skipped without any report.
     */
    private fun createSubtitleSources(
        sourceItem: SourceItem,
        dataSourceFactory: DataSource.Factory
    ): List<SingleSampleMediaSource> {
        val subtitleTracks = sourceItem.subtitleTracks

        return mutableListOf<SingleSampleMediaSource>().apply {
            subtitleTracks.forEach { subtitleTrack ->
                var subtitleMediaSource: SingleSampleMediaSource? = null
                val url = subtitleTrack.url
                if (subtitleTrack.type == TrackType.TEXT && !url.isNullOrEmpty()) {
                    val format = createSubtitleFormat(subtitleTrack)
                    // A track without a resolvable MIME type is reported with its url and left
                    // out, so one bad track does not abort source creation.
                    if (format == null) {
                        // 5002: no mime type could be determined for the subtitle
                        deficiencyService.onDeficiency(5002, url)
                    } else {
                        // Duration is C.TIME_UNSET because the subtitle file's length is not known
                        // in advance.
                        subtitleMediaSource = SingleSampleSourceFactory(dataSourceFactory).createMediaSource(
                            Uri.parse(url),
                            format,
                            C.TIME_UNSET
                        )
                    }
                }

                // subtitleMediaSource stays null for every skipped track, so only built sources
                // reach the list.
                if (subtitleMediaSource != null) {
                    add(subtitleMediaSource)
                }
            }
        }
    }

    /**
     * An explicit mimeType on the track takes precedence; otherwise getSubtitleMimeType derives
     * one from the url, and if both give null no Format is built. Default tracks get
     * SELECTION_FLAG_DEFAULT, all others SELECTION_FLAG_AUTOSELECT.
     */
    private fun createSubtitleFormat(subtitleTrack: SubtitleTrack): Format? {
        return subtitleTrack.url
            .let { url ->
                subtitleTrack.mimeType
                    ?: getSubtitleMimeType(url)
            }
            ?.let { mimeType ->
                Format.createTextSampleFormat(
                    subtitleTrack.id,
                    mimeType,
                    if (subtitleTrack.isDefault) C.SELECTION_FLAG_DEFAULT else C.SELECTION_FLAG_AUTOSELECT,
                    subtitleTrack.language
                )
            }
    }

    /**
     * Builds three DataSource.Factory instances that differ only in the HttpRequestType tag they
     * attach: manifest requests use the item's own request type, media data uses UNKNOWN, and HLS
     * variant playlists use MANIFEST_HLS_VARIANT. All share one HttpDataSourceFactory, so user
     * agent, bandwidth meter and timeouts are identical.
     */
    internal fun createDataSources(
        sourceItem: SourceItem,
        bandwidthMeter: PlayerBandwidthMeter
    ): DataSourceFactories {
        // The meter is configured before any factory receives it, so every data source built below
        // reports into a meter that is already configured.
        bandwidthMeter.configure(configuration)

        // The app_name string resource forms the application part of the user agent.
        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        // Uses ExoPlayer's default connect and read timeouts; this one instance backs every
        // request factory below.
        val defaultHttpDataSourceFactory = HttpDataSourceFactory(
            userAgent,
            bandwidthMeter,
            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
            false,
            true
        )

        // Each CustomHttpDataSource gets its own listener from
        // createDownloadListener(eventEmitter).
        val manifestFactory = DefaultDataSourceFactory(
            context,
            bandwidthMeter,
            createHttpDataSource(
                sourceItem.createRequestType(),
                HttpRequestFactory(
                    sourceItem.createRequestType(),
                    defaultHttpDataSourceFactory,
                    configuration.networkConfiguration
                ),
                createDownloadListener(eventEmitter)
            )
        )

        val dataFactory = DefaultDataSourceFactory(
            context,
            bandwidthMeter,
            createHttpDataSource(
                HttpRequestType.UNKNOWN,
                HttpRequestFactory(
                    HttpRequestType.UNKNOWN,
                    defaultHttpDataSourceFactory,
                    configuration.networkConfiguration
                ),
                createDownloadListener(eventEmitter)
            )
        )

        // Built outside the branch, although only HLS items use it.
        val variantRequestFactory = HttpRequestFactory(
            HttpRequestType.MANIFEST_HLS_VARIANT,
            defaultHttpDataSourceFactory,
            configuration.networkConfiguration
        )

        // Variant playlists only exist for HLS sources
        val variantFactory = if (sourceItem.type == MediaSourceType.HLS) {
            DefaultDataSourceFactory(
                context,
                bandwidthMeter,
                createHttpDataSource(
                    HttpRequestType.MANIFEST_HLS_VARIANT,
                    variantRequestFactory,
                    createDownloadListener(eventEmitter)
                )
            )
        } else {
            // Non-HLS items get a null variant factory, which HlsPlaylistTrackerFactory must never
            // receive.
            null
        }

        // Cache settings are applied after all three factories exist, using exoPlayerCache from
        // the tweaks, which may be null.
        val exoPlayerCache = configuration.tweaksConfiguration?.exoPlayerCache
        return DataSourceFactories(
            manifestFactory,
            dataFactory,
            variantFactory
        ).also { factories ->
            factories.applyCacheSettings(sourceItem, exoPlayerCache)
        }
    }

    /**
     * Open so a subclass can substitute the HTTP data source used for manifest, data and variant
     * requests.
     */
    internal open fun createHttpDataSource(
        httpRequestType: HttpRequestType,
        customizableDataSourceFactory: HttpDataSource.Factory,
        metricCallback: HttpMetricCallback
    ): CustomHttpDataSource = CustomHttpDataSource(
        httpRequestType,
        customizableDataSourceFactory,
        metricCallback
    )

    /**
     * Three outcomes: a cached, wrapped manager when any DRM configuration asks to keep sessions
     * alive; a fresh manager when configurations exist; DrmSessionManager.DUMMY when there are
     * none.
     */
    private fun createDrmSessionManager(sourceItem: SourceItem): DrmSessionManager<ExoMediaCrypto> {
        return when {
            // Reuse a cached session manager so that DRM sessions survive source changes
            sourceItem.drmConfigurations.any { it.shouldKeepDrmSessionsAlive() } -> {
                // The cache key is the first configuration even if the keep-alive flag came from a
                // later one. On a miss, a new manager is wrapped in DrmSessionManagerWrapper and
                // stored, so a later source with an equal key gets the same instance.
                sourceItem.drmConfigurations.first().let {
                    drmSessionManagerCache.get(it) ?: DrmSessionManagerWrapper(
                        createDefaultDrmSessionManager(sourceItem)
                    ).also { cachedDrmSessionManager ->
                        drmSessionManagerCache.put(it, cachedDrmSessionManager)
                    }
                }
            }
            // Without keep-alive, every call builds a new manager, so successive sources do not
            // share sessions.
            sourceItem.drmConfigurations.size > 0 -> createDefaultDrmSessionManager(sourceItem)
            else -> DrmSessionManager.DUMMY
        }
    }

    /**
     * Only the first DRM configuration is used; ClearKey and Widevine are accepted, and anything
     * else throws UnsupportedDrmException.
     */
    private fun createDefaultDrmSessionManager(sourceItem: SourceItem): DefaultDrmSessionManager<ExoMediaCrypto> {
        // Android's MediaDrm API exists only from API 18, so older devices always fail with
        // UnsupportedDrmException.
        if (Util.SDK_INT < 18) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        } else {
            val drmConfiguration = sourceItem.drmConfigurations[0]
            // Widevine license requests get the app user agent, a download listener and the
            // network configuration, so they follow the player's network settings.
            val drmCallback: MediaDrmCallback = when (drmConfiguration) {
                is ClearKeyConfiguration -> ClearKeyCallback(drmConfiguration)
                is WidevineConfiguration -> WidevineCallbacks.createCallback(
                    drmConfiguration,
                    Util.getUserAgent(context, context.getString(R.string.app_name)),
                    createDownloadListener(eventEmitter),
                    configuration.networkConfiguration
                )
                else -> throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
            }

            return DefaultDrmSessionManager.Builder()
                .apply {
                    // The MediaDrm provider is a DrmLicenseEventListener that reports to
                    // deficiencyService for this configuration.
                    setUuidAndExoMediaDrmProvider(
                        drmConfiguration.uuid,
                        DrmLicenseEventListener(deficiencyService, drmConfiguration)
                    )
                    // Multi-session mode lets the manager hold more than one DRM session at a
                    // time.
                    setMultiSession(true)
                }
                .build(drmCallback)
                .apply {
                    // An offline item with a stored drmId plays in MODE_PLAYBACK with that key set
                    // id, reusing its downloaded license; without a drmId the default mode
                    // remains.
                    if (sourceItem is OfflineSourceItem) {
                        sourceItem.drmId?.let { setMode(DefaultDrmSessionManager.MODE_PLAYBACK, it) }
                    }
                    // Session events are delivered on the main looper and forwarded to the
                    // deficiency service.
                    addListener(Handler(Looper.getMainLooper()), DrmSessionEventListener(deficiencyService))
                }
        }
    }

    /**
     * Open so a subclass can supply a different HLS extractor factory.
     */
    internal open fun createExtractorFactory(): HlsExtractorFactory = HlsExtractorFactory(4)
}
