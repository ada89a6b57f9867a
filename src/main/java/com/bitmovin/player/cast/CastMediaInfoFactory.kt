/*
 * Builds a cast MediaInfo whose content id is the source item's JSON plus an "options" object
 * carrying the start offset, and checks whether a received content id describes the same source
 * item. Both paths serialize the item through the shared JsonConverter instance, so matching
 * relies on that converter giving the same JSON for the same item; the options object is stripped
 * before comparing, so ids differing only in start offset still match.
 */
package com.bitmovin.player.cast

import android.net.Uri

import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.media.TimelineReferencePoint
import com.bitmovin.player.json.JsonConverter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import org.apache.commons.lang3.StringUtils

/**
 * Creates [MediaInfo] instances having the underlying [SourceItem]'s information encoded into the [MediaInfo]'
 * contentId as JSON.
 *
 * @property sourceItem The [SourceItem] where all information is extracted from.
 */
class CastMediaInfoFactory(private val sourceItem: SourceItem) {

    fun toMediaInfo(startOffset: Double, startOffsetTimelineReference: TimelineReferencePoint?): MediaInfo {
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC).apply {
            // A null title or description becomes an empty string, so both keys are always present
            // in the metadata.
            putString("title", StringUtils.defaultString(sourceItem.title))
            putString("description", StringUtils.defaultString(sourceItem.description))

            sourceItem.posterSource?.let { poster ->
                val posterUri = Uri.parse(poster.url)
                addImage(WebImage(posterUri))
            }
        }

        val contentId = run {
            val sourceItemJson = JsonConverter.getInstance().toJsonTree(sourceItem).asJsonObject
            val optionsJson = JsonObject().apply { addProperty("startOffset", startOffset) }

            // Only START and END add the reference key; null or any other value leaves just
            // startOffset, e.g. offset 10.0 with END gives
            // {"startOffset":10.0,"startOffsetTimelineReference":"end"}.
            startOffsetTimelineReference?.let {
                when (startOffsetTimelineReference) {
                    TimelineReferencePoint.START -> optionsJson.addProperty("startOffsetTimelineReference", "start")
                    TimelineReferencePoint.END -> optionsJson.addProperty("startOffsetTimelineReference", "end")
                    else -> {
                    }
                }
            }

            // Adding "options" replaces any property of that name already present in the
            // serialized source item.
            sourceItemJson.add("options", optionsJson)
            JsonConverter.getInstance().toJson(sourceItemJson)
        }

        return MediaInfo.Builder(contentId)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/json")
            .setMetadata(mediaMetadata)
            .build()
    }

    fun matchesContentId(contentId: String): Boolean {
        return try {
            val sourceItemJson = JsonConverter.getInstance().toJsonTree(sourceItem).asJsonObject
            val contentIdJson = JsonParser().parse(contentId).asJsonObject

            // Options only hold start offset data, which is not taken into account
            // when comparing two sources
            removeOptions(sourceItemJson)
            removeOptions(contentIdJson)

            // Strings are compared rather than trees, so the parsed content id must serialize to
            // exactly the same text as the source item, key order included.
            JsonConverter.getInstance().toJson(sourceItemJson) == JsonConverter.getInstance().toJson(contentIdJson)
        } catch (e: Exception) {
            // Unparsable input, or a content id that is not a JSON object, yields false instead of
            // throwing.
            false
        }
    }

    private fun removeOptions(jsonObject: JsonObject) {
        if (jsonObject.has("options")) {
            jsonObject.remove("options")
        }
    }
}
