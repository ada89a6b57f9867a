/*
 * Connects the player's event stream to ad playback. When a source loads, it builds the ad
 * machinery on first need and hands each configured ad item to a scheduler. The ad player, the
 * view handler, the IMA display container and per-source-type loaders and players are created
 * together in initialize and released together in teardown. A source unload or stop triggers that
 * teardown. Control and query calls either forward to the dispatching ad player or read the video
 * ad player, and fall back to neutral defaults when nothing is built.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.ImaPlayerAdapter
import com.bitmovin.player.api.event.data.AdErrorEvent
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener
import com.bitmovin.player.api.event.listener.OnAdErrorListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.config.advertising.AdItem
import com.bitmovin.player.config.advertising.AdSourceType
import com.bitmovin.player.core.AbstractPlayback
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.model.advertising.AdConfiguration
import com.bitmovin.player.util.ComponentProvider
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer

internal class AdManager(
    private val context: Context,
    private val eventEmitter: EventEmitter,
    private val configService: SourceProvider,
    private val timeService: LowLatencyController,
    private val playbackService: PlaybackControls
) : AbstractPlayback(), AdPlayer {

    /**
     * Stays null until initialize runs and after teardown; the safe-call chain also leaves it null
     * when getImaSdkFactory returns null.
     */
    private var adDisplayContainer: AdDisplayContainer? = null

    /**
     * These lateinit fields are assigned only in initialize, so every use is guarded by
     * isInitialized; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adLoader: AdLoader
    private lateinit var adPlayer: AdPlaybackControl

    private var adViewGroup: ViewGroup? = null
    private lateinit var adViewHandler: AdVideoContainer
    private lateinit var adScheduler: AdLoadHandler

    /**
     * Doubles as the built marker: it is assigned last in initialize and cleared in teardown, and
     * isInitialized checks it.
     */
    private var player: VideoAdPlayer? = null
    private val factory = ComponentProvider.getFactory()

    /**
     * Set and cleared by the source listeners; scheduleAd ignores requests while it is false.
     */
    private var sourceLoaded: Boolean = false

    /**
     * Running it again while built is a no-op, but after teardown player is null, so every
     * component is created anew.
     */
    private fun initialize() {
        if (isInitialized()) {
            return
        }

        val config = configService.config.advertisingConfiguration
        val companionAdContainers = config?.companionAdContainers
        val videoAdPlayer = factory.createAdPlayer(context)

        adViewHandler = factory.createAdViewHandler(
            context = context,
            player = videoAdPlayer,
            adContainer = adViewGroup
        )

        // This must come before createSchedulers, because the IMA loader receives
        // adDisplayContainer and would otherwise get null.
        adDisplayContainer = ImaSdkUtils.getImaSdkFactory()?.createAdDisplayContainer()?.apply {
            adViewGroup?.also {
                setAdContainer(it)
            }

            companionAdContainers?.also {
                companionSlots = ImaSdkUtils.getCompanionSlots(it)
            }
            setPlayer(ImaPlayerAdapter(videoAdPlayer))
        }

        val loaders = createSchedulers()
        adLoader = DispatchingAdLoader(loaders).apply {
            setErrorListener(adErrorListener)
        }
        adPlayer = DispatchingAdPlayer(createAdPlayers(videoAdPlayer))
        adScheduler = AdLoadScheduler(
            eventEmitter = eventEmitter,
            timeService = timeService,
            playbackService = playbackService,
            adLoader = adLoader,
            adPlayer = adPlayer
        )
        // Assigned only after every component exists, so isInitialized never reports a half-built
        // state.
        player = videoAdPlayer
    }

    private fun isInitialized(): Boolean {
        return isStarted && player != null
    }

    /**
     * Events that arrive while the manager is stopped are ignored.
     */
    private val adBreakFinishedListener = OnAdBreakFinishedListener {
        if (!isStarted) {
            return@OnAdBreakFinishedListener
        }

        player?.unload()
    }

    private val playbackFinishedListener = OnPlaybackFinishedListener {
        if (!isStarted) {
            return@OnPlaybackFinishedListener
        }

        player?.onContentPlaybackFinished()
    }

    /**
     * Turns loader failures into an AdErrorEvent carrying the session's ad item, which is null
     * when no session is given.
     */
    private val adErrorListener = object : AdLoadErrorListener {
        override fun onAdLoadError(
            adSession: AdSession?,
            code: Int,
            message: String?,
            adConfiguration: AdConfiguration?
        ) {
            eventEmitter.emit(
                OnAdErrorListener::class,
                AdErrorEvent(
                    adSession?.adItem,
                    code,
                    message,
                    adConfiguration
                )
            )
        }
    }

    /**
     * Loader, scheduler and player are released before the display container and the video ad
     * player are destroyed. Nulling player makes isInitialized false, so later control calls
     * return early.
     */
    private fun teardown() {
        if (!isInitialized()) {
            return
        }

        adLoader.release()
        adScheduler.release()
        adPlayer.release()

        adDisplayContainer?.destroy()
        adDisplayContainer = null

        player?.destroy()
        player = null

        adViewHandler.moveContainer(adViewGroup)
        adViewHandler.release()
    }

    private val sourceLoadedListener = OnSourceLoadedListener {
        if (!isStarted) {
            return@OnSourceLoadedListener
        }

        // The flag is set before scheduling, so scheduleAd calls made in response already see the
        // source as loaded.
        sourceLoaded = true
        scheduleAds()
    }

    private val sourceUnloadedListener = OnSourceUnloadedListener {
        if (!isStarted) {
            return@OnSourceUnloadedListener
        }

        sourceLoaded = false
        teardown()
    }

    /**
     * This is the only path that builds components for configured ads, and it does so only when
     * there is something to schedule.
     */
    private fun scheduleAds() {
        val config = configService.config.advertisingConfiguration

        // A missing advertising configuration also returns here: config?.schedule is then null and
        // isNullOrEmpty is true.
        if (config?.schedule.isNullOrEmpty()) {
            return
        }

        initialize()

        // Each configured AdItem gets its own AdSession and goes to the scheduler in schedule
        // order.
        config?.schedule?.map {
            AdSession(it)
        }?.map {
            adScheduler.handleAd(it)
        }
    }

    override fun start() {
        super.start()

        eventEmitter.addEventListener(sourceLoadedListener)
        eventEmitter.addEventListener(sourceUnloadedListener)
        eventEmitter.addEventListener(adBreakFinishedListener)
        eventEmitter.addEventListener(playbackFinishedListener)
    }

    /**
     * Listeners are detached first, then teardown runs, then super.stop, while isStarted still
     * holds.
     */
    override fun stop() {
        eventEmitter.removeEventListener(sourceLoadedListener)
        eventEmitter.removeEventListener(sourceUnloadedListener)
        eventEmitter.removeEventListener(adBreakFinishedListener)
        eventEmitter.removeEventListener(playbackFinishedListener)

        teardown()

        super.stop()
    }

    /**
     * Each getter here reads the video ad player and returns 0.0, false or 0 when none is built.
     */
    override fun getAudioBufferLength(): Double = player?.audioBufferLength ?: 0.0

    /**
     * Guarded because adPlayer is lateinit.
     */
    override fun isAd(): Boolean = if (!isInitialized()) false else adPlayer.isAd()

    override fun isMuted(): Boolean = player?.isMuted ?: false

    override fun isPaused(): Boolean = player?.isPaused ?: false

    override fun isPlaying(): Boolean = player?.isPlaying ?: false

    override fun getVideoBufferLength(): Double = player?.videoBufferLength ?: 0.0

    override fun mute() {
        player?.mute()
    }

    override fun pause() {
        if (!isInitialized()) {
            return
        }

        adPlayer.pause()
    }

    override fun play() {
        if (!isInitialized()) {
            return
        }

        adPlayer.play()
    }

    /**
     * Ad items requested before a source loads, or after it unloads, are dropped rather than
     * queued.
     */
    override fun scheduleAd(adItem: AdItem) {
        if (!sourceLoaded) {
            return
        }

        initialize()
        adScheduler.handleAd(AdSession(adItem))
    }

    /**
     * When built, the existing ad view is moved from the old group to the new one before the field
     * changes. The IMA container is updated even when it is null, via the safe call.
     */
    override fun setAdViewGroup(adViewGroup: ViewGroup?) {
        if (isInitialized()) {
            adViewHandler.moveContainer(this.adViewGroup, adViewGroup)
        }

        this.adViewGroup = adViewGroup
        adDisplayContainer?.setAdContainer(adViewGroup)
    }

    /**
     * Skipping delegates to reset, which ends the current ad in the queued player.
     */
    override fun skipAd() {
        if (!isInitialized()) {
            return
        }

        adPlayer.reset()
    }

    override fun unmute() {
        player?.unmute()
    }

    override fun getVolume(): Int = player?.volume ?: 0

    override fun setVolume(volume: Int) {
        player?.volume = volume
    }

    /**
     * One loader per source type; the map is handed to DispatchingAdLoader.
     */
    private fun createSchedulers(): Map<AdSourceType, AdLoader> {
        return mapOf(
            Pair(
                AdSourceType.PROGRESSIVE,
                AdLoaderFactory.createProgressiveAdLoader()
            ),
            Pair(
                AdSourceType.IMA,
                AdLoaderFactory.createImaAdLoader(
                    context = context,
                    eventEmitter = eventEmitter,
                    timeService = timeService,
                    displayContainer = adDisplayContainer
                )
            )
        )
    }

    /**
     * Both players share the same video ad player, and only the progressive one also receives a
     * main-thread handler.
     */
    private fun createAdPlayers(adPlayer: VideoAdPlayer): Map<AdSourceType, AdPlaybackControl> {
        return mapOf(
            Pair(
                AdSourceType.PROGRESSIVE,
                AdPlayerFactory.createProgressiveAdPlayer(
                    adPlayer,
                    eventEmitter,
                    timeService,
                    playbackService,
                    factory.createMainHandler()
                )
            ),
            Pair(
                AdSourceType.IMA,
                AdPlayerFactory.createImaAdPlayer(
                    adPlayer,
                    eventEmitter,
                    timeService,
                    playbackService
                )
            )
        )
    }
}
