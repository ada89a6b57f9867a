/*
 * Gathers the player's typed event signals into one EventCollection keyed by PlayerEventType. Each
 * signal is a property made by EventSignal.create for one enum constant and one result type, and
 * eventMap pairs every constant with its signal. defaultCollection is built from that map, and
 * every public override forwards straight to it, so this class keeps no listener state of its own.
 * Callers can bind to a single signal field to get its specific result type, or register on the
 * whole collection through listen and once and later drop the registration with the returned
 * SignalBinding. Kotlin runs property initializers top to bottom, so the signals must be declared
 * before eventMap, and eventMap before events, length and defaultCollection.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult
import com.valdano.top.std.events.EventActionable
import com.valdano.top.std.events.EventCollection
import com.valdano.top.std.events.EventSignal
import com.valdano.top.std.events.EventSignalCollection
import com.valdano.top.std.events.SignalBinding

/**
 * <code>PlayerEvents</code>
 *
 * This specialized EventCollection encompasses all events that can occur
 * within the player
 */
class PlayerEvents : EventCollection<PlayerEventType, BaseEventResult<PlayerEventType>> {

    /* =======================================================================*
     * Player Event Signals
     * =======================================================================*/

        val playerStateChanged =
            EventSignal.create<PlayerEventType, PlayerStateChangedResult>(
                PlayerEventType.PLAYER_STATE_CHANGED
            )

        /**
         * As with every signal here, the constant passed to create is written separately from the
         * key this field is paired with in eventMap. A new signal needs both, and the constant
         * must match in both places; otherwise the collection files the signal under a different
         * PlayerEventType than the one it was created with.
         */
        val viewStateChanged =
            EventSignal.create<PlayerEventType, ViewStateChangedResult>(
                PlayerEventType.VIEW_STATE_CHANGED
            )

        /**
         * The second type argument fixes the result type that handlers bound directly to this
         * field receive. Handlers registered through the collection's listen and once see the same
         * result only as BaseEventResult<PlayerEventType>.
         */
        val playerInitialized =
            EventSignal.create<PlayerEventType, PlayerInitializedResult>(
                PlayerEventType.PLAYER_INITIALIZED
            )

        /**
         * These signals are instance properties, not companion members, so EventSignal.create runs
         * for this and every other signal each time a PlayerEvents is constructed.
         */
        val playerReady =
            EventSignal.create<PlayerEventType, PlayerReadyResult>(
                PlayerEventType.PLAYER_READY
            )

        val playerListening =
            EventSignal.create<PlayerEventType, PlayerListeningResult>(
                PlayerEventType.PLAYER_LISTENING
            )

        /**
         * playerError, contentError, mediaError and adError are four separate signals, each with
         * its own result type. Binding to one of these fields covers only that signal.
         */
        val playerError =
            EventSignal.create<PlayerEventType, PlayerErrorResult>(
                PlayerEventType.PLAYER_ERROR
            )

        val contentStateChanged =
            EventSignal.create<PlayerEventType, ContentStateChangedResult>(
                PlayerEventType.CONTENT_STATE_CHANGED
            )

        val contentBeginning =
            EventSignal.create<PlayerEventType, ContentBeginningResult>(
                PlayerEventType.CONTENT_BEGINNING
            )

        /**
         * contentSetup sits between contentBeginning and contentWaiting here and in eventMap, and
         * that order carries into events. No call in this class depends on that order.
         */
        val contentSetup =
            EventSignal.create<PlayerEventType, ContentSetupResult>(
                PlayerEventType.CONTENT_SETUP
            )

        val contentWaiting =
            EventSignal.create<PlayerEventType, ContentWaitingResult>(
                PlayerEventType.CONTENT_WAITING
            )

        val contentInterrupted =
            EventSignal.create<PlayerEventType, ContentInterruptedResult>(
                PlayerEventType.CONTENT_INTERRUPTED
            )

        val contentCompleted =
            EventSignal.create<PlayerEventType, ContentCompletedResult>(
                PlayerEventType.CONTENT_COMPLETED
            )

        val contentError =
            EventSignal.create<PlayerEventType, ContentErrorResult>(
                PlayerEventType.CONTENT_ERROR
            )

        val contentEnded =
            EventSignal.create<PlayerEventType, ContentEndedResult>(
                PlayerEventType.CONTENT_ENDED
            )

        /**
         * Each PlayerEvents instance holds its own modelUpdated signal, so code that binds to it
         * and code that dispatches on it must share the same PlayerEvents instance.
         */
        val modelUpdated =
            EventSignal.create<PlayerEventType, ModelUpdatedResult>(
                PlayerEventType.MODEL_UPDATED
            )

        /**
         * muteChanged and volumeChanged are separate constants with separate result types, so a
         * handler on one does not receive the other's results under this signal's type.
         */
        val muteChanged =
            EventSignal.create<PlayerEventType, MuteChangedResult>(
                PlayerEventType.MUTE_CHANGED
            )

        val volumeChanged =
            EventSignal.create<PlayerEventType, VolumeChangedResult>(
                PlayerEventType.VOLUME_CHANGED
            )

    /* =======================================================================*
     * Media Event Signals
     * =======================================================================*/

        val mediaStateChanged =
            EventSignal.create<PlayerEventType, MediaStateChangedResult>(
                PlayerEventType.MEDIA_STATE_CHANGED
            )

        /**
         * The media group starts with mediaStateChanged, which has no line here, and continues
         * with these finer-grained signals. Each of them is still a distinct eventMap entry.
         */
        val mediaStarting =
            EventSignal.create<PlayerEventType, MediaStartingResult>(
                PlayerEventType.MEDIA_STARTING
            )

        val mediaLoaded =
            EventSignal.create<PlayerEventType, MediaLoadedResult>(
                PlayerEventType.MEDIA_LOADED
            )

        val mediaStarted =
            EventSignal.create<PlayerEventType, MediaStartedResult>(
                PlayerEventType.MEDIA_STARTED
            )

        val mediaStopped =
            EventSignal.create<PlayerEventType, MediaStoppedResult>(
                PlayerEventType.MEDIA_STOPPED
            )

        val mediaFinished =
            EventSignal.create<PlayerEventType, MediaFinishedResult>(
                PlayerEventType.MEDIA_FINISHED
            )

        /**
         * mediaError uses MediaErrorResult, which differs from PlayerErrorResult and
         * ContentErrorResult. A handler written for one error result type cannot be attached to
         * this field without matching its type.
         */
        val mediaError =
            EventSignal.create<PlayerEventType, MediaErrorResult>(
                PlayerEventType.MEDIA_ERROR
            )

        val mediaBufferingStarted =
            EventSignal.create<PlayerEventType, MediaBufferingStartedResult>(
                PlayerEventType.MEDIA_BUFFERING_STARTED
            )

        val mediaBufferingFinished =
            EventSignal.create<PlayerEventType, MediaBufferingFinishedResult>(
                PlayerEventType.MEDIA_BUFFERING_FINISHED
            )

        val mediaSeekingStarted =
            EventSignal.create<PlayerEventType, MediaSeekingStartedResult>(
                PlayerEventType.MEDIA_SEEKING_STARTED
            )

        val mediaSeekingFinished =
            EventSignal.create<PlayerEventType, MediaSeekingFinishedResult>(
                PlayerEventType.MEDIA_SEEKING_FINISHED
            )

        /**
         * mediaRequestProfileChanged and mediaProfileChanged are two separate constants and two
         * separate signals, each with its own result type.
         */
        val mediaRequestProfileChanged =
            EventSignal.create<PlayerEventType, MediaRequestProfileChangedResult>(
                PlayerEventType.MEDIA_REQUEST_PROFILE_CHANGED
            )

        val mediaProfileChanged =
            EventSignal.create<PlayerEventType, MediaProfileChangedResult>(
                PlayerEventType.MEDIA_PROFILE_CHANGED
            )

        val mediaPaused =
            EventSignal.create<PlayerEventType, MediaPausedResult>(
                PlayerEventType.MEDIA_PAUSED
            )

        val mediaResumed =
            EventSignal.create<PlayerEventType, MediaResumedResult>(
                PlayerEventType.MEDIA_RESUMED
            )

        val mediaResized =
            EventSignal.create<PlayerEventType, MediaResizedResult>(
                PlayerEventType.MEDIA_RESIZED
            )

        /**
         * Audio track availability and audio track selection are kept as two signals, so a handler
         * that needs both must bind to both fields or use the collection.
         */
        val mediaAudioTrackAvailabilityChanged =
            EventSignal.create<PlayerEventType, MediaAudioTrackAvailabilityChangedResult>(
                PlayerEventType.MEDIA_AUDIO_TRACK_AVAILABILITY_CHANGED
            )

        val mediaAudioTrackSelected =
            EventSignal.create<PlayerEventType, MediaAudioTrackSelectedResult>(
                PlayerEventType.MEDIA_AUDIO_TRACK_SELECTED
            )

        val mediaTimedMetadataReceived =
            EventSignal.create<PlayerEventType, MediaTimedMetadataReceivedResult>(
                PlayerEventType.MEDIA_TIMED_METADATA_RECEIVED
            )

        /**
         * mediaTimeChanged is the last media entry. Its constant and field must keep the same
         * pairing in eventMap as the other media signals.
         */
        val mediaTimeChanged =
            EventSignal.create<PlayerEventType, MediaTimeChangedResult>(
                PlayerEventType.MEDIA_TIME_CHANGED
            )

    /* =======================================================================*
     * Ad Event Signals
     * =======================================================================*/

        val adStateChanged =
            EventSignal.create<PlayerEventType, AdStateChangedResult>(
                PlayerEventType.AD_STATE_CHANGED
            )

        /**
         * adLoaded shares AdResult with adStarting, adStarted, adPaused, adResumed, adStopped and
         * adFinished. For a handler shared across them, the result type alone does not say which
         * of the seven fired; the signal bound or the PlayerEventType reported by the collection
         * has to do that.
         */
        val adLoaded =
            EventSignal.create<PlayerEventType, AdResult>(
                PlayerEventType.AD_LOADED
            )

        val adStarting =
            EventSignal.create<PlayerEventType, AdResult>(
                PlayerEventType.AD_STARTING
            )

        val adStarted =
            EventSignal.create<PlayerEventType, AdResult>(
                PlayerEventType.AD_STARTED
            )

        val adCreativeStarted =
            EventSignal.create<PlayerEventType, AdCreativeResult>(
                PlayerEventType.AD_CREATIVE_STARTED
            )

        /**
         * adTimeChanged uses AdCreativeResult, like adCreativeStarted and adCreativeEnded, rather
         * than AdResult. Handlers typed for AdResult therefore fit only the other ad signals.
         */
        val adTimeChanged =
            EventSignal.create<PlayerEventType, AdCreativeResult>(
                PlayerEventType.AD_TIME_CHANGED
            )

        val adPaused =
            EventSignal.create<PlayerEventType, AdResult>(
                PlayerEventType.AD_PAUSED
            )

        val adResumed =
            EventSignal.create<PlayerEventType, AdResult>(
                PlayerEventType.AD_RESUMED
            )

        val adCreativeEnded =
            EventSignal.create<PlayerEventType, AdCreativeResult>(
                PlayerEventType.AD_CREATIVE_ENDED
            )

        val adStopped =
            EventSignal.create<PlayerEventType, AdResult>(
                PlayerEventType.AD_STOPPED
            )

        val adFinished =
            EventSignal.create<PlayerEventType, AdResult>(
                PlayerEventType.AD_FINISHED
            )

        /**
         * adError has its own AdErrorResult, which no other ad signal uses.
         */
        val adError =
            EventSignal.create<PlayerEventType, AdErrorResult>(
                PlayerEventType.AD_ERROR
            )

    /* =======================================================================*
     * Timeline Marker Event Signals
     * =======================================================================*/

        val timelineMarkerAdded =
            EventSignal.create<PlayerEventType, TimelineMarkerResult>(
                PlayerEventType.TIMELINE_MARKER_ADDED
            )

        /**
         * All six timeline marker signals share TimelineMarkerResult, from added through removed,
         * so a handler bound to several of them must rely on the signal or key to know the phase.
         */
        val timelineMarkerApproaching =
            EventSignal.create<PlayerEventType, TimelineMarkerResult>(
                PlayerEventType.TIMELINE_MARKER_APPROACHING
            )

        val timelineMarkerActivated =
            EventSignal.create<PlayerEventType, TimelineMarkerResult>(
                PlayerEventType.TIMELINE_MARKER_ACTIVATED
            )

        val timelineMarkerFinishing =
            EventSignal.create<PlayerEventType, TimelineMarkerResult>(
                PlayerEventType.TIMELINE_MARKER_FINISHING
            )

        val timelineMarkerDeactivated =
            EventSignal.create<PlayerEventType, TimelineMarkerResult>(
                PlayerEventType.TIMELINE_MARKER_DEACTIVATED
            )

        val timelineMarkerRemoved =
            EventSignal.create<PlayerEventType, TimelineMarkerResult>(
                PlayerEventType.TIMELINE_MARKER_REMOVED
            )

    /* =======================================================================*
     * Lifecycle Events
     * =======================================================================*/

        val lifecycleStateChanged =
            EventSignal.create<PlayerEventType, LifecycleStateChangedResult>(
                PlayerEventType.LIFECYCLE_STATE_CHANGED
            )

    /* =======================================================================*
     * Caption Events
     * =======================================================================*/

        val captionStateChanged =
            EventSignal.create<PlayerEventType, CCStateChangedResult>(
                PlayerEventType.CAPTIONS_STATE_CHANGED
            )

        /**
         * captionSettingsUpdated has its own CCSettingsUpdatedResult. Its constant,
         * CAPTION_SETTINGS_UPDATED, is singular "CAPTION", while captionStateChanged uses
         * CAPTIONS_STATE_CHANGED, so copy the constant names exactly when pairing them in
         * eventMap.
         */
        val captionSettingsUpdated =
            EventSignal.create<PlayerEventType, CCSettingsUpdatedResult>(
                PlayerEventType.CAPTION_SETTINGS_UPDATED
            )

        /**
         * The four caption track signals (added, selected, deselected, removed) share
         * CCTrackResult.
         */
        val captionTrackAdded =
            EventSignal.create<PlayerEventType, CCTrackResult>(
                PlayerEventType.CAPTION_TRACK_ADDED
            )

        val captionTrackSelected =
            EventSignal.create<PlayerEventType, CCTrackResult>(
                PlayerEventType.CAPTION_TRACK_SELECTED
            )

        val captionTrackDeselected =
            EventSignal.create<PlayerEventType, CCTrackResult>(
                PlayerEventType.CAPTION_TRACK_DESELECTED
            )

        val captionTrackRemoved =
            EventSignal.create<PlayerEventType, CCTrackResult>(
                PlayerEventType.CAPTION_TRACK_REMOVED
            )

        /**
         * The four caption cue signals (parsed, entered, exited, updated) share CCCueResult, so
         * the result type alone does not separate a cue entering from one exiting.
         */
        val captionCueParsed =
            EventSignal.create<PlayerEventType, CCCueResult>(
                PlayerEventType.CAPTION_CUE_PARSED
            )

        val captionCueEntered =
            EventSignal.create<PlayerEventType, CCCueResult>(
                PlayerEventType.CAPTION_CUE_ENTERED
            )

        val captionCueExited =
            EventSignal.create<PlayerEventType, CCCueResult>(
                PlayerEventType.CAPTION_CUE_EXITED
            )

        val captionCueUpdated =
            EventSignal.create<PlayerEventType, CCCueResult>(
                PlayerEventType.CAPTION_CUE_UPDATED
            )

    /* =======================================================================*
     * UI Events
     * =======================================================================*/

        val viewModeChanged =
            EventSignal.create<PlayerEventType, ViewModeChangedResult>(
                PlayerEventType.VIEW_MODE_CHANGED
            )

    /* =======================================================================*
     * Message Events
     * =======================================================================*/

        val messageFromUI =
            EventSignal.create<PlayerEventType, UIMessageResult>(
                PlayerEventType.MESSAGE_FROM_UI
            )

    /* =======================================================================*
     * Event Collection
     * =======================================================================*/

        private val eventMap = mapOf(
            *arrayOf(
                PlayerEventType.PLAYER_STATE_CHANGED to playerStateChanged,
                PlayerEventType.VIEW_STATE_CHANGED to viewStateChanged,
                PlayerEventType.PLAYER_INITIALIZED to playerInitialized,
                PlayerEventType.PLAYER_READY to playerReady,
                PlayerEventType.PLAYER_LISTENING to playerListening,
                PlayerEventType.PLAYER_ERROR to playerError,
                PlayerEventType.CONTENT_STATE_CHANGED to contentStateChanged,
                PlayerEventType.CONTENT_BEGINNING to contentBeginning,
                PlayerEventType.CONTENT_SETUP to contentSetup,
                PlayerEventType.CONTENT_WAITING to contentWaiting,
                PlayerEventType.CONTENT_INTERRUPTED to contentInterrupted,
                PlayerEventType.CONTENT_COMPLETED to contentCompleted,
                PlayerEventType.CONTENT_ERROR to contentError,
                PlayerEventType.CONTENT_ENDED to contentEnded,
                PlayerEventType.MODEL_UPDATED to modelUpdated,
                PlayerEventType.MUTE_CHANGED to muteChanged,
                PlayerEventType.VOLUME_CHANGED to volumeChanged,
                PlayerEventType.MEDIA_STATE_CHANGED to mediaStateChanged,
                PlayerEventType.MEDIA_STARTING to mediaStarting,
                PlayerEventType.MEDIA_LOADED to mediaLoaded,
                PlayerEventType.MEDIA_STARTED to mediaStarted,
                PlayerEventType.MEDIA_STOPPED to mediaStopped,
                PlayerEventType.MEDIA_FINISHED to mediaFinished,
                PlayerEventType.MEDIA_ERROR to mediaError,
                PlayerEventType.MEDIA_BUFFERING_STARTED to mediaBufferingStarted,
                PlayerEventType.MEDIA_BUFFERING_FINISHED to mediaBufferingFinished,
                PlayerEventType.MEDIA_SEEKING_STARTED to mediaSeekingStarted,
                PlayerEventType.MEDIA_SEEKING_FINISHED to mediaSeekingFinished,
                PlayerEventType.MEDIA_REQUEST_PROFILE_CHANGED to mediaRequestProfileChanged,
                PlayerEventType.MEDIA_PROFILE_CHANGED to mediaProfileChanged,
                PlayerEventType.MEDIA_PAUSED to mediaPaused,
                PlayerEventType.MEDIA_RESUMED to mediaResumed,
                PlayerEventType.MEDIA_RESIZED to mediaResized,
                PlayerEventType.MEDIA_AUDIO_TRACK_AVAILABILITY_CHANGED to mediaAudioTrackAvailabilityChanged,
                PlayerEventType.MEDIA_AUDIO_TRACK_SELECTED to mediaAudioTrackSelected,
                PlayerEventType.MEDIA_TIMED_METADATA_RECEIVED to mediaTimedMetadataReceived,
                PlayerEventType.MEDIA_TIME_CHANGED to mediaTimeChanged,
                PlayerEventType.AD_STATE_CHANGED to adStateChanged,
                PlayerEventType.AD_LOADED to adLoaded,
                PlayerEventType.AD_STARTING to adStarting,
                PlayerEventType.AD_STARTED to adStarted,
                PlayerEventType.AD_CREATIVE_STARTED to adCreativeStarted,
                PlayerEventType.AD_TIME_CHANGED to adTimeChanged,
                PlayerEventType.AD_PAUSED to adPaused,
                PlayerEventType.AD_RESUMED to adResumed,
                PlayerEventType.AD_CREATIVE_ENDED to adCreativeEnded,
                PlayerEventType.AD_STOPPED to adStopped,
                PlayerEventType.AD_FINISHED to adFinished,
                PlayerEventType.AD_ERROR to adError,
                PlayerEventType.TIMELINE_MARKER_ADDED to timelineMarkerAdded,
                PlayerEventType.TIMELINE_MARKER_APPROACHING to timelineMarkerApproaching,
                PlayerEventType.TIMELINE_MARKER_ACTIVATED to timelineMarkerActivated,
                PlayerEventType.TIMELINE_MARKER_FINISHING to timelineMarkerFinishing,
                PlayerEventType.TIMELINE_MARKER_DEACTIVATED to timelineMarkerDeactivated,
                PlayerEventType.TIMELINE_MARKER_REMOVED to timelineMarkerRemoved,
                PlayerEventType.LIFECYCLE_STATE_CHANGED to lifecycleStateChanged,
                PlayerEventType.CAPTIONS_STATE_CHANGED to captionStateChanged,
                PlayerEventType.CAPTION_SETTINGS_UPDATED to captionSettingsUpdated,
                PlayerEventType.CAPTION_TRACK_ADDED to captionTrackAdded,
                PlayerEventType.CAPTION_TRACK_SELECTED to captionTrackSelected,
                PlayerEventType.CAPTION_TRACK_DESELECTED to captionTrackDeselected,
                PlayerEventType.CAPTION_TRACK_REMOVED to captionTrackRemoved,
                PlayerEventType.CAPTION_CUE_PARSED to captionCueParsed,
                PlayerEventType.CAPTION_CUE_ENTERED to captionCueEntered,
                PlayerEventType.CAPTION_CUE_EXITED to captionCueExited,
                PlayerEventType.CAPTION_CUE_UPDATED to captionCueUpdated,
                PlayerEventType.VIEW_MODE_CHANGED to viewModeChanged,
                PlayerEventType.MESSAGE_FROM_UI to messageFromUI
            )
        )

        /**
         * mapOf over the spread array keeps insertion order, so this list follows the order of the
         * pairs above. The list is read here only to compute length.
         */
        private val events = eventMap.values.toList()

        /**
         * This counts distinct keys, not pairs written. mapOf keeps only the last value for a
         * repeated key, so a duplicated PlayerEventType entry would drop a signal and lower this
         * number. With the 68 distinct constants listed, length is 68. The value is fixed at
         * construction and is not asked of defaultCollection.
         */
        override val length: Int = events.size

        /**
         * Functionality is delegated to the default collection
         */
        private val defaultCollection: EventCollection<PlayerEventType, BaseEventResult<PlayerEventType>> =
            EventCollection.create(eventMap)

    /* =======================================================================*
     * Public API
     * =======================================================================*/

        override fun each(
            handler: (EventSignal<PlayerEventType, out BaseEventResult<PlayerEventType>>) -> Unit
        ): EventSignalCollection<
                PlayerEventType,
                BaseEventResult<PlayerEventType>>
        {
            // The handler is handed to the delegate built from eventMap, and the delegate's
            // EventSignalCollection comes back unchanged rather than this wrapper. Any chained
            // call therefore continues on whatever the delegate returned.
            return defaultCollection.each(handler)
        }

        /**
         * This handler receives the PlayerEventType alongside a result typed only as
         * BaseEventResult<PlayerEventType>, so it has to branch on the type to work with a
         * specific result.
         */
        override fun listen(
            handler: (PlayerEventType, BaseEventResult<PlayerEventType>) -> Unit
        ): SignalBinding
        {
            // Keep the returned SignalBinding; it is the value unlisten accepts to remove this
            // registration.
            return defaultCollection.listen(handler)
        }

        /**
         * The map's keys choose the event kinds that get a handler. Each handler takes only the
         * result, since its key already names the type.
         */
        override fun listen(
            handler: Map<PlayerEventType,
                    (BaseEventResult<PlayerEventType>) -> Unit>
        ): SignalBinding
        {
            // Forwarded as is; the map is not checked against eventMap here.
            return defaultCollection.listen(handler)
        }

        /**
         * Each EventActionable carries the same PlayerEventType and BaseEventResult parameters as
         * the collection, so entries typed for a narrower result only fit if the delegate accepts
         * them under these parameters.
         */
        override fun listen(
            actions: List<EventActionable<PlayerEventType, BaseEventResult<PlayerEventType>>>
        ): SignalBinding
        {
            // Forwarded unchanged; the binding for the whole list comes from the delegate.
            return defaultCollection.listen(actions)
        }

        /**
         * These three once overloads mirror the three listen shapes. How long a once registration
         * stays active is decided by defaultCollection, not here.
         */
        override fun once(
            handler: (PlayerEventType, BaseEventResult<PlayerEventType>) -> Unit
        ): SignalBinding
        {
            // The returned SignalBinding can be passed to unlisten before the handler runs.
            return defaultCollection.once(handler)
        }

        override fun once(
            handler: Map<PlayerEventType,
                    (BaseEventResult<PlayerEventType>) -> Unit>
        ): SignalBinding
        {
            // Forwarded unchanged, like the function form.
            return defaultCollection.once(handler)
        }

        override fun once(
            actions: List<EventActionable<PlayerEventType, BaseEventResult<PlayerEventType>>>
        ): SignalBinding
        {
            // The list form of once reaches the delegate without any conversion.
            return defaultCollection.once(actions)
        }

        override fun removeAllListeners(): EventSignalCollection<
                PlayerEventType,
                BaseEventResult<PlayerEventType>>
        {
            // removeAllListeners and unlistenAll call differently named methods on the delegate.
            // Neither clears anything in this class, because all listener state lives in
            // defaultCollection.
            return defaultCollection.removeAllListeners()
        }

        /**
         * The binding should be one returned by listen or once on this instance, since only this
         * instance's delegate holds those registrations.
         */
        override fun unlisten(binding: SignalBinding): EventSignalCollection<
                PlayerEventType,
                BaseEventResult<PlayerEventType>>
        {
            // Whatever the delegate does with an unknown or already removed binding applies here
            // unchanged.
            return defaultCollection.unlisten(binding)
        }

        override fun unlistenAll(): EventSignalCollection<
                PlayerEventType,
                BaseEventResult<PlayerEventType>>
        {
            // Like every override in this class, this returns the delegate's result directly, so
            // its behaviour matches defaultCollection exactly.
            return defaultCollection.unlistenAll()
        }

}
