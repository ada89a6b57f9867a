/*
 * Lists the player's event types, each paired with the string name that identifies it in event
 * data. A lookup table built in the companion object maps those strings back to their constants.
 * The constants are grouped by area: model, player, content, volume, media, ads, timeline markers,
 * captions, content outcomes, lifecycle, view and UI messages.
 */
package com.valdano.top.player.events

/**
 * Each value is the exact string that findByValue matches, so it should differ from every other
 * constant's value.
 */
enum class PlayerEventType(val value: String) {
    MODEL_UPDATED("modelUpdated"),

    PLAYER_STATE_CHANGED("playerStateChanged"),
    PLAYER_ERROR("playerError"),
    PLAYER_INITIALIZED("playerInitialized"),
    PLAYER_READY("playerReady"),
    PLAYER_LISTENING("playerListening"),

    CONTENT_STATE_CHANGED("contentStateChanged"),
    CONTENT_BEGINNING("contentBeginning"),
    CONTENT_SETUP("contentSetup"),
    CONTENT_WAITING("contentWaiting"),

    VOLUME_CHANGED("volumeChanged"),
    MUTE_CHANGED("muteChanged"),

    MEDIA_STATE_CHANGED("mediaStateChanged"),
    MEDIA_COMMAND_RECEIVED("mediaCommandReceived"),
    MEDIA_COMMAND_REJECTED("mediaCommandRejected"),
    MEDIA_READY("mediaReady"),
    MEDIA_STARTING("mediaStarting"),
    MEDIA_BLOCKED("mediaBlocked"),
    MEDIA_LOADED("mediaLoaded"),
    MEDIA_STARTED("mediaStarted"),
    MEDIA_BUFFERING_STARTED("mediaBufferingStarted"),
    MEDIA_BUFFERING_FINISHED("mediaBufferingFinished"),
    MEDIA_SEEKING_STARTED("mediaSeekingStarted"),
    MEDIA_SEEKING_FINISHED("mediaSeekingFinished"),
    MEDIA_REQUEST_PROFILE_CHANGED("mediaRequestProfileChanged"),
    MEDIA_PROFILE_CHANGING("mediaProfileChanging"),
    MEDIA_PROFILE_CHANGED("mediaProfileChanged"),
    MEDIA_TIME_CHANGED("mediaTimeChanged"),
    MEDIA_PAUSED("mediaPaused"),
    MEDIA_RESUMED("mediaResumed"),
    MEDIA_RECOVERY_STARTED("mediaRecoveryStarted"),
    MEDIA_RECOVERY_FINISHED("mediaRecoveryFinished"),
    MEDIA_RESIZED("mediaResized"),
    MEDIA_STOPPED("mediaStopped"),
    MEDIA_TIMED_METADATA_PARSED("mediaTimedMetadataParsed"),
    MEDIA_TIMED_METADATA_RECEIVED("mediaTimedMetadataReceived"),
    MEDIA_FINISHED("mediaFinished"),
    MEDIA_ERROR("mediaError"),
    MEDIA_STALLED("mediaStalled"),
    MEDIA_AUDIO_TRACK_AVAILABILITY_CHANGED("mediaAudioTrackAvailabilityChanged"),
    MEDIA_AUDIO_TRACK_SELECTED("mediaAudioTrackSelected"),

    AD_STATE_CHANGED("adStateChanged"),
    AD_STARTING("adStarting"),
    AD_LOADED("adLoaded"),
    AD_STARTED("adStarted"),
    AD_CREATIVE_STARTED("adCreativeStarted"),
    AD_TIME_CHANGED("adTimeChanged"),
    AD_PAUSED("adPaused"),
    AD_RESUMED("adResumed"),
    AD_CREATIVE_ENDED("adCreativeEnded"),
    AD_STOPPED("adStopped"),
    AD_FINISHED("adFinished"),
    AD_ERROR("adError"),

    TIMELINE_MARKER_ADDED("timelineMarkerAdded"),
    TIMELINE_MARKER_APPROACHING("timelineMarkerApproaching"),
    TIMELINE_MARKER_ACTIVATED("timelineMarkerActivated"),
    TIMELINE_MARKER_FINISHING("timelineMarkerFinishing"),
    TIMELINE_MARKER_DEACTIVATED("timelineMarkerDeactivated"),
    TIMELINE_MARKER_REMOVED("timelineMarkerRemoved"),

    CAPTIONS_STATE_CHANGED("captionsStateChanged"),
    CAPTION_SETTINGS_UPDATED("captionSettingsUpdated"),
    CAPTION_TRACK_ADDED("captionTrackAdded"),
    CAPTION_TRACK_REMOVED("captionTrackRemoved"),
    CAPTION_TRACK_SELECTED("captionTrackSelected"),
    CAPTION_TRACK_DESELECTED("captionTrackDeselected"),
    CAPTION_CUE_PARSED("captionCueParsed"),
    CAPTION_CUE_ENTERED("captionCueEntered"),
    CAPTION_CUE_EXITED("captionCueExited"),
    CAPTION_CUE_UPDATED("captionCueUpdated"),

    /**
     * These content outcomes sit apart from the earlier content group, so they come later in
     * declaration order, ordinal values and values().
     */
    CONTENT_INTERRUPTED("contentInterrupted"),
    CONTENT_COMPLETED("contentCompleted"),
    CONTENT_ERROR("contentError"),
    CONTENT_ENDED("contentEnded"),

    LIFECYCLE_STATE_CHANGED("lifecycleStateChanged"),

    VIEW_MODE_CHANGED("viewModeChanged"),
    VIEW_STATE_CHANGED("viewStateChanged"),

    MESSAGE_TO_UI("messageToUI"),
    MESSAGE_FROM_UI("messageFromUI");

    companion object {
        /**
         * The table is built once when the companion is first used. If two constants shared a
         * value, associate would keep only the later constant for that string.
         */
        private val types = values().associate { it.value to it }
        /**
         * Returns null for any string that matches no constant, including one that differs only in
         * case, because the lookup is an exact map-key match. For example, "mediaPaused" gives
         * MEDIA_PAUSED while "MediaPaused" gives null.
         */
        fun findByValue(value: String) = types[value]
    }
}
