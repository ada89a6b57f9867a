/*
 * Converts caption settings to and from a map, handing each source entry to
 * ContentEntryCaptionSource.fromMap and toMap.
 */
package com.valdano.top.player.cms

data class ContentEntryCaptions(
    var enabled: Boolean = true,
    var sources: List<ContentEntryCaptionSource> = emptyList()
) {
    companion object {
        fun fromMap(data: Map<*, *>): ContentEntryCaptions {
            // A missing or non-Boolean flag reads as false here, while the constructor default is
            // true. So ContentEntryCaptions() and fromMap(emptyMap()) give different results.
            val enabled = (data[ContentEntryCaptionsKey.ENABLED.value] as? Boolean) ?: false

            // Only an ArrayList is read, so any other value gives empty sources. A non-map element
            // makes the cast throw.
            val sourcesData = (data[ContentEntryCaptionsKey.SOURCES.value] as? ArrayList<*>)
            val sources = sourcesData?.map { it as Map<*, *> }?.map {
                ContentEntryCaptionSource.fromMap(it)
            } ?: listOf()

            return ContentEntryCaptions(
                enabled = enabled,
                sources = sources
            )
        }
    }

    enum class ContentEntryCaptionsKey(val value: String) {
        ENABLED("enabled"),
        SOURCES("sources");
    }

    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>(
            ContentEntryCaptionsKey.ENABLED.value to enabled
        )
        val sourcesList = mutableListOf<Any>()
        sources.forEach {
            sourcesList.add(it.toMap())
        }
        map[ContentEntryCaptionsKey.SOURCES.value] = sourcesList
        return map
    }
}
