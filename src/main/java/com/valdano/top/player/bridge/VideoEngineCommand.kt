/*
 * Turns player engine events into BridgeCommand values through the BridgeCommandProducer contract.
 * Every subclass pairs a fixed method string with an optional payload map. Subclasses that take a
 * data object flatten it with its toMap when constructed, while the events with no payload are
 * stateless singleton objects. A caller builds the command that matches an event and calls
 * toBridgeCommand to get the BridgeCommand, and repeated calls on one instance give the same
 * method and equal data.
 */
package com.valdano.top.player.bridge

import com.bitmovin.player.api.event.data.AdErrorEvent
import com.valdano.top.player.captions.CCAnonymousCue
import com.valdano.top.player.captions.CCTrack
import com.valdano.top.player.captions.CaptionCueAction
import com.valdano.top.player.captions.CaptionTrackAction
import com.valdano.top.player.common.ads.AdBreak
import com.valdano.top.player.common.ads.AdCreative
import com.valdano.top.player.errors.MediaDomain

/**
 * Sealed, so every kind of command is declared in this file and a when over a VideoEngineCommand
 * can be checked for exhaustiveness by the compiler; each subclass must implement toBridgeCommand.
 */
sealed class VideoEngineCommand : BridgeCommandProducer {
    /**
     * Flattens the time data once, at construction, so the nested seekable and buffered range maps
     * are built a single time however often toBridgeCommand is called.
     */
    class HandleTimeChanged(data: TimeChangedData) : VideoEngineCommand() {
        /**
         * Names the command inside the BridgeCommand; renaming this string changes the name a
         * receiver has to match, while the class name plays no part in the output.
         */
        val method = "handleTimeChanged"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    /**
     * Events without payload are objects: one shared instance, no fields, and toBridgeCommand
     * passes only the method, leaving data at BridgeCommand's default.
     */
    object HandlePaused : VideoEngineCommand() {
        val method = "handlePaused"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    object HandleResumed : VideoEngineCommand() {
        val method = "handleResumed"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    /**
     * The payload map is taken from the mute data at construction, not at toBridgeCommand time.
     */
    class HandleMuteChanged(data: MuteChangedData) : VideoEngineCommand() {
        val method = "handleMuteChanged"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    object HandleStopped : VideoEngineCommand() {
        val method = "handleStopped"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    /**
     * Same eager pattern for the DRM token request: the request data is turned into a map as soon
     * as the command is created.
     */
    class HandleDRMTokenRequest(data: DRMTokenRequestData) : VideoEngineCommand() {
        val method = "handleDRMTokenRequest"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    object HandleMediaReady : VideoEngineCommand() {
        val method = "handleMediaReady"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    object HandleMediaStarting : VideoEngineCommand() {
        val method = "handleMediaStarting"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    class HandleMediaLoaded(data: MediaLoadedData) : VideoEngineCommand() {
        val method = "handleMediaLoaded"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    /**
     * Shares MediaProfileChangedData with HandleMediaProfileChanged; the two payloads have the
     * same shape and are told apart only by their method string.
     */
    class HandleMediaRequestProfileChanged(data: MediaProfileChangedData) : VideoEngineCommand() {
        val method = "handleMediaRequestProfileChanged"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    class HandleMediaProfileChanged(data: MediaProfileChangedData) : VideoEngineCommand() {
        val method = "handleMediaProfileChanged"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    object HandleMediaBufferingStarted : VideoEngineCommand() {
        val method = "handleMediaBufferingStarted"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    object HandleMediaBufferingFinished : VideoEngineCommand() {
        val method = "handleMediaBufferingFinished"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    object HandleMediaStarted : VideoEngineCommand() {
        val method = "handleMediaStarted"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    /**
     * The start and finish of a seek both carry MediaSeekingData, differing only in the method
     * name.
     */
    class HandleMediaSeekingStarted(data: MediaSeekingData) : VideoEngineCommand() {
        val method = "handleMediaSeekingStarted"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    class HandleMediaSeekingFinished(data: MediaSeekingData) : VideoEngineCommand() {
        val method = "handleMediaSeekingFinished"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    /**
     * The method string here contains Media although the class name does not, so a receiver must
     * match handleMediaVolumeChanged, not handleVolumeChanged.
     */
    class HandleVolumeChanged(data: VolumeChangedData) : VideoEngineCommand() {
        val method = "handleMediaVolumeChanged"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    class HandleMediaResized(data: MediaResizedData) : VideoEngineCommand() {
        val method = "handleMediaResized"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    class HandleMediaTimedMetadataReceived(data: MediaTimedMetadataData) : VideoEngineCommand() {
        val method = "handleMediaTimedMetadataReceived"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    /**
     * Availability and selection of audio tracks use the same MediaAudioTrackData payload; only
     * the method string separates them.
     */
    class HandleMediaAudioTrackAvailabilityChanged(data: MediaAudioTrackData) : VideoEngineCommand() {
        val method = "handleMediaAudioTrackAvailabilityChanged"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    class HandleMediaAudioTrackSelected(data: MediaAudioTrackData) : VideoEngineCommand() {
        val method = "handleMediaAudioTrackSelected"
        private val data: Map<String, Any?> = data.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    object HandleMediaFinished : VideoEngineCommand() {
        val method = "handleMediaFinished"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    /**
     * Unlike the eager commands, this one builds its map on each toBridgeCommand call from the
     * stored fields. code is a Number, so Int or Double values pass unchanged. domain falls back
     * to MediaDomain.General when the caller omits it, and it is put in the map as the enum itself
     * rather than through a value property as the caption commands do.
     */
    class HandleMediaError(
        private val code: Number,
        private val message: String,
        private val domain: MediaDomain = MediaDomain.General,
    ) : VideoEngineCommand() {
        val method = "handleMediaError"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(
            method = this.method,
                data = mapOf(
                    "code" to this.code,
                    "message" to this.message,
                    "domain" to this.domain,
                )
            )
    }

    /**
     * Each AdBreak is mapped once at construction and the list is wrapped under the key list,
     * since the payload is a map; an empty input gives a list entry holding an empty list.
     */
    class HandleAdBreakListChange(adBreaks: List<AdBreak>) : VideoEngineCommand() {
        val method = "handleAdBreakListChange"
        private val list: List<Map<String, Any?>> = adBreaks.map { it.toMap() }

        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(
            method = this.method,
                data = mapOf("list" to list)
            )
    }

    /**
     * The ad break's own map is the whole payload here, not nested under a key as in
     * HandleAdBreakListChange.
     */
    class HandleAdStarting(adBreak: AdBreak) : VideoEngineCommand() {
        val method = "handleAdStarting"
        private val data: Map<String, Any?> = adBreak.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    object HandleAdStarted : VideoEngineCommand() {
        val method = "handleAdStarted"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    object HandleAdFinished : VideoEngineCommand() {
        val method = "handleAdFinished"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    /**
     * duration is accepted as any Number and placed under the duration key unchanged.
     */
    class HandleAdLoaded(
        private val duration: Number
    ) : VideoEngineCommand() {
        val method = "handleAdLoaded"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(
            method = this.method,
                data = mapOf(
                    "duration" to this.duration,
                )
            )
    }

    class HandleAdCreativeStarted(adCreative: AdCreative) : VideoEngineCommand() {
        val method = "handleAdCreativeStarted"
        private val data: Map<String, Any?> = adCreative.toMap()
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method, data = this.data)
    }

    object HandleAdCreativeEnded : VideoEngineCommand() {
        val method = "handleAdCreativeEnded"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(method = this.method)
    }

    /**
     * Holds the AdErrorEvent itself, so code and message are read from it when toBridgeCommand
     * runs rather than when the command is built.
     */
    class HandleAdError(private val event: AdErrorEvent) : VideoEngineCommand() {
        val method = "handleAdError"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(
            method = this.method,
                data = mapOf(
                    "code" to this.event.code,
                    "message" to this.event.message,
                )
            )
    }

    /**
     * The action is sent as its value property and the track as its own map, so both entries in
     * the payload are plain data.
     */
    class HandleCaptionTrack(
        private val action: CaptionTrackAction,
        private val track: CCTrack
    ) : VideoEngineCommand() {
        val method = "handleCaptionTrack"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(
            method = this.method,
                data = mapOf(
                    "action" to this.action.value,
                    "track" to this.track.toMap(),
                )
            )
    }

    /**
     * Mirrors HandleCaptionTrack for single cues: the action's value and the cue's map form a
     * two-entry payload, built fresh on each toBridgeCommand call.
     */
    class HandleCaptionCue(
        private val action: CaptionCueAction,
        private val cue: CCAnonymousCue
    ) : VideoEngineCommand() {
        val method = "handleCaptionCue"
        override fun toBridgeCommand(): BridgeCommand =
            BridgeCommand(
            method = this.method,
                data = mapOf(
                    "action" to this.action.value,
                    "cue" to this.cue.toMap(),
                )
            )
    }
}
