/*
 * Wraps a local player core and an optional cast player behind one player API, sending each call
 * to whichever of them should receive it. Collaborators come from a Koin application built for
 * each instance; a separate cast module is loaded only when casting is configured and the cast
 * manager is initialized, and it is unloaded again by setup or at teardown. Reads go through
 * activePlayer, which picks the cast player only while casting, while playback and volume commands
 * go through volumePlayer, which also picks it while connecting; many setters update both players.
 * Teardown runs once, guarded by a flag, and afterwards calls do nothing or return sentinels such
 * as negative infinity, Int.MIN_VALUE, null, false or an empty array.
 */
package com.bitmovin.player

import android.content.Context
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.api.BufferApi
import com.bitmovin.player.api.PlayerAPI
import com.bitmovin.player.api.RemoteControlAPI
import com.bitmovin.player.api.event.EventHandler
import com.bitmovin.player.api.event.data.DestroyEvent
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.listener.EventListener
import com.bitmovin.player.api.event.listener.OnDestroyListener
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.cast.BitmovinCastManager
import com.bitmovin.player.remote.CastPlayer
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.Thumbnail
import com.bitmovin.player.config.advertising.AdItem
import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.quality.AudioQuality
import com.bitmovin.player.config.quality.VideoQuality
import com.bitmovin.player.config.track.AudioTrack
import com.bitmovin.player.config.track.SubtitleTrack
import com.bitmovin.player.config.track.SubtitleTrackController
import com.bitmovin.player.config.vr.Vector3
import com.bitmovin.player.config.vr.ViewingDirection
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferLevel
import com.bitmovin.player.model.buffer.BufferType
import com.bitmovin.player.vr.VrRenderer
import com.bitmovin.player.vr.orientation.OrientationProvider
import com.bitmovin.player.di.ModuleFactory
import com.bitmovin.player.di.Qualifiers.ScopeQualifier
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.core.error.DeficiencyService
import com.bitmovin.player.core.preferences.CastEventSource
import com.bitmovin.player.core.segment.SegmentStore
import com.bitmovin.player.hls.metadata.HlsMetadataComponent
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.subtitle.SubtitleController
import com.bitmovin.player.audio.AudioTrackController
import com.bitmovin.player.quality.audio.AudioQualitySelection
import com.bitmovin.player.quality.video.VideoQualitySelection
import com.bitmovin.player.buffer.BufferControl
import com.bitmovin.player.thumbnail.ThumbnailProvider
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.vr.control.VrControlApi
import com.bitmovin.player.core.connection.ConnectionHelper
import com.bitmovin.player.castplayer.CastPlayer as CastController
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The protected constructor lets subclasses pass playerIntendedToUseCast as false, which makes
 * isCastEnabled return false whatever the configuration says; the public constructor always passes
 * true.
 */
open class BitmovinPlayer protected constructor(
    private val context: Context,
    playerConfiguration: PlayerConfiguration,
    private val playerIntendedToUseCast: Boolean
) : PlayerAPI, EventHandler, RemoteControlAPI {

    @JvmOverloads
    constructor(
        context: Context,
        playerConfiguration: PlayerConfiguration? = null
    ) : this(context, playerConfiguration ?: PlayerConfiguration(), true)

    /**
     * Set by onStop and cleared by onStart and onResume; nothing else in this class reads it.
     */
    var stopped = false

    /**
     * Compares exact runtime classes, so it is true only when the instance's class is exactly
     * VideoAdPlayer and not a subclass of it. During construction this::class already reports the
     * concrete subclass. When true, the player uses sourceModule instead of playerModule and gets
     * no CastEventSource.
     */
    private val castEnabledClass = this::class == VideoAdPlayer::class

    private val moduleFactory = ModuleFactory.createModules()

    private val koinModule = if (castEnabledClass) {
        moduleFactory.sourceModule
    } else {
        moduleFactory.playerModule
    }

    /**
     * Read-only view of destroyedFlag; the getter reads the flag on each access, so declaring it
     * above the backing field is fine.
     */
    private val destroyed: Boolean
        get() = destroyedFlag

    /**
     * Only releaseResources sets this, and nothing resets it, so a destroyed instance cannot be
     * brought back.
     */
    private var destroyedFlag = false

    /**
     * Every collaborator below is resolved from this application. It must stay open until
     * releaseResources has fetched and stopped them, which is why it is closed last there.
     */
    private val koinApplication = ModuleFactory.createKoinApplication {
        androidContext(context)
        modules(koinModule)
    }

    /**
     * Created lazily by getOrCreateCastPlayer and kept after it is unloaded, so a later setup
     * reloads the same module object instead of building a new one.
     */
    private var castModule: Module? = null

    private var castPlayer: CastPlayer? = null
    /**
     * Created together with the cast player, with this player passed in through a PlayerReference
     * as a Koin parameter, and released in unloadCast.
     */
    private var castSessionHandle: RemotePlayerController? = null

    /**
     * Property initializers run in declaration order, so these lookups happen before the init
     * block, and the init block can rely on them.
     */
    private val handler = koinApplication.koin.get<Handler>()
    private val eventEmitter = koinApplication.koin.get<EventEmitter>()
    /**
     * The constructor's configuration is stored here before init calls isCastEnabled, which reads
     * it back from this object.
     */
    private val configManager = koinApplication.koin.get<SourceProvider>().apply {
        setPlayerConfiguration(playerConfiguration)
    }
    private val networkManager = koinApplication.koin.get<DeficiencyService>()
    private val sessionManager = koinApplication.koin.get<SegmentStore>()
    private val castEventSource = if (castEnabledClass) {
        null
    } else {
        koinApplication.koin.get<CastEventSource>()
    }
    private val sourceManager = koinApplication.koin.get<HlsMetadataComponent>()

    private val localPlayer = koinApplication.koin.get<PlayerCore>()

    // Errors are handled on the player's handler thread
    private val errorListener = object : OnErrorListener {
        override fun onError(event: ErrorEvent) {
            handler.post { onPlayerError(event) }
        }
    }

    /**
     * Created once; getBuffer always returns this same instance.
     */
    private val bufferApi: BufferApi = BufferApiImpl(this)

    /**
     * This block must stay below every property initializer. If it ran before castPlayer's
     * declaration, that field's null initializer would run afterwards and overwrite the cast
     * player created here.
     */
    init {
        eventEmitter.addEventListener(errorListener)

        if (isCastEnabled() && BitmovinCastManager.isInitialized()) {
            getOrCreateCastPlayer()
        }
    }

    /**
     * Idempotent through the flag. The flag is set before the destroy event is emitted, so
     * listeners that call back into the player see it as destroyed and get no-ops. The local
     * player is destroyed first, then cast state is stopped and unloaded, then the remaining
     * services are stopped. The module is unloaded and the application closed only after
     * stopServices, because stopServices fetches each service from Koin.
     */
    private fun releaseResources() {
        if (destroyed) {
            return
        }
        destroyedFlag = true
        eventEmitter.emit(OnDestroyListener::class, DestroyEvent())

        localPlayer.destroy()
        unloadCast()
        stopServices()

        koinApplication.koin.unloadModules(listOf(koinModule))
        koinApplication.close()
    }

    /**
     * Safe to call when no cast player exists, because each step is null-guarded. Cast-scoped
     * services are stopped before their module is unloaded, because stopCastServices fetches them
     * from that module. An already unloaded module is skipped.
     */
    private fun unloadCast() {
        castPlayer?.destroy()
        castPlayer = null
        castSessionHandle?.release()
        castSessionHandle = null
        castModule?.let { module ->
            if (module.isLoaded) {
                stopCastServices()
                koinApplication.koin.unloadModules(listOf(module))
            }
        }
    }

    /**
     * Loads the cast module if needed, then returns the existing cast player or creates one. The
     * session handle is created in the same step, so both fields are null or non-null together.
     * Calling this repeatedly, as each setup does when cast is enabled, reuses the same cast
     * player.
     */
    private fun getOrCreateCastPlayer(): CastPlayer {
        val module = castModule ?: moduleFactory.servicesModule.also { castModule = it }

        if (!module.isLoaded) {
            koinApplication.koin.loadModules(listOf(module))
        }

        return castPlayer ?: koinApplication.koin.get<CastPlayer>().also {
            castSessionHandle = koinApplication.koin.get<RemotePlayerController> { parametersOf(PlayerReference(this)) }
            castPlayer = it
        }
    }

    // Receives playback commands: the cast player while it is casting or connecting
    private val volumePlayer: PlayerAPI? get() {
        // The destroyed check comes first, so after teardown no player is returned and every
        // caller falls back to its sentinel.
        return when {
            destroyed -> null
            isCastPlaybackActive -> castPlayer
            else -> localPlayer
        }
    }

    /**
     * Unlike volumePlayer, this switches to the cast player only once casting is established, not
     * while connecting. For example, while a cast session is still connecting, getCurrentTime
     * reads the local player but play goes to the cast player.
     */
    private val activePlayer: PlayerAPI? get() {
        return when {
            destroyed -> null
            isCasting -> castPlayer
            else -> localPlayer
        }
    }

    /**
     * A missing remoteControlConfiguration counts as disabled. The configuration is read from
     * configManager, so setup must store the new configuration before calling this.
     */
    private fun isCastEnabled() =
        playerIntendedToUseCast && (configManager.getPlayerConfiguration().remoteControlConfiguration?.isCastEnabled ?: false)

    private val isCastPlaybackActive: Boolean
        /**
         * False when no cast player exists; otherwise true while it is casting or connecting.
         */
        get () = castPlayer?.run { isCasting || isConnecting() } ?: false

    /**
     * Stops the non-cast services, fetching each one from Koin. castEventSource is null for
     * VideoAdPlayer instances, so that step is skipped for them.
     */
    private fun stopServices() {
        koinApplication.koin.get<LowLatencyController>().stop()
        koinApplication.koin.get<PlaybackControls>().stop()
        koinApplication.koin.get<SubtitleController>().stop()
        koinApplication.koin.get<VideoQualitySelection>().stop()
        koinApplication.koin.get<AudioTrackController>().stop()
        koinApplication.koin.get<AudioQualitySelection>().stop()
        koinApplication.koin.get<BufferControl>().stop()
        koinApplication.koin.get<ThumbnailProvider>().stop()
        koinApplication.koin.get<ConnectionHelper>().stop()
        koinApplication.koin.get<VrControlApi>().stop()
        castEventSource?.stop()
        sessionManager.stop()
        sourceManager.stop()
        eventEmitter.stop()
        configManager.stop()
        networkManager.stop()
    }

    /**
     * The named and ScopeQualifier.Cast lookups return the cast-scoped instances, which are
     * separate from the unqualified ones stopped in stopServices.
     */
    private fun stopCastServices() {
        koinApplication.koin.get<CastController>().stop()
        koinApplication.koin.get<EventEmitter>(named("CastEventEmitter")).stop()
        koinApplication.koin.get<PlaybackControls>(ScopeQualifier.Cast).stop()
        koinApplication.koin.get<LowLatencyController>(ScopeQualifier.Cast).stop()
        koinApplication.koin.get<SubtitleController>(ScopeQualifier.Cast).stop()
        koinApplication.koin.get<AudioTrackController>(ScopeQualifier.Cast).stop()
        koinApplication.koin.get<VideoQualitySelection>(ScopeQualifier.Cast).stop()
        koinApplication.koin.get<AudioQualitySelection>(ScopeQualifier.Cast).stop()
        koinApplication.koin.get<BufferControl>(ScopeQualifier.Cast).stop()
    }

    /**
     * A null listener, or any call after destroy, is ignored.
     */
    override fun addEventListener(listener: EventListener<*>?) {
        if (destroyed) return
        listener?.also { eventEmitter.addEventListener(it) }
    }

    override fun addSubtitle(subtitle: SubtitleTrack): SubtitleTrackController? {
        return activePlayer?.addSubtitle(subtitle)
    }

    /**
     * Does nothing when no cast player has been created.
     */
    override fun castStop() {
        if (destroyed) return
        castPlayer?.castStop()
    }

    override fun castVideo() {
        if (destroyed) return
        castPlayer?.castVideo()
    }

    override fun destroy() {
        releaseResources()
    }

    /**
     * The gyroscope and touch setters below reach both players whether or not casting is active,
     * so both stay in the same state.
     */
    override fun disableGyroscope() {
        if (destroyed) return
        castPlayer?.disableGyroscope()
        localPlayer.disableGyroscope()
    }

    override fun disableTouchControl() {
        if (destroyed) return
        castPlayer?.disableTouchControl()
        localPlayer.disableTouchControl()
    }

    override fun enableGyroscope() {
        if (destroyed) return
        castPlayer?.enableGyroscope()
        localPlayer.enableGyroscope()
    }

    override fun enableTouchControl() {
        if (destroyed) return
        castPlayer?.enableTouchControl()
        localPlayer.enableTouchControl()
    }

    override fun getAudio(): AudioTrack? {
        return activePlayer?.audio
    }

    /**
     * Negative infinity marks "no value" when the player is destroyed; the other numeric getters
     * below use the same sentinel.
     */
    override fun getAudioBufferLength(): Double {
        return activePlayer?.audioBufferLength ?: Double.NEGATIVE_INFINITY
    }

    override fun getAudioQuality(): AudioQuality? {
        return activePlayer?.audioQuality
    }

    override fun getAvailableAudio(): Array<AudioTrack> {
        return activePlayer?.availableAudio ?: arrayOf()
    }

    override fun getAvailableAudioQualities(): Array<AudioQuality> {
        return activePlayer?.availableAudioQualities ?: arrayOf()
    }

    override fun getAvailableSubtitles(): Array<SubtitleTrack> {
        return activePlayer?.availableSubtitles ?: arrayOf()
    }

    override fun getAvailableVideoQualities(): Array<VideoQuality> {
        return activePlayer?.availableVideoQualities ?: arrayOf()
    }

    override fun getBuffer(): BufferApi {
        return bufferApi
    }

    /**
     * Reads follow activePlayer and fall back to an unset level when there is no player.
     * bufferApiSetTargetLevel follows volumePlayer instead, so while cast is connecting, a target
     * set here goes to the cast player but levels are still read from the local player.
     */
    internal fun bufferApiGetLevel(type: BufferType, media: MediaType): BufferLevel {
        return activePlayer?.buffer?.getLevel(type, media) ?:
            BufferLevel.createUnsetBufferLevel(media, type)
    }

    internal fun bufferApiSetTargetLevel(type: BufferType, value: Double) {
        volumePlayer?.buffer?.setTargetLevel(type, value)
    }

    override fun getCatchupConfiguration(): LowLatencySynchronizationConfiguration? {
        return activePlayer?.catchupConfiguration
    }

    /**
     * Returns the stored configuration, not one taken from either player.
     */
    override fun getConfig(): PlayerConfiguration? {
        return if (destroyed) {
            null
        } else configManager.getPlayerConfiguration()
    }

    override fun getCurrentTime(): Double {
        return activePlayer?.currentTime ?: Double.NEGATIVE_INFINITY
    }

    override fun getDroppedVideoFrames(): Int {
        return activePlayer?.droppedVideoFrames ?: 0
    }

    override fun getDuration(): Double {
        return activePlayer?.duration ?: Double.NEGATIVE_INFINITY
    }

    override fun getFallbackConfiguration(): LowLatencySynchronizationConfiguration? {
        return activePlayer?.fallbackConfiguration
    }

    override fun getGyroscopicOrientationProvider(): OrientationProvider? {
        return activePlayer?.gyroscopicOrientationProvider
    }

    override fun getLatency(): Double {
        return activePlayer?.latency ?: Double.NEGATIVE_INFINITY
    }

    override fun getMaxTimeShift(): Double {
        return activePlayer?.maxTimeShift ?: Double.NEGATIVE_INFINITY
    }

    override fun getPlaybackAudioData(): AudioQuality? {
        return activePlayer?.playbackAudioData
    }

    override fun getPlaybackSpeed(): Float {
        return activePlayer?.playbackSpeed ?: Float.NEGATIVE_INFINITY
    }

    override fun getPlaybackVideoData(): VideoQuality? {
        return activePlayer?.playbackVideoData
    }

    override fun getSubtitle(): SubtitleTrack? {
        return activePlayer?.subtitle
    }

    override fun getTargetLatency(): Double {
        return activePlayer?.targetLatency ?: Double.NEGATIVE_INFINITY
    }

    /**
     * Thumbnails always come from the local player, even while casting.
     */
    override fun getThumbnail(time: Double): Thumbnail? {
        return if (destroyed) {
            null
        } else localPlayer.getThumbnail(time)
    }

    override fun getTimeShift(): Double {
        return activePlayer?.timeShift ?: Double.NEGATIVE_INFINITY
    }

    override fun getTouchOrientationProvider(): OrientationProvider? {
        return activePlayer?.touchOrientationProvider
    }

    override fun getVideoBufferLength(): Double {
        return activePlayer?.videoBufferLength ?: Double.NEGATIVE_INFINITY
    }

    override fun getVideoQuality(): VideoQuality? {
        return activePlayer?.videoQuality
    }

    override fun getViewingDirection(): ViewingDirection? {
        return activePlayer?.viewingDirection
    }

    override fun getViewingDirectionChangeEventInterval(): Double {
        return activePlayer?.viewingDirectionChangeEventInterval ?: Double.NEGATIVE_INFINITY
    }

    override fun getViewingDirectionChangeThreshold(): Double {
        return activePlayer?.viewingDirectionChangeThreshold ?: Double.NEGATIVE_INFINITY
    }

    /**
     * Int.MIN_VALUE is the sentinel when destroyed.
     */
    override fun getVolume(): Int {
        return volumePlayer?.volume ?: Int.MIN_VALUE
    }

    override fun isAd(): Boolean {
        return activePlayer?.isAd ?: false
    }

    override fun isCastAvailable(): Boolean {
        // Elvis binds tighter than &&, so this reads as not destroyed and (castPlayer's answer or
        // false).
        return !destroyed && castPlayer?.isCastAvailable ?: false
    }

    override fun isCasting(): Boolean {
        return !destroyed && castPlayer?.isCasting ?: false
    }

    override fun isGyroscopeEnabled(): Boolean {
        return activePlayer?.isGyroscopeEnabled ?: false
    }

    /**
     * Always answered by the local player, even while casting.
     */
    override fun isLive(): Boolean {
        return !destroyed && localPlayer.isLive
    }

    /**
     * Mute, pause and play state come from volumePlayer, so they already reflect the cast player
     * while it is connecting.
     */
    override fun isMuted(): Boolean {
        return volumePlayer?.isMuted ?: false
    }

    override fun isPaused(): Boolean {
        return volumePlayer?.isPaused ?: false
    }

    override fun isPlaying(): Boolean {
        return volumePlayer?.isPlaying ?: false
    }

    override fun isStalled(): Boolean {
        return activePlayer?.isStalled ?: false
    }

    override fun isStereo(): Boolean {
        return activePlayer?.isStereo ?: false
    }

    override fun isTouchControlEnabled(): Boolean {
        return activePlayer?.isTouchControlEnabled ?: false
    }

    /**
     * The source is stored before loading, so it is kept even if loading throws. A PlayerException
     * is reported through networkManager rather than rethrown; if the local load throws, the cast
     * player is not loaded.
     */
    override fun load(sourceConfiguration: SourceConfiguration) {
        if (destroyed) return

        configManager.setSourceConfiguration(sourceConfiguration)

        try {
            localPlayer.load(sourceConfiguration)
            castPlayer?.load(sourceConfiguration)
        } catch (e: PlayerException) {
            networkManager.report(e.getDeficiency())
        }
    }

    /**
     * Reaches the cast player only while casting, but always reaches the local player, so the
     * local player keeps the value either way. Several setters below follow the same pattern.
     */
    override fun moveViewingDirection(direction: Vector3) {
        if (destroyed) return
        if (isCasting) {
            castPlayer?.moveViewingDirection(direction)
        }
        localPlayer.moveViewingDirection(direction)
    }

    override fun mute() {
        volumePlayer?.mute()
    }

    /**
     * Intentionally does nothing.
     */
    fun onPause() { }

    fun onResume() {
        if (destroyed) return
        stopped = false
        localPlayer.onResume()
    }

    fun onStart() {
        if (destroyed) return
        stopped = false
    }

    /**
     * Only the local player is paused; a cast session keeps playing.
     */
    fun onStop() {
        if (destroyed) return
        stopped = true
        if (localPlayer.isPlaying) {
            localPlayer.pause()
        }
    }

    override fun pause() {
        volumePlayer?.pause()
    }

    override fun play() {
        volumePlayer?.play()
    }

    /**
     * Both players preload when a cast player exists.
     */
    override fun preload() {
        if (destroyed) return
        localPlayer.preload()
        castPlayer?.preload()
    }

    override fun removeEventListener(listener: EventListener<*>?) {
        if (destroyed) return
        listener?.let { eventEmitter.removeEventListener(it) }
    }

    override fun removeSubtitle(trackID: String) {
        if (destroyed) return
        if (isCasting) {
            castPlayer?.removeSubtitle(trackID)
        }
        localPlayer.removeSubtitle(trackID)
    }

    override fun scheduleAd(adItem: AdItem) {
        // The Elvis to Unit only gives the expression the function's return type; after destroy
        // the call does nothing.
        return activePlayer?.scheduleAd(adItem) ?: Unit
    }

    override fun seek(time: Double) {
        return volumePlayer?.seek(time) ?: Unit
    }

    override fun setAdViewGroup(adViewGroup: ViewGroup?) {
        if (destroyed) return
        localPlayer.setAdViewGroup(adViewGroup)
    }

    override fun setAudio(trackId: String?) {
        activePlayer?.setAudio(trackId)
    }

    override fun setAudioQuality(qualityID: String?) {
        activePlayer?.setAudioQuality(qualityID)
    }

    override fun setCatchupConfiguration(catchupConfiguration: LowLatencySynchronizationConfiguration?) {
        if (destroyed) return
        castPlayer?.setCatchupConfiguration(catchupConfiguration)
        localPlayer.setCatchupConfiguration(catchupConfiguration)
    }

    override fun setFallbackConfiguration(fallbackConfiguration: LowLatencySynchronizationConfiguration?) {
        if (destroyed) return
        castPlayer?.setFallbackConfiguration(fallbackConfiguration)
        localPlayer.setFallbackConfiguration(fallbackConfiguration)
    }

    override fun setGyroscopicOrientationProvider(orientationProvider: OrientationProvider?) {
        if (destroyed) return
        castPlayer?.setGyroscopicOrientationProvider(orientationProvider)
        localPlayer.setGyroscopicOrientationProvider(orientationProvider)
    }

    /**
     * The bitrate cap reaches the cast player only while casting but always reaches the local
     * player.
     */
    override fun setMaxSelectableVideoBitrate(maxSelectableVideoBitrate: Int) {
        if (destroyed) return
        if (isCasting) {
            castPlayer?.setMaxSelectableVideoBitrate(maxSelectableVideoBitrate)
        }
        localPlayer.setMaxSelectableVideoBitrate(maxSelectableVideoBitrate)
    }

    /**
     * Sent to both players whenever a cast player exists, whether or not it is casting.
     */
    override fun setPlaybackSpeed(speed: Float) {
        if (destroyed) return
        castPlayer?.setPlaybackSpeed(speed)
        localPlayer.setPlaybackSpeed(speed)
    }

    override fun setStereo(stereo: Boolean) {
        if (destroyed) return
        if (isCasting) {
            castPlayer?.setStereo(stereo)
        }
        localPlayer.setStereo(stereo)
    }

    override fun setSubtitle(trackId: String?) {
        activePlayer?.setSubtitle(trackId)
    }

    /**
     * Surfaces belong to local rendering only and are never passed to the cast player.
     */
    override fun setSurface(surface: Surface?) {
        if (destroyed) return
        localPlayer.setSurface(surface)
    }

    override fun setSurface(surfaceHolder: SurfaceHolder?) {
        if (destroyed) return
        localPlayer.setSurface(surfaceHolder)
    }

    override fun setTargetLatency(latency: Double) {
        if (destroyed) return
        if (isCasting) {
            castPlayer?.setTargetLatency(latency)
        }
        localPlayer.setTargetLatency(latency)
    }

    override fun setTouchOrientationProvider(orientationProvider: OrientationProvider?) {
        if (destroyed) return
        castPlayer?.setTouchOrientationProvider(orientationProvider)
        localPlayer.setTouchOrientationProvider(orientationProvider)
    }

    override fun setVideoQuality(qualityID: String?) {
        activePlayer?.setVideoQuality(qualityID)
    }

    override fun setViewingDirection(viewingDirection: ViewingDirection) {
        if (destroyed) return
        if (isCasting) {
            castPlayer?.setViewingDirection(viewingDirection)
        }
        localPlayer.setViewingDirection(viewingDirection)
    }

    override fun setViewingDirectionChangeEventInterval(interval: Double) {
        if (destroyed) return
        castPlayer?.setViewingDirectionChangeEventInterval(interval)
        localPlayer.setViewingDirectionChangeEventInterval(interval)
    }

    override fun setViewingDirectionChangeThreshold(threshold: Double) {
        if (destroyed) return
        castPlayer?.setViewingDirectionChangeThreshold(threshold)
        localPlayer.setViewingDirectionChangeThreshold(threshold)
    }

    override fun setVolume(volume: Int) {
        volumePlayer?.setVolume(volume)
    }

    override fun setVrRenderer(vrRenderer: VrRenderer?) {
        if (destroyed) return
        castPlayer?.setVrRenderer(vrRenderer)
        localPlayer.setVrRenderer(vrRenderer)
    }

    /**
     * The configuration is stored before isCastEnabled reads it. If cast is enabled and the
     * manager is initialized, the cast player is created or reused and set up; otherwise any
     * existing cast player and module are torn down. A PlayerException is reported through
     * networkManager, and if the local setup throws, the cast step is skipped.
     */
    override fun setup(playerConfiguration: PlayerConfiguration?) {
        if (destroyed) return

        val config = playerConfiguration ?: PlayerConfiguration()

        configManager.setPlayerConfiguration(config)

        try {
            localPlayer.setup(config)

            if (isCastEnabled() && BitmovinCastManager.isInitialized()) {
                getOrCreateCastPlayer().setup(config)
            } else {
                unloadCast()
            }
        } catch (e: PlayerException) {
            networkManager.report(e.getDeficiency())
        }
    }

    override fun skipAd() {
        activePlayer?.skipAd()
    }

    override fun timeShift(offset: Double) {
        return activePlayer?.timeShift(offset) ?: Unit
    }

    /**
     * Unloads both players; the cast player only if it has been created.
     */
    override fun unload() {
        if (destroyed) return
        localPlayer.unload()
        castPlayer?.unload()
    }

    override fun unmute() {
        volumePlayer?.unmute()
    }

    /**
     * Lets players built on this one tell the listeners about their own events.
     */
    protected fun emit(listenerClass: kotlin.reflect.KClass<*>, event: com.bitmovin.player.api.event.data.BitmovinPlayerEvent) {
        // Events emitted after destroy are dropped.
        if (!destroyed) eventEmitter.emit(listenerClass, event)
    }

    /**
     * Runs on the handler thread, after the error has already been emitted. If the player was
     * destroyed in the meantime, unload returns early. For the listed codes, destroy releases
     * everything, so the check that follows finds the player already destroyed.
     */
    private fun onPlayerError(event: ErrorEvent) {
        unload()
        // These error codes make the player unusable, so it is torn down
        when (event.code) {
            1016, 1017, 1018 -> {
                destroy()
                if (!destroyed) {
                    releaseResources()
                }
            }
        }
    }
}
