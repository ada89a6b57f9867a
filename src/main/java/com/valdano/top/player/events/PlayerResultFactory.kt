/*
 * Turns a player event, given as its PlayerEventType plus a map of its fields, into a typed result
 * object by dispatching on the type to the matching result class's fromMap builder. The object
 * keeps no state, so calls need no order and can repeat. Several types share one result class, so
 * the class of the returned object does not always tell which event arrived, and the caller keeps
 * the type it passed in. A type with no arm yields null, while a builder that rejects its map
 * throws out of this call.
 */
package com.valdano.top.player.events

import com.valdano.top.std.events.BaseEventResult

/**
 * Singleton with one function whose whole mapping lives in the when below, so a type given no arm
 * there is mapped to null without any error.
 */
object PlayerResultFactory {
    /**
     * The map is passed unchanged to each builder, which takes it as Map<*, *>; nothing here
     * checks its keys or values, so any check or failure happens inside the builder. The return
     * type is the shared base class, so reaching a concrete result's own fields needs a type check
     * or cast.
     */
    fun createPlayerResult(type: PlayerEventType, data: Map<String, Any?>): BaseEventResult<PlayerEventType>? {
        // Arms with an inner return leave the function at once; arms without one hand their value
        // to the when, which the outer return passes back, so both forms yield the same object.
        return when (type) {
            PlayerEventType.MODEL_UPDATED -> return ModelUpdatedResult.fromMap(data)
            PlayerEventType.PLAYER_STATE_CHANGED -> return PlayerStateChangedResult.fromMap(data)
            PlayerEventType.PLAYER_ERROR -> return PlayerErrorResult.fromMap(data)
            PlayerEventType.PLAYER_INITIALIZED -> return PlayerInitializedResult.fromMap(data)
            // For PLAYER_READY and PLAYER_LISTENING on the next line, the builder only reads
            // "type" as a String and returns a new result carrying none of the map's data; a map
            // with "type" set to 5 throws rather than giving a result.
            PlayerEventType.PLAYER_READY -> return PlayerReadyResult.fromMap(data)
            PlayerEventType.PLAYER_LISTENING -> return PlayerListeningResult.fromMap(data)
            PlayerEventType.CONTENT_STATE_CHANGED -> return ContentStateChangedResult.fromMap(data)
            PlayerEventType.CONTENT_BEGINNING -> return ContentBeginningResult.fromMap(data)
            PlayerEventType.CONTENT_SETUP -> return ContentSetupResult.fromMap(data)
            PlayerEventType.CONTENT_WAITING -> return ContentWaitingResult.fromMap(data)
            PlayerEventType.MUTE_CHANGED -> return MuteChangedResult.fromMap(data)
            PlayerEventType.VOLUME_CHANGED -> return VolumeChangedResult.fromMap(data)
            PlayerEventType.MEDIA_STATE_CHANGED -> return MediaStateChangedResult.fromMap(data)
            PlayerEventType.MEDIA_STARTING -> return MediaStartingResult.fromMap(data)
            PlayerEventType.MEDIA_LOADED -> return MediaLoadedResult.fromMap(data)
            PlayerEventType.MEDIA_STARTED -> return MediaStartedResult.fromMap(data)
            PlayerEventType.MEDIA_TIME_CHANGED -> return MediaTimeChangedResult.fromMap(data)
            PlayerEventType.MEDIA_STOPPED -> return MediaStoppedResult.fromMap(data)
            PlayerEventType.MEDIA_FINISHED -> return MediaFinishedResult.fromMap(data)
            PlayerEventType.MEDIA_ERROR -> return MediaErrorResult.fromMap(data)
            PlayerEventType.MEDIA_BUFFERING_STARTED -> return MediaBufferingStartedResult.fromMap(data)
            PlayerEventType.MEDIA_BUFFERING_FINISHED -> return MediaBufferingFinishedResult.fromMap(data)
            PlayerEventType.MEDIA_SEEKING_STARTED -> return MediaSeekingStartedResult.fromMap(data)
            PlayerEventType.MEDIA_SEEKING_FINISHED -> return MediaSeekingFinishedResult.fromMap(data)
            PlayerEventType.MEDIA_REQUEST_PROFILE_CHANGED -> MediaRequestProfileChangedResult.fromMap(data)
            PlayerEventType.MEDIA_PROFILE_CHANGED -> MediaProfileChangedResult.fromMap(data)
            PlayerEventType.MEDIA_PAUSED -> MediaPausedResult.fromMap(data)
            PlayerEventType.MEDIA_RESUMED -> MediaResumedResult.fromMap(data)
            PlayerEventType.MEDIA_RESIZED -> MediaResizedResult.fromMap(data)
            PlayerEventType.MEDIA_AUDIO_TRACK_AVAILABILITY_CHANGED -> MediaAudioTrackAvailabilityChangedResult.fromMap(data)
            PlayerEventType.MEDIA_AUDIO_TRACK_SELECTED -> MediaAudioTrackSelectedResult.fromMap(data)
            PlayerEventType.MEDIA_TIMED_METADATA_RECEIVED -> MediaTimedMetadataReceivedResult.fromMap(data)
            PlayerEventType.AD_STATE_CHANGED -> return AdStateChangedResult.fromMap(data)
            // AdResult serves seven ad events (loaded, starting, started, paused, resumed,
            // stopped, finished), so the result's class alone cannot separate them.
            PlayerEventType.AD_LOADED -> return AdResult.fromMap(data)
            PlayerEventType.AD_STARTING -> return AdResult.fromMap(data)
            PlayerEventType.AD_STARTED -> return AdResult.fromMap(data)
            // AdCreativeResult serves both this creative start and the creative end below.
            PlayerEventType.AD_CREATIVE_STARTED -> return AdCreativeResult.fromMap(data)
            PlayerEventType.AD_TIME_CHANGED -> return AdTimeChangedResult.fromMap(data)
            PlayerEventType.AD_PAUSED -> return AdResult.fromMap(data)
            PlayerEventType.AD_RESUMED -> return AdResult.fromMap(data)
            PlayerEventType.AD_CREATIVE_ENDED -> return AdCreativeResult.fromMap(data)
            PlayerEventType.AD_STOPPED -> return AdResult.fromMap(data)
            PlayerEventType.AD_FINISHED -> return AdResult.fromMap(data)
            PlayerEventType.AD_ERROR -> return AdErrorResult.fromMap(data)
            // All six timeline marker events, from added to removed, share TimelineMarkerResult.
            PlayerEventType.TIMELINE_MARKER_ADDED -> return TimelineMarkerResult.fromMap(data)
            PlayerEventType.TIMELINE_MARKER_APPROACHING -> return TimelineMarkerResult.fromMap(data)
            PlayerEventType.TIMELINE_MARKER_ACTIVATED -> return TimelineMarkerResult.fromMap(data)
            PlayerEventType.TIMELINE_MARKER_FINISHING -> return TimelineMarkerResult.fromMap(data)
            PlayerEventType.TIMELINE_MARKER_DEACTIVATED -> return TimelineMarkerResult.fromMap(data)
            PlayerEventType.TIMELINE_MARKER_REMOVED -> return TimelineMarkerResult.fromMap(data)
            PlayerEventType.CAPTIONS_STATE_CHANGED -> return CCStateChangedResult.fromMap(data)
            PlayerEventType.CAPTION_SETTINGS_UPDATED -> return CCSettingsUpdatedResult.fromMap(data)
            // The four caption track events share CCTrackResult, and the four cue events after
            // them share CCCueResult.
            PlayerEventType.CAPTION_TRACK_ADDED -> return CCTrackResult.fromMap(data)
            PlayerEventType.CAPTION_TRACK_REMOVED -> return CCTrackResult.fromMap(data)
            PlayerEventType.CAPTION_TRACK_SELECTED -> return CCTrackResult.fromMap(data)
            PlayerEventType.CAPTION_TRACK_DESELECTED -> return CCTrackResult.fromMap(data)
            PlayerEventType.CAPTION_CUE_PARSED -> return CCCueResult.fromMap(data)
            PlayerEventType.CAPTION_CUE_ENTERED -> return CCCueResult.fromMap(data)
            PlayerEventType.CAPTION_CUE_EXITED -> return CCCueResult.fromMap(data)
            PlayerEventType.CAPTION_CUE_UPDATED -> return CCCueResult.fromMap(data)
            PlayerEventType.CONTENT_INTERRUPTED -> return ContentInterruptedResult.fromMap(data)
            PlayerEventType.CONTENT_COMPLETED -> return ContentCompletedResult.fromMap(data)
            PlayerEventType.CONTENT_ERROR -> return ContentErrorResult.fromMap(data)
            PlayerEventType.CONTENT_ENDED -> return ContentEndedResult.fromMap(data)
            PlayerEventType.VIEW_MODE_CHANGED -> return ViewModeChangedResult.fromMap(data)
            PlayerEventType.VIEW_STATE_CHANGED -> return ViewStateChangedResult.fromMap(data)
            PlayerEventType.LIFECYCLE_STATE_CHANGED -> return LifecycleStateChangedResult.fromMap(data)
            // Messages in both directions, from and to the UI, build the same UIMessageResult.
            PlayerEventType.MESSAGE_FROM_UI -> return UIMessageResult.fromMap(data)
            PlayerEventType.MESSAGE_TO_UI -> return UIMessageResult.fromMap(data)
            else -> null
        }
    }
}
