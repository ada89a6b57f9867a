/*
 * Source items map to a flat JSON object and back. Only the fields that are set are written, and
 * missing keys read as absent. Manifest sources and the poster become bare URL strings. Subtitle
 * tracks and the thumbnail track go through the context, so the adapters Gson holds for those
 * classes decide their shape. The reader accepts more forms of "progressive" than the writer
 * produces.
 */
package com.bitmovin.player.json

import com.bitmovin.player.config.media.DASHSource
import com.bitmovin.player.config.media.HLSSource
import com.bitmovin.player.config.media.ProgressiveSource
import com.bitmovin.player.config.media.SmoothSource
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.track.SubtitleTrack
import com.bitmovin.player.config.track.ThumbnailTrack
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * A source item in JSON: "dash", "hls" and "smooth" hold manifest URLs, "progressive" a list of
 * file URLs, with "title", "description", "poster", "tracks" (subtitle tracks) and "thumbnailTrack".
 */
internal class SourceItemAdapter : JsonSerializer<SourceItem>, JsonDeserializer<SourceItem> {
    override fun serialize(src: SourceItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            src.dashSource?.let { addProperty("dash", it.url) }
            src.hlsSource?.let { addProperty("hls", it.url) }
            src.smoothSource?.let { addProperty("smooth", it.url) }
            // An empty progressive list writes no key, rather than an empty array.
            if (src.progressiveSources.isNotEmpty()) {
                add("progressive", JsonArray().apply { src.progressiveSources.forEach { add(it.url) } })
            }
            src.title?.let { addProperty("title", it) }
            src.description?.let { addProperty("description", it) }
            src.posterSource?.let { addProperty("poster", it.url) }
            // Each subtitle track is serialized separately and kept in list order.
            if (src.subtitleTracks.isNotEmpty()) {
                add("tracks", JsonArray().apply { src.subtitleTracks.forEach { add(context.serialize(it, SubtitleTrack::class.java)) } })
            }
            src.thumbnailTrack?.let { add("thumbnailTrack", context.serialize(it, ThumbnailTrack::class.java)) }
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SourceItem {
        val item = json.asJsonObject
        // A non-array value is ignored and null is passed. Each element may be a bare URL or an
        // object with "url", so ["a.mp4", {"url": "b.mp4"}] gives two sources.
        val progressive = item["progressive"]?.takeIf { it.isJsonArray }?.asJsonArray?.map {
            ProgressiveSource(if (it.isJsonObject) it.asJsonObject["url"].asString else it.asString)
        }
        // The arguments are positional (dash, hls, smooth, progressive), and a missing key gives
        // null in its place.
        return SourceItem(
            JsonUtils.getString(item, "dash")?.let { DASHSource(it) },
            JsonUtils.getString(item, "hls")?.let { HLSSource(it) },
            JsonUtils.getString(item, "smooth")?.let { SmoothSource(it) },
            progressive
        ).apply {
            // Title and description are always assigned, so missing keys set them to null.
            title = JsonUtils.getString(item, "title")
            description = JsonUtils.getString(item, "description")
            JsonUtils.getString(item, "poster")?.let { setPosterImage(it, false) }
            // A "tracks" value that is not an array adds no subtitle tracks; otherwise each
            // element is added in order.
            item["tracks"]?.takeIf { it.isJsonArray }?.asJsonArray?.forEach {
                addSubtitleTrack(context.deserialize(it, SubtitleTrack::class.java))
            }
            // A JSON null leaves the thumbnail track unset.
            item["thumbnailTrack"]?.takeUnless { it.isJsonNull }?.let {
                thumbnailTrack = context.deserialize(it, ThumbnailTrack::class.java)
            }
        }
    }
}
