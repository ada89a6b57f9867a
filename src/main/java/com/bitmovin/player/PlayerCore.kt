/*
 * Turns a source configuration into a media source, prepares the media engine with it, and emits
 * loaded and unloaded events; sourceLoaded tracks whether a source is in the engine. Every other
 * API call is forwarded to one of the injected services. Playback commands and state queries first
 * check whether the ad player reports an ad, and if so they go to the ad player instead; mute and
 * volume go to both players. destroy must come last: it unloads, stops ads, ends the cached DRM
 * sessions and releases the engine.
 */
package com.bitmovin.player

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.abr.TrackSelectionProvider
import com.bitmovin.player.ads.AdPlayer
import com.bitmovin.player.api.BufferApi
import com.bitmovin.player.api.PlayerAPI
import com.bitmovin.player.api.event.data.SourceLoadedEvent
import com.bitmovin.player.api.event.data.SourceUnloadedEvent
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.audio.AudioTrackController
import com.bitmovin.player.buffer.BufferControl
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.castsync.LowLatencyController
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
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.error.DeficiencyService
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.media.bandwidth.PlayerBandwidthMeter
import com.bitmovin.player.quality.audio.AudioQualitySelection
import com.bitmovin.player.quality.video.VideoQualitySelection
import com.bitmovin.player.source.BufferAwareLoaderFactory
import com.bitmovin.player.source.MediaSourceFactory
import com.bitmovin.player.subtitle.SubtitleController
import com.bitmovin.player.thumbnail.ThumbnailProvider
import com.bitmovin.player.vr.VrRenderer
import com.bitmovin.player.vr.control.VrControlApi
import com.bitmovin.player.vr.orientation.OrientationProvider

/**
 * The local player: it builds the media source of a loaded source item, hands it to the media
 * engine and answers the player API from its services. While an ad plays, playback commands go to
 * the ad player.
 */
internal class PlayerCore(
    private val context: Context,
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
    private val deficiencyService: DeficiencyService,
    private val lowLatencyController: LowLatencyController,
    private val playbackControls: PlaybackControls,
    private val bufferController: BufferControl,
    private val subtitleController: SubtitleController,
    private val thumbnailProvider: ThumbnailProvider,
    private val audioTrackController: AudioTrackController,
    private val videoQualitySelection: VideoQualitySelection,
    private val audioQualitySelection: AudioQualitySelection,
    private val vrControlApi: VrControlApi,
    private val adPlayer: AdPlayer?,
    private val bufferApi: BufferApi,
    private val trackSelectionProvider: TrackSelectionProvider,
    private val bandwidthMeter: PlayerBandwidthMeter,
    private val mediaSourceFactory: MediaSourceFactory,
    private val drmSessionManagerCache: DrmSessionManagerCache,
    private val exoPlayerWrapper: ExoPlayerWrapper,
) : PlayerAPI {
    /**
     * Set only after the engine has been prepared and cleared by unload, so an unloaded event is
     * never emitted without an earlier loaded one.
     */
    private var sourceLoaded = false

    /**
     * This is false when no ad player was supplied, so the ad branches below only run with a
     * non-null ad player.
     */
    private val isAdPlaying: Boolean
        get() = adPlayer?.isAd ?: false

    override fun setup(config: PlayerConfiguration) {
        // Without a source item nothing is loaded here, so setup never raises 1016; a later load
        // call does.
        config.sourceConfiguration?.takeIf { it.firstSourceItem != null }?.let { load(it) }
    }

    /**
     * A source without a source item cannot be played: 1016 is reported for it.
     */
    override fun load(sourceConfiguration: SourceConfiguration) {
        // Unloading first emits the unloaded event for any previous source before the new one
        // replaces it.
        unload()
        // This is set before the item check, so a failing load still leaves the new configuration
        // with the provider while sourceLoaded stays false.
        sourceProvider.setSourceConfiguration(sourceConfiguration)
        val sourceItem = sourceConfiguration.firstSourceItem
            ?: throw PlayerException(1016, "The source configuration holds no source item")
        val loaderFactory = BufferAwareLoaderFactory(true)
        val mediaSource = mediaSourceFactory.createMediaSource(sourceItem, bandwidthMeter, loaderFactory)
        // The loader factory given to the media source also serves as the engine's time provider,
        // and it is set before prepare.
        exoPlayerWrapper.setTimeProvider(loaderFactory)
        exoPlayerWrapper.prepare(mediaSource)
        // The loaded event is emitted only after the engine has been prepared with the media
        // source.
        sourceLoaded = true
        eventEmitter.emit(OnSourceLoadedListener::class, SourceLoadedEvent(sourceItem))
    }

    override fun unload() {
        // Repeated calls do nothing, so each load yields at most one unloaded event.
        if (!sourceLoaded) {
            return
        }
        sourceLoaded = false
        exoPlayerWrapper.stopPlayer()
        eventEmitter.emit(OnSourceUnloadedListener::class, SourceUnloadedEvent())
    }

    override fun destroy() {
        unload()
        // The unloaded event comes before ad and DRM teardown, and the engine is released last,
        // after the cache has ended its DRM sessions.
        adPlayer?.stop()
        drmSessionManagerCache.release()
        exoPlayerWrapper.releasePlayer()
    }

    fun onResume() {
        // This does nothing when no source is loaded or when the controls report that playback is
        // not running.
        if (sourceLoaded && playbackControls.isPlaying) {
            playbackControls.play()
        }
    }

    override fun preload() = bufferController.preload()

    /**
     * Play and pause go to the ad player only while it reports an ad; otherwise the content
     * controls handle them.
     */
    override fun play() = if (isAdPlaying) adPlayer!!.play() else playbackControls.play()

    override fun pause() = if (isAdPlaying) adPlayer!!.pause() else playbackControls.pause()

    override fun seek(timeInSeconds: Double) {
        // During an ad, seeking and time shifting are dropped rather than passed to the ad player.
        if (!isAdPlaying) playbackControls.seek(timeInSeconds)
    }

    override fun timeShift(time: Double) {
        if (!isAdPlaying) playbackControls.timeShift(time)
    }

    override fun mute() {
        // Mute, unmute and volume reach both players, so the level stays the same when an ad
        // starts or ends.
        playbackControls.mute()
        adPlayer?.mute()
    }

    override fun unmute() {
        playbackControls.unmute()
        adPlayer?.unmute()
    }

    override fun setVolume(volume: Int) {
        playbackControls.volume = volume
        adPlayer?.volume = volume
    }

    /**
     * This reads the content controls only, even while an ad plays.
     */
    override fun getVolume(): Int = playbackControls.volume

    override fun isMuted(): Boolean = playbackControls.isMuted

    /**
     * During ads, the paused and playing state follows the ad player, so callers see the ad's
     * state.
     */
    override fun isPaused(): Boolean = if (isAdPlaying) adPlayer!!.isPaused else playbackControls.isPaused

    override fun isPlaying(): Boolean = if (isAdPlaying) adPlayer!!.isPlaying else playbackControls.isPlaying

    /**
     * These are not ad-aware: stall, live, speed and dropped-frame values always come from the
     * content controls.
     */
    override fun isStalled(): Boolean = playbackControls.isStalled

    override fun isLive(): Boolean = playbackControls.isLive

    override fun isAd(): Boolean = isAdPlaying

    override fun getPlaybackSpeed(): Float = playbackControls.playbackSpeed

    override fun setPlaybackSpeed(speed: Float) {
        playbackControls.playbackSpeed = speed
    }

    override fun getDroppedVideoFrames(): Int = playbackControls.droppedVideoFrames

    /**
     * Time, duration, time shift and latency values are read through the low-latency controller
     * rather than the playback controls.
     */
    override fun getCurrentTime(): Double = lowLatencyController.currentTime

    override fun getDuration(): Double = lowLatencyController.duration

    override fun getMaxTimeShift(): Double = lowLatencyController.maxTimeShift

    override fun getTimeShift(): Double = lowLatencyController.timeShift

    override fun getLatency(): Double = lowLatencyController.latency

    override fun getTargetLatency(): Double = lowLatencyController.targetLatency

    override fun setTargetLatency(targetLatency: Double) {
        lowLatencyController.targetLatency = targetLatency
    }

    /**
     * Both synchronization configurations may be null, and a null value is passed through to the
     * controller as it is.
     */
    override fun getCatchupConfiguration(): LowLatencySynchronizationConfiguration? = lowLatencyController.catchupConfiguration

    override fun setCatchupConfiguration(configuration: LowLatencySynchronizationConfiguration?) {
        lowLatencyController.catchupConfiguration = configuration
    }

    override fun getFallbackConfiguration(): LowLatencySynchronizationConfiguration? = lowLatencyController.fallbackConfiguration

    override fun setFallbackConfiguration(configuration: LowLatencySynchronizationConfiguration?) {
        lowLatencyController.fallbackConfiguration = configuration
    }

    override fun getConfig(): PlayerConfiguration = sourceProvider.getPlayerConfiguration()

    /**
     * The same buffer API instance given at construction is returned on every call.
     */
    override fun getBuffer(): BufferApi = bufferApi

    override fun getVideoBufferLength(): Double =
        if (isAdPlaying) adPlayer!!.videoBufferLength else bufferController.videoBufferLength

    override fun getAudioBufferLength(): Double =
        if (isAdPlaying) adPlayer!!.audioBufferLength else bufferController.audioBufferLength

    override fun addSubtitle(subtitle: SubtitleTrack): SubtitleTrackController {
        subtitleController.addSubtitle(subtitle)
        // Returns the controller held by the track itself, after the subtitle controller has taken
        // the track.
        return subtitle.controller
    }

    override fun removeSubtitle(subtitleId: String) = subtitleController.removeSubtitle(subtitleId)

    override fun setSubtitle(subtitleId: String?) = subtitleController.setSubtitle(subtitleId)

    override fun getSubtitle(): SubtitleTrack? = subtitleController.subtitle

    override fun getAvailableSubtitles(): Array<SubtitleTrack> = subtitleController.availableSubtitles

    override fun getAudio(): AudioTrack? = audioTrackController.audio

    override fun setAudio(audioId: String?) = audioTrackController.setAudio(audioId)

    override fun getAvailableAudio(): Array<AudioTrack> = audioTrackController.availableAudio

    override fun getAudioQuality(): AudioQuality? = audioQualitySelection.audioQuality

    override fun setAudioQuality(audioQualityId: String?) = audioQualitySelection.setAudioQuality(audioQualityId)

    override fun getAvailableAudioQualities(): Array<AudioQuality> = audioQualitySelection.availableAudioQualities

    override fun getPlaybackAudioData(): AudioQuality? = audioQualitySelection.playbackAudioData

    override fun getVideoQuality(): VideoQuality? = videoQualitySelection.videoQuality

    override fun setVideoQuality(videoQualityId: String?) = videoQualitySelection.setVideoQuality(videoQualityId)

    override fun getAvailableVideoQualities(): Array<VideoQuality> = videoQualitySelection.availableVideoQualities

    override fun getPlaybackVideoData(): VideoQuality? = videoQualitySelection.playbackVideoData

    override fun setMaxSelectableVideoBitrate(maxVideoBitrate: Int) {
        // Builds on the current parameters, so only the maximum video bitrate changes and all
        // other selection settings stay.
        trackSelectionProvider.setParameters(trackSelectionProvider.buildUponParameters().setMaxVideoBitrate(maxVideoBitrate))
    }

    override fun getThumbnail(position: Double): Thumbnail? = thumbnailProvider.getThumbnail(position)

    override fun scheduleAd(advertisingConfig: AdItem) {
        // Without an ad player, scheduling and skipping ads and setting the ad view group are
        // silently ignored.
        adPlayer?.scheduleAd(advertisingConfig)
    }

    override fun skipAd() {
        adPlayer?.skipAd()
    }

    override fun setAdViewGroup(adViewGroup: ViewGroup?) {
        adPlayer?.setAdViewGroup(adViewGroup)
    }

    /**
     * Two overloads take either a bare Surface or a SurfaceHolder, and each goes to the matching
     * engine setter.
     */
    override fun setSurface(surface: Surface?) = exoPlayerWrapper.setSurface(surface)

    override fun setSurface(surfaceHolder: SurfaceHolder?) = exoPlayerWrapper.setSurfaceHolder(surfaceHolder)

    /**
     * All VR calls are forwarded unchanged to the VR control API.
     */
    override fun disableGyroscope() = vrControlApi.disableGyroscope()

    override fun disableTouchControl() = vrControlApi.disableTouchControl()

    override fun enableGyroscope() = vrControlApi.enableGyroscope()

    override fun enableTouchControl() = vrControlApi.enableTouchControl()

    override fun getGyroscopicOrientationProvider(): OrientationProvider? = vrControlApi.gyroscopicOrientationProvider

    override fun getTouchOrientationProvider(): OrientationProvider? = vrControlApi.touchOrientationProvider

    override fun setGyroscopicOrientationProvider(gyroscopicOrientationProvider: OrientationProvider?) =
        vrControlApi.setGyroscopicOrientationProvider(gyroscopicOrientationProvider)

    override fun setTouchOrientationProvider(touchOrientationProvider: OrientationProvider?) =
        vrControlApi.setTouchOrientationProvider(touchOrientationProvider)

    override fun getViewingDirection(): ViewingDirection? = vrControlApi.viewingDirection

    override fun setViewingDirection(viewingDirection: ViewingDirection) = vrControlApi.setViewingDirection(viewingDirection)

    override fun moveViewingDirection(delta: Vector3) = vrControlApi.moveViewingDirection(delta)

    override fun getViewingDirectionChangeEventInterval(): Double = vrControlApi.viewingDirectionChangeEventInterval

    override fun setViewingDirectionChangeEventInterval(interval: Double) = vrControlApi.setViewingDirectionChangeEventInterval(interval)

    override fun getViewingDirectionChangeThreshold(): Double = vrControlApi.viewingDirectionChangeThreshold

    override fun setViewingDirectionChangeThreshold(threshold: Double) = vrControlApi.setViewingDirectionChangeThreshold(threshold)

    override fun isGyroscopeEnabled(): Boolean = vrControlApi.isGyroscopeEnabled

    override fun isTouchControlEnabled(): Boolean = vrControlApi.isTouchControlEnabled

    override fun isStereo(): Boolean = vrControlApi.isStereo

    override fun setStereo(enabled: Boolean) = vrControlApi.setStereo(enabled)

    override fun setVrRenderer(vrRenderer: VrRenderer?) = vrControlApi.setVrRenderer(vrRenderer)
}
