/*
 * Implements the player as a facade over a BlockBridge: each public command becomes a
 * PlayerCommand sent with bridge.call, and the state properties read a local PlayerModel. Incoming
 * event maps go through handleEventReceived, which resolves the type, builds a typed result,
 * echoes the raw map on rawEvent and dispatches on the matching signal in events. MODEL_UPDATED
 * also refreshes the model, and LIFECYCLE_STATE_CHANGED completes the oldest future queued by
 * setPlayerMode. Construction starts a bridge processing thread, builds the video engine and
 * platform helper, and registers listeners, services and default hooks, keeping their handles in
 * closeables and bindables so that a PlayerState.DESTROYED change can release them. Debug settings
 * are merged with the global logger configuration before setup and before each play call that
 * takes ContentEntryOptionalData, so the logger and the config sent to the bridge agree.
 */
package com.valdano.top.player

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.valdano.nexus.BlockBridge
import com.valdano.nexus.react.currentActivity
import com.valdano.top.player.analytics.AnalyticsModel
import com.valdano.top.player.bridge.PlayerCommand
import com.valdano.top.player.bridge.call
import com.valdano.top.player.captions.CCLang
import com.valdano.top.player.captions.CCSettings
import com.valdano.top.player.captions.CCTrack
import com.valdano.top.player.captions.CaptionsModel
import com.valdano.top.player.cms.ContentEntryBuilder
import com.valdano.top.player.cms.ContentEntryData
import com.valdano.top.player.cms.ContentEntryFileData
import com.valdano.top.player.cms.ContentEntryOptionalData
import com.valdano.top.player.common.ContentState
import com.valdano.top.player.common.DetachOptions
import com.valdano.top.player.common.MediaJSONPlayData
import com.valdano.top.player.common.MediaState
import com.valdano.top.player.common.PlayerState
import com.valdano.top.player.common.PlaylistItem
import com.valdano.top.player.common.ViewState
import com.valdano.top.player.common.ads.AdBreak
import com.valdano.top.player.common.ads.AdBreakMetadata
import com.valdano.top.player.common.ads.AdCreative
import com.valdano.top.player.common.model.PlayerModel
import com.valdano.top.player.config.DebugConfig
import com.valdano.top.player.config.DebugLogConfig
import com.valdano.top.player.config.PlayConfig
import com.valdano.top.player.config.PlayerConfig
import com.valdano.top.player.events.AdCreativeResult
import com.valdano.top.player.events.AdErrorResult
import com.valdano.top.player.events.AdResult
import com.valdano.top.player.events.AdStateChangedResult
import com.valdano.top.player.events.AdTimeChangedResult
import com.valdano.top.player.events.CCCueResult
import com.valdano.top.player.events.CCSettingsUpdatedResult
import com.valdano.top.player.events.CCStateChangedResult
import com.valdano.top.player.events.CCTrackResult
import com.valdano.top.player.events.ContentBeginningResult
import com.valdano.top.player.events.ContentCompletedResult
import com.valdano.top.player.events.ContentEndedResult
import com.valdano.top.player.events.ContentErrorResult
import com.valdano.top.player.events.ContentInterruptedResult
import com.valdano.top.player.events.ContentSetupResult
import com.valdano.top.player.events.ContentStateChangedResult
import com.valdano.top.player.events.ContentWaitingResult
import com.valdano.top.player.events.LifecycleStateChangedResult
import com.valdano.top.player.events.MediaAudioTrackAvailabilityChangedResult
import com.valdano.top.player.events.MediaAudioTrackSelectedResult
import com.valdano.top.player.events.MediaBufferingFinishedResult
import com.valdano.top.player.events.MediaBufferingStartedResult
import com.valdano.top.player.events.MediaErrorResult
import com.valdano.top.player.events.MediaFinishedResult
import com.valdano.top.player.events.MediaLoadedResult
import com.valdano.top.player.events.MediaPausedResult
import com.valdano.top.player.events.MediaProfileChangedResult
import com.valdano.top.player.events.MediaRequestProfileChangedResult
import com.valdano.top.player.events.MediaResizedResult
import com.valdano.top.player.events.MediaResumedResult
import com.valdano.top.player.events.MediaSeekingFinishedResult
import com.valdano.top.player.events.MediaSeekingStartedResult
import com.valdano.top.player.events.MediaStartedResult
import com.valdano.top.player.events.MediaStartingResult
import com.valdano.top.player.events.MediaStateChangedResult
import com.valdano.top.player.events.MediaStoppedResult
import com.valdano.top.player.events.MediaTimeChangedResult
import com.valdano.top.player.events.MediaTimedMetadataReceivedResult
import com.valdano.top.player.events.ModelUpdatedResult
import com.valdano.top.player.events.MuteChangedResult
import com.valdano.top.player.events.PlayerErrorResult
import com.valdano.top.player.events.PlayerEventType
import com.valdano.top.player.events.PlayerEvents
import com.valdano.top.player.events.PlayerInitializedResult
import com.valdano.top.player.events.PlayerListeningResult
import com.valdano.top.player.events.PlayerRawEventResult
import com.valdano.top.player.events.PlayerRawEventType
import com.valdano.top.player.events.PlayerReadyResult
import com.valdano.top.player.events.PlayerResultFactory
import com.valdano.top.player.events.PlayerStateChangedResult
import com.valdano.top.player.events.TimelineMarkerResult
import com.valdano.top.player.events.UIMessageResult
import com.valdano.top.player.events.ViewModeChangedResult
import com.valdano.top.player.events.ViewStateChangedResult
import com.valdano.top.player.events.VolumeChangedResult
import com.valdano.top.player.helpers.DeviceType
import com.valdano.top.player.helpers.DeviceTypeDetector
import com.valdano.top.player.helpers.PlatformHelper
import com.valdano.top.player.helpers.ads.AdTrackingInfoProvider
import com.valdano.top.player.hooks.PlayerAddPlatformMetadataHookResult
import com.valdano.top.player.hooks.PlayerBridgeHookCollection
import com.valdano.top.player.hooks.PlayerCheckConsentHookResult
import com.valdano.top.player.hooks.PlayerHookCollection
import com.valdano.top.player.lifecycle.PlayerLifecycleEvent
import com.valdano.top.player.lifecycle.PlayerLifecycleState
import com.valdano.top.player.timeline.TimelineModel
import com.valdano.top.player.ui.PlayerUI
import com.valdano.top.player.ui.UIManager
import com.valdano.top.player.utils.GDPRConsentUtils
import com.valdano.top.player.utils.MediaJsonUtils
import com.valdano.top.player.utils.PlayerVersion
import com.valdano.top.player.utils.TimeRange
import com.valdano.top.player.videoEngine.VideoEngineBlock
import com.valdano.top.player.videoEngine.VideoEngineBlockImpl
import com.valdano.top.std.events.BaseEventResult
import com.valdano.top.std.events.EventSignal
import com.valdano.top.std.events.SignalBinding
import com.valdano.top.std.hook.HookHandlerType
import com.valdano.top.std.logger.Logger
import com.valdano.top.std.logger.TOPLog
import io.reactivex.disposables.Disposable
import java.io.Closeable
import java.util.concurrent.LinkedBlockingQueue
import java9.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Player facade that forwards every command over the BlockBridge and turns incoming bridge events
 * into typed signals. It also keeps a local PlayerModel in step with MODEL_UPDATED events. It is
 * its own CoroutineScope on Dispatchers.Default, so coroutines it launches run off the caller's
 * thread; they run one at a time, in the order launched, so player modes reach the bridge in the
 * order their futures are queued.
 */
class PlayerBlockImpl(internal val bridge: BlockBridge): Player, CoroutineScope by CoroutineScope(Dispatchers.Default.limitedParallelism(1)) {

    /**
     * Local mirror of player state that every state property below reads; in this class it is
     * changed only in handleEventReceived, when a MODEL_UPDATED result arrives.
     */
    override val model = PlayerModel()
    /**
     * Typed signals that handleEventReceived dispatches to; destroy removes all their listeners
     * once the bridge's destroy service answers.
     */
    override val events = PlayerEvents()

    /**
     * Hooks built over the bridge; addDefaultHookHandlers installs the consent and platform
     * metadata handlers on it, and it is also closed with the other closeables on DESTROYED.
     */
    internal var bridgeHooks: PlayerBridgeHookCollection = PlayerBridgeHookCollection(bridge)
    /**
     * Public hook collection layered on bridgeHooks and exposed through hooks; destroy closes it
     * separately from bridgeHooks.
     */
    internal var playerHooks: PlayerHookCollection = PlayerHookCollection(bridgeHooks)
    /**
     * Receives each incoming event map unchanged, before the typed dispatch; maps whose type or
     * result cannot be resolved never reach it.
     */
    internal var rawEvent: EventSignal<PlayerRawEventType, out BaseEventResult<PlayerRawEventType>> = EventSignal.create(
        PlayerRawEventType.RAW_EVENT
    )

    /**
     * Set by setFullscreenHandler and cleared by destroy; nothing in this class reads it directly.
     */
    internal var fullscreenHandler: PlayerFullscreenHandler? = null
    /**
     * Application of the current activity, or null while no activity is present; play with media
     * JSON uses it to fill a missing platform, and the metadata hook uses it to detect the device
     * type.
     */
    private var application: Application? = null
    /**
     * Decor view of the current activity's window, refreshed together with application on every
     * activity change.
     */
    internal var decorView: View? = null
    /**
     * Supplies the advertising id and limit flag for the platform metadata hook; while it is null
     * the hook reports limited tracking and adds no id.
     */
    private var adTrackingProvider: AdTrackingInfoProvider? = null

    // subscribe to the activity updates
    private val activitySubscription: Disposable = currentActivity.subscribe {
        // A null activity clears both fields, so neither keeps a reference from an activity that
        // has gone.
        application = it?.application
        decorView = it?.window?.decorView
    }

    // Pending setPlayerMode futures, completed in order as lifecycle state changes arrive
    private  val inflightPlayerModes = LinkedBlockingQueue<CompletableFuture<PlayerLifecycleState>>()

    /**
     * Started in init; its looper backs bridgeProcessorHandler and the thread is handed to the
     * video engine, so it must be running before either is built.
     */
    private var bridgeProcessingThread: HandlerThread? = HandlerThread("BridgeProcessor")
    /**
     * Posts work to the Android main thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())


    /**
     * Nullable so destroy and the DESTROYED cleanup can drop it; the container provider lambda
     * reads platformHelper only when it runs, not when this field is initialised.
     */
    private var uiManager: UIManager? = UIManager(
        player = this,
        uiConstructor = UiConstructorRef,
        uiContainerProvider = { platformHelper.subContainer },
    )

    /**
     * Signal bindings detached on DESTROYED; the list is then set to null, so any later add
     * through ?. is skipped.
     */
    private var bindables: MutableList<SignalBinding>? = ArrayList()
    /**
     * Handles for bridge listeners, services and hooks, closed in insertion order on DESTROYED and
     * then set to null, after which further adds are skipped.
     */
    private var closeables: MutableList<Closeable>? = ArrayList()

    /**
     * Used for the warnings in event handling, destroy and the consent hook fallback.
     */
    internal val logger: Logger = TOPLog.getLogger("PlayerBlock")

    /**
     * Assigned in init once the bridge thread is running; videoEngine::create requests call its
     * create, and destroy closes it.
     */
    private var videoEngine: VideoEngineBlock

    //sub blocks
    internal val bridgeProcessorHandler: Handler
    /**
     * Built in init from the bridge and uiManager; it supplies the UI sub-container, the video
     * container for the engine and the host container for the consent hook.
     */
    private val platformHelper: PlatformHelper


    /**
     * The order matters: the thread is started before its looper is read, and the video engine and
     * platform helper exist before the listeners, hooks and services that use them are registered.
     */
    init {
        bridgeProcessingThread?.start()
        videoEngine = VideoEngineBlockImpl(bridge, bridgeProcessingThread)
        // The !! holds here because the field was given a new thread at construction and is only
        // set to null in destroy.
        bridgeProcessorHandler = Handler(bridgeProcessingThread!!.looper)

        platformHelper = PlatformHelper(bridge, uiManager!!)
        // Registers the event listener and fullscreen services before anything can be sent back,
        // and ends by sending AddListener.
        addMethodListeners()
        addDefaultHookHandlers()
        registerBridgeServices()

        // Add listener for config changes and set everything to match that change
        val listener = TOPLog.events.configChanged.listen {
            // Each logger config change is pushed to the player as a PlayConfig holding only a
            // debug config, with the logger's enabled flag used for both the player flag and its
            // logging flag.
            val enabled = it.data.enabled
            val debug = DebugConfig(
                enabled,
                DebugLogConfig(
                    it.data.enabled,
                    it.data.allowedLevels,
                    it.data.categories,
                )
            )
            // Goes straight to updateConfig, so this debug config reaches the bridge without
            // passing through mergeAndApplyLogConfig.
            this.updateConfig(PlayConfig(debugConfig = debug))
        }

        // Kept in bindables so the config listener is detached on DESTROYED.
        bindables?.add(listener)

        // Added to closeables like the method listeners, so the log listener is also closed on
        // DESTROYED.
        addLogListeners()

        // Added after the listeners and services, so closing in list order shuts those before the
        // hooks.
        closeables?.add(bridgeHooks)
    }

    /**
     * Merges player and log configurations, applying each to the log service separately
     * and returning a merged DebugConfig object.
     *
     */
    private fun mergeAndApplyLogConfig(config: DebugConfig?): DebugConfig {
        // Starts from the player flag plus the logger's current levels and categories, so anything
        // the caller leaves null keeps the logger's present value.
        val logConfig = DebugLogConfig(
            config?.enabled,
            TOPLog.getCurrentConfig().allowedLevels,
            TOPLog.getCurrentConfig().categories
        )
        // With no caller config a fresh DebugConfig is made; its logging is replaced by logConfig
        // before returning, so the placeholder passed here does not survive.
        val debugConfig = config ?: DebugConfig(
            enabled = null,
            logging = logConfig
        )

        val logging = config?.logging
        if (config != null && logging != null) {
            // A missing player flag counts as enabled, so only an explicit false from the player
            // can turn logging off.
            val playerLogEnabled = config.enabled ?: true

            // Additionally, if both player and logging are enabled then enabled
            logging.enabled?.apply {
                // For example, logging true with player false gives false, logging true with
                // player null gives true, and logging false always gives false.
                logConfig.enabled = this && playerLogEnabled
            }

            // Apply categories if they exist with safe null-handling
            logging.categories?.apply {
                val existingCategories = logConfig.categories?.toMutableMap() ?: mutableMapOf()
                // plus keeps existing keys the caller does not mention and lets caller keys win,
                // e.g. existing {a: x, b: y} plus caller {b: z} gives {a: x, b: z}.
                val allCategories = existingCategories.plus(this)
                logConfig.categories = allCategories
            }

            // Apply allowed levels if they exist with safe null-handling
            logging.allowedLevels?.apply {
                val existingAllowedLevels =
                    logConfig.allowedLevels?.toMutableMap() ?: mutableMapOf()

                // Levels use the same key-wise merge as categories: caller entries override,
                // others stay.
                logConfig.allowedLevels = existingAllowedLevels.plus(this)
            }
        }

        // When neither the player flag nor the logging flag is given, the returned config reports
        // the logger's current enabled state instead of null.
        if (config?.enabled == null && config?.logging?.enabled == null) {
            debugConfig.enabled = TOPLog.enabled
        }
        // Apply the config updates from the user to the Logger
        logConfig.enabled?.let { TOPLog.enabled = it }
        // logConfig.enabled is null only when neither flag was given, and then the logger's
        // enabled state is left alone; levels and categories are written back on every call, even
        // unchanged.
        TOPLog.updateConfig(logConfig.allowedLevels, logConfig.categories)

        // Update the debug object nested log config
        debugConfig.logging = logConfig

        // The result always carries logConfig as its logging, so callers see the merged view
        // rather than what they passed in.
        return debugConfig
    }

    /**
     * Both setup overloads end here: debug settings are merged and stored on the inner config,
     * metadata and debug defaults are added, then Setup is sent.
     */
    private fun _setup(config: PlayerConfig) {
        // Necessary to fetch the enabled flag from the user provided debug config
        val mergedConfig = mergeAndApplyLogConfig(config.config?.debugConfig)

        // OK to overwrite here, mergedConfig is an object in itself with all the verified
        // changes already added.
        config.config?.debugConfig = mergedConfig

        // appendMetadataDefaults changes and returns the same PlayerConfig, so the caller's object
        // also gains the defaults and merged debug config.
        val configMap = appendMetadataDefaults(config)
        bridge.call(PlayerCommand.Setup(configMap))
    }

    /**
     * The caller's config object is modified in place by _setup.
     */
    override fun setup(config: PlayerConfig) {
        _setup(config)
    }

    override fun setup(config: Map<String, Any>) {
        // After fromMap builds the typed config, the map overload follows exactly the typed path.
        val playerConfig = PlayerConfig.fromMap(config)
        _setup(playerConfig)
    }

    /**
     * Returns a future completed by a later LIFECYCLE_STATE_CHANGED event; futures queue in call
     * order and each such event completes the oldest one still waiting.
     */
    override fun setPlayerMode(lifecycleEvent: PlayerLifecycleEvent): CompletableFuture<PlayerLifecycleState> {
        val promise = CompletableFuture<PlayerLifecycleState>()

        // only support setPlayerMode if we are in listening state
        if (playerState != PlayerState.LISTENING) {
            // Outside LISTENING nothing is queued or sent, and the future is already complete with
            // the model's current lifecycle state.
            return CompletableFuture.completedFuture(model.lifecycleState)
        }

        // If disabled, fail without calling the bridge
        if (config.lifecycleConfig?.enabled == false) {
            // Only an explicit false fails; a null lifecycle config or a null flag lets the
            // request go ahead.
            return CompletableFuture.failedFuture(Throwable("Lifecycle disabled"))
        }

        // Queue the future, completed when the lifecycle state changes
        inflightPlayerModes.add(promise)

        // The future is queued before the launch so it is waiting before the command leaves; the
        // single-thread scope sends commands in launch order, the same order as the queue.
        launch { bridge.call(PlayerCommand.SetPlayerMode(lifecycleEvent)) }

        return promise
    }

    /**
     * Adds defaults to the inner config in place and returns the same object it was given.
     */
    private fun appendMetadataDefaults(playerConfig: PlayerConfig): PlayerConfig {
        // Requires a non-null inner config; the !! throws otherwise.
        val config = playerConfig.config!!
        if (config.metadata == null) {
            config.metadata = mutableMapOf()
        }
        // A platform value already present in the metadata is kept; only a missing one becomes
        // android.
        if (config.metadata!!["platform"] == null) {
            config.metadata!!["platform"] = "android"
        }
        // No debug flag while the logger is on switches debug and logging on in the config; an
        // explicit true switches the logger on instead; an explicit false changes neither.
        if (config.debugConfig?.enabled == null && TOPLog.enabled) {
            config.debugConfig = DebugConfig(true, DebugLogConfig(true))
        } else if (config.debugConfig?.enabled == true) {
            // Enable logging locally from the initial player setup
            TOPLog.enabled = true
        }
        return playerConfig
    }

    override fun sendMessageToUI(name: String, payload: Map<String, Any>) {
        bridge.call(PlayerCommand.SendMessageToUI(name, payload))
    }

    /**
     * The command map is passed through unchanged, with no debug merge or defaults.
     */
    override fun processCommand(command: Map<String, Any>) {
        bridge.call(PlayerCommand.ProcessCommand(command))
    }

    /**
     * Merges debug settings first and creates a PlayConfig when none was given, so the merged
     * debug config always travels with the request; options is modified in place.
     */
    override fun play(data: ContentEntryData, options: ContentEntryOptionalData) {
        val debugConfig = mergeAndApplyLogConfig(options.config?.debugConfig)
        if (options.config == null) {
            options.config = PlayConfig()
        }
        options.config?.debugConfig = debugConfig
        bridge.call(PlayerCommand.Play(data, options))
    }

    /**
     * Same debug handling as the ContentEntryData overload; the platform is then filled on a copy
     * of the data rather than on the caller's object.
     */
    override fun play(data: MediaJSONPlayData, options: ContentEntryOptionalData) {
        val debugConfig = mergeAndApplyLogConfig(options.config?.debugConfig)
        if (options.config == null) {
            options.config = PlayConfig()
        }

        options.config?.debugConfig = debugConfig

        /**
         * Copy data before modifying it
         */
        val copiedData = data.copy()
        if (copiedData.platform == null) {
            // Only a missing platform is filled, derived from the current application, which is
            // null if no activity has been seen yet.
            copiedData.platform = MediaJsonUtils.getPlatformFromApplication(application)
        }
        bridge.call(PlayerCommand.PlayByMediaJSON(copiedData, options))
    }

    // Convenience to pass through a raw map
    override fun play(data: Map<String, Any>, options: Map<String, Any>) {
        // Unlike the typed overloads, neither map gets a debug merge or any defaults.
        bridge.call(PlayerCommand.PlayWithMap(data, options))
    }

    /**
     * Gets the same debug handling, then wraps the URL in a one-file content entry with content
     * protection UNKNOWN and sends the same Play command as the ContentEntryData overload.
     */
    override fun play(url: String, options: ContentEntryOptionalData) {
        val debugConfig = mergeAndApplyLogConfig(options.config?.debugConfig)
        if (options.config == null) {
            options.config = PlayConfig()
        }
        options.config?.debugConfig = debugConfig

        val data = ContentEntryBuilder.forEntryData()
            .addFile(
                ContentEntryFileData(
                    url = url,
                    contentProtection = ContentEntryFileData.ContentProtection.UNKNOWN
                )
            )
            .build()

        bridge.call(PlayerCommand.Play(data, options))
    }

    /**
     * Sent as given; no debug merge happens here, unlike setup and the typed play calls.
     */
    override fun updateConfig(config: PlayConfig) {
        bridge.call(PlayerCommand.UpdateConfig(config))
    }

    override fun updateConfig(data: Map<String, Any>) {
        bridge.call(PlayerCommand.UpdateConfigWithMap(data))
    }

    /**
     * isFullscreen reads the model's viewState, so it changes only when the model reports the new
     * state, not when this request is sent.
     */
    override fun enterFullscreen() {
        bridge.call(PlayerCommand.EnterFullscreen)
    }

    override fun exitFullscreen() {
        bridge.call(PlayerCommand.ExitFullscreen)
    }

    override fun pause() {
        bridge.call(PlayerCommand.Pause)
    }

    override fun resume() {
        bridge.call(PlayerCommand.Resume)
    }

    /**
     * The time is forwarded unchanged; no check against the seekable range is made here.
     */
    override fun seek(time: Double) {
        bridge.call(PlayerCommand.Seek(time))
    }

    override fun seekToLive() {
        bridge.call(PlayerCommand.SeekLive)
    }

    override fun stop() {
        bridge.call(PlayerCommand.Stop)
    }

    /**
     * Stops tracking the activity at once, then asks the bridge's destroy service and performs the
     * rest of the teardown in its reply callback.
     */
    override fun destroy() {
        activitySubscription.dispose()
        // Neither reply argument is inspected, so teardown starts on any reply.
        bridge.invokeService("destroy", null) { _, _ ->
            logger.warning("Destroyed")

            platformHelper.destroy()
            // uiManager may already be null if the DESTROYED event was handled first; ?. then
            // turns this call into nothing.
            uiManager?.destroy()
            uiManager = null

            events.removeAllListeners()
            playerHooks.close()
            videoEngine.close()
            // The bridge is closed after every component built on it.
            bridge.close()

            fullscreenHandler = null
            adTrackingProvider = null
            bridgeProcessingThread = null
        }
    }

    /**
     * The volume property keeps its old value until a model update reports the change.
     */
    override fun setVolume(volume: Double) {
        bridge.call(PlayerCommand.SetVolume(volume))
    }

    override fun mute() {
        bridge.call(PlayerCommand.Mute)
    }

    override fun unmute() {
        bridge.call(PlayerCommand.Unmute)
    }

    override fun selectCaptionTrack(track: CCTrack) {
        bridge.call(PlayerCommand.CaptionsSelectTrack(track))
    }

    /**
     * Selects by language instead of naming a particular track.
     */
    override fun selectCaptionTrackByLang(lang: CCLang) {
        bridge.call(PlayerCommand.CaptionsSelectTrackByLang(lang))
    }

    override fun setCaptionsEnabled(enabled: Boolean) {
        bridge.call(PlayerCommand.CaptionsSetEnabled(enabled))
    }

    override fun updateCaptionSettings(settings: CCSettings) {
        bridge.call(PlayerCommand.CaptionsUpdateSettings(settings))
    }


    /**
     * Replaces any earlier handler; destroy clears it.
     */
    override fun setFullscreenHandler(handler: PlayerFullscreenHandler) {
        fullscreenHandler = handler
    }

    /**
     * Read on each platform metadata hook call, so a provider set later applies to later calls.
     */
    override fun setAdTrackingProvider(provider: AdTrackingInfoProvider) {
        adTrackingProvider = provider
    }

    /**
     * Exposes the hooks layered on bridgeHooks, whose default consent and metadata handlers are
     * installed during construction.
     */
    override val hooks: PlayerHookCollection
        get() = playerHooks

    /**
     * This and the state properties that follow read model directly, so after a command they keep
     * their old values until the bridge reports an update.
     */
    override val currentAdBreak: AdBreak?
        get() = model.currentAdBreak

    override val currentAdCreative: AdCreative?
        get() = model.currentAdCreative

    override val adBreaks: List<AdBreakMetadata>
        get() = model.adBreaks

    override val playerState: PlayerState
        get() = model.playerState

    override val viewState: ViewState
        get() = model.viewState

    override val config: PlayConfig
        get() = model.config

    override val contentState: ContentState
        get() = model.contentState

    override val playlistItem: PlaylistItem?
        get() = model.playlistItem

    override val volume: Double
        get() = model.volume

    override val muted: Boolean
        get() = model.muted

    override val analytics: AnalyticsModel
        get() = model.analytics

    override val captions: CaptionsModel
        get() = model.captions

    override val timeline: TimelineModel
        get() = model.timeline

    override val mediaState: MediaState
        get() = model.mediaState

    override val mediaTime: Double
        get() = model.mediaTime

    override val mediaDuration: Double
        get() = model.mediaDuration

    @Deprecated(
        "mediaSeekableRange $deprecationMargin",
        ReplaceWith("contentSeekableRange"),
        DeprecationLevel.WARNING
    )
    /**
     * Deprecated alias that still reads its own model field, model.mediaSeekableRange, not
     * contentSeekableRange.
     */
    override val mediaSeekableRange: TimeRange
        get() = model.mediaSeekableRange


    override val contentSeekableRange: TimeRange
        get() = model.contentSeekableRange

    @Deprecated(
        "isMediaLive $deprecationMargin",
        ReplaceWith("contentIsLive"),
        DeprecationLevel.WARNING
    )
    /**
     * Deprecated alias reading model.isMediaLive, a separate field from contentIsLive.
     */
    override val isMediaLive: Boolean
        get() = model.isMediaLive

    override val contentIsLive: Boolean
        get() = model.contentIsLive

    @Deprecated(
        "bufferedRange $deprecationMargin",
        ReplaceWith("contentBufferedRange"),
        DeprecationLevel.WARNING
    )
    /**
     * Deprecated alias reading model.bufferedRange, a separate field from contentBufferedRange.
     */
    override val bufferedRange: TimeRange
        get() = model.bufferedRange

    override val contentBufferedRange: TimeRange
        get() = model.contentBufferedRange

    /**
     * Derived rather than stored: true only while the model's viewState is FULLSCREEN.
     */
    override val isFullscreen: Boolean
        get() = model.viewState == ViewState.FULLSCREEN

    /**
     * The container goes inside the command; nothing is kept on this side.
     */
    override fun attach(container: ViewGroup) {
        bridge.call(PlayerCommand.Attach(container))
    }

    /**
     * Only the exitFullscreenOnDetach flag of options is sent.
     */
    override fun detach(options: DetachOptions) {
        bridge.call(PlayerCommand.Detach(options.exitFullscreenOnDetach))
    }

    /**
     * Registers the event and fullscreen listeners and services, wires the DESTROYED cleanup, then
     * sends AddListener; each handle is kept in closeables.
     */
    private fun addMethodListeners() {
        // Channel on which the bridge delivers player events.
        closeables?.add(bridge.listen("event:received", eventReceivedListener(this@PlayerBlockImpl)))
        closeables?.add(
            bridge.listen(
                "PlatformHelper::registerFullscreenHandler",
                registerFullscreenHandlerListener(this@PlayerBlockImpl)
            )
        )
        // Registered as services, which answer requests from the bridge side, unlike the plain
        // listeners above.
        closeables?.add(
                bridge.registerService(
                        "PlatformHelper::enterFullscreen",
                        enterFullscreenService(this@PlayerBlockImpl)
        ))
        closeables?.add(
                bridge.registerService(
                        "PlatformHelper::exitFullscreen",
                        exitFullscreenService(this@PlayerBlockImpl)
        ))

        // Internal binding to confirm and cleanup for destroy process
        val binding = events.playerStateChanged.listen {
            // On DESTROYED it destroys the UI, detaches every binding including itself, closes
            // every handle and nulls the lists so later adds are skipped.
            if (it.currentState == PlayerState.DESTROYED) {
                uiManager?.destroy()

                bindables?.forEach {
                    it.detach()
                }
                closeables?.forEach {
                    it.close()
                }
                uiManager = null
                bindables = null
                closeables = null
            }
        }
        // Stored in bindables so this binding is detached by its own cleanup.
        bindables?.add(binding)
        // Sent last, once the event:received listener and the cleanup binding exist.
        bridge.call(PlayerCommand.AddListener)
    }

    /**
     * Answers videoEngine::create requests by adding the platform video container to the request
     * map and creating the engine from it.
     */
    private fun registerBridgeServices() {
        closeables?.add(
            bridge.registerService("videoEngine::create") { data, success, error ->
                val config = data as? MutableMap<String, Any>
                // Data that is not a map goes to the error callback and no engine is created.
                if (config == null) {
                    error("missing configuration on videoEngine::create")
                    return@registerService
                }

                // The container is added only when the platform helper has one; otherwise the map
                // goes on without it.
                platformHelper.videoContainer?.let { config["container"] = it }
                videoEngine.create(config)
                // success is called with null once create has returned.
                success(null)
            }
        )
    }

    /**
     * Installs DEFAULT handlers for the consent and platform metadata hooks; both report
     * Result.success, carrying any problem inside the result.
     */
    private fun addDefaultHookHandlers() {
        with(bridgeHooks.checkGDPRConsent) {
            set(
                { result, onResult ->
                    val container = platformHelper.hostContainer
                    // Without a host container there is no Context, so empty consent and subject
                    // strings are returned with an explanatory message.
                    if (container == null) {
                        logger.info("[Native - hook::checkGDPRConsent] Host container does not exist, unable to retrieve context")
                        onResult(
                            Result.success(
                                PlayerCheckConsentHookResult("", "",
                                    "[Native - hook::checkGDPRConsent] Host container does not exist, unable to retrieve context")
                            )
                        )

                    } else {
                        // Both values are read from the container's Context, and the message field
                        // is left null.
                        val consent = GDPRConsentUtils.consentString(container.context)
                        val subject = GDPRConsentUtils.subjectToGDPR(container.context)
                        onResult(
                            Result.success(
                                PlayerCheckConsentHookResult(consent, subject, null)
                            )
                        )
                    }
                }, HookHandlerType.DEFAULT
            )
        }

        // The handler copies the incoming metadata first, so existing entries stay unless one of
        // the keys set below overwrites them.
        with(bridgeHooks.addPlatformMetadata) {
            set(
                { result, onResult ->
                    val metadata = result.metadata?.toMutableMap() ?: mutableMapOf()

                    /**
                     * Add device.type, device.model & device.brand to ssai metadata
                     */
                    val deviceType = application?.let { DeviceTypeDetector(it).getDeviceType() }
                        ?: DeviceType.UNKNOWN

                    // Device type falls back to UNKNOWN while no application is known.
                    metadata["device.type"] = deviceType.value
                    metadata["device.model"] = Build.MODEL
                    metadata["device.brand"] = Build.BRAND

                    /**
                     * Add tub version
                     */
                    metadata["versions.tub"] =
                        PlayerVersion.dependencyVersions.firstOrNull { it.name == "Tub" }?.version
                            ?: "unknown"

                    //only add fw_did if ad tracking info exists and is not limited
                    val adTrackingInfo = adTrackingProvider?.info()

                    // One means limited: a missing provider, a null info or a set limit flag all
                    // give one, and only info with the flag clear gives zero.
                    metadata["ssai._is_lat"] =
                        if (adTrackingInfo == null || adTrackingInfo.isLimitAdTrackingEnabled) "1" else "0"

                    // The id is added only in the zero case; its prefix depends on the device
                    // type, e.g. a phone gives google_advertising_id:<id> and FIRE_TV gives
                    // amazon_advertising_id:<id>.
                    if (adTrackingInfo != null) {
                        if (!adTrackingInfo.isLimitAdTrackingEnabled) {
                            metadata["ssai._fw_did"] =
                                (if (deviceType == DeviceType.FIRE_TV) "amazon_advertising_id" else "google_advertising_id") + ":" + adTrackingInfo.id
                        }
                    }

                    // The enriched copy is returned in place of the incoming metadata.
                    onResult(
                        Result.success(
                            PlayerAddPlatformMetadataHookResult(
                                metadata
                            )
                        )
                    )
                }, HookHandlerType.DEFAULT
            )
        }
    }

    /**
     * Resolves the map's type string to a PlayerEventType, builds the typed result, echoes the raw
     * map on rawEvent, then dispatches on the signal for that type.
     */
    internal fun handleEventReceived(data: Map<String, Any>) {
        // The cast throws if type is missing or not a String.
        val type = data["type"] as String
        val playerType = PlayerEventType.findByValue(type)
        // Unknown types are logged and dropped before any signal fires.
        if (playerType == null) {
            logger.warning("[handleEventReceived] -- event: $type was not found.")
            return
        }

        val playerResult = PlayerResultFactory.createPlayerResult(playerType, data)
        // A result the factory cannot build is also dropped, so rawEvent never sees that map
        // either.
        if (playerResult == null) {
            logger.warning("[handleEventReceived] -- playerResult is null for event: $type")
            return
        }

        // Raw listeners run before the typed listeners for the same event.
        rawEvent.dispatch(PlayerRawEventResult(data))

        when (playerType) {
            PlayerEventType.PLAYER_STATE_CHANGED -> {
                // Each branch casts to the result type the factory builds for that event type.
                events.playerStateChanged.dispatch(playerResult as PlayerStateChangedResult?)
            }

            PlayerEventType.VIEW_STATE_CHANGED -> {
                events.viewStateChanged.dispatch(playerResult as ViewStateChangedResult?)
            }

            PlayerEventType.PLAYER_INITIALIZED -> {
                events.playerInitialized.dispatch(playerResult as PlayerInitializedResult?)
            }

            PlayerEventType.PLAYER_READY -> {
                events.playerReady.dispatch(playerResult as PlayerReadyResult?)
            }

            PlayerEventType.PLAYER_LISTENING -> {
                events.playerListening.dispatch(playerResult as PlayerListeningResult?)
            }

            PlayerEventType.PLAYER_ERROR -> {
                events.playerError.dispatch(playerResult as PlayerErrorResult?)
            }

            PlayerEventType.CONTENT_STATE_CHANGED -> {
                events.contentStateChanged.dispatch(playerResult as ContentStateChangedResult?)
            }

            PlayerEventType.CONTENT_BEGINNING -> {
                events.contentBeginning.dispatch(playerResult as ContentBeginningResult?)
            }

            PlayerEventType.CONTENT_SETUP -> {
                events.contentSetup.dispatch(playerResult as ContentSetupResult?)
            }

            PlayerEventType.CONTENT_WAITING -> {
                events.contentWaiting.dispatch(playerResult as ContentWaitingResult?)
            }

            PlayerEventType.CONTENT_INTERRUPTED -> {
                events.contentInterrupted.dispatch(playerResult as ContentInterruptedResult?)
            }

            PlayerEventType.CONTENT_COMPLETED -> {
                events.contentCompleted.dispatch(playerResult as ContentCompletedResult?)
            }

            PlayerEventType.CONTENT_ERROR -> {
                events.contentError.dispatch(playerResult as ContentErrorResult?)
            }

            PlayerEventType.CONTENT_ENDED -> {
                events.contentEnded.dispatch(playerResult as ContentEndedResult?)
            }

            PlayerEventType.MODEL_UPDATED -> {
                // The earlier null check makes the !! safe; the model is updated before
                // modelUpdated fires, so listeners read new values through the getters.
                val result = playerResult as ModelUpdatedResult?
                model.handleUpdates(result!!)
                events.modelUpdated.dispatch(result)
            }

            PlayerEventType.MUTE_CHANGED -> {
                events.muteChanged.dispatch(playerResult as MuteChangedResult?)
            }

            PlayerEventType.VOLUME_CHANGED -> {
                events.volumeChanged.dispatch(playerResult as VolumeChangedResult?)
            }

            PlayerEventType.MEDIA_STATE_CHANGED -> {
                events.mediaStateChanged.dispatch(playerResult as MediaStateChangedResult?)
            }

            PlayerEventType.MEDIA_STARTING -> {
                events.mediaStarting.dispatch(playerResult as MediaStartingResult?)
            }

            PlayerEventType.MEDIA_LOADED -> {
                events.mediaLoaded.dispatch(playerResult as MediaLoadedResult?)
            }

            PlayerEventType.MEDIA_STARTED -> {
                events.mediaStarted.dispatch(playerResult as MediaStartedResult?)
            }

            PlayerEventType.MEDIA_TIME_CHANGED -> {
                events.mediaTimeChanged.dispatch(playerResult as MediaTimeChangedResult?)
            }

            PlayerEventType.MEDIA_STOPPED -> {
                events.mediaStopped.dispatch(playerResult as MediaStoppedResult?)
            }

            PlayerEventType.MEDIA_FINISHED -> {
                events.mediaFinished.dispatch(playerResult as MediaFinishedResult?)
            }

            PlayerEventType.MEDIA_ERROR -> {
                events.mediaError.dispatch(playerResult as MediaErrorResult?)
            }

            PlayerEventType.MEDIA_BUFFERING_STARTED -> {
                events.mediaBufferingStarted.dispatch(playerResult as MediaBufferingStartedResult?)
            }

            PlayerEventType.MEDIA_BUFFERING_FINISHED -> {
                events.mediaBufferingFinished.dispatch(playerResult as MediaBufferingFinishedResult?)
            }

            PlayerEventType.MEDIA_SEEKING_STARTED -> {
                events.mediaSeekingStarted.dispatch(playerResult as MediaSeekingStartedResult?)
            }

            PlayerEventType.MEDIA_SEEKING_FINISHED -> {
                events.mediaSeekingFinished.dispatch(playerResult as MediaSeekingFinishedResult?)
            }

            PlayerEventType.MEDIA_REQUEST_PROFILE_CHANGED -> {
                events.mediaRequestProfileChanged.dispatch(playerResult as MediaRequestProfileChangedResult?)
            }

            PlayerEventType.MEDIA_PROFILE_CHANGED -> {
                events.mediaProfileChanged.dispatch(playerResult as MediaProfileChangedResult?)
            }

            PlayerEventType.MEDIA_PAUSED -> {
                events.mediaPaused.dispatch(playerResult as MediaPausedResult?)
            }

            PlayerEventType.MEDIA_RESUMED -> {
                events.mediaResumed.dispatch(playerResult as MediaResumedResult?)
            }

            PlayerEventType.MEDIA_RESIZED -> {
                events.mediaResized.dispatch(playerResult as MediaResizedResult?)
            }

            PlayerEventType.MEDIA_AUDIO_TRACK_AVAILABILITY_CHANGED -> {
                events.mediaAudioTrackAvailabilityChanged.dispatch(playerResult as MediaAudioTrackAvailabilityChangedResult?)
            }

            PlayerEventType.MEDIA_AUDIO_TRACK_SELECTED -> {
                events.mediaAudioTrackSelected.dispatch(playerResult as MediaAudioTrackSelectedResult?)
            }

            PlayerEventType.MEDIA_TIMED_METADATA_RECEIVED -> {
                events.mediaTimedMetadataReceived.dispatch(playerResult as MediaTimedMetadataReceivedResult?)
            }

            PlayerEventType.AD_STATE_CHANGED -> {
                events.adStateChanged.dispatch(playerResult as AdStateChangedResult?)
            }

            PlayerEventType.AD_LOADED -> {
                events.adLoaded.dispatch(playerResult as AdResult?)
            }

            PlayerEventType.AD_STARTING -> {
                events.adStarting.dispatch(playerResult as AdResult?)
            }

            PlayerEventType.AD_STARTED -> {
                events.adStarted.dispatch(playerResult as AdResult?)
            }

            PlayerEventType.AD_CREATIVE_STARTED -> {
                events.adCreativeStarted.dispatch(playerResult as AdCreativeResult?)
            }

            PlayerEventType.AD_TIME_CHANGED -> {
                events.adTimeChanged.dispatch(playerResult as AdTimeChangedResult?)
            }

            PlayerEventType.AD_PAUSED -> {
                events.adPaused.dispatch(playerResult as AdResult?)
            }

            PlayerEventType.AD_RESUMED -> {
                events.adResumed.dispatch(playerResult as AdResult?)
            }

            PlayerEventType.AD_CREATIVE_ENDED -> {
                events.adCreativeEnded.dispatch(playerResult as AdCreativeResult?)
            }

            PlayerEventType.AD_STOPPED -> {
                events.adStopped.dispatch(playerResult as AdResult?)
            }

            PlayerEventType.AD_FINISHED -> {
                events.adFinished.dispatch(playerResult as AdResult?)
            }

            PlayerEventType.AD_ERROR -> {
                events.adError.dispatch(playerResult as AdErrorResult?)
            }

            PlayerEventType.TIMELINE_MARKER_ADDED -> {
                events.timelineMarkerAdded.dispatch(playerResult as TimelineMarkerResult?)
            }

            PlayerEventType.TIMELINE_MARKER_APPROACHING -> {
                events.timelineMarkerApproaching.dispatch(playerResult as TimelineMarkerResult?)
            }

            PlayerEventType.TIMELINE_MARKER_ACTIVATED -> {
                events.timelineMarkerActivated.dispatch(playerResult as TimelineMarkerResult?)
            }

            PlayerEventType.TIMELINE_MARKER_FINISHING -> {
                events.timelineMarkerFinishing.dispatch(playerResult as TimelineMarkerResult?)
            }

            PlayerEventType.TIMELINE_MARKER_DEACTIVATED -> {
                events.timelineMarkerDeactivated.dispatch(playerResult as TimelineMarkerResult?)
            }

            PlayerEventType.TIMELINE_MARKER_REMOVED -> {
                events.timelineMarkerRemoved.dispatch(playerResult as TimelineMarkerResult?)
            }

            PlayerEventType.LIFECYCLE_STATE_CHANGED -> {
                // Each change completes at most one queued future, the oldest; with none queued
                // poll returns null and nothing completes, and the future completes before
                // lifecycleStateChanged fires.
                val result = playerResult as LifecycleStateChangedResult?
                // Complete the future and remove the cached value
                inflightPlayerModes
                    .poll()
                    ?.complete(result!!.currentState)
                events.lifecycleStateChanged.dispatch(result)
            }

            PlayerEventType.CAPTIONS_STATE_CHANGED -> {
                events.captionStateChanged.dispatch(playerResult as CCStateChangedResult?)
            }

            PlayerEventType.CAPTION_SETTINGS_UPDATED -> {
                events.captionSettingsUpdated.dispatch(playerResult as CCSettingsUpdatedResult?)
            }

            PlayerEventType.CAPTION_TRACK_ADDED -> {
                events.captionTrackAdded.dispatch(playerResult as CCTrackResult?)
            }

            PlayerEventType.CAPTION_TRACK_SELECTED -> {
                events.captionTrackSelected.dispatch(playerResult as CCTrackResult?)
            }

            PlayerEventType.CAPTION_TRACK_DESELECTED -> {
                events.captionTrackDeselected.dispatch(playerResult as CCTrackResult?)
            }

            PlayerEventType.CAPTION_TRACK_REMOVED -> {
                events.captionTrackRemoved.dispatch(playerResult as CCTrackResult?)
            }

            PlayerEventType.CAPTION_CUE_PARSED -> {
                events.captionCueParsed.dispatch(playerResult as CCCueResult?)
            }

            PlayerEventType.CAPTION_CUE_ENTERED -> {
                events.captionCueEntered.dispatch(playerResult as CCCueResult?)
            }

            PlayerEventType.CAPTION_CUE_EXITED -> {
                events.captionCueExited.dispatch(playerResult as CCCueResult?)
            }

            PlayerEventType.CAPTION_CUE_UPDATED -> {
                events.captionCueUpdated.dispatch(playerResult as CCCueResult?)
            }

            PlayerEventType.VIEW_MODE_CHANGED -> {
                events.viewModeChanged.dispatch(playerResult as ViewModeChangedResult?)
            }

            PlayerEventType.MESSAGE_TO_UI -> {
                // Outgoing messages are not dispatched to listeners
            }

            PlayerEventType.MESSAGE_FROM_UI -> {
                events.messageFromUI.dispatch(playerResult as UIMessageResult?)
            }

            else -> {
                // Covers known types without a branch above; the result is logged, not dispatched,
                // though rawEvent has already carried the map.
                logger.warning("[handleEventReceived] -- unhandled playerResult: ${playerResult.javaClass.simpleName}")
            }
        }
    }

    /**
     * Bridge log events go to logEventsListener; the handle joins closeables and is closed on
     * DESTROYED.
     */
    private fun addLogListeners() {
        closeables?.add(
            bridge.listen("log::events", logEventsListener(this@PlayerBlockImpl))
        )
    }

    @Deprecated("Deprecated in favor of destroy to align to other APIs.", ReplaceWith("destroy()"))
    override fun close() {
        // Runs exactly the destroy path.
        destroy()
    }
}

/**
 * Shared suffix for the deprecation messages of the alias properties above.
 */
internal const val deprecationMargin = "renamed in 2.0.2, will be removed in 2.1.0"
