/*
 * Lists the model slots, each paired with the string name it goes by, and maps a string name back
 * to its constant.
 */
package com.valdano.top.player.common.model

enum class ModelKeys(val key: String) {

    ROOT_CONTAINER("rootContainer"),
    SUB_CONTAINER("subContainer"),

    CURRENT_AD_BREAK("currentAdBreak"),
    CURRENT_AD_CREATIVE("currentAdCreative"),
    AD_BREAKS("adBreaks"),

    PLAYER_STATE("playerState"),
    VIEW_STATE("viewState"),
    CONTENT_STATE("contentState"),
    CONFIG("config"),
    PLAYLIST_ITEM("playlistItem"),

    VOLUME("volume"),
    MUTED("muted"),

    TIMELINE_TIME("timelineTime"),
    TIMELINE_MARKERS("timelineMarkers"),

    MEDIA_STATE("mediaState"),
    MEDIA_TIME("mediaTime"),
    MEDIA_DURATION("mediaDuration"),
    MEDIA_SEEKABLE_RANGE("mediaSeekableRange"),
    IS_MEDIA_LIVE("isMediaLive"),
    BUFFERED_RANGE("bufferedRange"),

    LIFECYCLE_STATE("lifecycleState"),
    CAPTION_STATE("captionState"),
    CAPTION_TRACKS("captionTracks"),
    CAPTION_CUES("captionCues"),
    CAPTION_SETTINGS("captionSettings"),

    ANALYTIC_MARKS("analyticMarks"),
    ANALYTIC_MEASURES("analyticMeasures");

    companion object {

        /**
         * Built once when the companion initializes. If two constants shared a name, associateByTo
         * would keep only the later one, so names must stay unique.
         */
        private val types = buildMap<String, ModelKeys> {
            ModelKeys.entries.associateByTo(this) { it.key }
        }

        /**
         * Lookup is exact and case-sensitive, so "mediaTime" gives MEDIA_TIME while "MediaTime" or
         * an unknown name gives null.
         */
        fun findByValue(value: String): ModelKeys? {
            return types[value]
        }
    }
}
