/*
 * Converts a raw event map into a MediaTimedMetadataReceivedResult. The two times, source and
 * metadataType are cast directly, streamMetadata is passed through untyped, and the nested content
 * map is parsed by MediaTimedMetadataContent.fromMap.
 */
package com.valdano.top.player.events

import com.valdano.top.player.common.MediaTimedMetadataContent
import com.valdano.top.std.events.BaseEventResult

data class MediaTimedMetadataReceivedResult(
        val timeReceived: Double,
        val timeToTrigger: Double,
        val source: String,
        val metadataType: String,
        val streamMetadata: Any?,
        val content: MediaTimedMetadataContent?
) : BaseEventResult<PlayerEventType>(){

    companion object {
        fun fromMap(data: Map<*, *>): MediaTimedMetadataReceivedResult {
            // Both times must arrive as Double, so a missing entry or an Int value throws.
            val timeReceived = data["timeReceived"] as Double
            val timeToTrigger = data["timeToTrigger"] as Double
            val source: String = data["source"] as String
            val metadataType: String = data["metadataType"] as String
            // Kept as whatever object the map holds, including null.
            val streamMetadata = data["streamMetadata"]
            // content is cast to a non-null Map, so a missing or null content entry throws even
            // though the content field is nullable.
            val content = MediaTimedMetadataContent.fromMap(data["content"] as Map<*, *>)

            return MediaTimedMetadataReceivedResult(
                    timeReceived = timeReceived,
                    timeToTrigger = timeToTrigger,
                    source = source,
                    metadataType = metadataType,
                    streamMetadata = streamMetadata,
                    content = content
            )
        }
    }
}
