/*
 * Builds the player's internal object graph as Koin definitions, binding each implementation to
 * the interface that other components ask for. Each single is created once, on first resolution,
 * and its constructor arguments are filled by type through get(). Most definitions call start()
 * before the instance is returned, so a consumer receives a component that is already running.
 * Looper, Handler and EventEmitter chain from the resolved Context, and resolving PlayerCore pulls
 * in nearly every other definition. The low-latency controller is wired after creation: the buffer
 * health checker and the playback controller each register themselves with it.
 */
package com.bitmovin.player.di

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection
import com.bitmovin.player.DrmSessionManagerCache
import com.bitmovin.player.PlayerCore
import com.bitmovin.player.BufferControlApi
import com.bitmovin.player.api.BufferApi
import com.bitmovin.player.ads.AdManager
import com.bitmovin.player.ads.AdPlayer
import com.bitmovin.player.ads.ImaSdkUtils
import com.bitmovin.player.audio.AudioTrackController
import com.bitmovin.player.audio.LocalAudioTrackController
import com.bitmovin.player.buffer.BufferControl
import com.bitmovin.player.buffer.PlayerBufferController
import com.bitmovin.player.playback.PlaybackController
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.castsync.BufferHealthChecker
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.castsync.LowLatencySynchronizer
import com.bitmovin.player.core.connection.ConnectionHelper
import com.bitmovin.player.core.connection.ConnectionManager
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.core.handlers.HandlerDispatcher
import com.bitmovin.player.core.error.DeficiencyService
import com.bitmovin.player.core.manifest.ManifestParser
import com.bitmovin.player.hls.metadata.HlsMetadataComponent
import com.bitmovin.player.hls.metadata.HlsMetadataTracker
import com.bitmovin.player.core.preferences.CastEventSource
import com.bitmovin.player.core.preferences.PreferenceStore
import com.bitmovin.player.quality.audio.AudioQualitySelection
import com.bitmovin.player.quality.audio.LocalAudioQualitySelector
import com.bitmovin.player.quality.video.LocalVideoQualitySelector
import com.bitmovin.player.quality.video.VideoQualitySelection
import com.bitmovin.player.core.segment.SegmentController
import com.bitmovin.player.core.segment.SegmentStore
import com.bitmovin.player.core.source.CacheManager
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.subtitle.SubtitleController
import com.bitmovin.player.subtitle.SubtitleManager
import com.bitmovin.player.thumbnail.ThumbnailManager
import com.bitmovin.player.thumbnail.ThumbnailProvider
import com.bitmovin.player.vr.control.VrControlApi
import com.bitmovin.player.vr.control.VrControlImpl
import com.bitmovin.player.exoplayer.ConfigurableLoadControl
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.abr.AdaptiveListenerTrackSelection
import com.bitmovin.player.abr.TrackSelectionProvider
import com.bitmovin.player.media.bandwidth.PlayerBandwidthMeter
import com.bitmovin.player.source.MediaSourceFactory
import com.bitmovin.player.source.dash.PlayerDashMediaSource
import com.bitmovin.player.source.dash.SynchronizedClock
import com.bitmovin.player.util.equality.PlayerUtils
import com.bitmovin.player.vr.orientation.OrientationSensor
import com.bitmovin.player.vr.orientation.OrientationTracker
import org.koin.core.module.Module

/**
 * Holds the declaration block as a value so that createModule in PlayerModules can hand it to
 * Koin's module() builder.
 */
internal object ModuleDeclarations {
    /**
     * A Module receiver lambda: each invocation registers every definition below into the module
     * it runs on, and nothing is instantiated until a type is resolved.
     */
    val instance: Module.() -> Unit = {
        single { get<Context>().mainLooper }
        single<Handler> { Handler(get<Looper>()) }
        single<EventEmitter> {
            // The dispatcher is bound to the main-looper Handler, and start() runs before any
            // component can obtain it as EventEmitter.
            HandlerDispatcher(handler = get()).apply {
                start()
            }
        }
        single<SourceProvider> {
            // Registered only as SourceProvider, so other definitions must ask for SourceProvider;
            // a get<CacheManager>() would not match this definition.
            CacheManager(
                context = get(),
                eventEmitter = get(),
            ).apply {
                start()
            }
        }
        single<DeficiencyService> {
            // ManifestParser is exposed under the DeficiencyService type, which SegmentStore and
            // PlayerCore resolve by that name.
            ManifestParser(
                context = get(),
                eventEmitter = get(),
            ).apply {
                start()
            }
        }
        single {
            // Root of the graph: its named arguments resolve and start most other singles.
            // adPlayer is resolved only when ImaSdkUtils.isImaAvailable() is true; otherwise null
            // is passed and the AdManager definition is not built through this path.
            PlayerCore(
                context = get(),
                eventEmitter = get(),
                sourceProvider = get(),
                deficiencyService = get(),
                lowLatencyController = get(),
                playbackControls = get(),
                bufferController = get(),
                subtitleController = get(),
                thumbnailProvider = get(),
                audioTrackController = get(),
                videoQualitySelection = get(),
                audioQualitySelection = get(),
                vrControlApi = get(),
                adPlayer = if (ImaSdkUtils.isImaAvailable()) get() else null,
                bufferApi = get(),
                trackSelectionProvider = get(),
                bandwidthMeter = get(),
                mediaSourceFactory = get(),
                drmSessionManagerCache = get(),
                exoPlayerWrapper = get(),
            ).also {
                // Resolved only for its side effect and the result is discarded. By this point
                // lowLatencyController has already been resolved as a constructor argument, so the
                // checker attaches to a started LowLatencySynchronizer.
                get<BufferHealthChecker>()
            }
        }
        single<BufferApi> {
            // Resolving BufferApi also builds and starts the BufferControl implementation it
            // wraps.
            BufferControlApi(
                bufferControl = get()
            )
        }
        single<TrackSelection.Factory> {
            // Bound to the interface type so that TrackSelectionProvider's get() finds this
            // factory.
            AdaptiveListenerTrackSelection.Factory()
        }
        single { TrackSelectionProvider(selectionFactory = get()) }
        single { ConfigurableLoadControl() }
        single { PlayerBandwidthMeter() }
        single {
            // Arguments are positional and resolved by each parameter's type, so any constructor
            // parameter type needs a matching definition in this module.
            ExoPlayerWrapper(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        factory<PlayerDashMediaSource.UtcTimestampProvider> { SynchronizedClock(get()) }
        single { DrmSessionManagerCache() }
        single {
            // Same type-driven resolution as ExoPlayerWrapper. Any UtcTimestampProvider it
            // receives comes from the factory above, so each resolution yields a new
            // SynchronizedClock.
            MediaSourceFactory(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        single<BufferHealthChecker> {
            // The new checker is handed to the low-latency controller right after creation.
            BufferHealthChecker(get()).also {
                // Resolving LowLatencyController here builds and starts it first if needed; the
                // checker is only attached when BufferHealthChecker itself is resolved, which the
                // PlayerCore definition does.
                get<LowLatencyController>().setBufferHealthChecker(it)
            }
        }
        single<LowLatencyController> {
            // start() runs here, before setBufferHealthChecker or setPlayer has been called from
            // the definitions that register with this controller.
            LowLatencySynchronizer(
                get(),
                get(),
                get(),
            ).apply {
                start()
            }
        }
        single<SegmentStore> {
            // Depends on SourceProvider and DeficiencyService, so resolving it creates and starts
            // CacheManager and ManifestParser first if they do not exist yet.
            SegmentController(
                eventEmitter = get(),
                sourceProvider = get(),
                deficiencyService = get(),
            ).apply {
                start()
            }
        }
        single<CastEventSource> {
            // Backed by a private SharedPreferences file. createModuleWithoutPreferences removes
            // this definition by its CastEventSource type.
            PreferenceStore(
                eventEmitter = get(),
                sourceProvider = get(),
                storage = get<Context>().getSharedPreferences(
                    "026433e40b436a8d1b14695e0579aa1b",
                    Context.MODE_PRIVATE,
                ),
            ).apply {
                start()
            }
        }
        single<PlaybackControls> {
            PlaybackController(
                get(),
                get(),
                get(),
                get(),
                get(),
            ).also {
                // also runs before apply, so the low-latency controller receives this
                // PlaybackController before the controller's own start() is called.
                get<LowLatencyController>().setPlayer(it)
            }.apply {
                start()
            }
        }
        single<HlsMetadataComponent> {
            HlsMetadataTracker(
                get(),
                get(),
                get(),
            ).apply {
                start()
            }
        }
        single<SubtitleController> {
            SubtitleManager(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            ).apply {
                start()
            }
        }
        single<VideoQualitySelection> {
            LocalVideoQualitySelector(
                get(),
                get(),
                get(),
                get(),
                get(),
            ).apply {
                // The display size is read from the Context at creation time and is not refreshed
                // by this definition.
                val viewportSize = PlayerUtils.getDisplaySize(get<Context>())
                // The viewport is set before start(), so the selector knows the screen dimensions
                // from the moment it begins running.
                setViewportSize(viewportSize.x, viewportSize.y)
                // Started only after the viewport has been set.
                start()
            }
        }
        single<AudioTrackController> {
            LocalAudioTrackController(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            ).apply {
                // Like the other controllers, it is started before PlayerCore receives it as
                // audioTrackController.
                start()
            }
        }
        single<AudioQualitySelection> {
            LocalAudioQualitySelector(
                get(),
                get(),
                get(),
                get(),
                get(),
            ).apply {
                // Started before PlayerCore receives it as audioQualitySelection.
                start()
            }
        }
        single<BufferControl> {
            // Also reached through BufferControlApi, and both paths share this one instance.
            PlayerBufferController(
                get(),
                get(),
                get(),
                get(),
                get(),
            ).apply {
                start()
            }
        }
        single<ThumbnailProvider> {
            // Started before PlayerCore receives it as thumbnailProvider.
            ThumbnailManager(
                get(),
                get(),
                get(),
            ).apply {
                start()
            }
        }
        single<ConnectionHelper> {
            // Registered as ConnectionHelper and started on creation. No definition here takes it
            // as an argument, so it is only built when something resolves ConnectionHelper
            // directly.
            ConnectionManager(
                eventEmitter = get(),
                sourceProvider = get(),
            ).apply {
                start()
            }
        }
        single<OrientationSensor> {
            // Unlike its neighbours, this definition never calls start() on the tracker.
            OrientationTracker(
                context = get(),
                eventEmitter = get(),
                sourceProvider = get(),
            )
        }
        single<VrControlApi> {
            // Started on creation and passed to PlayerCore as vrControlApi.
            VrControlImpl(
                get(),
                get(),
                get(),
                get(),
            ).apply {
                start()
            }
        }
        single<AdPlayer> {
            // Built only when something resolves AdPlayer. PlayerCore does so only when the IMA
            // SDK check passes.
            AdManager(
                get(),
                get(),
                get(),
                get(),
                get(),
            ).apply {
                start()
            }
        }
    }
}
