/*
 * Connects a caller's typed callback to a player event signal, one subclass per kind of player
 * event. Each subclass only holds a callback whose parameter is the result class for that event.
 * Nothing is registered until bind is called with an EventSignal. bind reads the signal's
 * PlayerEventType and checks that this instance is the matching subclass. On a match it casts the
 * callback to SignalHandler<PlayerResult> and passes it, with the caller's BindingType, to the
 * signal's own bind. A wrong subclass, an unlisted event type or a failed cast all give null
 * instead of a binding.
 */
package com.valdano.top.player.events

import com.valdano.top.player.common.model.PlayerResult
import com.valdano.top.std.events.BaseEventResult
import com.valdano.top.std.events.BindingType
import com.valdano.top.std.events.EventActionable
import com.valdano.top.std.events.EventSignal
import com.valdano.top.std.events.SignalBinding
import com.valdano.top.std.events.SignalHandler

/**
 * Sealed class linking player events to their specific result handlers
 */
sealed class PlayerAction : EventActionable<PlayerEventType, BaseEventResult<PlayerEventType>> {
    // Core player actions
    class ModelUpdated(internal val handler: (ModelUpdatedResult) -> Unit) : PlayerAction()
    /**
     * Like every subclass here, this one holds only its callback. Creating the instance subscribes
     * nothing. The callback runs only after bind is called on this object with a signal whose type
     * is PLAYER_STATE_CHANGED and that signal's bind accepts the handler.
     */
    class PlayerStateChanged(internal val handler: (PlayerStateChangedResult) -> Unit) : PlayerAction() 
    /**
     * Matches only PLAYER_ERROR signals. MEDIA_ERROR, AD_ERROR and CONTENT_ERROR are separate
     * event types with their own subclasses and result classes, so a caller wanting all error
     * kinds must bind each of them separately.
     */
    class PlayerError(internal val handler: (PlayerErrorResult) -> Unit) : PlayerAction()
    class PlayerInitialized(internal val handler: (PlayerInitializedResult) -> Unit) : PlayerAction()
    class PlayerReady(internal val handler: (PlayerReadyResult) -> Unit) : PlayerAction()
    class PlayerListening(internal val handler: (PlayerListeningResult) -> Unit) : PlayerAction()
    
    // Content actions
    class ContentStateChanged(internal val handler: (ContentStateChangedResult) -> Unit) : PlayerAction()
    /**
     * Matched to CONTENT_BEGINNING. Passing this object a signal of any other content type, such
     * as CONTENT_SETUP, makes bind return null and register nothing.
     */
    class ContentBeginning(internal val handler: (ContentBeginningResult) -> Unit) : PlayerAction()
    class ContentSetup(internal val handler: (ContentSetupResult) -> Unit) : PlayerAction()
    class ContentWaiting(internal val handler: (ContentWaitingResult) -> Unit) : PlayerAction()
    
    // Audio actions
    class MuteChanged(internal val handler: (MuteChangedResult) -> Unit) : PlayerAction() 
    /**
     * Declared after MuteChanged, while the bind branches test VOLUME_CHANGED first. Order has no
     * effect on matching, because every branch compares against a different enum constant and
     * returns.
     */
    class VolumeChanged(internal val handler: (VolumeChangedResult) -> Unit) : PlayerAction()
    
    // Media actions
    class MediaStateChanged(internal val handler: (MediaStateChangedResult) -> Unit) : PlayerAction()
    class MediaStarting(internal val handler: (MediaStartingResult) -> Unit) : PlayerAction()
    class MediaLoaded(internal val handler: (MediaLoadedResult) -> Unit) : PlayerAction()
    class MediaStarted(internal val handler: (MediaStartedResult) -> Unit) : PlayerAction()
    /**
     * Its callback takes MediaTimeChangedResult. Whatever that result carries reaches the callback
     * only through a signal of type MEDIA_TIME_CHANGED.
     */
    class MediaTimeChanged(internal val handler: (MediaTimeChangedResult) -> Unit) : PlayerAction()
    class MediaStopped(internal val handler: (MediaStoppedResult) -> Unit) : PlayerAction()
    class MediaFinished(internal val handler: (MediaFinishedResult) -> Unit) : PlayerAction()
    class MediaError(internal val handler: (MediaErrorResult) -> Unit) : PlayerAction()
    class MediaBufferingStarted(internal val handler: (MediaBufferingStartedResult) -> Unit) : PlayerAction()
    class MediaBufferingFinished(internal val handler: (MediaBufferingFinishedResult) -> Unit) : PlayerAction()
    class MediaSeekingStarted(internal val handler: (MediaSeekingStartedResult) -> Unit) : PlayerAction()
    class MediaSeekingFinished(internal val handler: (MediaSeekingFinishedResult) -> Unit) : PlayerAction()
    /**
     * MEDIA_REQUEST_PROFILE_CHANGED and MEDIA_PROFILE_CHANGED are separate event types with
     * separate result classes. Binding one of these two subclasses never delivers the other event.
     */
    class MediaRequestProfileChanged(internal val handler: (MediaRequestProfileChangedResult) -> Unit) : PlayerAction()
    class MediaProfileChanged(internal val handler: (MediaProfileChangedResult) -> Unit) : PlayerAction()
    class MediaPaused(internal val handler: (MediaPausedResult) -> Unit) : PlayerAction()
    class MediaResumed(internal val handler: (MediaResumedResult) -> Unit) : PlayerAction()
    class MediaResized(internal val handler: (MediaResizedResult) -> Unit) : PlayerAction()
    class MediaAudioTrackAvailabilityChanged(internal val handler: (MediaAudioTrackAvailabilityChangedResult) -> Unit) : PlayerAction()
    class MediaAudioTrackSelected(internal val handler: (MediaAudioTrackSelectedResult) -> Unit) : PlayerAction()
    class MediaTimedMetadataReceived(internal val handler: (MediaTimedMetadataReceivedResult) -> Unit) : PlayerAction()
    
    // Ad actions
    class AdStateChanged(internal val handler: (AdStateChangedResult) -> Unit) : PlayerAction()
    /**
     * AdLoaded, AdStarting, AdStarted, AdPaused, AdResumed, AdStopped and AdFinished, seven
     * subclasses, all take AdResult. One function value can be given to each of them, but every
     * instance binds only for its own ad event type. Hearing all seven events therefore takes
     * seven actions and seven bind calls.
     */
    class AdLoaded(internal val handler: (AdResult) -> Unit) : PlayerAction()
    class AdStarting(internal val handler: (AdResult) -> Unit) : PlayerAction()
    class AdStarted(internal val handler: (AdResult) -> Unit) : PlayerAction()
    /**
     * Shares AdCreativeResult with AdCreativeEnded. The result type alone does not show whether a
     * creative started or ended; the subclass the callback was wrapped in decides which event it
     * hears.
     */
    class AdCreativeStarted(internal val handler: (AdCreativeResult) -> Unit) : PlayerAction()
    /**
     * The only ad subclass whose callback takes AdTimeChangedResult, bound for AD_TIME_CHANGED.
     */
    class AdTimeChanged(internal val handler: (AdTimeChangedResult) -> Unit) : PlayerAction()
    class AdPaused(internal val handler: (AdResult) -> Unit) : PlayerAction()
    class AdResumed(internal val handler: (AdResult) -> Unit) : PlayerAction()
    class AdCreativeEnded(internal val handler: (AdCreativeResult) -> Unit) : PlayerAction()
    class AdStopped(internal val handler: (AdResult) -> Unit) : PlayerAction()
    class AdFinished(internal val handler: (AdResult) -> Unit) : PlayerAction()
    /**
     * AD_ERROR has its own AdErrorResult rather than AdResult, so a callback written for AdResult
     * cannot be passed here.
     */
    class AdError(internal val handler: (AdErrorResult) -> Unit) : PlayerAction()
    
    // Timeline marker actions
    class TimelineMarkerAdded(internal val handler: (TimelineMarkerResult) -> Unit) : PlayerAction()
    /**
     * All six timeline marker subclasses take TimelineMarkerResult. Which marker phase a callback
     * hears depends only on the subclass wrapping it and the signal type it is bound to.
     */
    class TimelineMarkerApproaching(internal val handler: (TimelineMarkerResult) -> Unit) : PlayerAction()
    class TimelineMarkerActivated(internal val handler: (TimelineMarkerResult) -> Unit) : PlayerAction()
    class TimelineMarkerFinishing(internal val handler: (TimelineMarkerResult) -> Unit) : PlayerAction()
    class TimelineMarkerDeactivated(internal val handler: (TimelineMarkerResult) -> Unit) : PlayerAction()
    class TimelineMarkerRemoved(internal val handler: (TimelineMarkerResult) -> Unit) : PlayerAction()
    
    // Caption actions
    class CaptionStateChanged(internal val handler: (CCStateChangedResult) -> Unit) : PlayerAction()
    /**
     * Its callback takes CCSettingsUpdatedResult, and bind pairs it with the
     * CAPTION_SETTINGS_UPDATED type.
     */
    class CaptionSettingsUpdated(internal val handler: (CCSettingsUpdatedResult) -> Unit) : PlayerAction()
    /**
     * CaptionTrackAdded, CaptionTrackRemoved, CaptionTrackSelected and CaptionTrackDeselected all
     * take CCTrackResult. Each binds only for its own CAPTION_TRACK_* type.
     */
    class CaptionTrackAdded(internal val handler: (CCTrackResult) -> Unit) : PlayerAction()
    class CaptionTrackRemoved(internal val handler: (CCTrackResult) -> Unit) : PlayerAction()
    class CaptionTrackSelected(internal val handler: (CCTrackResult) -> Unit) : PlayerAction()
    class CaptionTrackDeselected(internal val handler: (CCTrackResult) -> Unit) : PlayerAction()
    /**
     * The four cue subclasses, Parsed, Entered, Exited and Updated, share CCCueResult. They differ
     * only in the event type that bind accepts for them.
     */
    class CaptionCueParsed(internal val handler: (CCCueResult) -> Unit) : PlayerAction()
    class CaptionCueEntered(internal val handler: (CCCueResult) -> Unit) : PlayerAction()
    class CaptionCueExited(internal val handler: (CCCueResult) -> Unit) : PlayerAction()
    class CaptionCueUpdated(internal val handler: (CCCueResult) -> Unit) : PlayerAction()
    
    // Content end actions
    class ContentInterrupted(internal val handler: (ContentInterruptedResult) -> Unit) : PlayerAction()
    /**
     * CONTENT_COMPLETED, CONTENT_INTERRUPTED, CONTENT_ERROR and CONTENT_ENDED are four distinct
     * types. This subclass receives only the completed one.
     */
    class ContentCompleted(internal val handler: (ContentCompletedResult) -> Unit) : PlayerAction()
    class ContentError(internal val handler: (ContentErrorResult) -> Unit) : PlayerAction()
    class ContentEnded(internal val handler: (ContentEndedResult) -> Unit) : PlayerAction()
    
    // View actions
    class ViewModeChanged(internal val handler: (ViewModeChangedResult) -> Unit) : PlayerAction()
    /**
     * Paired with VIEW_STATE_CHANGED. ViewModeChanged covers VIEW_MODE_CHANGED separately.
     */
    class ViewStateChanged(internal val handler: (ViewStateChangedResult) -> Unit) : PlayerAction()
    
    // Lifecycle actions
    class LifecycleStateChanged(internal val handler: (LifecycleStateChangedResult) -> Unit) : PlayerAction()
    
    // UI actions
    class MessageFromUI(internal val handler: (UIMessageResult) -> Unit) : PlayerAction()
    
    /**
     * Needed because the handler casts below change the callback's declared parameter type, and
     * the compiler warns about such generic casts. Generic arguments are erased at runtime, so no
     * cast here checks that the callback's parameter class fits the signal's result. That pairing
     * rests only on the event-type branch chosen together with the subclass test.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bind(
        eventSignal: EventSignal<PlayerEventType, out BaseEventResult<PlayerEventType>>, 
        type: BindingType
    ): SignalBinding? {
        // Binds the given handler to the signal with the requested binding type
        val bindHandler = { handler: SignalHandler<PlayerResult> -> eventSignal.bind(handler, type) }
        
        // Only ClassCastException is caught. Any other exception thrown by the signal's bind
        // passes out of this method to the caller.
        try {
            // When we're working with our events, we can cast them directly if they match this action type
            when (eventSignal.type) {
                // Every branch follows one pattern. For example, bind on ModelUpdated(f) with a
                // MODEL_UPDATED signal passes the subclass test, wraps f as a
                // SignalHandler<PlayerResult> and returns whatever eventSignal.bind(f, type) gives
                // back. The same ModelUpdated instance given a PLAYER_READY signal fails the test
                // in that branch and returns null.
                PlayerEventType.MODEL_UPDATED -> {
                    // The safe cast yields null when this object is a different subclass. The
                    // elvis operator then returns null at once, so a mismatched action never
                    // reaches the signal.
                    val action = this as? ModelUpdated ?: return null
                    // If the runtime object cannot be treated as a SignalHandler, the resulting
                    // ClassCastException is caught below and the method returns null instead of a
                    // binding.
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.PLAYER_STATE_CHANGED -> {
                    val action = this as? PlayerStateChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.PLAYER_ERROR -> {
                    val action = this as? PlayerError ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.PLAYER_INITIALIZED -> {
                    val action = this as? PlayerInitialized ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.PLAYER_READY -> {
                    val action = this as? PlayerReady ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.PLAYER_LISTENING -> {
                    val action = this as? PlayerListening ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CONTENT_STATE_CHANGED -> {
                    val action = this as? ContentStateChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CONTENT_BEGINNING -> {
                    val action = this as? ContentBeginning ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CONTENT_SETUP -> {
                    val action = this as? ContentSetup ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CONTENT_WAITING -> {
                    val action = this as? ContentWaiting ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                // Mirrors the other branches: only a VolumeChanged instance gets a binding here,
                // and a MuteChanged instance given this signal gets null.
                PlayerEventType.VOLUME_CHANGED -> {
                    val action = this as? VolumeChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MUTE_CHANGED -> {
                    val action = this as? MuteChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_STATE_CHANGED -> {
                    val action = this as? MediaStateChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_STARTING -> {
                    val action = this as? MediaStarting ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_LOADED -> {
                    val action = this as? MediaLoaded ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_STARTED -> {
                    val action = this as? MediaStarted ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_BUFFERING_STARTED -> {
                    val action = this as? MediaBufferingStarted ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_BUFFERING_FINISHED -> {
                    val action = this as? MediaBufferingFinished ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_SEEKING_STARTED -> {
                    val action = this as? MediaSeekingStarted ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_SEEKING_FINISHED -> {
                    val action = this as? MediaSeekingFinished ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_REQUEST_PROFILE_CHANGED -> {
                    val action = this as? MediaRequestProfileChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_PROFILE_CHANGED -> {
                    val action = this as? MediaProfileChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_TIME_CHANGED -> {
                    val action = this as? MediaTimeChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_PAUSED -> {
                    val action = this as? MediaPaused ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_RESUMED -> {
                    val action = this as? MediaResumed ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_RESIZED -> {
                    val action = this as? MediaResized ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_STOPPED -> {
                    val action = this as? MediaStopped ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_TIMED_METADATA_RECEIVED -> {
                    val action = this as? MediaTimedMetadataReceived ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_FINISHED -> {
                    val action = this as? MediaFinished ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_ERROR -> {
                    val action = this as? MediaError ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_AUDIO_TRACK_AVAILABILITY_CHANGED -> {
                    val action = this as? MediaAudioTrackAvailabilityChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.MEDIA_AUDIO_TRACK_SELECTED -> {
                    val action = this as? MediaAudioTrackSelected ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                // AD_STATE_CHANGED uses AdStateChangedResult, not the AdResult shared by most ad
                // events. Only an AdStateChanged instance binds here.
                PlayerEventType.AD_STATE_CHANGED -> {
                    val action = this as? AdStateChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_STARTING -> {
                    val action = this as? AdStarting ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                // The AD_STARTING branch comes before AD_LOADED, although AdLoaded is declared
                // first. Each branch tests a different constant, so this order has no effect.
                PlayerEventType.AD_LOADED -> {
                    val action = this as? AdLoaded ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_STARTED -> {
                    val action = this as? AdStarted ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_CREATIVE_STARTED -> {
                    val action = this as? AdCreativeStarted ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_TIME_CHANGED -> {
                    val action = this as? AdTimeChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_PAUSED -> {
                    val action = this as? AdPaused ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_RESUMED -> {
                    val action = this as? AdResumed ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_CREATIVE_ENDED -> {
                    val action = this as? AdCreativeEnded ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_STOPPED -> {
                    val action = this as? AdStopped ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_FINISHED -> {
                    val action = this as? AdFinished ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.AD_ERROR -> {
                    val action = this as? AdError ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                // For every timeline marker branch, the subclass test is the only thing that
                // separates the phases. All six callbacks have the same parameter type.
                PlayerEventType.TIMELINE_MARKER_ADDED -> {
                    val action = this as? TimelineMarkerAdded ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.TIMELINE_MARKER_APPROACHING -> {
                    val action = this as? TimelineMarkerApproaching ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.TIMELINE_MARKER_ACTIVATED -> {
                    val action = this as? TimelineMarkerActivated ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.TIMELINE_MARKER_FINISHING -> {
                    val action = this as? TimelineMarkerFinishing ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.TIMELINE_MARKER_DEACTIVATED -> {
                    val action = this as? TimelineMarkerDeactivated ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.TIMELINE_MARKER_REMOVED -> {
                    val action = this as? TimelineMarkerRemoved ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                // The enum constant is CAPTIONS_STATE_CHANGED, plural, while the subclass is
                // CaptionStateChanged. Search by the constant when tracing this pairing.
                PlayerEventType.CAPTIONS_STATE_CHANGED -> {
                    val action = this as? CaptionStateChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CAPTION_SETTINGS_UPDATED -> {
                    val action = this as? CaptionSettingsUpdated ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CAPTION_TRACK_ADDED -> {
                    val action = this as? CaptionTrackAdded ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CAPTION_TRACK_REMOVED -> {
                    val action = this as? CaptionTrackRemoved ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CAPTION_TRACK_SELECTED -> {
                    val action = this as? CaptionTrackSelected ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CAPTION_TRACK_DESELECTED -> {
                    val action = this as? CaptionTrackDeselected ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CAPTION_CUE_PARSED -> {
                    val action = this as? CaptionCueParsed ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CAPTION_CUE_ENTERED -> {
                    val action = this as? CaptionCueEntered ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CAPTION_CUE_EXITED -> {
                    val action = this as? CaptionCueExited ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CAPTION_CUE_UPDATED -> {
                    val action = this as? CaptionCueUpdated ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CONTENT_INTERRUPTED -> {
                    val action = this as? ContentInterrupted ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CONTENT_COMPLETED -> {
                    val action = this as? ContentCompleted ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CONTENT_ERROR -> {
                    val action = this as? ContentError ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.CONTENT_ENDED -> {
                    val action = this as? ContentEnded ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                // LifecycleStateChanged is the only lifecycle subclass, so this is the one branch
                // through which lifecycle events reach a callback.
                PlayerEventType.LIFECYCLE_STATE_CHANGED -> {
                    val action = this as? LifecycleStateChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.VIEW_MODE_CHANGED -> {
                    val action = this as? ViewModeChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                PlayerEventType.VIEW_STATE_CHANGED -> {
                    val action = this as? ViewStateChanged ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                // Matched to MESSAGE_FROM_UI. A MessageFromUI instance given any other signal type
                // returns null.
                PlayerEventType.MESSAGE_FROM_UI -> {
                    val action = this as? MessageFromUI ?: return null
                    return bindHandler(action.handler as SignalHandler<PlayerResult>)
                }
                else -> {}
            }
        } catch (e: ClassCastException) {
            // If anything doesn't match our expectations, return null
            return null
        }
        
        // Reached only through the else branch, because every listed branch returns. Any
        // PlayerEventType constant not named above, on any subclass, therefore gets null and no
        // binding.
        return null
    }
}
