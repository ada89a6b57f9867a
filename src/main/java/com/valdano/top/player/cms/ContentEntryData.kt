/*
 * Builds a content entry from a nested map and turns it back into one, handing captions, segments
 * and files to their own fromMap and toMap. Id, metadata and isLive are required. Every other key
 * falls back to an empty or null value when it is missing or has the wrong type. Metadata and
 * validators pass through unconverted.
 */
package com.valdano.top.player.cms

data class ContentEntryData(
    var id: String = "",
    var metadata: Map<*, *> = mapOf<Any, Any>(),
    var isLive: Boolean = false,
    var trt: Double? = null,
    var captions: ContentEntryCaptions = ContentEntryCaptions(),
    var validators: Map<*, Boolean> = mapOf<Any?, Boolean>(),
    var segments: List<ContentEntrySegmentData> = listOf(),
    var files: List<ContentEntryFileData> = listOf()
) {
    companion object {
        fun fromMap(data: Map<*, *>): ContentEntryData {
            // These three hard casts throw when the key is missing or holds another type, so a map
            // without id, metadata or isLive cannot be read.
            val id = data[ContentEntryDataKey.ID.value] as String
            val metadata = data[ContentEntryDataKey.METADATA.value] as Map<*, *>
            val isLive = data[ContentEntryDataKey.IS_LIVE.value] as Boolean
            // trt is kept only when it is a Double. An Int such as 120 fails the safe cast and
            // becomes null.
            val trt = data[ContentEntryDataKey.TRT.value] as? Double
            val captions = (data[ContentEntryDataKey.CAPTIONS.value] as? Map<*, *>)?.let { ContentEntryCaptions.fromMap(it) } ?: ContentEntryCaptions()
            // The Boolean value type is not checked at runtime, so a non-Boolean entry fails only
            // when that value is later read as a Boolean.
            val validators = (data[ContentEntryDataKey.VALIDATORS.value] as? Map<*, Boolean>) ?: mapOf<Any?, Boolean>()

            // As with caption sources, a value that is not an ArrayList gives empty segments,
            // while a non-map element throws.
            val segmentsData = data[ContentEntryDataKey.SEGMENTS.value] as? ArrayList<*>
            val segments = segmentsData?.map { it as Map<*, *> }?.map { ContentEntrySegmentData.fromMap(it) } ?: listOf()

            val filesData = data[ContentEntryDataKey.FILES.value] as? ArrayList<*>
            val files = filesData?.map { it as Map<*, *> }?.map { ContentEntryFileData.fromMap(it) } ?: listOf()

            return ContentEntryData(
                id = id,
                metadata = metadata,
                isLive = isLive,
                trt = trt,
                captions = captions,
                validators = validators,
                segments = segments,
                files = files
            )
        }
    }

    enum class ContentEntryDataKey(val value: String) {
        ID("id"),
        METADATA("metadata"),
        IS_LIVE("isLive"),
        TRT("trt"),
        CAPTIONS("captions"),
        VALIDATORS("validators"),
        SEGMENTS("segments"),
        FILES("files");
    }

    fun toMap(): Map<String, Any> {
        val segmentsList = mutableListOf<Any>()
        segments.forEach {
            segmentsList.add(it.toMap())
        }

        val filesList = mutableListOf<Any>()
        files.forEach {
            filesList.add(it.toMap())
        }

        val map = mutableMapOf<String, Any>(
            ContentEntryDataKey.ID.value to id,
            ContentEntryDataKey.METADATA.value to metadata,
            ContentEntryDataKey.IS_LIVE.value to isLive,
            ContentEntryDataKey.CAPTIONS.value to captions.toMap(),
            ContentEntryDataKey.VALIDATORS.value to validators,
            ContentEntryDataKey.SEGMENTS.value to segmentsList,
            ContentEntryDataKey.FILES.value to filesList
        )
        // trt is written only when it is set, which matches the safe cast in fromMap.
        trt?.let { map[ContentEntryDataKey.TRT.value] = it }
        return map
    }
}
