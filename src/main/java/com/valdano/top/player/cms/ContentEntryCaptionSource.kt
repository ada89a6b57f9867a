/*
 * Converts a caption source to and from a loosely typed map keyed by the strings of the nested key
 * enum. fromMap reads each field and its tracks, and toMap writes them back, so both sides depend
 * on the same key strings.
 */
package com.valdano.top.player.cms

/**
 * A caption source of an entry (e.g. type "external", format "webvtt") with its tracks.
 */
data class ContentEntryCaptionSource(
    val type: String,
    val format: String,
    val platform: String?,
    val tracks: MutableList<ContentEntryCaptionTrack> = mutableListOf()
) {
    companion object {
        /**
         * A missing or non-string type or format becomes an empty string and a missing tracks list
         * becomes empty; each track element must be a non-null map, or the cast throws.
         */
        fun fromMap(data: Map<*, *>): ContentEntryCaptionSource {
            return ContentEntryCaptionSource(
                type = data[ContentEntryCaptionSourceKey.TYPE.value] as? String ?: "",
                format = data[ContentEntryCaptionSourceKey.FORMAT.value] as? String ?: "",
                platform = data[ContentEntryCaptionSourceKey.PLATFORM.value] as? String,
                tracks = (data[ContentEntryCaptionSourceKey.TRACKS.value] as? List<*>)
                    ?.map { ContentEntryCaptionTrack.fromMap(it as Map<*, *>) }?.toMutableList() ?: mutableListOf()
            )
        }
    }

    enum class ContentEntryCaptionSourceKey(val value: String) {
        TYPE("type"),
        FORMAT("format"),
        PLATFORM("platform"),
        TRACKS("tracks")
    }

    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>(
            ContentEntryCaptionSourceKey.TYPE.value to type,
            ContentEntryCaptionSourceKey.FORMAT.value to format,
            ContentEntryCaptionSourceKey.TRACKS.value to tracks.map { it.toMap() }
        )
        // Platform is written only when set, so a null platform leaves the key out and fromMap
        // reads it back as null.
        platform?.let { map[ContentEntryCaptionSourceKey.PLATFORM.value] = it }
        return map
    }
}
