/*
 * Converts a caption track to and from a map keyed by the enum strings, so the output of toMap can
 * be passed back into fromMap.
 */
package com.valdano.top.player.cms

data class ContentEntryCaptionTrack(
    val lang: String,
    val channel: String,
    val label: String,
    val url: String?
) {
    companion object {
        /**
         * A missing or non-string lang, channel or label makes its hard cast throw. The url uses a
         * safe cast and becomes null instead.
         */
        fun fromMap(data: Map<*, *>): ContentEntryCaptionTrack {
            return ContentEntryCaptionTrack(
                lang = data[ContentEntryCaptionTrackKey.LANG.value] as String,
                channel = data[ContentEntryCaptionTrackKey.CHANNEL.value] as String,
                label = data[ContentEntryCaptionTrackKey.LABEL.value] as String,
                url = data[ContentEntryCaptionTrackKey.URL.value] as? String
            )
        }
    }

    enum class ContentEntryCaptionTrackKey(val value: String) {
        LANG("lang"),
        CHANNEL("channel"),
        LABEL("label"),
        URL("url")
    }

    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>(
            ContentEntryCaptionTrackKey.LANG.value to lang,
            ContentEntryCaptionTrackKey.CHANNEL.value to channel,
            ContentEntryCaptionTrackKey.LABEL.value to label
        )
        // A null url is left out because the map holds only non-null values.
        url?.let { map[ContentEntryCaptionTrackKey.URL.value] = it }
        return map
    }
}
